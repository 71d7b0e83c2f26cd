/*
 * Header-only feedback screen built through init_simple; its back arrow closes it.
 */
package com.example.houseworkhelper;

import android.os.Bundle;

public class SuggestionActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init_simple("意见反馈");
	}
}
