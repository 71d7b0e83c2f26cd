// Stand-in for the Weibo SDK's WeiboShareSDK: makes the IWeiboShareAPI that starts the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new Api(context, appKey);
	}

	static class Api implements IWeiboShareAPI {
		private final Context context;
		private final String appKey;

		Api(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		@Override
		public boolean registerApp() {
			// Always true in this stub, with no contact with the Weibo app; the Weibo SDK's
			// registerApp registers the app key with the installed Weibo app.
			return true;
		}

		@Override
		public boolean isWeiboAppSupportAPI() {
			return getWeiboAppSupportAPI() != -1;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			try {
				return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return -1;
			}
		}

		@Override
		public boolean sendRequest(Activity activity, BaseRequest request) {
			TextObject text = null;
			ImageObject image = null;
			BaseMediaObject media = null;
			if (request instanceof SendMultiMessageToWeiboRequest) {
				WeiboMultiMessage m = ((SendMultiMessageToWeiboRequest) request).multiMessage;
				text = m.textObject;
				image = m.imageObject;
				media = m.mediaObject;
			} else if (request instanceof SendMessageToWeiboRequest) {
				media = ((SendMessageToWeiboRequest) request).message.mediaObject;
			}
			if (text == null && media instanceof TextObject)
				text = (TextObject) media;
			if (image == null && media instanceof ImageObject)
				image = (ImageObject) media;
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE);
			intent.putExtra(EXTRA_APP_KEY, appKey);
			intent.putExtra(EXTRA_TRANSACTION, request.transaction);
			if (text != null)
				intent.putExtra(EXTRA_TEXT, text.text);
			if (image != null)
				intent.putExtra(EXTRA_IMAGE, image.imageData);
			try {
				activity.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE))
				return false;
			BaseResponse resp = new BaseResponse();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			resp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
			response.onResponse(resp);
			return true;
		}
	}
}
