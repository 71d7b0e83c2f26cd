/*
 * Data for one cash entry: a boxed id plus amount, type name, state and end time as text;
 * CashAdapter shows every field but the id.
 */
package com.example.houseworkhelper.conn.entity;

public class CashMoudle {
	/**
	 * Boxed Long, so it is null when never set.
	 */
	private Long cashID;
	private String cashMoney;
	private String busTypeCodeName;
	private String cashState;
	private String endTime;

	public Long getCashID() {
		return cashID;
	}

	public void setCashID(Long cashID) {
		this.cashID = cashID;
	}

	public String getCashMoney() {
		return cashMoney;
	}

	public void setCashMoney(String cashMoney) {
		this.cashMoney = cashMoney;
	}

	public String getBusTypeCodeName() {
		return busTypeCodeName;
	}

	public void setBusTypeCodeName(String busTypeCodeName) {
		this.busTypeCodeName = busTypeCodeName;
	}

	public String getCashState() {
		return cashState;
	}

	public void setCashState(String cashState) {
		this.cashState = cashState;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
