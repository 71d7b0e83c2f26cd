/*
 * Request body with a user id and a CD-key number string, each a nullable field with a plain
 * getter and setter.
 */
package com.example.houseworkhelper.conn.entity;

public class CDkeyNumberCashReqBean {
	private Long userInfoID;
	private String cdkeyNum;

	public Long getUserInfoID() {
		return userInfoID;
	}

	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}

	public String getCdkeyNum() {
		return cdkeyNum;
	}

	public void setCdkeyNum(String cdkeyNum) {
		this.cdkeyNum = cdkeyNum;
	}

}
