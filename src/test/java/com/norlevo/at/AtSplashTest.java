/*
 * Tests the splash chain that runs on every start. It makes three backend calls in the order
 * /auth/token, /common/config, /user/profile: a refused token stops after the first call, and a
 * forced update stops before the profile. On success it saves the device id, device info, token,
 * config JSON and user JSON in Pref, then starts AtMain and finishes. Further tests cover update
 * dialogs, the retry view after errors or an unreachable server, a closed app, and the support
 * page, whose return reruns the chain.
 */
package com.norlevo.at;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.AppTestBase;
import com.norlevo.api.ApiConst;
import com.norlevo.constants.Constants;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ll.movie.film.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AtSplashTest extends AppTestBase {

	@Test
	public void startRunsTheChainAndOpensMain() {
		AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
		// Version 12 is the value the other tests compare with config numbers: 13 means newer, 12
		// means the same version.
		assertEquals("Version 12", ((TextView) splash.findViewById(R.id.at_splash_tv_version)).getText().toString());

		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AtMain.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("Welcome to Movies", ShadowToast.getTextOfLatestToast());
		// A fresh start makes exactly the three chain calls.
		assertEquals(3, server.calls.size());
		String id = Pref.getStringObject(Constants.SAVE_DEVICES_ID, splash);
		// The generated device id is 32 characters, and the saved device info contains it.
		assertEquals(32, id.length());
		assertTrue(Pref.getStringObject(Constants.SAVE_DEVICES_INFO, splash).contains(id));
		assertFalse(Pref.getStringObject(Constants.SAVE_TOKEN, splash).isEmpty());
		assertTrue(Pref.getStringObject(Constants.SAVE_JSON_CONFIG, splash).contains("Welcome to Movies"));
		assertTrue(Pref.getStringObject(Constants.SAVE_JSON_USERINFO, splash).contains("U000001"));
	}

	@Test
	public void secondStartReusesTheSavedDeviceId() {
		// The second start clears the static id, so it must read the saved id from Pref; the
		// server then still knows only one user.
		startMain();
		Constants.DEVICES_ID = "";
		startMain();
		assertEquals(1, server.users.size());
	}

	@Test
	public void forcedUpdateOnlyOpensTheStore() {
		// current 13 is above the app's 12, so the update dialog opens. With force set it has no
		// cancel button, is not cancelable, and back leaves it showing.
		server.config.addProperty("hd.versioncode.current", 13);
		server.config.addProperty("hd.force.update", true);
		AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogConfirm);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_confirm_cancel).getVisibility());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.dialog_confirm_ok).performClick();
		// Gives any delayed start time to happen; only the store intent may have been recorded.
		idle(2000);
		assertEquals("market://details?id=ll.movie.film", shadowOf(splash).getNextStartedActivity().getDataString());
		// getNextStartedActivity removes what it returns, so null here means nothing else was
		// started, AtMain included.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(server.calls.contains("/user/profile"));
	}

	@Test
	public void optionalUpdateCancelOrBackGoesOn() {
		server.config.addProperty("hd.versioncode.current", 13);
		// Runs once dismissing with cancel and once with back. ShadowDialog.reset keeps the first
		// round's dialog from satisfying the second wait.
		for (boolean back : new boolean[]{false, true}) {
			ShadowDialog.reset();
			AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogConfirm);
			if (back) {
				ShadowDialog.getLatestDialog().onBackPressed();
			} else {
				ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel).performClick();
			}
			waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
			assertEquals(AtMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void serverDownThenRetryOpensMain() throws Exception {
		// The port is kept so the server comes back where api.server already points the app.
		int port = port();
		server.stop();
		AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
		View disconnect = splash.findViewById(R.id.view_result_load_disconnect);
		waitFor(() -> disconnect.getVisibility() == View.VISIBLE);

		server.start(port);
		disconnect.performClick();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(AtMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void errorStatusAtEachStepShowsRetry() {
		// Each chain step fails in turn. Every round builds a new splash, waits for the retry
		// view, clears the failure and retries until AtMain is requested.
		for (String path : new String[]{"/auth/token", "/common/config", "/user/profile"}) {
			server.failing.add(path);
			AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
			View disconnect = splash.findViewById(R.id.view_result_load_disconnect);
			waitFor(() -> disconnect.getVisibility() == View.VISIBLE);
			server.failing.clear();
			disconnect.performClick();
			waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		}
	}

	@Test
	public void refusedTokenShowsDisconnect() {
		// The blocked id is written to Pref through controller.get() before setup, so it is in
		// place when onCreate reads the saved id. DEVICES_ID is cleared so the static value from
		// earlier runs does not win.
		server.blockedDevices.add("BLOCKEDDEVICE");
		Constants.DEVICES_ID = "";
		ActivityController<AtSplash> controller = Robolectric.buildActivity(AtSplash.class);
		Pref.SaveStringObject(Constants.SAVE_DEVICES_ID, "BLOCKEDDEVICE", controller.get());
		AtSplash splash = controller.setup().get();
		waitFor(() -> splash.findViewById(R.id.view_result_load_disconnect).getVisibility() == View.VISIBLE);
		// A refused token ends the chain after its first call.
		assertEquals(Collections.singletonList("/auth/token"), server.calls);
	}

	@Test
	public void closedAppNeverOpensMain() {
		// With iscloseapp the chain still completes. Waiting for the saved user info marks its
		// end, and even 2 s later no AtMain has been started.
		server.config.addProperty("hd.iscloseapp", true);
		AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
		waitFor(() -> !Pref.getStringObject(Constants.SAVE_JSON_USERINFO, splash).isEmpty());
		idle(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void supportOpensThePageAndReturnRestartsTheChain() {
		// The support link opens AtSupport, whose WebView loads ApiConst.DOMAIN. Pausing and
		// resuming the splash reruns the chain, so /auth/token is called twice.
		ActivityController<AtSplash> controller = Robolectric.buildActivity(AtSplash.class).setup();
		AtSplash splash = controller.get();
		splash.findViewById(R.id.at_splash_tv_support).performClick();
		Intent support = shadowOf(splash).getNextStartedActivity();
		assertEquals(AtSupport.class.getName(), support.getComponent().getClassName());
		AtSupport page = Robolectric.buildActivity(AtSupport.class, support).setup().get();
		// The WebView is the only content the page sets, so it is the first child of
		// android.R.id.content.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(ApiConst.DOMAIN, shadowOf(web).getLastLoadedUrl());

		controller.pause().resume();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(AtMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, Collections.frequency(server.calls, "/auth/token"));
	}
}
