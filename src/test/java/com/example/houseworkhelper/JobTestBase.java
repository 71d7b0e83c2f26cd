/*
 * Base for every screen test. It runs under RobolectricTestRunner and starts a fresh StubServer
 * before each test, stopping it after. It also resets the static order state in UserInfoHelper so
 * no test sees another's order, voucher label or worker. The helpers bridge real background
 * threads and Robolectric's paused main looper: waitFor polls, settle drains the AsyncTask serial
 * queue, and the rest are short lookups for prefs, intents, toasts and views.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.example.houseworkhelper.conn.entity.CreateOrderReqBean;
import com.example.houseworkhelper.stub.StubServer;
import com.example.houseworkhelper.util.UserInfoHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Runs each job's screen against a fresh stub server; background tasks run on real threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	/**
	 * Subclasses read server.data to seed or inspect its records and server.base for its address.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// These UserInfoHelper fields are static and outlive each test, so they are reset before
		// every one.
		UserInfoHelper.myOrder = new CreateOrderReqBean();
		UserInfoHelper.usecash = null;
		UserInfoHelper.selworker = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until cond holds. */
	protected static void waitFor(BooleanSupplier cond) {
		// Polls for at most ten seconds. Each round runs the main looper's pending messages,
		// checks cond, then sleeps 20 ms so background threads can progress. A timeout fails the
		// test through assertTrue.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets the queued AsyncTasks, and those their results start, finish and reach the screen. */
	protected static void settle() {
		// Four rounds let a chain of up to four tasks finish, each started by the previous one's
		// result. A longer chain would leave work still pending.
		for (int i = 0; i < 4; i++) {
			CountDownLatch done = new CountDownLatch(1);
			// SERIAL_EXECUTOR runs one task at a time in order, so when this marker runs, every
			// task queued before it has finished its background part.
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			try {
				assertTrue(done.await(10, TimeUnit.SECONDS));
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// Idling delivers those tasks' results on the main thread, where they may queue the
			// next round's tasks.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The next activity that the app started, once there is one. */
	protected static Intent started() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Peeking does not consume the intent, so the wait can poll. The following get then
		// removes it, so successive calls return successive starts.
		waitFor(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}

	protected static String startedClass() {
		return started().getComponent().getClassName();
	}

	protected static SharedPreferences prefs() {
		// Same prefs file and keys the app reads for the logged-in user. The tests treat uid 0 as
		// logged out.
		return RuntimeEnvironment.getApplication().getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
	}

	protected static void login(long uid, String phone) {
		// commit writes synchronously, so a screen built right after this sees the login.
		prefs().edit().putLong("uid", uid).putString("uphone", phone).commit();
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		// performClick runs the click listener synchronously on the test thread. Any background
		// work it starts still needs settle.
		a.findViewById(id).performClick();
	}
}
