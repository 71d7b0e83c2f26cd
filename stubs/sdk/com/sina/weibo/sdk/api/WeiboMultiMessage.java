// Stand-in for the Weibo SDK's WeiboMultiMessage: a message with text, image and media objects.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
