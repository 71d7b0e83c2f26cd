/*
 * Lists the logged-in user's vouchers and lets the user pick one for the current order. onCreate
 * reads the user id from the "timehelper_userinfo" preferences. With no id it hides the list and
 * the exchange button and shows the not-logged-in text. Otherwise getNetData posts a request on
 * GetCashTask, whose onPostExecute unwraps the reply and appends the vouchers to cashList. Tapping
 * a voucher that is neither expired nor used writes it into the static UserInfoHelper state, sets
 * result code 3 and closes the screen.
 */
package com.example.houseworkhelper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.adapter.CashAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.CashMoudle;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryMyOrderCashReqBean;
import com.example.houseworkhelper.conn.entity.QueryMyOrderCashRespBean;
import com.example.houseworkhelper.conn.entity.QueryUserInfoCashReqBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//使用代金券
public class UseCashActivity extends BaseActivity {
	private SharedPreferences sp;
	private Button changeCashBtn;
	private TextView nolog;
	ProgressDialog progressDialog;
	private ListView cashlv;// 优惠券列表
	private TextView nulltv;
	/**
	 * Backs the adapter, so a list position from a click indexes this list directly.
	 */
	private List<CashMoudle> cashList = new ArrayList<CashMoudle>();
	Long id = 0L;
	int pagenum = 1;
	private int typeCode = 1000;
	private TextView tv_head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_cash);
		tv_head=(TextView) findViewById(R.id.headtext);
		tv_head.setText("我的代金券");
		sp=getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		super.init_x();
		// A missing "uid" key yields the default 0, which onCreate treats as not logged in.
		id = sp.getLong("uid", 0);

		// init must run before the login check, because that branch uses changeCashBtn, nolog and
		// cashlv, which init assigns.
		init();
		if (id == null || id.intValue() == 0) {
			changeCashBtn.setVisibility(View.GONE);
			nolog.setVisibility(View.VISIBLE);
			cashlv.setVisibility(View.GONE);
		} else {
			getNetData();
		}

	}

	public void init() {
		Intent intent = getIntent();
		// Replaces the field's initial 1000; when the caller sends no "typecode" extra the value
		// becomes 1100.
		typeCode = intent.getIntExtra("typecode", 1100);

		cashlv = (ListView) findViewById(R.id.cashlv);
		nulltv = (TextView) findViewById(R.id.nulltv);
		nolog = (TextView) findViewById(R.id.nologin);
		cashlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CashMoudle cc = cashList.get(position);
				// Vouchers in the expired or used state only show a toast and leave the screen
				// open.
				if (cc.getCashState().equals("已过期")) {
					Toast.makeText(UseCashActivity.this, "该代金券已过期",
							Toast.LENGTH_SHORT).show();
				} else if (cc.getCashState().equals("已使用")) {
					Toast.makeText(UseCashActivity.this, "该代金券已使用",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("testdeep", "cashid" + cc.getCashID());
					// The choice is handed back through the shared UserInfoHelper.myOrder and
					// usecash fields rather than through the result Intent. usecash joins a fixed
					// prefix, the amount and the business type name.
					UserInfoHelper.myOrder.setCashID(cc.getCashID());
					UserInfoHelper.usecash = "使用"+cc.getCashMoney()+cc.getBusTypeCodeName();
					Log.d("testcash", UserInfoHelper.usecash);
					setResult(3);
					finish();
				}
				
				
			}

		});
		changeCashBtn = (Button) findViewById(R.id.changeCashBtn);
		changeCashBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UseCashActivity.this,
						ChangeCashActivity.class);
				intent.putExtra("uid", id);
				startActivity(intent);
			}
		});
	}

	public void getNetData() {
		QueryMyOrderCashReqBean reqBean = new QueryMyOrderCashReqBean();
		reqBean.setBusTypeCode(typeCode + "");
		reqBean.setUserId(id);
		reqBean.setPageNO(pagenum);
		String url = TimeHelperParam.location + TimeHelperParam.GETCASH;
		// Kept in the task field so the progress dialog's cancel listener can reach it.
		task = new GetCashTask();
		String jsonstr = Common.tojson(reqBean);
		// Type code 0 sends only the user id and calls "queryList"; any other code sends type
		// code, user id and page number to "queryMyCashList" at the same URL.
		if (typeCode == 0) {
			QueryUserInfoCashReqBean reqBeanx = new QueryUserInfoCashReqBean();
			reqBeanx.setUserId(id);
			jsonstr = Common.tojson(reqBeanx);
			task.execute(url, "queryList", jsonstr);
		} else {
			task.execute(url, "queryMyCashList", jsonstr);
		}

	}

	GetCashTask task;

	/**
	 * Parameters are URL, method name and JSON body, passed unchanged to HttpConnection.httpPost;
	 * a null result means the request failed.
	 */
	class GetCashTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPreExecute() {
			try {
				progressDialog = new ProgressDialog(UseCashActivity.this);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Dismissing the dialog, for example with the back key, cancels the
						// request.
						task.cancel(true);
					}
				});
				progressDialog.setMessage("正在加载……");
				progressDialog.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		};

		@Override
		protected void onPostExecute(String result) {
			Log.d("testcash", "res:" + result);
			if (result == null) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				Toast.makeText(UseCashActivity.this, "访问超时，请重试", 2000).show();
			} else {
				// The reply is nested: the outer MessageRespBean carries a content string that is
				// itself JSON for QueryMyOrderCashRespBean.
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);
				QueryMyOrderCashRespBean qBean = new Gson().fromJson(
						resbean.getContent(), QueryMyOrderCashRespBean.class);
				List<CashMoudle> listx = qBean.getCashMoudleList();
				// A null voucher list shows the empty-state text instead of the list.
				if (listx == null) {
					progressDialog.dismiss();
					nulltv.setVisibility(View.VISIBLE);
				} else {
					// Appends rather than replaces, so each completed request adds to the vouchers
					// already shown. A new adapter over the whole list is set each time.
					cashList.addAll(cashList.size(), listx);
					CashAdapter adapter = new CashAdapter(UseCashActivity.this,
							cashList);
					cashlv.setAdapter(adapter);
					progressDialog.dismiss();
				}

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.use_cash, menu);
		return true;
	}

}
