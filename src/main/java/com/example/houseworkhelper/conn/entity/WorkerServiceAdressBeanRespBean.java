/*
 * Reply holding a list of service areas, the element type AreaAdapter renders; the getter returns
 * the stored list itself, so edits to it reach this holder.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.List;

public class WorkerServiceAdressBeanRespBean {
	private List<WorkerServiceAdressBean> workerServiceAdressBeanList;

	public List<WorkerServiceAdressBean> getWorkerServiceAdressBeanList() {
		return workerServiceAdressBeanList;
	}

	public void setWorkerServiceAdressBeanList(List<WorkerServiceAdressBean> workerServiceAdressBeanList) {
		this.workerServiceAdressBeanList = workerServiceAdressBeanList;
	}

}
