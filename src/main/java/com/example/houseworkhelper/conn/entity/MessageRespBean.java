/*
 * Holds one content string from a message reply, nothing else.
 */
package com.example.houseworkhelper.conn.entity;

public class MessageRespBean {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
