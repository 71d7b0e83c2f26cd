/*
 * Keeps the server base addresses, the request action names and one shared date formatter as
 * static members.
 */
package com.example.houseworkhelper.util;

import java.text.SimpleDateFormat;

/**
 * 服务器地址、请求名称与时间格式的常量类
 */
public class TimeHelperParam {
	/*
	 * 设备请求服务器的地址
	 */
	public static String location = "http://203.0.113.10/shishibang/phone/";
	/**
	 * Neither address is final, so code can reassign either at runtime.
	 */
	public static String picture = "http://203.0.113.10/shishibang/price/";

	public static final String SYSDATA = "systemDataUpdatePhone.action";

	public static final String PHONECONFIRM = "userPhone.action";

	public static final String GETPINGLUN = "discussPhone.action";

	public static final String ORDERSUB = "orderPhone.action";

	public static final String GETCASH = "cashPhone.action";

	public static final String GETWORKS = "workerPhone.action";
	
	

	/**
	 * HH gives a 24-hour clock, and the pattern stops at minutes, so seconds are dropped.
	 */
	public static SimpleDateFormat dateFormate = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
}
