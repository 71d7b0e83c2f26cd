/*
 * Binds a phone number to the account in two steps: the user asks the server for an SMS code, then
 * confirms with the code and an optional referrer phone. Clicking "get code" disables the button
 * and starts `runnable`, which counts `timeall` down once a second and sends each value to
 * `handler` to relabel the button until it is re-enabled at zero. `GetConfirmInfoTask` stores the
 * server-returned code in `backconfirm`, and the ok listener checks the typed code against it
 * before starting `BangPhoneTask`. Until that task has set `backconfirm`, any typed code is
 * rejected. On success the user id and phone are saved in preferences and the main tab screen
 * opens.
 */
package com.example.houseworkhelper;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.PhoneSendMsgCodeRespBean;
import com.example.houseworkhelper.conn.entity.account.LoginReqBean;
import com.example.houseworkhelper.conn.entity.account.LoginRespBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

/**
 * 该类主要用于用户注册时的验证码验证
 *
 */
public class RegisterActivity extends Activity {

	private TextView tv_head;// 头部text
	private Handler handler;// 用于处理控件更新的Handle
	private EditText phone;// 用户输入的手机号
	private EditText confirm;// 确认校验码框
	private Button getconfirm;// 获取校验码按钮
	private Button ok;// 确定按钮
	private String v_confirm = null;// 验证码
	private String v_phone = "";// 手机号

	private BangPhoneTask orderTask;

	private TextView phonesugg;
	private ImageButton imageButton1;
	private GetConfirmInfoTask infotask;// 获取短信验证码接口
	private SharedPreferences sp;
	private Long id;
	private ImageView backarr;

	/**
	 * Set by GetConfirmInfoTask from the server reply; the ok listener compares the typed code
	 * with it on the device before any login request is sent.
	 */
	private String backconfirm = ""; // 返回的验证码

	/**
	 * Seconds left before another code can be requested; reset to 120 on each request and
	 * decremented once per tick by runnable.
	 */
	private int timeall = 120;// 短信获取间隔时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_confirm);
		tv_head = (TextView) findViewById(R.id.headtext);
		// 设置页面标题
		tv_head.setText("绑定手机号");
		// 从本地文件中读取用户信息
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// 初始化handler
		handler = new Handler() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void handleMessage(Message msg) {
				// msg.what carries the remaining seconds from runnable; for example the first tick
				// sends 119, so the button reads the wait text with 119, and the tick that sends 0
				// restores the normal label, colours and enabled state.
				if (msg.what > 0) {
					getconfirm.setText("请等待" + msg.what + "秒");
				} else {
					getconfirm.setText("获取验证码");
					getconfirm
							.setBackgroundResource(R.drawable.corner_bg2);
					getconfirm.setTextColor(getResources().getColor(R.color.allbg));
					getconfirm.setEnabled(true);
				}
			}

		};

		// 初始化控件
		init();
		// 获取验证码
		getconfirm.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View arg0) {
				v_phone = phone.getText().toString();
				if (v_phone.equals("")) {
					// 弹出toast提示框 选择手机号
					Toast.makeText(RegisterActivity.this, "请输入手机号",
							Toast.LENGTH_SHORT).show();
				} else {
					// The first label is set here because the first tick only arrives after 1000
					// ms. The button stays disabled until the count reaches 0, so only one
					// countdown chain runs at a time.
					getconfirm.setText("请等待" + 120 + "秒");
					getconfirm.setBackgroundResource(R.drawable.bg_gray_yanzheng);
					getconfirm.setTextColor(getResources().getColor(R.color.gary));
					getconfirm.setEnabled(false);
					// 重新开始倒计时
					timeall = 120;
					handler.postDelayed(runnable, 1000);// 打开定时器，每隔1000ms执行一次runnable.
					// Both requests post to the same PHONECONFIRM URL and differ only in the
					// second argument ("sendMsg" here, "login" for binding). The body is a JSON
					// object whose only key, telPhone, holds the typed text as it is.
					String urlstr1 = TimeHelperParam.location + TimeHelperParam.PHONECONFIRM;
					// 请求发送短信验证码
					String jsonstr = "{" + "\"" + "telPhone" + "\"" + ":"
							+ "\"" + v_phone + "\"" + "}";
					infotask = new GetConfirmInfoTask();
					infotask.execute(urlstr1, "sendMsg", jsonstr);

				}
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_confirm = confirm.getText().toString();
				if ((v_confirm == null) || (v_confirm.length() == 0)) {
					Toast.makeText(RegisterActivity.this, R.string.confirmmsg,
							2000).show();
				} else {
					// The typed code must equal exactly the code stored by GetConfirmInfoTask; the
					// server is only contacted after this local match.
					if (!v_confirm.equals(backconfirm)) {
						Toast.makeText(RegisterActivity.this, "验证码输入不正确", 2000)
								.show();
					} else {
						// 请求登录绑定手机号
						String urlstr = TimeHelperParam.location + TimeHelperParam.PHONECONFIRM;
						// 定义一个AsyncTask，用于异步加载数据
						orderTask = new BangPhoneTask();
						// 发起网络请求，加载数据,并把获取到的数据转成相应的Bean对象
						LoginReqBean loginRequ = new LoginReqBean();
						loginRequ.setTelPhone(phone.getText()
								.toString().trim());
						// The referrer phone is sent as typed after trimming, and may be empty.
						loginRequ.setRecomTelPhone(phonesugg.getText().toString()
								.trim());
						String jsonstr = Common.tojson(loginRequ);
						orderTask.execute(urlstr, "login", jsonstr);

					}

				}
			}
		});
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Decrement happens before sending, so starting from 120 the ticks send 119, 118, … 0,
			// which is 120 ticks in total. After sending 0 the runnable is not rescheduled.
			timeall--;

			Message msg = new Message();
			msg.what = timeall;
			handler.sendMessage(msg);
			if (timeall > 0) {
				// 定时器循环
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * 初始化控件
	 */
	public void init() {

		phonesugg = (TextView) findViewById(R.id.phonesugg);
		// 获取验证码按钮
		getconfirm = (Button) findViewById(R.id.getconfirm);
		// 手机号
		phone = (EditText) findViewById(R.id.phone);
		imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
		imageButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				phone.setText("");
			}
		});

		// Prefills the phone field from UserInfoHelper.myOrder when it holds a phone; the user can
		// still edit it or clear it with imageButton1.
		if (UserInfoHelper.myOrder.getPhone() != null)
			phone.setText(UserInfoHelper.myOrder.getPhone());
		// 验证码匡
		confirm = (EditText) findViewById(R.id.confirm);
		// 确认按钮
		ok = (Button) findViewById(R.id.ok);
		backarr = (ImageView) findViewById(R.id.backarr);
		backarr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.phone_confirm, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick so the countdown does not keep touching this screen's views after
		// it is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * 请求登录绑定手机的异步任务 AsyncTask的三个泛型参数所代表的意义如下： 第一个参数：执行AsyncTask时需要传入的参数，可用于在后台任务中使用。
	 * 第二个参数：后台任务执行时，如果需要在界面上显示当前的进度，则使用这里指定的泛型作为进度单位。 第三个参数：任务执行完毕后，如果需要对结果进行返回，则使用这里指定的泛型作为返回值类型。
	 * 
	 */
	class BangPhoneTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... param) {
			// Runs off the UI thread. A null result is reported in onPostExecute as a timeout.
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.d("testorder", "result:" + result);
			if (result == null)
				Toast.makeText(RegisterActivity.this, "访问超时，请重试", 2000)
						.show();
			else {
				// 解析获得返回的Json结构
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);

				// The outer reply's content field is itself a JSON string, so it is parsed a
				// second time into the login result.
				LoginRespBean loginbean = new Gson().fromJson(
						resbean.getContent(), LoginRespBean.class);

				// getLong returns 0 when no "uid" is stored. Only in that case is the login state
				// checked and saved; if a uid already exists, the reply state is ignored and the
				// user goes straight to the main screen.
				id = sp.getLong("uid", 0);
				if (id == null || id == 0) {
					// 登录成功，记录用户信息到本地文件中，跳转到下一个界面
					if (loginbean.getState().equals(LoginRespBean.state_success)) {
						// state 1：登录成功 2：推荐人为自己 3：推荐人未注册 4：用户已经注册，不能再填写推荐人

						SharedPreferences.Editor edit = sp.edit();
						// Saves the server's user id and the phone typed in the field (not
						// trimmed, unlike the request) for later screens.
						edit.putLong("uid", loginbean.getUserInfoID());
						String phone_log = phone.getText().toString();
						edit.putString("uphone", phone_log);
						// commit writes synchronously, so the values are stored before
						// TabIndexActivity starts.
						edit.commit();
					} else {
						// 登录失败，toast提示用户
						if (loginbean.getState().equals(LoginRespBean.state_recommon_self)) {
							Toast.makeText(RegisterActivity.this, "推荐联系人不能填写自己的手机号", 2000).show();
							// Each failure state shows its message and returns, leaving the user
							// on this screen to correct the referrer.
							return;
							
						}else if(loginbean.getState().equals(LoginRespBean.state_recommon_no)){
							Toast.makeText(RegisterActivity.this, "系统不存在该推荐人，重新填写", 2000).show();
							return;
							
							
						}else if(loginbean.getState().equals(LoginRespBean.state_recommon_old)){
							Toast.makeText(RegisterActivity.this, "已经注册过，不能再填写推荐人", 2000).show();
							return;
							
						}else{
							Toast.makeText(RegisterActivity.this, "登录失败", 2000)
							.show();
							return;
						}
					}
				}
				
				// 跳转主界面
				Intent intent = new Intent(RegisterActivity.this,
						TabIndexActivity.class);
				// Reached after a successful first binding or whenever a uid was already stored;
				// finish removes this screen from the back stack.
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * 请求短信验证码的异步任务 AsyncTask的三个泛型参数所代表的意义如下： 第一个参数：执行AsyncTask时需要传入的参数，可用于在后台任务中使用。
	 * 第二个参数：后台任务执行时，如果需要在界面上显示当前的进度，则使用这里指定的泛型作为进度单位。 第三个参数：任务执行完毕后，如果需要对结果进行返回，则使用这里指定的泛型作为返回值类型。
	 * 
	 */
	class GetConfirmInfoTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(RegisterActivity.this, "访问超时，请重试", 2000)
						.show();
			} else {
				// 解析获得返回的Json结构
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);
				PhoneSendMsgCodeRespBean phoneBean = new Gson().fromJson(
						resbean.getContent(), PhoneSendMsgCodeRespBean.class);
				// Stores the code for the ok check. A null result only shows a toast, so in that
				// case backconfirm keeps its previous value.
				backconfirm = phoneBean.getTelPhoneCode();

			}
		}

	}

}
