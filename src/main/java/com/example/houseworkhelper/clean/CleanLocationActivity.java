/*
 * Lets the user build a service address and hand it back to the screen that opened this one.
 * Tapping lin1 opens LocationActivity for a result, and the picked place name fills et_loc. The OK
 * button joins that text with the typed house number, stores the joined text in the shared order
 * and returns it as extra "loc" with result code 2.
 */
package com.example.houseworkhelper.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.LocationActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

public class CleanLocationActivity extends BaseActivity {

	private LinearLayout lin1;
	private TextView tv_head;
	private TextView et_loc;
	private EditText et_menpai;
	private Button but;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_location);
		super.init_x();
		init();
	}

	public void init() {
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("保洁地址");

		et_loc = (TextView) findViewById(R.id.addres_get);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		et_menpai = (EditText) findViewById(R.id.editText1);
		but = (Button) findViewById(R.id.ok);

		lin1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CleanLocationActivity.this, LocationActivity.class);
				// Request code 0 is what onActivityResult checks before it reads "loc_name".
				startActivityForResult(intent, 0);
			}
		});

		but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String loc = et_loc.getText().toString();
				String menpai = et_menpai.getText().toString();
				// The two parts are joined with no separator: "A" plus "B" gives "AB". Empty
				// fields simply add nothing.
				UserInfoHelper.myOrder.setMyLocation(loc + menpai);
				Intent intent = new Intent();
				intent.putExtra("loc", loc + menpai);
				CleanLocationActivity.this.setResult(2, intent);
				CleanLocationActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		// Only request 0 with result code 1 updates the field. Any other result leaves the text as
		// it was.
		if (reqCode == 0 && resCode == 1) {
			String loc = data.getStringExtra("loc_name");
			et_loc.setText(loc);
		}
	}
}
