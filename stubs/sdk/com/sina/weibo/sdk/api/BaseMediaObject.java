// Stand-in for the Weibo SDK's BaseMediaObject: the common type of shared media.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
