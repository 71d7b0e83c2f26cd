/*
 * Request carrying only a boxed user id, null until set.
 */
package com.example.houseworkhelper.conn.entity;

public class QueryUserInfoCashReqBean {
	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
