/*
 * List adapter for discussion entries, each item_discuss row showing the user name, content and
 * time.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.View;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.entity.UserDiscussMoudle;

import java.util.List;

public class WorkManDetailAdapter extends RowAdapter<UserDiscussMoudle> {

	public WorkManDetailAdapter(Context context, List<UserDiscussMoudle> list) {
		super(context, list, R.layout.item_discuss);
	}

	@Override
	protected void bind(View row, UserDiscussMoudle discuss) {
		// Values are set as given; a null getter result shows an empty TextView.
		setText(row, R.id.tv_user, discuss.getUserName());
		setText(row, R.id.tv_content, discuss.getContent());
		setText(row, R.id.tv_time, discuss.getDiscussTime());
	}
}
