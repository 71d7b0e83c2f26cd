/*
 * Paged request for one worker's discussions: pageNO defaults to 0 when unset, while the boxed
 * workerId defaults to null.
 */
package com.example.houseworkhelper.conn.entity;

public class QueryDiscussListReqBean {
	private int pageNO;
	private Long workerId;

	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

	public Long getWorkerId() {
		return workerId;
	}

	public void setWorkerId(Long workerId) {
		this.workerId = workerId;
	}

}
