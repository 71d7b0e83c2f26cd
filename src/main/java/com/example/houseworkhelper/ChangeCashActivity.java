/*
 * Lets a user redeem a cash voucher code. The button handler checks that a code was typed, builds
 * a request bean from the user id passed in by the launching intent and the trimmed code,
 * serializes it to JSON and starts a SubCodeTask. The task shows a progress dialog, posts the
 * request off the main thread, turns the reply's state field into a toast, and then dismisses the
 * dialog.
 */
package com.example.houseworkhelper;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CDkeyNumberCashReqBean;
import com.example.houseworkhelper.conn.entity.CDkeyNumberCashRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

public class ChangeCashActivity extends BaseActivity {
	private TextView tv_head;
	private EditText cashCode;
	private Button button1;
	private SubCodeTask subTask;
    ProgressDialog progressDialog; 
    private Long uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_cash);
		super.init_x();

		initView();
	}

	private void initView() {
		
		// With no "uid" extra this falls back to 0, and that 0 is sent in the request unchanged.
		uid = getIntent().getLongExtra("uid", 0);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("兑换代金券");
		cashCode = (EditText) findViewById(R.id.cashCode);
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The emptiness check runs on the untrimmed text, so input of only spaces passes
				// and goes out as an empty code after the trim below.
				if(cashCode.getText().toString().isEmpty())
				{
					Toast.makeText(ChangeCashActivity.this, "请输入兑换码", Toast.LENGTH_SHORT).show();
				}
				else
				{
					String urlstr = TimeHelperParam.location + TimeHelperParam.GETCASH;
					SubCodeTask task = new SubCodeTask();
					
					CDkeyNumberCashReqBean Requ = new CDkeyNumberCashReqBean();
					Requ.setUserInfoID(uid);
					Requ.setCdkeyNum(cashCode.getText().toString().trim());
					String jsonstr = Common.tojson(Requ);
					// The arguments are positional: param[0] is the URL, param[1] the remote
					// method name and param[2] the JSON body.
					task.execute(urlstr, "cdkeyActiveCashNum", jsonstr);
				}
			}
		});
	}
	class SubCodeTask extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}

		@Override
		protected void onPreExecute() {
			try {
				progressDialog = new ProgressDialog(ChangeCashActivity.this);
				progressDialog.setMessage("正在加载……");
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected void onPostExecute(String result) {
			Log.d("testcash", "res:" + result);
			// A null result from httpPost is treated as a timeout.
			if(result == null){
				Toast.makeText(ChangeCashActivity.this, "访问超时，请重试", 2000).show();
			}else{
				// The reply is encoded twice: the outer MessageRespBean carries a content string
				// that is itself JSON for CDkeyNumberCashRespBean.
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				CDkeyNumberCashRespBean qBean = new Gson().fromJson(resbean.getContent(), CDkeyNumberCashRespBean.class);
				// States "0" to "3" mean unknown code, already redeemed, success and failure; any
				// other state shows no toast.
				if(qBean.getState().equals("0"))
				{
					Toast.makeText(ChangeCashActivity.this, "不存在兑换码", 2000).show();
				}
				else if(qBean.getState().equals("1"))
				{
					Toast.makeText(ChangeCashActivity.this, "已经兑换过", 2000).show();
				}
				else if(qBean.getState().equals("2"))
				{
					Toast.makeText(ChangeCashActivity.this, "兑换成功", 2000).show();
				}
				else if(qBean.getState().equals("3"))
				{
					Toast.makeText(ChangeCashActivity.this, "兑换失败", 2000).show();
				}
			}
			// This runs after both the null and the parsed branch, so the dialog from onPreExecute
			// is closed either way.
			progressDialog.dismiss();
		}
		
	}
}
