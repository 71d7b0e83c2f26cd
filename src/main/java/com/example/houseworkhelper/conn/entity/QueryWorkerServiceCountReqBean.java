/*
 * Request that carries one worker id, a nullable Long.
 */
package com.example.houseworkhelper.conn.entity;

public class QueryWorkerServiceCountReqBean {
	private Long workerID;

	public Long getWorkerID() {
		return workerID;
	}

	public void setWorkerID(Long workerID) {
		this.workerID = workerID;
	}

}
