/*
 * Wraps the single order detail of a reply; the getter returns null until it is set.
 */
package com.example.houseworkhelper.conn.entity;

public class UserInfoOrderDetailRespBean {
	private UserOrderDetailMoudle userOrderDetailMoudle;

	public UserOrderDetailMoudle getUserOrderDetailMoudle() {
		return userOrderDetailMoudle;
	}

	public void setUserOrderDetailMoudle(UserOrderDetailMoudle userOrderDetailMoudle) {
		this.userOrderDetailMoudle = userOrderDetailMoudle;
	}

}
