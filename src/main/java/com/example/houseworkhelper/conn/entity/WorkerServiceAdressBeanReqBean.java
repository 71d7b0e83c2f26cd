/*
 * Request with a single code string, null until set.
 */
package com.example.houseworkhelper.conn.entity;

public class WorkerServiceAdressBeanReqBean {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
