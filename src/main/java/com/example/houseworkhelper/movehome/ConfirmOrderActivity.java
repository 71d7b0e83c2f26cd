/*
 * An activity that, once the base activity has been created, only calls init_simple with the text
 * "确认订单" ("confirm order").
 */
package com.example.houseworkhelper.movehome;

import android.os.Bundle;

import com.example.houseworkhelper.BaseActivity;
public class ConfirmOrderActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init_simple("确认订单");
	}
}
