/*
 * Shows one order's details, progress and assigned worker, loaded from the server by the order id
 * passed in the intent. onCreate runs init, which reads the extras, finds views and sets
 * listeners, then getNetData, which starts GetOrderDetailTask with a JSON request. The task shows
 * a progress dialog, posts off the main thread, then parses the reply into detailOrd and calls
 * setUI. setUI maps the order state to progress highlights and button visibility, and the credit
 * level to one rating bar. The pay and feedback buttons read detailOrd and worker_id at click
 * time, so they forward whatever the last reply stored.
 */
package com.example.houseworkhelper.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.UserInfoOrderDetailReqBean;
import com.example.houseworkhelper.conn.entity.UserInfoOrderDetailRespBean;
import com.example.houseworkhelper.conn.entity.UserOrderDetailMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.ImageLoader;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

public class OrderDetailActivity extends Activity {

	private LinearLayout xinyuphone;
	private ImageView callphone;
	private ImageView backarr;
	/**
	 * Sent as OrderID in the detail request. The pay and feedback screens get the id from
	 * detailOrd instead.
	 */
	private Long oid;
	/**
	 * Taken from the intent and only passed on unchanged to the payment screen.
	 */
	private String oidNum;
	/**
	 * Number from the intent that the xinyuphone dialog shows and dials. The callphone button uses
	 * a different number.
	 */
	private String phone;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout4;

	/**
	 * Four progress steps, each an icon and a label, matching order states "1" to "4". setUI
	 * highlights only the one for the current state.
	 */
	private ImageView pic_progress1;
	private ImageView pic_progress2;
	private ImageView pic_progress3;
	private ImageView pic_progress4;

	private TextView txt_progress1;
	private TextView txt_progress2;
	private TextView txt_progress3;
	private TextView txt_progress4;

	private TextView ord_state;
	private TextView ord_time;
	private TextView ord_address;
	private TextView ord_type;

	private LinearLayout worker_line;
	private ImageView workerpic;
	private TextView  wname;
	private TextView  baseinfo;
	/**
	 * Four rating bars that cover successive credit-level ranges. Each bar shows progress 1 to 5
	 * within its own range.
	 */
	private RatingBar rbar;
	private RatingBar rbar1;
	private RatingBar rbar2;
	private RatingBar rbar3;
	
	/**
	 * Created in onPreExecute and dismissed in onPostExecute.
	 */
	private ProgressDialog progressDialog;
	private Button zhifu;
	private Button pingjia;
	/**
	 * Set by setUI from the loaded detail and sent as "wid". It stays null until a reply has been
	 * shown.
	 */
	private Long worker_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		init();
		// init() runs first because it reads oid from the intent and looks up zhifu and pingjia.
		getNetData();
		// Opens payment with the order type, number, id, worker and cash amount, all read from
		// detailOrd when clicked.
		zhifu.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(OrderDetailActivity.this,AccountOneActivity.class);
				intent.putExtra("oidtype", detailOrd.getBusType());
				intent.putExtra("oidNum", oidNum);
				intent.putExtra("oid", detailOrd.getOrderID());
				intent.putExtra("wid", worker_id);
				intent.putExtra("cash", detailOrd.getCashMoney());
				startActivity(intent);
			}});
		// Opens feedback with the order id and worker id from the last loaded detail.
		pingjia.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(OrderDetailActivity.this,FeedbackActivity.class);
				intent.putExtra("oid", detailOrd.getOrderID());
				intent.putExtra("wid", worker_id);
				startActivity(intent);
			}

	});
	}
	
	private void init() {
		Intent intent=getIntent();
		// 0 is the default when "oid" is missing. That value skips the view lookups below, except
		// zhifu and pingjia.
		oid=intent.getLongExtra("oid", 0);
		oidNum=intent.getStringExtra("oidNum");
		phone=intent.getStringExtra("phone");

		callphone=(ImageView) findViewById(R.id.callphone);
		backarr=(ImageView) findViewById(R.id.backarr);
		backarr.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				OrderDetailActivity.this.finish();
			}});
		zhifu=(Button) findViewById(R.id.zhifu);
		pingjia=(Button) findViewById(R.id.pingjia);
		callphone.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// This local shadows the phone field, so this button dials the serv_phone string
				// resource and never the number from the intent.
				String phone=getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(phone, OrderDetailActivity.this);
			}});
		// Views found here are the ones setUI writes to. The back, call, pay and feedback views
		// are found whatever oid is.
		if(oid!=0){
		
			
			linearLayout2=(LinearLayout)findViewById(R.id.linearLayout2);
			linearLayout4=(LinearLayout)findViewById(R.id.linearLayout4);
			worker_line=(LinearLayout)findViewById(R.id.worker_line);

			xinyuphone=(LinearLayout) findViewById(R.id.xinyuphone);
			xinyuphone.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Asks for confirmation before dialing the intent's phone. Cancel does nothing
					// beyond the dialog closing itself.
					new AlertDialog.Builder(OrderDetailActivity.this)
			        .setTitle("是否拨打帮客电话？")
			        .setMessage(phone)
			        .setNeutralButton("取消", new DialogInterface.OnClickListener(){
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            }
			        })
			        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int whichButton) {
			            	UserInfoHelper.callPhone(phone, OrderDetailActivity.this);
			            }
			        })
			       .show();
				}});

			pic_progress1=(ImageView) findViewById(R.id.jindupic1);
			pic_progress2=(ImageView) findViewById(R.id.jindupic2);
			pic_progress3=(ImageView) findViewById(R.id.jindupic3);
			pic_progress4=(ImageView) findViewById(R.id.jindupic4);
			  
			txt_progress1=(TextView) findViewById(R.id.jindutxt1);
			txt_progress2=(TextView) findViewById(R.id.jindutxt2);
			txt_progress3=(TextView) findViewById(R.id.jindutxt3);
			txt_progress4=(TextView) findViewById(R.id.jindutxt4);
			  
			ord_state=(TextView) findViewById(R.id.orderState);
			ord_time=(TextView) findViewById(R.id.orderTime);
			ord_address=(TextView) findViewById(R.id.orderAddress);
			ord_type=(TextView) findViewById(R.id.orderType);

			workerpic=(ImageView) findViewById(R.id.wwpic);
			wname=(TextView) findViewById(R.id.wname);
			baseinfo=(TextView) findViewById(R.id.baseinfo);
			rbar=(RatingBar) findViewById(R.id.xinyubar);
			rbar1=(RatingBar) findViewById(R.id.xinyubar1);
			rbar2=(RatingBar) findViewById(R.id.xinyubar2);
			rbar3=(RatingBar) findViewById(R.id.xinyubar3);
		}
	}
	/**
	 * Kept in a field so the progress dialog's cancel listener can reach and cancel this request.
	 */
	GetOrderDetailTask task;
	public void getNetData() {
		task=new GetOrderDetailTask();
		// The URL is TimeHelperParam.location followed by ORDERSUB.
		String urlstr = TimeHelperParam.location + TimeHelperParam.ORDERSUB;
		UserInfoOrderDetailReqBean wreqBean = new UserInfoOrderDetailReqBean();
		wreqBean.setOrderID(oid);
		String jsonStr = Common.tojson(wreqBean);
		 // The three arguments reach doInBackground as params[0..2]: URL, method name and JSON
		 // body, in the order httpPost takes them.
		 task.execute(urlstr, "userOrderDetail", jsonStr);
	}
	/**
	 * Starts as an empty object, so the click handlers and the state check never see a null
	 * reference. It is replaced only when a reply carries a detail.
	 */
	UserOrderDetailMoudle detailOrd=new UserOrderDetailMoudle();
	/**
	 * onPreExecute and onPostExecute run on the UI thread, and only doInBackground runs the
	 * network call. Each instance can run only once, so getNetData builds a new task every time.
	 */
	class GetOrderDetailTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = HttpConnection.httpPost(params[0], params[1], params[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			// A null result is treated as a timeout: the user sees a toast, and the dialog is
			// closed if it was created.
			if (result == null) {
				Toast.makeText(OrderDetailActivity.this, "访问超时，请重试", 2000).show();
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
			}else{
				// The reply is parsed twice: first the outer message, then its content string as
				// the order-detail response.
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				UserInfoOrderDetailRespBean resBeanx=new Gson().fromJson(resbean.getContent(),UserInfoOrderDetailRespBean.class);
				// If the reply has no detail, the previous detailOrd is kept and may still hold no
				// state.
				if(resBeanx!=null&&resBeanx.getUserOrderDetailMoudle()!=null){
					detailOrd=resBeanx.getUserOrderDetailMoudle();
				}
				// The default object, kept when no detail came, has no state and is not shown.
				if(detailOrd.getOrderState()!=null){
					setUI(detailOrd);
				}
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			// Any exception while creating or showing the dialog is printed, and the request still
			// runs.
			try{
				progressDialog = new ProgressDialog(OrderDetailActivity.this);
	            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling with true interrupts the post. The AsyncTask then skips
						// onPostExecute, so no detail is shown.
						task.cancel(true);
					}
				});
	            progressDialog.setMessage("正在加载……");
				progressDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the screen from one order: state-driven layout and buttons first, then the order text,
	 * the worker details with one credit bar, and the worker photo.
	 */
	public void setUI(UserOrderDetailMoudle detailOrd){
		worker_id=detailOrd.getWorkerID();
		// State "0" is checked apart from the chain below, which has no case for "0", so it only
		// swaps the two layouts and hides both buttons.
		if(detailOrd.getOrderState().equals("0")){
			linearLayout2.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.VISIBLE);
			pingjia.setVisibility(View.GONE);
			zhifu.setVisibility(View.GONE);
		}
			// For "1" no action button shows, "2" shows pay, "3" shows feedback and "4" shows
			// neither. States "2" to "4" also show xinyuphone, and any other state changes none of
			// these.
			if(detailOrd.getOrderState().equals("1")){
				pic_progress1.setImageResource(R.drawable.icon_jindu1);
				txt_progress1.setTextColor(getResources().getColor(R.color.fontred));
				pingjia.setVisibility(View.GONE);
				zhifu.setVisibility(View.GONE);
			}else if(detailOrd.getOrderState().equals("2")){
				pic_progress2.setImageResource(R.drawable.icon_jindu2);
				txt_progress2.setTextColor(getResources().getColor(R.color.fontred));
				pingjia.setVisibility(View.GONE);
				zhifu.setVisibility(View.VISIBLE);
				xinyuphone.setVisibility(View.VISIBLE);
			}else if(detailOrd.getOrderState().equals("3")){
				pic_progress3.setImageResource(R.drawable.icon_jindu3);
				txt_progress3.setTextColor(getResources().getColor(R.color.fontred));
				zhifu.setVisibility(View.GONE);
				pingjia.setVisibility(View.VISIBLE);
				xinyuphone.setVisibility(View.VISIBLE);
			}else if(detailOrd.getOrderState().equals("4")){
				pic_progress4.setImageResource(R.drawable.icon_jindu4);
				txt_progress4.setTextColor(getResources().getColor(R.color.fontred));
				zhifu.setVisibility(View.GONE);
				pingjia.setVisibility(View.GONE);
				xinyuphone.setVisibility(View.VISIBLE);
			}
		
		ord_state.setText(detailOrd.getOrderStateName());
		// getSubTime is formatted with the shared TimeHelperParam.dateFormate.
		ord_time.setText(TimeHelperParam.dateFormate.format(detailOrd.getSubTime()));
		ord_address.setText(detailOrd.getMyLocation());
		ord_type.setText(detailOrd.getBusType());
		// A worker is shown only when the user name is non-null and non-empty. Otherwise the
		// worker row becomes INVISIBLE, which keeps its space in the layout.
		if(detailOrd.getUserName()!=null&&!detailOrd.getUserName().equals("")){
			wname.setText(detailOrd.getUserName());
			// Text is sex, two spaces, home address, three spaces, then the age followed by "岁".
			baseinfo.setText(detailOrd.getSex()+"  "+detailOrd.getHomeAddress()+"   "+detailOrd.getAge()+"岁");
			// Twenty disjoint ranges, five per bar: rbar covers 1–30, rbar1 31–260, rbar2 261–960
			// and rbar3 961–6000. For example, level 150 falls in 141–200, giving rbar1 progress
			// 4. Levels below 1 or above 6000 match nothing. This code only makes bars visible and
			// never hides one.
			if(detailOrd.getCreditLevel()<=3&&detailOrd.getCreditLevel()>=1){
				rbar.setProgress(1);
				rbar.setVisibility(View.VISIBLE);
			}
			if(detailOrd.getCreditLevel()<=6&&detailOrd.getCreditLevel()>=4){
				rbar.setVisibility(View.VISIBLE);
				rbar.setProgress(2);
			}
			if(detailOrd.getCreditLevel()<=10&&detailOrd.getCreditLevel()>=7){
				rbar.setVisibility(View.VISIBLE);
				rbar.setProgress(3);
			}
			if(detailOrd.getCreditLevel()<=18&&detailOrd.getCreditLevel()>=11){
				rbar.setVisibility(View.VISIBLE);
				rbar.setProgress(4);
			}
			if(detailOrd.getCreditLevel()<=30&&detailOrd.getCreditLevel()>=19){
				rbar.setVisibility(View.VISIBLE);
				rbar.setProgress(5);
			}
			// From here on the second bar is used, starting again at progress 1.
			if(detailOrd.getCreditLevel()>=31&&detailOrd.getCreditLevel()<=50){
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(1);
			}
			if(detailOrd.getCreditLevel()>=51&&detailOrd.getCreditLevel()<=80){
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(2);
			}
			if(detailOrd.getCreditLevel()>=81&&detailOrd.getCreditLevel()<=140){
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(3);
			}
			if(detailOrd.getCreditLevel()>=141&&detailOrd.getCreditLevel()<=200){
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(4);
			}
			if(detailOrd.getCreditLevel()>=201&&detailOrd.getCreditLevel()<=260){
				rbar1.setVisibility(View.VISIBLE);
				rbar1.setProgress(5);
			}
			// Levels 261 to 960 move to the third bar.
			if(detailOrd.getCreditLevel()>=261&&detailOrd.getCreditLevel()<=360){
				rbar2.setVisibility(View.VISIBLE);
				rbar2.setProgress(1);
			}
			if(detailOrd.getCreditLevel()>=361&&detailOrd.getCreditLevel()<=460){
				rbar2.setVisibility(View.VISIBLE);
				rbar2.setProgress(2);
			}
			if(detailOrd.getCreditLevel()>=461&&detailOrd.getCreditLevel()<=560){
				rbar2.setVisibility(View.VISIBLE);
				rbar2.setProgress(3);
			}
			if(detailOrd.getCreditLevel()>=561&&detailOrd.getCreditLevel()<=760){
				rbar2.setVisibility(View.VISIBLE);
				rbar2.setProgress(4);
			}
			if(detailOrd.getCreditLevel()>=761&&detailOrd.getCreditLevel()<=960){
				rbar2.setVisibility(View.VISIBLE);
				rbar2.setProgress(5);
			}
			// Levels 961 to 6000 use the last bar. Nothing is set above 6000.
			if(detailOrd.getCreditLevel()>=961&&detailOrd.getCreditLevel()<=1300){
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(1);
			}
			if(detailOrd.getCreditLevel()>=1301&&detailOrd.getCreditLevel()<=1800){
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(2);
			}
			if(detailOrd.getCreditLevel()>=1801&&detailOrd.getCreditLevel()<=2600){
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(3);
			}
			if(detailOrd.getCreditLevel()>=2601&&detailOrd.getCreditLevel()<=3600){
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(4);
			}
			if(detailOrd.getCreditLevel()>=3601&&detailOrd.getCreditLevel()<=6000){
				rbar3.setVisibility(View.VISIBLE);
				rbar3.setProgress(5);
			}
		}else{
			worker_line.setVisibility(View.INVISIBLE);
		}

		// The photo request runs even when no worker name is present, using whatever face path the
		// detail holds.
		ImageLoader imgLoader=new ImageLoader(this);
		imgLoader.DisplayImage(detailOrd.getUserFacePath(), workerpic);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order_detail, menu);
		// Returning true shows the inflated order_detail menu.
		return true;
	}

}
