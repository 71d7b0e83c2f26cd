/*
 * Response that wraps a list of ShareActivityBean.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.ArrayList;
import java.util.List;

public class ShareActivityRespBean {
	/**
	 * The list starts empty rather than null, but the setter replaces it with whatever it is
	 * given, null included.
	 */
	private List<ShareActivityBean> shareActivityBeanList = new ArrayList<ShareActivityBean>();

	public List<ShareActivityBean> getShareActivityBeanList() {
		return shareActivityBeanList;
	}

	public void setShareActivityBeanList(List<ShareActivityBean> shareActivityBeanList) {
		this.shareActivityBeanList = shareActivityBeanList;
	}

}
