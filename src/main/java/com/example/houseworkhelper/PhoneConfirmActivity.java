/*
 * Verifies a phone number by SMS code, then logs in and submits the pending order from
 * UserInfoHelper.myOrder. Tapping getconfirm starts a 120-second countdown, driven by runnable
 * posting to handler once a second. It also sends a "sendMsg" request, whose reply code is kept in
 * backconfirm. Tapping ok compares the typed code with backconfirm and then chains two tasks.
 * BangPhoneTask posts "login" with the phone and referrer and stores the uid. SubOrderTask then
 * posts the order as "createOrder" and opens ConfirmOrderActivity. The tasks share the
 * "timehelper_userinfo" preferences, the id field and the ok button state.
 */
package com.example.houseworkhelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CreateOrderRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.PhoneSendMsgCodeRespBean;
import com.example.houseworkhelper.conn.entity.account.LoginReqBean;
import com.example.houseworkhelper.conn.entity.account.LoginRespBean;
import com.example.houseworkhelper.movehome.ConfirmOrderActivity;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

public class PhoneConfirmActivity extends BaseActivity {
	private EditText phone;
	private Button getconfirm;
	private EditText confirm;
	private Button ok;
	private ImageButton imageButton1;
	private String v_phone = "";
	private String v_confirm = null;
	/**
	 * Holds the code returned by the server. It stays "" until the sendMsg reply arrives, so any
	 * typed code is rejected before then.
	 */
	private String backconfirm = "";
	private SharedPreferences sp;
	private Long id;
	private GetConfirmInfoTask infotask;
	private String phone_log;
	private TextView phonesugg;
	private TextView tv_head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_confirm);		
		tv_head=(TextView) findViewById(R.id.headtext);
		tv_head.setText("验证手机号");
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);

		// msg.what carries the remaining seconds: above 0 it shows the countdown, and at 0 it
		// restores the button's text, colour and enabled state.
		handler = new Handler() {
			@SuppressLint("ResourceAsColor")
			public void handleMessage(Message msg) {
				if (msg.what > 0) {
					// 剩余的时间
					getconfirm.setText("请等待" + msg.what + "秒");
				} else { // 歩骤完成
					getconfirm.setText("获取验证码");
					getconfirm.setBackgroundResource(R.drawable.corner_bg2);
					getconfirm.setTextColor(getResources().getColor(R.color.allbg));
					getconfirm.setEnabled(true);
				}
			}
		};
		// Must run before the listeners below, because getconfirm and ok are null until init looks
		// them up.
		this.init();
		
		
		// 获取验证码
		getconfirm.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View arg0) {
				// 每次获取验证码都重新开始计时
				timeall = 120;
				getconfirm.setText("请等待" + timeall + "秒");
				getconfirm.setEnabled(false);
				getconfirm.setBackgroundResource(R.drawable.bg_gray_yanzheng);
				getconfirm.setTextColor(getResources().getColor(R.color.gary));
				handler.postDelayed(runnable, 1000); // 开始倒计时
				v_phone = phone.getText().toString();

				final String urlstr1 = TimeHelperParam.location + TimeHelperParam.PHONECONFIRM;
				// The phone text is inserted as typed into the JSON body, without trimming.
				String jsonstr = "{\"telPhone\":\"" + v_phone + "\"}";
				infotask = new GetConfirmInfoTask();
				infotask.execute(urlstr1, "sendMsg", jsonstr);

			}
		});
		// 获取确认信息
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_confirm = confirm.getText().toString();
				// An empty code shows the confirmmsg prompt and sends nothing.
				if (v_confirm == null||v_confirm.length()==0) {
					Toast.makeText(PhoneConfirmActivity.this,R.string.confirmmsg, 2000).show();
				} else if (!v_confirm.equals(backconfirm)) {
					Toast.makeText(PhoneConfirmActivity.this, "验证码输入不正确", 2000).show();
				} else {

					final String urlstr = TimeHelperParam.location + TimeHelperParam.PHONECONFIRM;
					BangPhoneTask bangphone = new BangPhoneTask();
					LoginReqBean loginRequ = new LoginReqBean();
					loginRequ.setTelPhone(phone.getText().toString().trim());// 把验证后的手机号保存进去
					// The trimmed referrer phone is sent along; the server's reply states below
					// reject self-referral, unknown referrers and already registered users.
					loginRequ.setRecomTelPhone(phonesugg.getText().toString().trim());
					String jsonstr = Common.tojson(loginRequ);
					bangphone.execute(urlstr, "login", jsonstr);
				}

			}

		});
	}

	public void init() {
		super.init_x();
		phonesugg = (TextView) findViewById(R.id.phonesugg);
		getconfirm = (Button) findViewById(R.id.getconfirm);
		phone = (EditText) findViewById(R.id.phone);
		imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
		// 用预约信息中的手机号预填
		if (UserInfoHelper.myOrder.getPhone() != null) {
			phone.setText(UserInfoHelper.myOrder.getPhone());
		}
		confirm = (EditText) findViewById(R.id.confirm);
		ok = (Button) findViewById(R.id.ok);
		imageButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				phone.setText("");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.phone_confirm, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so the runnable does not touch this activity's views
		// after it is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	// 时间
	private Handler handler;
	/**
	 * Shared by the click handler, which resets it, and the runnable, which counts it down.
	 */
	private int timeall = 120; // 总记时时间

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Decrements before sending, so from 120 the messages go 119, 118 and so on down to 0.
			// That final 0 re-enables the button, and reposting stops there.
			--timeall;
			Message msg = new Message();
			msg.what = timeall;
			handler.sendMessage(msg);
			if (timeall > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	// 获取验证码
	class GetConfirmInfoTask extends AsyncTask<String, String, String> {
		@Override
		// 访问网络操作
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}

		@Override
		// 展示获得的值
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(PhoneConfirmActivity.this, "访问超时，请重试", 2000).show();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				PhoneSendMsgCodeRespBean phoneBean = new Gson().fromJson(resbean.getContent(),
						PhoneSendMsgCodeRespBean.class);
				// Saves the expected code for the comparison in the ok handler.
				backconfirm = phoneBean.getTelPhoneCode();
			}
		}
	}

	// 验证手机号
	class BangPhoneTask extends AsyncTask<String, String, String> {
		@Override
		// 访问网络操作
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}

		@Override
		// 展示获得的值
		protected void onPostExecute(String result) {
			Log.d("testorder", "result:" + result);
			// Undoes the disabling done in onPreExecute, whatever the outcome.
			ok.setClickable(true);
			ok.setText("确定");
			if (result == null) {
				Toast.makeText(PhoneConfirmActivity.this, "访问超时，请重试", 2000).show();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				LoginRespBean loginbean = new Gson().fromJson(resbean.getContent(), LoginRespBean.class);
				// With a uid already stored, the login state is not checked, and the flow goes
				// straight to submitting the order.
				id = sp.getLong("uid", 0);
				// 没有注册信息验证
				if (id != null && id != 0) {
				} else {
					// Only a success state stores the uid and phone; every other state shows a
					// message and returns without submitting the order.
					if (loginbean.getState().equals(LoginRespBean.state_success)) {
						SharedPreferences.Editor edit = sp.edit();
						edit.putLong("uid", loginbean.getUserInfoID());
						// 保存手机号
						String phone_log = phone.getText().toString();
						edit.putString("uphone", phone_log);
						edit.commit();
					} else if (loginbean.getState().equals(LoginRespBean.state_recommon_self)) {
						Toast.makeText(PhoneConfirmActivity.this, "推荐联系人不能填写自己的手机号", 2000).show();
						return;
					} else if (loginbean.getState().equals(LoginRespBean.state_recommon_no)) {
						Toast.makeText(PhoneConfirmActivity.this, "系统不存在该推荐人，重新填写", 2000).show();
						return;
					} else if (loginbean.getState().equals(LoginRespBean.state_recommon_old)) {
						Toast.makeText(PhoneConfirmActivity.this, "已经注册过，不能再填写推荐人", 2000).show();
						return;
					} else {
						Toast.makeText(PhoneConfirmActivity.this, "登录失败", 2000).show();
						return;
					}
				}
				// Re-read after the possible write above, so a fresh login's uid is attached to
				// the order.
				id = sp.getLong("uid", 0);
				// 保存ID
				if (id != null && id != 0) {
					UserInfoHelper.myOrder.setUserInfoID(id);
				}
				// Serialized only after setUserInfoID, so the posted order carries the user ID
				// when one exists.
				String jsonstr = Common.tojson(UserInfoHelper.myOrder);
				final String urlstr = TimeHelperParam.location + TimeHelperParam.ORDERSUB;
				SubOrderTask orderTask = new SubOrderTask();
				orderTask.execute(urlstr, "createOrder", jsonstr);
			}

		}

		@Override
		// 操作之前的动作
		protected void onPreExecute() {
			ok.setClickable(false);
			ok.setText("正在验证用户信息,请稍等...");
		}
	}

	// 提交订单操作
	class SubOrderTask extends AsyncTask<String, String, String> {
		@Override
		// 访问网络操作
		protected String doInBackground(String... param) {
			Log.d("testorder", "param:" + param[1] + param[2]);
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}

		@Override
		// 展示获得的值
		protected void onPostExecute(String result) {
			Log.d("testorder", "result:" + result);
			ok.setClickable(true);
			ok.setText("确定");
			if (result == null) {
				Toast.makeText(PhoneConfirmActivity.this, "访问超时，请重试", 2000).show();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				CreateOrderRespBean orderbean = new Gson().fromJson(resbean.getContent(), CreateOrderRespBean.class);
				// Any state other than "1" aborts; the user stays on this screen and can retry.
				if (!orderbean.getState().equals("1")) {
					Toast.makeText(PhoneConfirmActivity.this, "提交订单失败，请重试", 2000).show();
					return;
				}
				// id still holds the value read in BangPhoneTask; the uid and phone from the order
				// reply are stored only when no uid was found there.
				if (id == null || id == 0) {
					if (orderbean.getState().equals("1")) {
						SharedPreferences.Editor edit = sp.edit();
						phone_log = phone.getText().toString();
						edit.putString("uphone", phone_log);
						edit.putLong("uid", orderbean.getUserInfoID());
						edit.commit();
					}
				}
				Intent intent = new Intent(PhoneConfirmActivity.this, ConfirmOrderActivity.class);
				startActivity(intent);
				// Finishing removes this screen, so Back from ConfirmOrderActivity does not return
				// to code entry.
				PhoneConfirmActivity.this.finish();
			}

		}

		@Override
		// 操作之前的动作
		protected void onPreExecute() {
			// Blocks repeat taps while the order request is in flight; onPostExecute re-enables
			// the button.
			ok.setClickable(false);
			ok.setText("正在提交订单,请稍等...");
		}
	}

}
