/*
 * Response holding app version data: the version string, a description, a download path and a
 * forced-update flag. The getter and setter names keep each field's underscore spelling, including
 * "dowloadPath".
 */
package com.example.houseworkhelper.conn.entity;

public class GetVersionRespBean {
	private String apk_version;// 版本号
	private String apk_desc;// 描述
	private String apk_dowloadPath;// 下载地址
	/**
	 * A primitive field, so it reads false until it is set.
	 */
	private boolean forced_update;// 是否强制更新

	public boolean isForced_update() {
		return forced_update;
	}

	public void setForced_update(boolean forced_update) {
		this.forced_update = forced_update;
	}

	public String getApk_version() {
		return apk_version;
	}

	public void setApk_version(String apk_version) {
		this.apk_version = apk_version;
	}

	public String getApk_desc() {
		return apk_desc;
	}

	public void setApk_desc(String apk_desc) {
		this.apk_desc = apk_desc;
	}

	public String getApk_dowloadPath() {
		return apk_dowloadPath;
	}

	public void setApk_dowloadPath(String apk_dowloadPath) {
		this.apk_dowloadPath = apk_dowloadPath;
	}

}
