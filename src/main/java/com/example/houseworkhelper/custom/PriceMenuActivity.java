/*
 * Header-only price list screen built by init_simple; its back arrow closes it.
 */
package com.example.houseworkhelper.custom;

import android.os.Bundle;

import com.example.houseworkhelper.BaseActivity;
public class PriceMenuActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init_simple("价格表");
	}
}
