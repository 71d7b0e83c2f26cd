/*
 * Shows the account screen and lets the user log out, call the service number, open related
 * screens or check for an app update. onCreate reads the stored uid and phone from the
 * "timehelper_userinfo" preferences, which PhoneConfirmActivity writes. With no uid it hides
 * logout and the phone field and offers a login button that opens RegisterActivity; otherwise it
 * fills in the phone numbers. arrclick maps each tapped view id to a target screen. The update row
 * instead starts SubVerTask, which posts a version request, compares the reply with the installed
 * versionName and may start UpdateService.
 */
package com.example.houseworkhelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.GetVersionReqBean;
import com.example.houseworkhelper.conn.entity.GetVersionRespBean;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.custom.AboutUsActivity;
import com.example.houseworkhelper.custom.MyMoneyActivity;
import com.example.houseworkhelper.custom.PriceMenuActivity;
import com.example.houseworkhelper.service.UpdateService;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

public class MyInfoActivity extends BasActivityMain {
	private Button exit,btnLogin;
	private TextView cus_phone,kefu_phone,tv_lianxikefu,tv_gengxin;
	private SharedPreferences sp;
	private Long id;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		
		exit = (Button) findViewById(R.id.exit);
		kefu_phone = (TextView) findViewById(R.id.kefu_phone);   //客服电话
		cus_phone = (TextView) findViewById(R.id.user_phone);   //用户电话
		btnLogin = (Button) findViewById(R.id.btnLogin);  
		tv_lianxikefu=(TextView) findViewById(R.id.tv_lianxikefu);
		tv_gengxin=(TextView) findViewById(R.id.tv_gengxin);
		
		// Same preference file that PhoneConfirmActivity writes "uid" and "uphone" into after a
		// login or order.
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// The default of 0 is what marks "no stored login" in the check below.
		id = sp.getLong("uid", 0);
		phone = sp.getString("uphone", null);

		// Logged-out branch: logout and the user's phone are hidden, and only the login button
		// leads on.
		if(id==null||id==0){
			exit.setVisibility(View.GONE);
			cus_phone.setVisibility(View.GONE);		
			btnLogin.setVisibility(View.VISIBLE);	
			btnLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyInfoActivity.this,RegisterActivity.class);
					startActivity(intent);
				}
			});
		}
		else{
			cus_phone.setText(phone);
			// The service number is set only in this logged-in branch; when logged out, kefu_phone
			// keeps its layout text.
			kefu_phone.setText(getResources().getString(R.string.serv_phone));
		}
		
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(MyInfoActivity.this);
				dialog.setTitle("提示信息");
				dialog.setMessage("你确实要退出登陆吗");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
									
						// Clears every stored key, including uid and uphone, so the next launch
						// starts logged out.
						SharedPreferences.Editor editor = sp.edit();
						editor.clear();
						// commit writes synchronously, so the cleared preferences are on disk
						// before the process is killed on the next lines.
						editor.commit();	
						int nPid = android.os.Process.myPid();  
						android.os.Process.killProcess(nPid); 					
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				dialog.show();
			}
		});
		//打电话
		tv_lianxikefu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Dials whatever text kefu_phone currently shows, so both call entries use the
				// same number.
				UserInfoHelper.callPhone(kefu_phone.getText().toString(), MyInfoActivity.this);
			}
		});
		kefu_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UserInfoHelper.callPhone(kefu_phone.getText().toString(), MyInfoActivity.this);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_info, menu);
		return true;
	}
	
	/**
	 * Expects three params in order: URL, method name and JSON body, all passed to
	 * HttpConnection.httpPost.
	 */
	class SubVerTask extends AsyncTask<String, String, String> {
		//访问网络操作
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}
		//展示获得的值
		protected void onPostExecute(String result) {
			// A null result means the request gave nothing back, and then no dialog or label
			// change happens.
			if(result != null ){
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				// The envelope's content is itself a JSON string, so it is parsed a second time
				// into the version bean.
				final GetVersionRespBean RespBen = new Gson().fromJson(resbean.getContent(), GetVersionRespBean.class);
				PackageManager manager = getPackageManager();
				PackageInfo info;
				try {
					info = manager.getPackageInfo(getPackageName(), 0);
					String appVersion=info.versionName;
					// Any string difference prompts, not only a newer server version; for example,
					// installed "1.2" against server "1.1" still shows the dialog.
					if (!appVersion.equals(RespBen.getApk_version())) {
						new AlertDialog.Builder(MyInfoActivity.this)
						.setTitle("版本更新")
						.setMessage(RespBen.getApk_desc())
						.setNeutralButton("取消",
								new DialogInterface.OnClickListener() {													
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// On a forced update, cancelling kills the process, so the
										// old version cannot stay in use.
										if (RespBen.isForced_update() == true) {
											int nPid = android.os.Process.myPid();  
											android.os.Process.killProcess(nPid);
										}
									}
								}).setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The row is made unclickable so a second check cannot
										// start while UpdateService downloads.
										tv_gengxin.setClickable(false);
										tv_gengxin.setText("正在更新");
										Intent intent = new Intent(MyInfoActivity.this,
												UpdateService.class);
										intent.putExtra("apkdesc",RespBen.getApk_desc());
										intent.putExtra("apkUrl",RespBen.getApk_dowloadPath());
										startService(intent);
									}
								}).show();
					} else {
						// Versions match: the row is disabled and reports the app as current.
						tv_gengxin.setClickable(false);
						tv_gengxin.setText("当前版本为最新");
					}
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
				
		}
		//操作之前的动作
		protected void onPreExecute() {
			
		}
	}
	
	
	//app点击事件
	public void arrclick(View v){
		// Filled in by the switch below; the update case returns before startActivity is reached.
		Intent intent = new Intent();		
		switch (v.getId()) {
		case R.id.arr_yue:
			intent.setClass(this, MyMoneyActivity.class);
			break;
		case R.id.tv_yue:
			intent.setClass(this, MyMoneyActivity.class);
			break;	
			
		case R.id.arr_daijinquan:
			intent.setClass(this, UseCashActivity.class);
			// typecode 0 is passed unchanged to UseCashActivity from both voucher entries.
			intent.putExtra("typecode", 0);
			break;
		case R.id.tv_daijinquan:
			intent.setClass(this, UseCashActivity.class);
			intent.putExtra("typecode", 0);
			break;	
			
		case R.id.arr_jiagebiao:
			intent.setClass(this, PriceMenuActivity.class);
			break;
		case R.id.tv_jiagebiao:
			intent.setClass(this, PriceMenuActivity.class);
			break;	
			
		case R.id.arr_aboutus:
			intent.setClass(this, AboutUsActivity.class);
			break;
		case R.id.tv_aboutus:
			intent.setClass(this, AboutUsActivity.class);
			break;	
			
		case R.id.tv_yijianfankui:
			intent.setClass(this, SuggestionActivity.class);
			break;			
		case R.id.arr_yijianfankui:
			intent.setClass(this, SuggestionActivity.class);
			break;	
		// The update row opens no screen; it builds an empty GetVersionReqBean and posts it as
		// "versionUpdate".
		case R.id.tv_gengxin:
			final String urlstr1 = TimeHelperParam.location + TimeHelperParam.SYSDATA;
			GetVersionReqBean verqBean = new GetVersionReqBean();
			String jsonStr = Common.tojson(verqBean);
			SubVerTask task = new SubVerTask();
			task.execute(urlstr1, "versionUpdate", jsonStr);
			return;
		}
		startActivity(intent);
	}


}
