/*
 * Shows one worker's details, taken from the serializable "selworker" extra, for a service type
 * given as the "type" string extra. init fills the views: a masked car number and ID number, a
 * service phone text chosen by the type's first character, and the credit level mapped onto one of
 * four rating bars. It then starts two independent background posts, one for the first page of
 * reviews and one for the service count; each fills its own views in onPostExecute. The book
 * button stores the worker in the static UserInfoHelper state, sets result code 2 and closes the
 * screen.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.adapter.WorkManDetailAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryDiscussListReqBean;
import com.example.houseworkhelper.conn.entity.QueryDiscussListRespBean;
import com.example.houseworkhelper.conn.entity.QueryWorkerServiceCountReqBean;
import com.example.houseworkhelper.conn.entity.QueryWorkerServiceCountRespBean;
import com.example.houseworkhelper.entity.UserDiscussMoudle;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.FileCache;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkerManDetailActivity extends Activity {
	private ImageView backarr;
	private TextView fuwuNum,carnum;
	private TextView pinglunnum, phonenum, shenfenid;
	private TextView wname, wbaseinfo,cartext;
	private LinearLayout carnumlin;
	private ListView lv;
	private ImageView wwpic, phonpic;
	private Button yuyue;
	private WorkerMoudle selworker;
	private int pnum;
	private TextView tv_head;
	private RatingBar rbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_man_detail);
		tv_head=(TextView) findViewById(R.id.headtext);
		tv_head.setText("师傅详情");
		init();
	}

	private RatingBar rbar1;
	private RatingBar rbar2;
	private RatingBar rbar3;
	/**
	 * Reviews shown in the list; each reply is appended, and the adapter is rebuilt over the whole
	 * list.
	 */
	List<UserDiscussMoudle> allp = new ArrayList<UserDiscussMoudle>();
	private int page = 1;

	// 初始化界面的各个控件
	public void init() {
		Intent intent = getIntent();
		// The first character of this string decides below whether the car-number row is shown and
		// what text the phone field gets.
		typeCode = intent.getStringExtra("type");
		selworker = (WorkerMoudle) intent.getSerializableExtra("selworker");
		lv = (ListView) findViewById(R.id.listView1);
		rbar = (RatingBar) findViewById(R.id.xinyubar);
		rbar1 = (RatingBar) findViewById(R.id.xinyubar1);
		rbar2 = (RatingBar) findViewById(R.id.xinyubar2);
		rbar3 = (RatingBar) findViewById(R.id.xinyubar3);
		wname = (TextView) findViewById(R.id.wname);
		wbaseinfo = (TextView) findViewById(R.id.baseinfo);
		shenfenid = (TextView) findViewById(R.id.shenfenid);
		pinglunnum = (TextView) findViewById(R.id.pinglunnum);
		wwpic = (ImageView) findViewById(R.id.wwpic);
		yuyue=(Button) findViewById(R.id.yuyue);

		fuwuNum = (TextView) findViewById(R.id.fuwuNum);
		carnumlin=(LinearLayout) findViewById(R.id.carnumlin);
		wname.setText(selworker.getUserName());
		cartext=(TextView) findViewById(R.id.cartext);
		carnum=(TextView) findViewById(R.id.carnum);
		// For types starting with "1" the car number is masked: characters 0–1, then "**", then
		// characters 4–5. For "ABCDEFGH" this gives "AB**EF": characters 2–3 are hidden and
		// anything after index 5 is left out.
		if(typeCode.substring(0, 1).equals("1")){
			carnumlin.setVisibility(View.VISIBLE);
			
			carnum.setText(selworker.getCarNumber().substring(0, 2)+"**"+selworker.getCarNumber().substring(4,6));
		
		} 
		phonpic = (ImageView) findViewById(R.id.phonpic);
		phonenum = (TextView) findViewById(R.id.phonenum);
		// First character "1" or "4" sets a phone number string, "2" or "3" sets a label. Any
		// other character leaves the layout's own text.
		if(typeCode.substring(0, 1).equals("1")){
			phonenum.setText("13800000001");
		}
		if(typeCode.substring(0, 1).equals("2")){
			phonenum.setText("保洁");
		}
		if(typeCode.substring(0, 1).equals("3")){
			phonenum.setText("维修");
		}
		if(typeCode.substring(0, 1).equals("4")){
			phonenum.setText("13800000002");
		}
		phonpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog shows whatever phonenum currently holds. Confirming passes that same
				// text to UserInfoHelper.callPhone, and the neutral button does nothing.
				new AlertDialog.Builder(WorkerManDetailActivity.this)
						.setTitle("是否拨打客服电话？")
						.setMessage(phonenum.getText().toString())
						.setNeutralButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										UserInfoHelper.callPhone(phonenum.getText()
												.toString(),WorkerManDetailActivity.this);
									}
								}).show();

			}
		});
		wbaseinfo.setText(selworker.getSex() + "   "
				+ selworker.getHomeAddress());
		backarr = (ImageView) findViewById(R.id.backarr);
		backarr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		// ID masking keeps characters 0–6 and 13–17 and replaces 7–12 with six asterisks. For
		// "123456789012345678" the result is "1234567******45678".
		shenfenid.setText(selworker.getIdentityCard().substring(0, 7)
				+ "******"
				+ selworker.getIdentityCard().substring(13, 18));
		// Credit level picks one of four bars and a progress of 1 to 5 from contiguous inclusive
		// bands. rbar covers 1–30 (1–3, 4–6, 7–10, 11–18, 19–30), rbar1 covers 31–260, rbar2
		// covers 261–960 and rbar3 covers 961–6000. The bands do not overlap, so only one bar is
		// changed. Levels below 1 or above 6000 change no bar.
		if (selworker.getCreditLevel() <= 3) {

			if (selworker.getCreditLevel() >= 1) {
				rbar.setProgress(1);
				rbar.setVisibility(View.VISIBLE);
			}
		}
		if (selworker.getCreditLevel() <= 6) {

			if (selworker.getCreditLevel() >= 4) {
				rbar.setVisibility(View.VISIBLE);
				rbar.setProgress(2);

			}
		}
		if (selworker.getCreditLevel() <= 10) {
			if (selworker.getCreditLevel() >= 7) {
				rbar.setVisibility(View.VISIBLE);
				rbar.setProgress(3);

			}
		}
		if (selworker.getCreditLevel() <= 18) {
			if (selworker.getCreditLevel() >= 11) {
				rbar.setVisibility(View.VISIBLE);
				rbar.setProgress(4);

			}
		}
		if (selworker.getCreditLevel() <= 30) {
			if (selworker.getCreditLevel() >= 19) {
				rbar.setVisibility(View.VISIBLE);
				rbar.setProgress(5);
			}
		}
		// Second bar, bands 31–50, 51–80, 81–140, 141–200 and 201–260. A level of 75 falls in
		// 51–80 and gives progress 2.
		if (selworker.getCreditLevel() >= 31) {
			if (selworker.getCreditLevel() <= 50) {
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(1);

			}
		}
		if (selworker.getCreditLevel() >= 51) {
			if (selworker.getCreditLevel() <= 80) {
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(2);
			}
		}
		if (selworker.getCreditLevel() >= 81) {
			if (selworker.getCreditLevel() <= 140) {
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(3);
			}
		}
		if (selworker.getCreditLevel() >= 141) {
			if (selworker.getCreditLevel() <= 200) {
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(4);
			}
		}
		if (selworker.getCreditLevel() >= 201) {
			if (selworker.getCreditLevel() <= 260) {
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(5);

			}
		}
		// Third bar, bands 261–360, 361–460, 461–560, 561–760 and 761–960.
		if (selworker.getCreditLevel() >= 261) {
			if (selworker.getCreditLevel() <= 360) {
				rbar2.setVisibility(View.VISIBLE);
				rbar2.setProgress(1);

			}
		}
		if (selworker.getCreditLevel() >= 361) {
			if (selworker.getCreditLevel() <= 460) {
				rbar2.setVisibility(View.VISIBLE);
				rbar2.setProgress(2);
			}
		}
		if (selworker.getCreditLevel() >= 461) {
			if (selworker.getCreditLevel() <= 560) {
				rbar2.setVisibility(View.VISIBLE);
				rbar2.setProgress(3);
			}
		}
		if (selworker.getCreditLevel() >= 561) {
			if (selworker.getCreditLevel() <= 760) {
				rbar2.setVisibility(View.VISIBLE);

				rbar2.setProgress(4);
			}
		}
		if (selworker.getCreditLevel() >= 761) {
			if (selworker.getCreditLevel() <= 960) {
				rbar2.setVisibility(View.VISIBLE);

				rbar2.setProgress(5);
			}
		}
		// Fourth bar, bands 961–1300, 1301–1800, 1801–2600, 2601–3600 and 3601–6000.
		if (selworker.getCreditLevel() >= 961) {
			if (selworker.getCreditLevel() <= 1300) {
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(1);
			}
		}
		if (selworker.getCreditLevel() >= 1301) {
			if (selworker.getCreditLevel() <= 1800) {
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(2);
			}
		}
		if (selworker.getCreditLevel() >= 1801) {
			if (selworker.getCreditLevel() <= 2600) {
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(3);

			}
		}
		if (selworker.getCreditLevel() >= 2601) {

			if (selworker.getCreditLevel() <= 3600) {
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(4);
			}
		}
		if (selworker.getCreditLevel() >= 3601) {

			if (selworker.getCreditLevel() <= 6000) {
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(5);
			}
		}
		FileCache fcache = new FileCache(this);
		// The picture is loaded from the absolute path of the file FileCache.getFile returns for
		// the face path. With no face path the image keeps its layout default.
		if (selworker.getUserFacePath() != null) {
			File pic = fcache.getFile(selworker.getUserFacePath());
			wwpic.setImageDrawable(Drawable.createFromPath(pic
					.getAbsolutePath()));
		}
		
		yuyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The booking is handed back through UserInfoHelper: the order gets the worker id
				// and selworker holds the whole worker object. The caller sees result code 2.
				UserInfoHelper.myOrder.setWorkerID(selworker.getId());
				UserInfoHelper.selworker=selworker;
				setResult(2);
				finish();
			}
		});

		// The two requests below run in parallel and may finish in either order. Each touches only
		// its own views, so the order does not matter.
		String urlstr1 = TimeHelperParam.location + TimeHelperParam.GETPINGLUN;

		QueryDiscussListReqBean wreqBean = new QueryDiscussListReqBean();
		// Only the first page of reviews is requested.
		wreqBean.setPageNO(1);
		wreqBean.setWorkerId(selworker.getId());
		String jsonStr = Common.tojson(wreqBean);
		FindWorkerPinglunTask task = new FindWorkerPinglunTask();
		task.execute(urlstr1, "queryList", jsonStr);

		String urlstr2 = TimeHelperParam.location + TimeHelperParam.GETWORKS;
		QueryWorkerServiceCountReqBean serviceReq = new QueryWorkerServiceCountReqBean();
				serviceReq.setWorkerID(selworker.getId());
				String jsonStr2 = Common.tojson(serviceReq);
				serviceTimeTask task2 = new serviceTimeTask();
				task2.execute(urlstr2, "servicecount", jsonStr2);
		
	}
	
	
	
	
	
	private String typeCode;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.worker_man_detail, menu);
		return true;
	}

	 //查询用户评价
	class FindWorkerPinglunTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(WorkerManDetailActivity.this, "访问超时，请重试", 2000).show();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);
				QueryDiscussListRespBean resBean = new Gson().fromJson(
						resbean.getContent(), QueryDiscussListRespBean.class);
				// The header shows the server's total review count, which can differ from the
				// number of reviews in this page's list.
				pnum = resBean.getUserDiscussCount();
				pinglunnum.setText(" 用户评价(" + pnum + "人评价)");

				List<UserDiscussMoudle> listx = resBean
						.getUserDiscussMoudleList();
				// A null review list leaves the list view unchanged.
				if (listx != null) {
					allp.addAll(allp.size(), listx);
					WorkManDetailAdapter adapter = new WorkManDetailAdapter(
							WorkerManDetailActivity.this, allp);
					lv.setAdapter(adapter);
				}
			}
		}
	}
	
	
	/**
	 * Fetches the worker's service count and shows it in fuwuNum. Like the review task, it unwraps
	 * the MessageRespBean content string as a second JSON document.
	 */
	class serviceTimeTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],
					param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means the post failed; the count then keeps its layout text.
			if (result == null) {
				Toast.makeText(WorkerManDetailActivity.this, "访问超时，请重试", 2000).show();
			} else {

				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);
				QueryWorkerServiceCountRespBean resBean = new Gson().fromJson(
						resbean.getContent(),
						QueryWorkerServiceCountRespBean.class);

				fuwuNum.setText(resBean.getServiceCount()+"");
			

			}

		}

	}
}
