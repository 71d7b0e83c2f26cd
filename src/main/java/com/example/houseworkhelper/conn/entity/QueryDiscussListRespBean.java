/*
 * Page of discussion entries plus a count; the list is what WorkManDetailAdapter renders, and
 * userDiscussCount is a separate field, not derived from the list size.
 */
package com.example.houseworkhelper.conn.entity;

import com.example.houseworkhelper.entity.UserDiscussMoudle;
import java.util.List;

public class QueryDiscussListRespBean {
	private int userDiscussCount;
	/**
	 * Null until set; RowAdapter calls size() on the list it is given.
	 */
	private List<UserDiscussMoudle> userDiscussMoudleList;

	public int getUserDiscussCount() {
		return userDiscussCount;
	}

	public void setUserDiscussCount(int userDiscussCount) {
		this.userDiscussCount = userDiscussCount;
	}

	public List<UserDiscussMoudle> getUserDiscussMoudleList() {
		return userDiscussMoudleList;
	}

	public void setUserDiscussMoudleList(List<UserDiscussMoudle> userDiscussMoudleList) {
		this.userDiscussMoudleList = userDiscussMoudleList;
	}

}
