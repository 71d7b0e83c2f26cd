/*
 * Paged request for a user's cash entries filtered by busTypeCode; pageNO is a primitive
 * defaulting to 0, userId is boxed and null until set.
 */
package com.example.houseworkhelper.conn.entity;

public class QueryMyOrderCashReqBean {
	private String busTypeCode;
	private Long userId;
	private int pageNO;

	public String getBusTypeCode() {
		return busTypeCode;
	}

	public void setBusTypeCode(String busTypeCode) {
		this.busTypeCode = busTypeCode;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

}
