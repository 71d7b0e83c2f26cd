/*
 * Checks that the manifest's launcher is TabIndexActivity and that its share and my tabs start
 * ShareActivity and MyInfoActivity. The share page is built from the started intent to confirm its
 * header text.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainTabsTest extends JobTestBase {

	@Test
	public void launcherTabsOpenTheirPages() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TabIndexActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(TabIndexActivity.class, launch).setup().get();
		click(main, R.id.tab_share);
		// started consumes the share intent, so the later startedClass call sees only the my tab's
		// start.
		Activity share = Robolectric.buildActivity(ShareActivity.class, started()).setup().get();
		assertEquals("分享", text(share, R.id.headtext));
		click(main, R.id.tab_my);
		assertEquals(MyInfoActivity.class.getName(), startedClass());
	}
}
