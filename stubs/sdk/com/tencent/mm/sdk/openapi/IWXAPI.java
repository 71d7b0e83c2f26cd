// Stand-in for the WeChat SDK's IWXAPI: hands requests to the WeChat app by an Intent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	String WECHAT_PACKAGE = "com.tencent.mm";
	String EXTRA_APP_ID = "appId";
	String EXTRA_TRANSACTION = "transaction";
	String EXTRA_SCENE = "scene";
	String EXTRA_TITLE = "title";
	String EXTRA_DESCRIPTION = "description";
	String EXTRA_THUMB_DATA = "thumbData";
	String EXTRA_WEBPAGE_URL = "webpageUrl";

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);
}
