package com.norlevo.at;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.AppTestBase;
import com.norlevo.constants.Constants;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ll.movie.film.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AtSplashTest extends AppTestBase {

	@Test
	public void startRunsTheChainAndOpensMain() {
		AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
		assertEquals("Version 12", ((TextView) splash.findViewById(R.id.at_splash_tv_version)).getText().toString());

		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AtMain.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("Welcome to Movies", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.calls.size());
		String id = Pref.getStringObject(Constants.SAVE_DEVICES_ID, splash);
		assertEquals(32, id.length());
		assertTrue(Pref.getStringObject(Constants.SAVE_DEVICES_INFO, splash).contains(id));
		assertFalse(Pref.getStringObject(Constants.SAVE_TOKEN, splash).isEmpty());
		assertTrue(Pref.getStringObject(Constants.SAVE_JSON_CONFIG, splash).contains("Welcome to Movies"));
		assertTrue(Pref.getStringObject(Constants.SAVE_JSON_USERINFO, splash).contains("U000001"));
	}

	@Test
	public void refusedTokenShowsDisconnect() {
		Constants.DEVICES_ID = "";
		AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
		server.stop();
		splash.reloadDisconnect();
		waitFor(() -> splash.findViewById(R.id.view_result_load_disconnect).getVisibility() == View.VISIBLE);
	}
}
