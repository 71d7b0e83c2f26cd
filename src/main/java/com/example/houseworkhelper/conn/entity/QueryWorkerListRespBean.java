/*
 * One page of workers; WorkerMoudle is Serializable, so entries can travel between screens in
 * Intent extras.
 */
package com.example.houseworkhelper.conn.entity;

import com.example.houseworkhelper.entity.WorkerMoudle;
import java.util.List;

public class QueryWorkerListRespBean {
	private List<WorkerMoudle> workerMoudleList;

	public List<WorkerMoudle> getWorkerMoudleList() {
		return workerMoudleList;
	}

	public void setWorkerMoudleList(List<WorkerMoudle> workerMoudleList) {
		this.workerMoudleList = workerMoudleList;
	}

}
