/*
 * Holds one state string from a reply and nothing else.
 */
package com.example.houseworkhelper.conn.entity;

public class CDkeyNumberCashRespBean {
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
