/*
 * Flat view of one order: order fields (id, business type, amount, state code and name, submit
 * time, location) followed by worker fields with the same names as in WorkerMoudle. Ids and the
 * time are boxed and null when unset; age and creditLevel are primitives that read 0.
 */
package com.example.houseworkhelper.conn.entity;

public class UserOrderDetailMoudle {
	private Long orderID;
	private String busType;
	/**
	 * Kept as a string, as in CashMoudle, so the amount is never parsed or rounded here.
	 */
	private String cashMoney;
	private Long workerID;
	/**
	 * State is held twice, as orderState and orderStateName; they are independent fields and
	 * nothing here keeps them in step.
	 */
	private String orderState;
	private String orderStateName;
	/**
	 * Held as a Long, while the other times in these beans are strings.
	 */
	private Long subTime;
	private String myLocation;
	private String userName;
	private String sex;
	private String homeAddress;
	/**
	 * Primitive, so a missing age reads as 0 rather than null.
	 */
	private int age;
	private int creditLevel;
	/**
	 * Same field name as WorkerMoudle's face path, the kind WorkManAdapter hands to ImageLoader.
	 */
	private String userFacePath;

	public Long getOrderID() {
		return orderID;
	}

	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public String getCashMoney() {
		return cashMoney;
	}

	public void setCashMoney(String cashMoney) {
		this.cashMoney = cashMoney;
	}

	public Long getWorkerID() {
		return workerID;
	}

	public void setWorkerID(Long workerID) {
		this.workerID = workerID;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}

	public Long getSubTime() {
		return subTime;
	}

	public void setSubTime(Long subTime) {
		this.subTime = subTime;
	}

	public String getMyLocation() {
		return myLocation;
	}

	public void setMyLocation(String myLocation) {
		this.myLocation = myLocation;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(int creditLevel) {
		this.creditLevel = creditLevel;
	}

	public String getUserFacePath() {
		return userFacePath;
	}

	public void setUserFacePath(String userFacePath) {
		this.userFacePath = userFacePath;
	}

}
