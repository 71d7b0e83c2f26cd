/*
 * Tests the my-info page both logged out and logged in. Its rows open their screens, the service
 * phone starts a call, and logout clears the uid. The update item downloads the server's apk
 * through UpdateService and hands the file to the installer. The update flow chains a version
 * check, a dialog, a started service and an install intent, each read after settle or started.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.example.houseworkhelper.custom.AboutUsActivity;
import com.example.houseworkhelper.custom.MyMoneyActivity;
import com.example.houseworkhelper.custom.PriceMenuActivity;
import com.example.houseworkhelper.service.UpdateService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyInfoTest extends JobTestBase {

	private static MyInfoActivity open() {
		return Robolectric.buildActivity(MyInfoActivity.class).setup().get();
	}

	@Test
	public void loggedOutLoginOpensRegister() {
		MyInfoActivity a = open();
		// Logged out, the exit button is GONE and the login button leads to RegisterActivity.
		assertEquals(View.GONE, a.findViewById(R.id.exit).getVisibility());
		click(a, R.id.btnLogin);
		assertEquals(RegisterActivity.class.getName(), startedClass());
	}

	@Test
	public void loggedInShowsPhonesOpensRowsAndLogsOut() {
		login(1, "13900000001");
		MyInfoActivity a = open();
		assertEquals("13900000001", text(a, R.id.user_phone));
		assertEquals(a.getString(R.string.serv_phone), text(a, R.id.kefu_phone));
		// Each row has an arrow view and a text view, and both must open the same screen. Each
		// pair is {view id, expected activity}.
		Object[][] rows = { { R.id.arr_yue, MyMoneyActivity.class }, { R.id.tv_yue, MyMoneyActivity.class },
				{ R.id.arr_daijinquan, UseCashActivity.class }, { R.id.tv_daijinquan, UseCashActivity.class },
				{ R.id.arr_jiagebiao, PriceMenuActivity.class }, { R.id.tv_jiagebiao, PriceMenuActivity.class },
				{ R.id.arr_aboutus, AboutUsActivity.class }, { R.id.tv_aboutus, AboutUsActivity.class },
				{ R.id.arr_yijianfankui, SuggestionActivity.class }, { R.id.tv_yijianfankui, SuggestionActivity.class } };
		// started takes one intent per click, so a row that started nothing would time out rather
		// than read another row's intent.
		for (Object[] row : rows) {
			click(a, (Integer) row[0]);
			Intent opened = started();
			assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
			if (row[1] == UseCashActivity.class)
				assertEquals(0, opened.getIntExtra("typecode", -1));
		}
		click(a, R.id.tv_lianxikefu);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + a.getString(R.string.serv_phone), call.getDataString());
		click(a, R.id.exit);
		// Logout acts on the confirm dialog's positive button. settle lets any request it starts
		// finish before the uid is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0L, prefs().getLong("uid", 0));
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToInstaller() throws Exception {
		MyInfoActivity a = open();
		click(a, R.id.tv_gengxin);
		settle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// With the server's default version, the check ends in a dialog showing the server's
		// release message.
		assertEquals("修复问题", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		// The service is started by hand with the intent the page sent, using flags 0 and startId
		// 1.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points at must match, byte for byte, the apk served from
		// stubs/files.
		assertArrayEquals(Files.readAllBytes(Path.of("stubs/files/update.apk")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void sameVersionSaysLatest() {
		// With the server's version set to 1.0, the page reports it is current in the item's own
		// text instead of opening a dialog.
		server.data.version.setApk_version("1.0");
		MyInfoActivity a = open();
		click(a, R.id.tv_gengxin);
		settle();
		assertEquals("当前版本为最新", text(a, R.id.tv_gengxin));
	}
}
