/*
 * Login request with two phone strings, telPhone and recomTelPhone, stored as given without any
 * format check.
 */
package com.example.houseworkhelper.conn.entity.account;

public class LoginReqBean {
	private String telPhone;
	private String recomTelPhone;

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public String getRecomTelPhone() {
		return recomTelPhone;
	}

	public void setRecomTelPhone(String recomTelPhone) {
		this.recomTelPhone = recomTelPhone;
	}

}
