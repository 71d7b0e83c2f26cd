/*
 * Header-only "my balance" screen built by init_simple; its back arrow closes it.
 */
package com.example.houseworkhelper.custom;

import android.os.Bundle;

import com.example.houseworkhelper.BaseActivity;
public class MyMoneyActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init_simple("我的余额");
	}
}
