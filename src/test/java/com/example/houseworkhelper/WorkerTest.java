/*
 * Tests choosing a worker and the worker detail screen. chooseMan builds the list for type 1100
 * and settles its first page, and pull fakes a downward drag on the pull-to-refresh list to load
 * the next page. The tests cover location reaching the application, paging to the end, filtering
 * by a road picked from the area popup, and retrying a failed page. They also cover the detail
 * screen's masked fields, booking, and the credit-level bands that pick one of four rating bars
 * and its stars.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.ImageLoader;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.example.houseworkhelper.widget.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class WorkerTest extends JobTestBase {
	/**
	 * The four rating bars in band order. At most one is visible for any level.
	 */
	private static final int[] BARS = { R.id.xinyubar, R.id.xinyubar1, R.id.xinyubar2, R.id.xinyubar3 };

	private static ChooseManActivity chooseMan() {
		ChooseManActivity a = Robolectric.buildActivity(ChooseManActivity.class,
				intent(ChooseManActivity.class).putExtra("typecode", 1100)).setup().get();
		settle();
		return a;
	}

	private static void pull(View v) {
		// A down at y 10 and an up at y 400, 100 ms later, is the drag the tests rely on to load a
		// page. settle then lets that load finish.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 400, 0));
		settle();
	}

	/** A worker of the server's data, with its face's address as the server gives it. */
	private WorkerMoudle worker(int index) {
		WorkerMoudle w = server.data.workers.get(index);
		// The server's data holds a relative face path, and the full address under
		// server.base/files is what the screen receives. The record in server.data is modified in
		// place.
		w.setUserFacePath(server.base + "files/" + w.getUserFacePath());
		return w;
	}

	private static WorkerManDetailActivity detail(WorkerMoudle w, String type) {
		WorkerManDetailActivity a = Robolectric.buildActivity(WorkerManDetailActivity.class,
				intent(WorkerManDetailActivity.class).putExtra("type", type).putExtra("selworker", w)).setup().get();
		settle();
		return a;
	}

	@Test
	public void workersComePageByPullAndOneOpensItsDetail() {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(34.75);
		here.setLongitude(113.62);
		LocationApplication app = (LocationApplication) RuntimeEnvironment.getApplication();
		// The simulated network fix must reach the application's clat and clon after settle,
		// before any list is built.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		settle();
		assertEquals(34.75, app.clat, 0);
		assertEquals(113.62, app.clon, 0);
		ChooseManActivity a = chooseMan();
		PullToRefreshListView pullView = (PullToRefreshListView) a.findViewById(R.id.listView1);
		ListView lv = pullView.getRefreshableView();
		// The list counts one row besides the workers, so five workers give six.
		assertEquals(1 + 5, lv.getCount());
		pull(pullView);
		// One pull adds three more workers, eight in all. The next pull finds none and toasts that
		// all are loaded.
		assertEquals(1 + 8, lv.getCount());
		pull(pullView);
		assertEquals("已加载全部工人", toast());
		// Position 2, one past the extra row, is the second worker, id 2. It opens the detail
		// screen for result with request code 2 and the type as the string 1100.
		lv.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(2, open.requestCode);
		assertEquals(Long.valueOf(2), ((WorkerMoudle) open.intent.getSerializableExtra("selworker")).getId());
		assertEquals("1100", open.intent.getStringExtra("type"));
		// Result code 2 from the detail screen makes the list return 2 and finish.
		shadowOf(a).receiveResult(open.intent, 2, null);
		assertEquals(2, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void areaPopupRoadReloadsWorkers() {
		ChooseManActivity a = chooseMan();
		click(a, R.id.areaxx);
		settle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View pop = popup.getContentView();
		// The popup lists two districts and two roads. Picking the second road relabels the area
		// button, reloads three workers and closes the popup.
		assertEquals(2, ((ListView) pop.findViewById(R.id.qxlv)).getAdapter().getCount());
		ListView roads = (ListView) pop.findViewById(R.id.roadlv);
		assertEquals(2, roads.getAdapter().getCount());
		roads.performItemClick(null, 1, 1);
		settle();
		assertEquals("选择地区-经三路", text(a, R.id.areaxx));
		assertEquals(1 + 3, ((PullToRefreshListView) a.findViewById(R.id.listView1)).getRefreshableView().getCount());
		assertFalse(popup.isShowing());
	}

	@Test
	public void aFailedPullOrAClosedPopupLosesNoPage() {
		ChooseManActivity a = chooseMan();
		PullToRefreshListView pullView = (PullToRefreshListView) a.findViewById(R.id.listView1);
		ListView lv = pullView.getRefreshableView();
		click(a, R.id.areaxx);
		settle();
		// Dismissing the popup without a pick must keep the five workers already loaded.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		assertEquals(1 + 5, lv.getAdapter().getCount());
		// Pointing location at the files path makes the next page request fail with the timeout
		// toast. After the base is restored, a retry still reaches all eight, so the failed page
		// was not counted as loaded.
		TimeHelperParam.location = server.base + "files/";
		pull(pullView);
		assertEquals("访问超时，请重试", toast());
		TimeHelperParam.location = server.base;
		pull(pullView);
		assertEquals(1 + 8, lv.getAdapter().getCount());
	}

	@Test
	public void detailShowsTheWorkerAndBooksHim() {
		WorkerMoudle w = worker(0);
		// A spare ImageView is filled through ImageLoader and waited on before the screen is
		// built. The screen's wwpic is then only checked for having some drawable.
		ImageView face = new ImageView(RuntimeEnvironment.getApplication());
		new ImageLoader(RuntimeEnvironment.getApplication()).DisplayImage(w.getUserFacePath(), face);
		waitFor(() -> face.getDrawable() != null);
		WorkerManDetailActivity a = detail(w, "1100");
		// The ID number and plate number come out masked. For type 1100 the car number row is
		// shown.
		assertEquals("4101051******00007", text(a, R.id.shenfenid));
		assertEquals(View.VISIBLE, a.findViewById(R.id.carnumlin).getVisibility());
		assertEquals("豫A**34", text(a, R.id.carnum));
		assertEquals(1f, ((RatingBar) a.findViewById(R.id.xinyubar)).getRating(), 0f);
		assertNotNull(((ImageView) a.findViewById(R.id.wwpic)).getDrawable());
		// The review header counts 12 people while the review list holds 10 rows.
		assertEquals(" 用户评价(12人评价)", text(a, R.id.pinglunnum));
		assertEquals(10, ((ListView) a.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals("2", text(a, R.id.fuwuNum));
		// Booking puts worker 1 on the shared order and in selworker, returns result code 2 and
		// finishes.
		click(a, R.id.yuyue);
		assertEquals(Long.valueOf(1), UserInfoHelper.myOrder.getWorkerID());
		assertEquals(Long.valueOf(1), UserInfoHelper.selworker.getId());
		assertEquals(2, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	/**
	 * From the cases: levels 1 to 30 use the first bar, 31 to 260 the second, 261 to 960 the third
	 * and 961 to 6000 the fourth. Level 0 and levels above 6000 show no bar. Stars rise within a
	 * band; in the first band, level 3 gives 1 star and level 4 gives 2.
	 */
	@Test
	public void creditLevelBandsPickBarAndStars() {
		// level, bar index (-1: none), stars
		int[][] cases = { { 0, -1, 0 }, { 1, 0, 1 }, { 3, 0, 1 }, { 4, 0, 2 }, { 30, 0, 5 }, { 31, 1, 1 }, { 150, 1, 4 }, { 260, 1, 5 },
				{ 261, 2, 1 }, { 960, 2, 5 }, { 961, 3, 1 }, { 6000, 3, 5 }, { 6001, -1, 0 } };
		for (int[] c : cases) {
			// Each case builds a fresh detail screen for type 2100 from worker 8, with only the
			// level changed.
			WorkerMoudle w = worker(8);
			w.setCreditLevel(c[0]);
			WorkerManDetailActivity a = detail(w, "2100");
			for (int bar = 0; bar < BARS.length; bar++) {
				RatingBar r = (RatingBar) a.findViewById(BARS[bar]);
				// Every bar is checked and only the case's bar may be visible. The message names
				// the level that failed.
				assertEquals("level " + c[0], bar == c[1], r.getVisibility() == View.VISIBLE);
				if (bar == c[1])
					assertEquals("level " + c[0], c[2], r.getRating(), 0f);
			}
		}
	}
}
