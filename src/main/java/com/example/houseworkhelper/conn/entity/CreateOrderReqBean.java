/*
 * Order creation request: user id, phone, location, chosen worker and cash id; UserInfoHelper
 * keeps one shared instance that screens fill in step by step.
 */
package com.example.houseworkhelper.conn.entity;

public class CreateOrderReqBean {
	private Long userInfoID;
	private String phone;
	private String myLocation;
	/**
	 * If serialized through Common.tojson, Gson leaves unset boxed ids out of the JSON by default.
	 */
	private Long workerID;
	private Long cashID;

	public Long getUserInfoID() {
		return userInfoID;
	}

	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMyLocation() {
		return myLocation;
	}

	public void setMyLocation(String myLocation) {
		this.myLocation = myLocation;
	}

	public Long getWorkerID() {
		return workerID;
	}

	public void setWorkerID(Long workerID) {
		this.workerID = workerID;
	}

	public Long getCashID() {
		return cashID;
	}

	public void setCashID(Long cashID) {
		this.cashID = cashID;
	}

}
