/*
 * Static state shared by the booking screens, plus a helper that dials a phone number; the fields
 * live for the process and any screen can read or replace them.
 */
package com.example.houseworkhelper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.houseworkhelper.conn.entity.CreateOrderReqBean;
import com.example.houseworkhelper.entity.WorkerMoudle;

/**
 * 预约过程中各界面共用的信息
 */
public class UserInfoHelper {
	// 正在预约的订单
	public static CreateOrderReqBean myOrder = new CreateOrderReqBean();
	// 选用的代金券说明
	public static String usecash;
	// 选中的工人
	public static WorkerMoudle selworker;

	public static void callPhone(String phone, Context context) {
		// ACTION_CALL dials straight away and needs the CALL_PHONE permission; NEW_TASK lets a
		// non-Activity context start it.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
