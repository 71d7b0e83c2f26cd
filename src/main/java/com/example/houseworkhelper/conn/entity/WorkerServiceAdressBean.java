/*
 * One service area as a code and a display name; Serializable so a chosen area can go into an
 * Intent or Bundle, and AreaAdapter shows the name only.
 */
package com.example.houseworkhelper.conn.entity;

import java.io.Serializable;

public class WorkerServiceAdressBean implements Serializable {
	private String adress_code;
	private String adress_name;

	public String getAdress_code() {
		return adress_code;
	}

	public void setAdress_code(String adress_code) {
		this.adress_code = adress_code;
	}

	public String getAdress_name() {
		return adress_name;
	}

	public void setAdress_name(String adress_name) {
		this.adress_name = adress_name;
	}

}
