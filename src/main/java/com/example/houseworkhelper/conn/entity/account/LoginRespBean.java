/*
 * Login response carrying a user id and a state string. The four constants define the state codes
 * "1" to "4", one for success and three for failure reasons.
 */
package com.example.houseworkhelper.conn.entity.account;

public class LoginRespBean {
	public static final String state_success = "1";// 提交成功
	public static final String state_recommon_self = "2";// 提交失败,不能推荐自己
	public static final String state_recommon_no = "3";// 提交失败,推荐抵用券ID不对
	public static final String state_recommon_old = "4";// 提交失败,老用户
	/**
	 * Holds one of the codes named by the constants above, kept as a String and not as an int.
	 */
	private String state;// 推荐抵用券验证码填写是否成功
	private Long userInfoID;

	public Long getUserInfoID() {
		return userInfoID;
	}

	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
