// Stand-in for the Weibo SDK's TextObject: text shared to Weibo.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
	public String text;
}
