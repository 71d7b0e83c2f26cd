package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.CashMoudle;

import java.util.List;

public class CashAdapter extends BaseAdapter {
	private Context context;
	private List<CashMoudle> list;

	public CashAdapter(Context context, List<CashMoudle> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cash, parent, false);
		CashMoudle cash = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_money)).setText(cash.getCashMoney() + "元");
		((TextView) convertView.findViewById(R.id.tv_type)).setText(cash.getBusTypeCodeName());
		((TextView) convertView.findViewById(R.id.tv_state)).setText(cash.getCashState());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(cash.getEndTime());
		return convertView;
	}
}
