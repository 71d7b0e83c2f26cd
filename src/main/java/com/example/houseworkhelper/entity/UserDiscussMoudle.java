/*
 * One discussion entry: author name, text and time, all strings that WorkManDetailAdapter shows as
 * they are; the time is not parsed or formatted here.
 */
package com.example.houseworkhelper.entity;

public class UserDiscussMoudle {
	private String userName;
	private String content;
	private String discussTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDiscussTime() {
		return discussTime;
	}

	public void setDiscussTime(String discussTime) {
		this.discussTime = discussTime;
	}

}
