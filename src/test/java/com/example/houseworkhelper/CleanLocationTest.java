/*
 * Walks the address screen through its place picker. The click starts LocationActivity for result
 * with request code 0, and the test builds that picker from the same intent. The picker's result
 * code and intent are fed back to the address screen by hand with receiveResult. The typed door
 * number is then appended to the picked place.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.example.houseworkhelper.clean.CleanLocationActivity;
import com.example.houseworkhelper.util.UserInfoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CleanLocationTest extends JobTestBase {

	@Test
	public void pickedPlaceAndDoorNumberMakeTheAddress() {
		CleanLocationActivity a = Robolectric.buildActivity(CleanLocationActivity.class).setup().get();
		click(a, R.id.lin1);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(0, pick.requestCode);
		LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, pick.intent).setup().get();
		type(picker, R.id.et_place, "花园路");
		click(picker, R.id.btn_ok);
		shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("花园路", text(a, R.id.addres_get));
		type(a, R.id.editText1, "3-201");
		click(a, R.id.ok);
		// Place and door number are joined with no separator and stored on the shared order. The
		// same text is returned under loc with result code 2.
		assertEquals("花园路3-201", UserInfoHelper.myOrder.getMyLocation());
		assertEquals(2, shadowOf(a).getResultCode());
		assertEquals("花园路3-201", shadowOf(a).getResultIntent().getStringExtra("loc"));
	}
}
