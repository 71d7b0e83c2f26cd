/*
 * One worker's profile: id, name, sex, home address, identity card, car number, credit level and
 * face path. It is Serializable so it can go into Intent extras, and UserInfoHelper keeps the
 * selected one in a static field. WorkManAdapter shows name, sex, address and face only.
 */
package com.example.houseworkhelper.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape and changing
 * fields makes older serialized copies unreadable.
 */
public class WorkerMoudle implements Serializable {
	/**
	 * Boxed, so it is null until set.
	 */
	private Long id;
	private String userName;
	private String sex;
	private String homeAddress;
	private String identityCard;
	private String carNumber;
	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int creditLevel;
	private String userFacePath;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public int getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(int creditLevel) {
		this.creditLevel = creditLevel;
	}

	public String getUserFacePath() {
		return userFacePath;
	}

	public void setUserFacePath(String userFacePath) {
		this.userFacePath = userFacePath;
	}

}
