/*
 * Request for one order's details, keyed by a boxed orderID.
 */
package com.example.houseworkhelper.conn.entity;

public class UserInfoOrderDetailReqBean {
	private Long orderID;

	public Long getOrderID() {
		return orderID;
	}

	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}

}
