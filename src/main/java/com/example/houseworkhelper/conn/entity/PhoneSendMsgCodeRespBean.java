/*
 * Holds telPhoneCode as a string, which keeps leading zeros that a number would drop.
 */
package com.example.houseworkhelper.conn.entity;

public class PhoneSendMsgCodeRespBean {
	private String telPhoneCode;

	public String getTelPhoneCode() {
		return telPhoneCode;
	}

	public void setTelPhoneCode(String telPhoneCode) {
		this.telPhoneCode = telPhoneCode;
	}

}
