// Stand-in for the Weibo SDK's IWeiboShareAPI: hands shares to the Weibo app by an Intent and reads its response.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
	String WEIBO_PACKAGE = "com.sina.weibo";
	String EXTRA_APP_KEY = "appKey";
	String EXTRA_TRANSACTION = "transaction";
	String EXTRA_TEXT = "text";
	String EXTRA_IMAGE = "imageData";
	String EXTRA_ERR_CODE = "errCode";
	String EXTRA_ERR_MSG = "errMsg";

	boolean registerApp();

	boolean isWeiboAppSupportAPI();

	// The installed Weibo app's versionCode, or -1 when it is not installed.
	int getWeiboAppSupportAPI();

	boolean sendRequest(Activity activity, BaseRequest request);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
