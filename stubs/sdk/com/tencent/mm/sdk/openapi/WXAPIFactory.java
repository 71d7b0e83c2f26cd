// Stand-in for the WeChat SDK's WXAPIFactory: makes the IWXAPI that starts the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {
	/**
	 * checkSignature is ignored here; the WeChat SDK uses it to verify the WeChat app's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			// Only stores the id; the WeChat SDK also registers with the WeChat app.
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE);
			intent.putExtra(EXTRA_APP_ID, appId);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof SendMessageToWX.Req) {
				SendMessageToWX.Req r = (SendMessageToWX.Req) req;
				intent.putExtra(EXTRA_SCENE, r.scene);
				WXMediaMessage msg = r.message;
				if (msg.mediaObject instanceof WXWebpageObject) {
					intent.putExtra(EXTRA_TITLE, msg.title);
					intent.putExtra(EXTRA_DESCRIPTION, msg.description);
					intent.putExtra(EXTRA_THUMB_DATA, msg.thumbData);
					intent.putExtra(EXTRA_WEBPAGE_URL, ((WXWebpageObject) msg.mediaObject).webpageUrl);
				}
			}
			if (!(context instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}
	}
}
