/*
 * Base list adapter with one row per list element: a subclass supplies the row layout and bind,
 * and getView inflates or reuses a row, then calls bind with that element.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

// 每个元素一行的列表适配器
public abstract class RowAdapter<T> extends BaseAdapter {
	protected Context context;
	/**
	 * Held by reference, not copied; changes to the list show after notifyDataSetChanged.
	 */
	private List<T> list;
	private int layout;

	public RowAdapter(Context context, List<T> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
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
		// The position doubles as the id, so ids do not stay with an element when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the ListView offers no recycled row; attachToRoot is false because
		// the ListView adds the row itself.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		// bind runs on every call, so a subclass must set every field it shows, or a recycled row
		// keeps the previous element's values.
		bind(convertView, list.get(position));
		return convertView;
	}

	protected abstract void bind(View row, T item);

	/**
	 * id must name a TextView inside row; otherwise the cast or the lookup throws.
	 */
	protected static void setText(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
