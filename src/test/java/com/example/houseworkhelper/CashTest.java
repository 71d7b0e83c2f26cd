/*
 * Tests the voucher list screen and the code-redeeming screen against the server's voucher data.
 * vouchers builds UseCashActivity for a type code and settles its load. The tests then check the
 * logged-out view, which rows can be picked, filtering by type, and how a redeemed code shows up
 * in the list. Each login call comes before the vouchers call that should see it.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.example.houseworkhelper.conn.entity.CashMoudle;
import com.example.houseworkhelper.util.UserInfoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CashTest extends JobTestBase {

	/**
	 * settle waits for the load task and any tasks its result starts, so the list is filled before
	 * the caller reads it.
	 */
	private static UseCashActivity vouchers(int typecode) {
		UseCashActivity a = Robolectric.buildActivity(UseCashActivity.class,
				intent(UseCashActivity.class).putExtra("typecode", typecode)).setup().get();
		settle();
		return a;
	}

	private static ListView list(UseCashActivity a) {
		return (ListView) a.findViewById(R.id.cashlv);
	}

	@Test
	public void loggedOutAsksForLoginAndSendsNothing() {
		UseCashActivity a = vouchers(0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.nologin).getVisibility());
		assertEquals(View.GONE, list(a).getVisibility());
		// A null latest dialog means the logged-out screen showed no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pickingAVoucher() {
		login(1, "13900000001");
		UseCashActivity a = vouchers(0);
		ListView lv = list(a);
		// User 1 has four type-0 vouchers. Positions 1 and 2 are refused with a toast each and
		// leave the screen open.
		assertEquals(4, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 1);
		assertEquals("该代金券已过期", toast());
		lv.performItemClick(null, 2, 2);
		assertEquals("该代金券已使用", toast());
		assertFalse(a.isFinishing());
		// Picking position 0 stores voucher 1's id on the shared order and sets the usecash label.
		// It also returns result code 3 and finishes.
		lv.performItemClick(null, 0, 0);
		assertEquals(Long.valueOf(1), UserInfoHelper.myOrder.getCashID());
		assertEquals("使用30居民搬家", UserInfoHelper.usecash);
		assertEquals(3, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aTypeListsOnlyItsVouchersAndNoneShowsEmpty() {
		login(1, "13900000001");
		// Type 1100 narrows user 1's list to three. User 2 has no vouchers, so the empty-text view
		// shows instead of rows.
		assertEquals(3, list(vouchers(1100)).getAdapter().getCount());
		login(2, "13900000002");
		assertEquals(View.VISIBLE, vouchers(0).findViewById(R.id.nulltv).getVisibility());
	}

	@Test
	public void redeemingCodes() {
		ChangeCashActivity a = Robolectric.buildActivity(ChangeCashActivity.class,
				intent(ChangeCashActivity.class).putExtra("uid", 1L)).setup().get();
		// An empty code field is answered with a toast at once, with no settle needed.
		click(a, R.id.button1);
		assertEquals("请输入兑换码", toast());
		// The same code redeemed twice gets the already-redeemed answer the second time, and an
		// unknown code is refused. Each case needs settle before its toast is read.
		String[][] cases = { { "CODE100", "兑换成功" }, { "CODE100", "已经兑换过" }, { "NOSUCH", "不存在兑换码" } };
		for (String[] c : cases) {
			type(a, R.id.cashCode, c[0]);
			click(a, R.id.button1);
			settle();
			assertEquals(c[1], toast());
		}
		login(1, "13900000001");
		ListView lv = list(vouchers(0));
		// The one successful redemption adds a fifth voucher to user 1's type-0 list, appended
		// last with money "20".
		assertEquals(5, lv.getAdapter().getCount());
		assertEquals("20", ((CashMoudle) lv.getAdapter().getItem(4)).getCashMoney());
		// Built without the uid extra, the screen fails to redeem even a valid code.
		ChangeCashActivity nobody = Robolectric.buildActivity(ChangeCashActivity.class).setup().get();
		type(nobody, R.id.cashCode, "CODE100");
		click(nobody, R.id.button1);
		settle();
		assertEquals("兑换失败", toast());
	}
}
