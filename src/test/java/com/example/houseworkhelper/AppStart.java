/*
 * Launches the app's launcher activity under Robolectric, then clicks the share and my tabs and
 * builds each activity they start. It prints the visible text of every screen, so a run shows what
 * the app draws against the server at TimeHelperParam.location. It uses JobTestBase for a fresh
 * server per test and for the click and started helpers.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.houseworkhelper.util.TimeHelperParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher under Robolectric against the stub server (mvn test -Dtest=AppStart). */
public class AppStart extends JobTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("stub server at " + TimeHelperParam.location);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() drives create, start and resume, so the layout and any views filled during those
		// callbacks exist before show walks them.
		Activity main = Robolectric.buildActivity(TabIndexActivity.class, launch).setup().get();
		show(main);
		for (int tab : new int[] { R.id.tab_share, R.id.tab_my }) {
			click(main, tab);
			// started waits up to ten seconds for the tab's intent. The class it names is then
			// loaded and built with that same intent, so its extras reach the new page.
			Intent page = started();
			show(Robolectric.buildActivity(Class.forName(page.getComponent().getClassName())
					.asSubclass(Activity.class), page).setup().get());
		}
	}

	private static void show(Activity a) {
		StringBuilder out = new StringBuilder("== " + a.getClass().getSimpleName() + " shows:");
		collect(a.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void collect(View v, StringBuilder out) {
		// A view that is INVISIBLE or GONE is skipped together with its whole subtree, so only
		// text a user could see gets printed.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Empty TextViews, including empty buttons and edit fields, add nothing. Each non-empty
		// one adds its text in brackets, in depth-first layout order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(" [").append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
