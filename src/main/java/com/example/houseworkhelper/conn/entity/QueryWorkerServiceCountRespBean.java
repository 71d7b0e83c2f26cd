/*
 * Response with a worker's service count, a primitive int that reads 0 until set.
 */
package com.example.houseworkhelper.conn.entity;

public class QueryWorkerServiceCountRespBean {
	private int serviceCount;

	public int getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}

}
