/*
 * Tests the share page's three targets. The WeChat buttons fetch the server's first share entry
 * and must send it to the WeChat package with title, description, page URL, thumbnail and the
 * scene for chat or timeline. With no entry they toast and start nothing. Weibo sharing depends on
 * the installed Weibo package's version code, and the result delivered back through onNewIntent is
 * answered with a toast.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.example.houseworkhelper.conn.entity.ShareActivityBean;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ShareTest extends JobTestBase {

	private static Intent shareBy(ShareActivity a, int id) {
		click(a, id);
		settle();
		// settle first lets the entry load finish, so the share intent exists before started waits
		// for it.
		return started();
	}

	@Test
	public void wechatSessionAndTimelineHandOnTheServersEntry() {
		ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
		ShareActivityBean entry = server.data.shares.get(0);
		Intent session = shareBy(a, R.id.picweixin);
		assertEquals(IWXAPI.WECHAT_PACKAGE, session.getPackage());
		assertEquals(entry.getTitle(), session.getStringExtra(IWXAPI.EXTRA_TITLE));
		assertEquals(entry.getIntroduction(), session.getStringExtra(IWXAPI.EXTRA_DESCRIPTION));
		assertEquals(entry.getShareURL(), session.getStringExtra(IWXAPI.EXTRA_WEBPAGE_URL));
		assertNotNull(session.getByteArrayExtra(IWXAPI.EXTRA_THUMB_DATA));
		assertEquals(SendMessageToWX.Req.WXSceneSession, session.getIntExtra(IWXAPI.EXTRA_SCENE, -1));
		Intent timeline = shareBy(a, R.id.picfriend);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.getIntExtra(IWXAPI.EXTRA_SCENE, -1));
	}

	@Test
	public void noEntrySaysSo() {
		server.data.shares.clear();
		ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
		click(a, R.id.picweixin);
		settle();
		assertEquals("暂无可分享内容", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void weiboShareNeedsTheAppAndToastsItsAnswer() {
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
		ShareActivity a = controller.get();
		click(a, R.id.picsina);
		// Without the Weibo package installed, the click only toasts and starts nothing.
		assertEquals("微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", toast());
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = IWeiboShareAPI.WEIBO_PACKAGE;
		// Version code 10351 gets a share carrying both text and image, and 10350 gets an
		// image-only share, so the boundary lies between the two.
		weibo.versionCode = 10351;
		shadowOf(a.getPackageManager()).installPackage(weibo);
		click(a, R.id.picsina);
		Intent multi = started();
		assertEquals(IWeiboShareAPI.WEIBO_PACKAGE, multi.getPackage());
		assertNotNull(multi.getStringExtra(IWeiboShareAPI.EXTRA_TEXT));
		assertNotNull(multi.getByteArrayExtra(IWeiboShareAPI.EXTRA_IMAGE));
		// The share result returns as a new intent carrying an error code: 0 toasts success and 1
		// toasts cancelled.
		controller.newIntent(new Intent().putExtra(IWeiboShareAPI.EXTRA_ERR_CODE, 0));
		assertEquals("分享成功", toast());
		controller.newIntent(new Intent().putExtra(IWeiboShareAPI.EXTRA_ERR_CODE, 1));
		assertEquals("取消分享", toast());
		weibo.versionCode = 10350;
		// Reinstalling replaces the package info with the lower version code.
		shadowOf(a.getPackageManager()).installPackage(weibo);
		click(a, R.id.picsina);
		Intent single = started();
		assertNull(single.getStringExtra(IWeiboShareAPI.EXTRA_TEXT));
		assertNotNull(single.getByteArrayExtra(IWeiboShareAPI.EXTRA_IMAGE));
	}
}
