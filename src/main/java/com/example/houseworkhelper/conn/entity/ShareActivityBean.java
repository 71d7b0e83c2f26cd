/*
 * Describes one shareable item: type, title, image path, share link and introduction, all kept as
 * plain strings.
 */
package com.example.houseworkhelper.conn.entity;

public class ShareActivityBean {
	/**
	 * type is free text; no set of allowed values is enforced here.
	 */
	private String type;
	private String title;
	/**
	 * Paths and links are stored as given; nothing here checks their format.
	 */
	private String imagePath;
	private String shareURL;
	private String introduction;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getShareURL() {
		return shareURL;
	}

	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

}
