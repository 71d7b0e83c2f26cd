/*
 * Reply to order creation: a state string and a user id, the id boxed so it can be null.
 */
package com.example.houseworkhelper.conn.entity;

public class CreateOrderRespBean {
	private String state;
	private Long userInfoID;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Long getUserInfoID() {
		return userInfoID;
	}

	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}

}
