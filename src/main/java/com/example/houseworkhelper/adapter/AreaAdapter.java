/*
 * List adapter with one service area per row; only the area's adress_name goes into item_area's
 * tv_name.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.View;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBean;

import java.util.List;

public class AreaAdapter extends RowAdapter<WorkerServiceAdressBean> {

	public AreaAdapter(Context context, List<WorkerServiceAdressBean> list) {
		super(context, list, R.layout.item_area);
	}

	@Override
	protected void bind(View row, WorkerServiceAdressBean area) {
		// adress_code is not displayed; it stays in the bean that getItem returns.
		setText(row, R.id.tv_name, area.getAdress_name());
	}
}
