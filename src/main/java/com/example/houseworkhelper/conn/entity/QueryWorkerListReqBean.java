/*
 * Paged worker query by address code, business code and a position in doubles; the primitives
 * default to 0, so an unset page is 0 and an unset position is (0, 0).
 */
package com.example.houseworkhelper.conn.entity;

public class QueryWorkerListReqBean {
	private String addressCode;
	/**
	 * 0 is both the default and what LocationApplication holds before its first fix.
	 */
	private double latitude;
	private double longitude;
	private String busCode;
	private int pageNO;

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getBusCode() {
		return busCode;
	}

	public void setBusCode(String busCode) {
		this.busCode = busCode;
	}

	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

}
