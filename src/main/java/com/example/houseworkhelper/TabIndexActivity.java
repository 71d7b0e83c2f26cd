/*
 * Main screen whose bottom tabs each start a separate page activity; addTab binds one tab view id
 * to one activity class.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 主界面：底部每个标签打开一个主页面（分享、我的）
 */
public class TabIndexActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_index);
		addTab(R.id.tab_share, ShareActivity.class);
		addTab(R.id.tab_my, MyInfoActivity.class);
	}

	/**
	 * page is final so the click listener can capture it; every click on the tab calls
	 * startActivity for that class.
	 */
	private void addTab(int id, final Class<?> page) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TabIndexActivity.this, page));
			}
		});
	}
}
