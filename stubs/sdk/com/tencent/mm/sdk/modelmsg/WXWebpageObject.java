// Stand-in for the WeChat SDK's WXWebpageObject: a web page as the media of a message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
