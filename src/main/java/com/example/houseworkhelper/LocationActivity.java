/*
 * Lets the user type a place name, returns it to the caller as extra "loc_name" under result code
 * 1, then closes.
 */
package com.example.houseworkhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 选择地点：确定后以结果码 1 返回 "loc_name"
 */
public class LocationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		// Leaving by the back arrow calls no setResult, so the caller gets the default canceled
		// result and no "loc_name".
		super.init_x();
		((TextView) findViewById(R.id.headtext)).setText("选择地点");
		final EditText place = (EditText) findViewById(R.id.et_place);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// Trimmed, so input of only spaces comes back as an empty string.
				data.putExtra("loc_name", place.getText().toString().trim());
				setResult(1, data);
				finish();
			}
		});
	}
}
