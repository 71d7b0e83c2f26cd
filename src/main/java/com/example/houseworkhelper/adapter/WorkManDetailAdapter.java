package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.entity.UserDiscussMoudle;

import java.util.List;

public class WorkManDetailAdapter extends BaseAdapter {
	private Context context;
	private List<UserDiscussMoudle> list;

	public WorkManDetailAdapter(Context context, List<UserDiscussMoudle> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_discuss, parent, false);
		UserDiscussMoudle discuss = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_user)).setText(discuss.getUserName());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(discuss.getContent());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(discuss.getDiscussTime());
		return convertView;
	}
}
