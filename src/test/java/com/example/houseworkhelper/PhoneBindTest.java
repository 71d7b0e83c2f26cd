/*
 * Tests the two phone-verification screens against the server's code store. RegisterActivity logs
 * a user in, and PhoneConfirmActivity also submits the shared order. typeCode asks the server for
 * a code and reads it back from server.data.codes, so no test needs to know a code. The tests
 * check the new user's uid and phone in prefs, the order the server records, and the toasts for
 * bad codes, refused referrers and a refused order. After a refusal, the ok button must still be
 * usable.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.houseworkhelper.movehome.ConfirmOrderActivity;
import com.example.houseworkhelper.stub.StubServer;
import com.example.houseworkhelper.util.UserInfoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class PhoneBindTest extends JobTestBase {

	/** Asks for a code and types the one the server sent to that phone. */
	private void typeCode(Activity a, String phone) {
		type(a, R.id.phone, phone);
		click(a, R.id.getconfirm);
		// The code is read from server.data only after settle, once the request has reached the
		// server.
		settle();
		type(a, R.id.confirm, server.data.codes.get(phone));
	}

	@Test
	public void registerBindsPhoneAndOpensMain() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		typeCode(a, "13911112222");
		click(a, R.id.ok);
		settle();
		assertEquals(TabIndexActivity.class.getName(), startedClass());
		// The server gives this new phone uid 3, and both uid and phone land in prefs.
		assertEquals(3L, prefs().getLong("uid", 0));
		assertEquals("13911112222", prefs().getString("uphone", null));
	}

	@Test
	public void confirmPhoneCreatesTheOrder() {
		// The screen fills its phone field from the shared order. The order it submits carries the
		// location and worker set here.
		UserInfoHelper.myOrder.setPhone("13911113333");
		UserInfoHelper.myOrder.setMyLocation("花园路1号");
		UserInfoHelper.myOrder.setWorkerID(1L);
		PhoneConfirmActivity a = Robolectric.buildActivity(PhoneConfirmActivity.class).setup().get();
		assertEquals("13911113333", text(a, R.id.phone));
		typeCode(a, "13911113333");
		click(a, R.id.ok);
		settle();
		assertEquals(ConfirmOrderActivity.class.getName(), startedClass());
		// The newest server order is last in the list. It must hold the shared order's fields and
		// the new user's id.
		StubServer.Order order = server.data.orders.get(server.data.orders.size() - 1);
		assertEquals("花园路1号", order.getMyLocation());
		assertEquals(Long.valueOf(1), order.getWorkerID());
		assertEquals(Long.valueOf(3), order.userId);
		assertEquals(3L, prefs().getLong("uid", 0));
	}

	@Test
	public void refusedLoginOrOrderLeavesOkUsable() {
		PhoneConfirmActivity a = Robolectric.buildActivity(PhoneConfirmActivity.class).setup().get();
		typeCode(a, "13900000001");
		// Giving one's own phone as referrer is refused. ok must then be clickable again with its
		// original label.
		type(a, R.id.phonesugg, "13900000001");
		click(a, R.id.ok);
		settle();
		assertEquals("推荐联系人不能填写自己的手机号", toast());
		assertTrue(a.findViewById(R.id.ok).isClickable());
		assertEquals("确定", text(a, R.id.ok));
		type(a, R.id.phonesugg, "");
		// With cash id 3 on the shared order, the server refuses the order: the failure toast
		// shows, nothing is started and no order is added.
		UserInfoHelper.myOrder.setCashID(3L);
		int orders = server.data.orders.size();
		click(a, R.id.ok);
		settle();
		assertEquals("提交订单失败，请重试", toast());
		assertTrue(a.findViewById(R.id.ok).isClickable());
		assertEquals("确定", text(a, R.id.ok));
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(orders, server.data.orders.size());
	}

	@Test
	public void codeChecksAndLoginRefusals() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// An empty phone is rejected at once with a toast, before any settle.
		click(a, R.id.getconfirm);
		assertEquals("请输入手机号", toast());
		typeCode(a, "13900000001");
		// An empty code and a wrong code are both rejected without settle. The right code is then
		// typed back for the referrer cases.
		type(a, R.id.confirm, "");
		click(a, R.id.ok);
		assertEquals(a.getString(R.string.confirmmsg), toast());
		type(a, R.id.confirm, "x");
		click(a, R.id.ok);
		assertEquals("验证码输入不正确", toast());
		type(a, R.id.confirm, server.data.codes.get("13900000001"));
		// Three referrer refusals: the user's own phone, an unknown phone, and a referrer given
		// for 13900000001, which is already registered.
		String[][] cases = { { "13900000001", "推荐联系人不能填写自己的手机号" }, { "13800000000", "系统不存在该推荐人，重新填写" },
				{ "13900000002", "已经注册过，不能再填写推荐人" } };
		for (String[] c : cases) {
			type(a, R.id.phonesugg, c[0]);
			click(a, R.id.ok);
			settle();
			assertEquals(c[1], toast());
		}
		// None of the refusals starts a screen or stores a uid.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(0L, prefs().getLong("uid", 0));
	}
}
