/*
 * Shares app content to WeChat and Weibo. Either WeChat icon disables itself, shows a progress
 * dialog, sets `action` (1 for chat, 2 for moments) and calls `getShareData`, which fetches share
 * entries from the server through `GetDataTask`. The task's `onPostExecute` takes the first entry
 * of type "weixin", builds a webpage message, picks the scene from `action`, sends it, dismisses
 * the dialog and re-enables the icons. `shareSina` sends a fixed text and logo to Weibo, and
 * Weibo's reply comes back through `onNewIntent`, `handleWeiboResponse` and `onResponse`.
 */
package com.example.houseworkhelper;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.ShareActivityBean;
import com.example.houseworkhelper.conn.entity.ShareActivityReqBean;
import com.example.houseworkhelper.conn.entity.ShareActivityRespBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.FileUtil;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 该类用于分享内容
 * 
 */
public class ShareActivity extends BasActivityMain implements IWeiboHandler.Response {
	/**
	 * Assigned only in shareSina; onNewIntent hands returning intents to it.
	 */
	private IWeiboShareAPI mWeiboShareAPI;
	// 微信分享对象
	private IWXAPI api;
	private ImageView picweixin;
	private ImageView picfriend;
	// 头部标题
	private TextView tv_head;
	// 微信分享的标题
	private String weixintitle;
	// 微信分享所需要的图片名
	private String weixinimagepath;

	private String weixinshareURL;
	private String weixinintroduction;

	// 1微信分享 2微信朋友圈分享
	private int action = 0;
	/**
	 * Recreated on each WeChat click and dismissed by GetDataTask on every outcome: timeout, empty
	 * list, no matching entry, or sent.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		init();
	}

	/**
	 * 分享初始化
	 */
	public void init() {
		tv_head = (TextView) findViewById(R.id.headtext);
		// 设置页面标题
		tv_head.setText("分享");
		// 微信分享注册
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		picfriend = (ImageView) findViewById(R.id.picfriend);
		picfriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 微信朋友圈分享
				shareFriends();

			}
		});
		picweixin = (ImageView) findViewById(R.id.picweixin);
		picweixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 微信分享
				shareWeixin();

			}
		});

	}

	/**
	 * 请求分享所需要的数据
	 */
	private void getShareData() {

		// The body comes from a new ShareActivityReqBean with no setters called; the operation
		// name "shareActivity" is passed as the second argument.
		String urlstr = TimeHelperParam.location + TimeHelperParam.SYSDATA;
		ShareActivityReqBean shareBean = new ShareActivityReqBean();
		String jsonStr = Common.tojson(shareBean);

		GetDataTask getDataTask = new GetDataTask();
		getDataTask.execute(urlstr, "shareActivity", jsonStr);
	}

	/**
	 * Creates and registers a new Weibo API object on every call, then sends at once; there is no
	 * server fetch on this path.
	 */
	public void shareSina(View v) {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		sendMessage();
	}

	/**
	 * 构建id
	 */
	private String buildTransaction(final String type) {
		// Makes a transaction id from the type prefix plus the current millisecond time. For
		// example "webpage" with a time of 12345 gives "webpage12345", and a null type gives just
		// "12345".
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 微信分享
	 */
	public void shareWeixin() {
		// Blocks repeat clicks while the request is in flight; GetDataTask makes both icons
		// clickable again when it finishes.
		picweixin.setClickable(false);
		progressDialog = new ProgressDialog(ShareActivity.this);
		progressDialog.setMessage("正在加载……");
		progressDialog.show();
		// Read in GetDataTask.onPostExecute to choose the chat scene; any value other than 1
		// selects the timeline.
		action = 1;
		getShareData();
	}

	/**
	 * 微信朋友圈分享
	 */
	public void shareFriends() {
		picfriend.setClickable(false);
		progressDialog = new ProgressDialog(ShareActivity.this);
		progressDialog.setMessage("正在加载……");
		progressDialog.show();
		action = 2;
		getShareData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Called when Weibo returns to this activity after a share.
		super.onNewIntent(intent);

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * 接收微博客户端返回的分享结果。
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 each show a toast; any other code is ignored without a message.
		switch (baseResp.errCode) {
		case 0: // 成功
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case 1: // 取消
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
			break;
		case 2: // 失败
			Toast.makeText(this,
					"分享失败" + "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送分享消息到微博
	 */
	private void sendMessage() {
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
			// Clients reporting a supported API level of at least 10351 get a multi-message with
			// both text and image; lower levels get the single-object WeiboMessage.
			if (supportApi >= 10351) {
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
				weiboMessage.textObject = getTextObj();
				weiboMessage.imageObject = getImageObj();

				// 2. 初始化从第三方到微博的消息请求
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// 用transaction唯一标识一个请求
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;

				// 3. 发送请求消息到微博，唤起微博分享界面
				weiboMessage.mediaObject = getTextObj();
				mWeiboShareAPI.sendRequest(this, request);
			} else {
				WeiboMessage weiboMessage = new WeiboMessage();
				weiboMessage.mediaObject = getTextObj();
				weiboMessage.mediaObject = getImageObj();
				// 用户可以分享文本、图片、网页、音乐、视频中的一种
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
				mWeiboShareAPI.sendRequest(this, request);
			}
		} else {
			// Shown when the Weibo client reports no SDK support; nothing is sent.
			Toast.makeText(this, "微博客户端不支持 SDK 分享" + "或微博客户端未安装或微博客户端是非官方版本。",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// The Weibo text is fixed in code and does not come from the server data that WeChat
		// shares use.
		textObject.text = "时时帮";
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// The cast requires logo_small to resolve to a bitmap drawable; any other drawable type
		// would throw here.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.logo_small);
		imageObject.setImageObject(bitmapDrawable.getBitmap());
		return imageObject;
	}

	/**
	 * 获取分享的内容的异步任务 AsyncTask的三个泛型参数所代表的意义如下： 第一个参数：执行AsyncTask时需要传入的参数，可用于在后台任务中使用。
	 * 第二个参数：后台任务执行时，如果需要在界面上显示当前的进度，则使用这里指定的泛型作为进度单位。 第三个参数：任务执行完毕后，如果需要对结果进行返回，则使用这里指定的泛型作为返回值类型。
	 * 
	 */
	class GetDataTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			String result = HttpConnection.httpPost(params[0], params[1],
					params[2]);
			return result;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			// On a timeout the dialog is closed and both icons are re-enabled so the user can
			// retry.
			if (result == null) {
				Toast.makeText(ShareActivity.this, "访问超时", Toast.LENGTH_SHORT)
						.show();
				progressDialog.dismiss();
				picfriend.setClickable(true);
				picweixin.setClickable(true);
			} else {
				MessageRespBean resbean = new Gson().fromJson(result,
						MessageRespBean.class);

				ShareActivityRespBean sharebean = new Gson().fromJson(
						resbean.getContent(), ShareActivityRespBean.class);
				List<ShareActivityBean> listx = sharebean
						.getShareActivityBeanList();
				// An empty list restores the UI the same way as a timeout.
				if (listx.size() == 0) {
					Toast.makeText(ShareActivity.this, "暂无可分享内容",
							Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					picfriend.setClickable(true);
					picweixin.setClickable(true);
				} else {
					// The first "weixin" entry wins and the method returns after sending it. The
					// "nothing to share" toast appears only if the last index is reached without a
					// match. For example, with three entries and "weixin" at index 1, it sends at
					// i=1 and never checks index 2; with no match, the toast shows at i=2.
					for (int i = 0; i < listx.size(); i++) {
						if (listx.get(i).getType().equals("weixin")) {
							weixintitle = listx.get(i).getTitle();
							// The image path is stored, but the thumbnail below comes from the
							// bundled icon_redbag drawable.
							weixinimagepath = listx.get(i).getImagePath();
							weixinshareURL = listx.get(i).getShareURL();
							weixinintroduction = listx.get(i)
									.getIntroduction();
							api.registerApp("YOUR_WECHAT_APP_ID");
							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = weixinshareURL;
							WXMediaMessage msg = new WXMediaMessage(webpage);
							msg.title = weixintitle;
							msg.description = weixinintroduction;
							Bitmap bmp = BitmapFactory.decodeResource(
									getResources(), R.drawable.icon_redbag);
							// Scales the icon to 150×150 for the thumbnail, then recycles the
							// full-size source, which is no longer needed.
							Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
									150, 150, true);
							bmp.recycle();
							msg.thumbData = FileUtil.bmpToByteArray(thumbBmp,
									true);
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("webpage");
							req.message = msg;
							// Action 1 (chat icon) sends to a chat session; otherwise (moments
							// icon) the card goes to the timeline.
							if (action == 1)
								req.scene = SendMessageToWX.Req.WXSceneSession;
							else
								req.scene = SendMessageToWX.Req.WXSceneTimeline;
							// The dialog and icons are reset right after sendReq; no WeChat result
							// is handled here.
							api.sendReq(req);
							progressDialog.dismiss();
							picfriend.setClickable(true);
							picweixin.setClickable(true);
							return;
						} else if (i == listx.size() - 1) {
							Toast.makeText(ShareActivity.this, "暂无可分享内容",
									Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
							picfriend.setClickable(true);
							picweixin.setClickable(true);
						}
					}
				}
			}
		}
	}

}
