package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.ImageLoader;

import java.util.List;

public class WorkManAdapter extends BaseAdapter {
	private Context context;
	private List<WorkerMoudle> list;

	public WorkManAdapter(Context context, List<WorkerMoudle> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_worker, parent, false);
		WorkerMoudle worker = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(worker.getUserName());
		((TextView) convertView.findViewById(R.id.tv_info)).setText(worker.getSex() + "   " + worker.getHomeAddress());
		ImageView iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
		iv_face.setImageResource(R.drawable.icon_face);
		new ImageLoader(context).DisplayImage(worker.getUserFacePath(), iv_face);
		return convertView;
	}
}
