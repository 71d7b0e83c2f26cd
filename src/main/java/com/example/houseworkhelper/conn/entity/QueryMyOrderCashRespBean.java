/*
 * Holds the cash entry list of one reply, the element type CashAdapter renders row by row.
 */
package com.example.houseworkhelper.conn.entity;

import java.util.List;

public class QueryMyOrderCashRespBean {
	private List<CashMoudle> cashMoudleList;

	public List<CashMoudle> getCashMoudleList() {
		return cashMoudleList;
	}

	public void setCashMoudleList(List<CashMoudle> cashMoudleList) {
		this.cashMoudleList = cashMoudleList;
	}

}
