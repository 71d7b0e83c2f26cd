package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private Context context;
	private List<WorkerServiceAdressBean> list;

	public AreaAdapter(Context context, List<WorkerServiceAdressBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getAdress_name());
		return convertView;
	}
}
