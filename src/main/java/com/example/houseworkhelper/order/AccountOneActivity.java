/*
 * An activity that, once the base activity has been created, only calls init_simple with the text
 * "支付" ("pay").
 */
package com.example.houseworkhelper.order;

import android.os.Bundle;

import com.example.houseworkhelper.BaseActivity;
public class AccountOneActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init_simple("支付");
	}
}
