/*
 * Tests the order detail screen for the states of the server's orders 1 to 4: accepted with a
 * worker, finished, cancelled, and waiting without a worker. order builds the screen with an order
 * id, an order number "NO" plus the id and a contact phone, then settles the load. The tests check
 * the progress step images and colors, the order and worker fields, which buttons show, and the
 * extras the pay and review buttons pass on. One test points the app at a local server that
 * answers {} to every path.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.houseworkhelper.order.AccountOneActivity;
import com.example.houseworkhelper.order.FeedbackActivity;
import com.example.houseworkhelper.order.OrderDetailActivity;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OrderDetailTest extends JobTestBase {

	private static OrderDetailActivity order(long oid) {
		// The phone extra is the number the call button dials once its confirm dialog is accepted.
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent(OrderDetailActivity.class)
				.putExtra("oid", oid).putExtra("oidNum", "NO" + oid).putExtra("phone", "13900000009")).setup().get();
		settle();
		return a;
	}

	private static int visibility(OrderDetailActivity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void acceptedOrderShowsProgressAndWorkerAndPays() {
		OrderDetailActivity a = order(1);
		ImageView step = (ImageView) a.findViewById(R.id.jindupic2);
		// Step 2's image and red text mark order 1 as accepted. getCreatedFromResId tells which
		// drawable resource is shown.
		assertEquals(R.drawable.icon_jindu2, shadowOf(step.getDrawable()).getCreatedFromResId());
		assertEquals(a.getColor(R.color.fontred), ((TextView) a.findViewById(R.id.jindutxt2)).getCurrentTextColor());
		assertEquals("已接单", text(a, R.id.orderState));
		// The expected time is formatted with the app's own dateFormate, so it follows that
		// pattern and the JVM's time zone.
		assertEquals(TimeHelperParam.dateFormate.format(1700000000000L), text(a, R.id.orderTime));
		assertEquals("金水区花园路1号", text(a, R.id.orderAddress));
		assertEquals("居民搬家", text(a, R.id.orderType));
		assertEquals("张师傅", text(a, R.id.wname));
		// Gender, area and age are joined with fixed runs of spaces, and the match is exact.
		assertEquals("男  郑州市金水区   35岁", text(a, R.id.baseinfo));
		assertEquals(1f, ((RatingBar) a.findViewById(R.id.xinyubar)).getRating(), 0f);
		ImageView face = (ImageView) a.findViewById(R.id.wwpic);
		// The worker's face arrives after the screen is built, so waitFor polls until the
		// placeholder icon_face has been replaced.
		waitFor(() -> shadowOf(face.getDrawable()).getCreatedFromResId() != R.drawable.icon_face);
		assertEquals(View.GONE, visibility(a, R.id.pingjia));
		click(a, R.id.zhifu);
		Intent pay = started();
		assertEquals(AccountOneActivity.class.getName(), pay.getComponent().getClassName());
		Bundle extras = pay.getExtras();
		assertEquals("居民搬家", extras.get("oidtype"));
		assertEquals("NO1", extras.get("oidNum"));
		assertEquals(1L, extras.get("oid"));
		assertEquals(1L, extras.get("wid"));
		// The pay screen gets the order type, order number, order id, worker id and the amount as
		// a string.
		assertEquals("30", extras.get("cash"));
		click(a, R.id.xinyuphone);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// The call intent dials the phone extra given to the screen.
		assertEquals("tel:13900000009", started().getDataString());
	}

	@Test
	public void noOrderIdOrAReplyWithoutContentShowsAnEmptyScreen() throws Exception {
		// With no oid extra, the screen must end with no dialog left showing.
		Robolectric.buildActivity(OrderDetailActivity.class).setup();
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Port 0 picks a free port. Every path answers 200 with the two-byte body {}, which
		// carries no order fields.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		empty.start();
		// TimeHelperParam.location is static, so this redirect applies to every request the app
		// makes for the rest of this test.
		TimeHelperParam.location = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
		OrderDetailActivity a = order(1);
		empty.stop(0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The empty reply leaves the state field blank and closes any loading dialog.
		assertEquals("", text(a, R.id.orderState));
	}

	@Test
	public void finishedOrderOpensReview() {
		OrderDetailActivity a = order(2);
		// A finished order hides the pay button. The review button passes order id and worker id,
		// both 2 in the server data.
		assertEquals(View.GONE, visibility(a, R.id.zhifu));
		click(a, R.id.pingjia);
		Intent review = started();
		assertEquals(FeedbackActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(2L, review.getExtras().get("oid"));
		assertEquals(2L, review.getExtras().get("wid"));
	}

	@Test
	public void cancelledOrderAndOrderWithoutWorker() {
		OrderDetailActivity cancelled = order(3);
		// A cancelled order shows linearLayout4 and hides linearLayout2.
		assertEquals(View.VISIBLE, visibility(cancelled, R.id.linearLayout4));
		assertEquals(View.GONE, visibility(cancelled, R.id.linearLayout2));
		OrderDetailActivity waiting = order(4);
		// With no worker, the worker row is INVISIBLE rather than GONE, progress stays at step 1,
		// and the call button is not visible.
		assertEquals(View.INVISIBLE, visibility(waiting, R.id.worker_line));
		ImageView step = (ImageView) waiting.findViewById(R.id.jindupic1);
		assertEquals(R.drawable.icon_jindu1, shadowOf(step.getDrawable()).getCreatedFromResId());
		assertNotEquals(View.VISIBLE, visibility(waiting, R.id.xinyuphone));
	}
}
