/*
 * Shows a paged list of workers for one service type in one area, lets the user open a worker's
 * details, and lets the user change the area. init reads the type code and an optional area from
 * the intent and loads page 1. getData posts the address code, the location held by
 * LocationApplication, the type code and the page number. FindWorkerTask appends each page to the
 * shared list and rebinds the adapter. Pulling the list loads the next page. The area popup loads
 * districts and then roads through two chained requests, and picking a road clears the list and
 * reloads from page 1. A result code of 2 from the detail screen is passed back, and this screen
 * closes.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.adapter.AreaAdapter;
import com.example.houseworkhelper.adapter.WorkManAdapter;
import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryWorkerListReqBean;
import com.example.houseworkhelper.conn.entity.QueryWorkerListRespBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBeanReqBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBeanRespBean;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.widget.PullToRefreshBase;
import com.example.houseworkhelper.widget.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChooseManActivity extends BaseActivity {
	private SelectPicPopupWindow menuWindow;
	private PullToRefreshListView pullReflv;
	private TextView area;
	private ListView lv;
	private TextView nullts;
	private WorkManAdapter workadapter;
	private List<WorkerMoudle> list = new ArrayList<WorkerMoudle>();
	/**
	 * Page number sent to the server; starts at 1, grows by one on each pull and
	 * goes back by one when a fetch fails.
	 */
	private int page = 1;
	/**
	 * Sent as the area filter until an area from the intent or a picked road replaces it.
	 */
	private String addressCode = "1";
	/**
	 * init always overwrites this with the "typecode" extra, which falls back to 1100 when the
	 * extra is missing.
	 */
	private int typeCode = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_man);
		super.init_x();
		init();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is shifted by one, so position 1 maps to list element 0.
				WorkerMoudle worker = list.get(position - 1);
				Intent intent = new Intent(ChooseManActivity.this,WorkerManDetailActivity.class);
				intent.putExtra("type", typeCode + "");
				intent.putExtra("selworker", worker);
				// Request code 2 is the one onActivityResult checks for.
				startActivityForResult(intent, 2);
			}
		});
		
		area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuWindow = new SelectPicPopupWindow(ChooseManActivity.this);
				// Anchors the popup to the bottom centre of the activity's root layout.
				menuWindow.showAtLocation((View) ChooseManActivity.this.findViewById(R.id.activity_choose_mans), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	public void init() {
		Intent intent = getIntent();
		typeCode = intent.getIntExtra("typecode", 1100);
		pullReflv = (PullToRefreshListView) findViewById(R.id.listView1);
		pullReflv.setOnRefreshListener(mOnrefreshListener);
		lv = pullReflv.getRefreshableView();
		WorkerServiceAdressBean bean = (WorkerServiceAdressBean) intent.getSerializableExtra("area");
		nullts = (TextView) findViewById(R.id.nullxx);
		area = (TextView) findViewById(R.id.areaxx);
		if (bean != null) {
			area.setText("选择地区-" + bean.getAdress_name());
			addressCode = bean.getAdress_code();
		}
		// Loads the first page as soon as the screen is created.
		getData(page);
	}

	/**
	 * The parameter shadows the page field, and every caller passes the field's current value.
	 */
	private void getData(int page) {
		String urlstr1 = TimeHelperParam.location + TimeHelperParam.GETWORKS;
		QueryWorkerListReqBean wreqBean = new QueryWorkerListReqBean();
		wreqBean.setAddressCode(addressCode);
		wreqBean.setLatitude(((LocationApplication) this.getApplication()).clat);
		wreqBean.setLongitude(((LocationApplication) this.getApplication()).clon);
		wreqBean.setBusCode(typeCode + "");
		wreqBean.setPageNO(page);
		String jsonStr = Common.tojson(wreqBean);
		FindWorkerTask task = new FindWorkerTask();
		task.execute(urlstr1, "queryList", jsonStr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 2 from the worker detail screen is handed on as this activity's own
		// result, and the screen finishes.
		if (requestCode == 2 && resultCode == 2) {
			setResult(2);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.choose_man, menu);
		return true;
	}

	class FindWorkerTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(ChooseManActivity.this, "访问超时，请重试", 2000).show();
				// The failed page is asked for again on the next pull.
				page--;
				pullReflv.onRefreshComplete();
			} else {
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
				QueryWorkerListRespBean resBean = new Gson().fromJson(resbean.getContent(), QueryWorkerListRespBean.class);
				Log.d("testww", result);
				List<WorkerMoudle> listx = resBean.getWorkerMoudleList();
				// An empty first page still installs an adapter, so the list shows empty, and a
				// no-workers toast appears. An empty later page only shows the all-loaded toast
				// and leaves page raised, so the next pull asks for the page after it.
				if (listx.size() == 0 && page == 1) {
					list.addAll(list.size(), listx);
					workadapter = new WorkManAdapter(ChooseManActivity.this, list);
					workadapter.notifyDataSetChanged();
					lv.setAdapter(workadapter);
					Toast.makeText(ChooseManActivity.this, "暂无工人", Toast.LENGTH_SHORT).show();
				} else {
					if (listx.size() != 0) {
						// Each non-empty page is appended to the same list before a new adapter is
						// built over it; two pages of 10 give 20 rows.
						list.addAll(list.size(), listx);
						workadapter = new WorkManAdapter(ChooseManActivity.this, list);
						workadapter.notifyDataSetChanged();
						lv.setAdapter(workadapter);
					} else {
						Toast.makeText(ChooseManActivity.this, "已加载全部工人", Toast.LENGTH_SHORT).show();
					}
				}
				pullReflv.onRefreshComplete();
			}
		}
	}

	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// The page is raised before the fetch, so the first pull after the initial load asks
			// for page 2.
			page++;
   			getData(page);
		}
	};

	public class SelectPicPopupWindow extends PopupWindow {
		private TextView tv_head;
		private View mMenuView;
		private ImageView backarr;
		private ListView qxlv;
		private ListView roadlv;
		/**
		 * The code sent to the address lookup. It starts at "1" for the top-level lookup and then
		 * holds the chosen district's code.
		 */
		private String areacode = "1";
		private String areaname = "郑州";
		private List<WorkerServiceAdressBean> qxdatas;
		private List<WorkerServiceAdressBean> roaddatas;
		/**
		 * Decides how AreaDataTask reads a reply. Value 1 means the reply holds districts, and any
		 * higher value means it holds roads. It rises by one after each reply that is not cut
		 * short.
		 */
		private int flag = 1;
		public SelectPicPopupWindow(Activity context) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.activity_area_choose, null);
			qxlv = (ListView) mMenuView.findViewById(R.id.qxlv);
			roadlv = (ListView) mMenuView.findViewById(R.id.roadlv);
			backarr = (ImageView) mMenuView.findViewById(R.id.backarr);
			qxlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Tapping a district fetches its roads, and because flag is already past 1,
					// the reply fills the road list.
					WorkerServiceAdressBean qx = qxdatas.get(position);
					areacode = qx.getAdress_code();
					getNetData();
				}
			});
			roadlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Picking a road sets the address and reloads workers from page 1 into an empty
					// list, so rows from the old area are not kept.
					WorkerServiceAdressBean road = roaddatas.get(position);
					area.setText("选择地区-" + road.getAdress_name());
					addressCode = road.getAdress_code();
					list.clear();
					page = 1;
					if (workadapter != null) {
						workadapter.notifyDataSetChanged();
					}
					getData(page);
					dismiss();
				}
			});
			// Starts the first lookup with code "1", and its reply fills the district list.
			getNetData();
			// 设置SelectPicPopupWindow的View
			this.setContentView(mMenuView);
			// 设置SelectPicPopupWindow弹出窗体的宽
			this.setWidth(LayoutParams.FILL_PARENT);
			// 设置SelectPicPopupWindow弹出窗体的高
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置SelectPicPopupWindow弹出窗体可点击
			this.setFocusable(true);
			// 设置SelectPicPopupWindow弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimBottom);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置SelectPicPopupWindow弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
			mMenuView.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {

					// A touch released above the top of the choose_pop panel closes the popup.
					// Every touch on this view is consumed.
					int height = mMenuView.findViewById(R.id.choose_pop).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});

		}

		class AreaDataTask extends AsyncTask<String, String, String> {
			@Override
			protected String doInBackground(String... param) {
				String result = HttpConnection.httpPost(param[0], param[1], param[2]);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result == null) {
					Toast.makeText(ChooseManActivity.this, "访问超时，请重试", 2000).show();
				} else {
					MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
					WorkerServiceAdressBeanRespBean resBean = new Gson().fromJson(resbean.getContent(), WorkerServiceAdressBeanRespBean.class);
					// Trace: the first reply arrives with flag 1, fills the districts, takes the
					// first district's code and fires a second lookup. flag then becomes 2, so the
					// second reply fills the roads. A null or empty district list returns before
					// flag++, which leaves flag at 1.
					if (flag == 1) {
						qxdatas = resBean.getWorkerServiceAdressBeanList();
						if(qxdatas == null ||qxdatas.size() == 0){
							return;
						}
						Log.d("testww", "list:" + qxdatas.size());
						AreaAdapter adapter = new AreaAdapter(ChooseManActivity.this, qxdatas);
						qxlv.setAdapter(adapter);
						WorkerServiceAdressBean qx = qxdatas.get(0);
						areacode = qx.getAdress_code();
						getNetData();
					}else{
						roaddatas = resBean.getWorkerServiceAdressBeanList();
						// A null road list returns early and leaves the previous road adapter in
						// place, while an empty list binds an empty adapter.
						if(roaddatas == null){
							return;
						}
						Log.d("testww", "list:" + roaddatas.size());
						AreaAdapter adapter = new AreaAdapter(ChooseManActivity.this, roaddatas);
						roadlv.setAdapter(adapter);
					}
					flag++;
				}
			}
		}
		
		/**
		 * Posts the current areacode. Whether the reply fills the district or the road list
		 * depends on flag when the reply arrives.
		 */
		public void getNetData() {
			WorkerServiceAdressBeanReqBean reqBean = new WorkerServiceAdressBeanReqBean();
			reqBean.setCode(areacode);
			String url = TimeHelperParam.location + TimeHelperParam.SYSDATA;
			AreaDataTask task = new AreaDataTask();
			String jsonstr = Common.tojson(reqBean);
			task.execute(url, "getWorkerAdressByCode", jsonstr);
		}
	}

}
