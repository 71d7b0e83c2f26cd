/*
 * List adapter for cash entries: each item_cash row shows the amount with a yuan suffix, the type
 * name, the state and the end time.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.View;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.CashMoudle;

import java.util.List;

public class CashAdapter extends RowAdapter<CashMoudle> {

	public CashAdapter(Context context, List<CashMoudle> list) {
		super(context, list, R.layout.item_cash);
	}

	@Override
	protected void bind(View row, CashMoudle cash) {
		// String concatenation turns a null amount into "null元" rather than throwing.
		setText(row, R.id.tv_money, cash.getCashMoney() + "元");
		setText(row, R.id.tv_type, cash.getBusTypeCodeName());
		setText(row, R.id.tv_state, cash.getCashState());
		setText(row, R.id.tv_time, cash.getEndTime());
	}
}
