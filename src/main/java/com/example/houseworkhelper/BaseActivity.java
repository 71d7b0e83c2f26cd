/*
 * Base for screens with a header: the back arrow closes the current screen, and init_simple builds
 * a header-only screen with a title.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 各界面的基类：头部返回箭头关闭当前界面
 */
public class BaseActivity extends Activity {

	public void init_x() {
		findViewById(R.id.backarr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 只有头部的界面：设置布局、标题与返回
	 */
	protected void init_simple(String title) {
		// Must come before init_x and the title lookup, since both search this content view for
		// their ids.
		setContentView(R.layout.activity_simple);
		init_x();
		((TextView) findViewById(R.id.headtext)).setText(title);
	}
}
