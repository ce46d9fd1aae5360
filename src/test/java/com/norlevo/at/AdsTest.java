/*
 * Tests how ads follow the fetched config. AtAds has three network buttons, and each use adds one
 * to the user's view count on the server. Going back with zero views requests a quick view. A
 * refused count update changes nothing. AdMob and the other networks load only when their ids are
 * set, and trailer mode suppresses them. A stream error is logged only when it has a movie key.
 * Config changes go into server.config before startMain.
 */
package com.norlevo.at;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.AppTestBase;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.utils.Pref;
import com.startapp.android.publish.ads.banner.Banner;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ll.movie.film.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {

	/** The catalogue names every ad network; this takes their ids away. */
	private void noNetworks() {
		// Empty strings clear the network ids, which leaves the Vungle and Chartboost buttons
		// disabled.
		for (String key : new String[]{"hd.ad.unity.id", "hd.ad.vungle.id", "hd.ad.chartboost.appid", "hd.ad.chartboost.appsig"}) {
			server.config.addProperty(key, "");
		}
	}

	/**
	 * Sets both AdMob unit ids and turns on showing ads and the interstitial on exit.
	 */
	private void admob() {
		server.config.addProperty("hd.admod.id.banner", "banner-1");
		server.config.addProperty("hd.admod.id.fullscreen", "full-1");
		server.config.addProperty("hd.admod.isshow", true);
		server.config.addProperty("hd.admod.full.exit.show", true);
	}

	private static View banner(AtMain main) {
		// adv_linear is the banner container inside whichever fragment the main content area shows
		// now.
		return main.getSupportFragmentManager().findFragmentById(R.id.at_main_content).getView().findViewById(R.id.adv_linear);
	}

	@Test
	public void eachAdButtonEarnsAView() {
		server.config.addProperty("hd.ad.startapp.enable", true);
		AtMain main = startMain();
		// Robolectric only records startActivity, so AtAds is built by hand from the recorded
		// intent.
		main.startActivity(new Intent(main, AtAds.class));
		AtAds ads = Robolectric.buildActivity(AtAds.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idle(100);
		Button unity = (Button) ads.findViewById(R.id.at_ads_bnt_unityads);
		Button vungle = (Button) ads.findViewById(R.id.at_ads_bnt_vungle);
		Button chartboost = (Button) ads.findViewById(R.id.at_ads_bnt_chartboost);
		// With every network id present, all three buttons start out enabled.
		assertTrue(unity.isShown() && unity.isEnabled() && vungle.isEnabled() && chartboost.isEnabled());
		LinearLayout bar = (LinearLayout) ads.findViewById(R.id.adv_linear);
		assertTrue(bar.isShown() && bar.getChildAt(0) instanceof Banner);

		int n = 0;
		for (Button button : new Button[]{unity, vungle, chartboost}) {
			button.performClick();
			// views is a final copy for the lambda. Each click must raise the count by one, giving
			// toasts "Your view : 1", then 2, then 3.
			final int views = ++n;
			waitFor(() -> ("Your view : " + views).equals(ShadowToast.getTextOfLatestToast()));
			// A button that has been used is hidden, so it cannot earn a second view.
			assertEquals(View.GONE, button.getVisibility());
			assertEquals(views, GlobalInstance.getInstance().getUserNumberView());
		}
		// The server's count for its only user has to agree with the three clicks.
		assertEquals(3, server.users.values().iterator().next().get("amount").getAsInt());
		ads.onBackPressed();
		// With views above zero, back leaves isShowQuickView false, unlike the next test.
		assertFalse(GlobalInstance.getInstance().isShowQuickView);
	}

	@Test
	public void backAtZeroViewsAsksForAQuickView() {
		noNetworks();
		startMain();
		AtAds ads = Robolectric.buildActivity(AtAds.class).setup().get();
		assertFalse(ads.findViewById(R.id.at_ads_bnt_chartboost).isEnabled());
		assertFalse(ads.findViewById(R.id.at_ads_bnt_vungle).isEnabled());
		ads.findViewById(R.id.at_ads_img_back).performClick();
		assertTrue(GlobalInstance.getInstance().isShowQuickView);
		assertTrue(ads.isFinishing());
	}

	@Test
	public void refusedViewChangesNothing() throws Exception {
		startMain();
		AtAds ads = Robolectric.buildActivity(AtAds.class).setup().get();
		// The new server knows none of the issued tokens, so the /user/amount call that follows is
		// refused.
		replaceServer();
		// Clears earlier toasts so that assertNull only sees what this click causes.
		ShadowToast.reset();
		ads.findViewById(R.id.at_ads_bnt_vungle).performClick();
		waitFor(() -> server.calls.contains("/user/amount"));
		// Gives any late callback time to run before checking that nothing changed.
		idle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, GlobalInstance.getInstance().getUserNumberView());
	}

	@Test
	public void configuredAdsShowAndTheInterstitialShowsOnExit() {
		admob();
		server.config.addProperty("hd.ad.startapp.enable", true);
		server.config.addProperty("hd.ad.startapp.id", "startapp-1");
		AtMain main = startMain();
		idle(200);
		View bar = banner(main);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals("Ad", ((TextView) ((LinearLayout) bar).getChildAt(0)).getText().toString());
		// With the AdMob ids set, the full-screen ad is loaded by the time the main screen has
		// idled.
		assertTrue(main.admodFullIsLoaded());
		assertTrue(UnityAds.isReady());
		assertTrue(VunglePub.getInstance().isAdPlayable());

		// Exiting through the confirm dialog uses up the loaded full-screen ad, so
		// admodFullIsLoaded turns false. The StartApp init flag is saved in Pref.
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
		assertFalse(main.admodFullIsLoaded());
		assertTrue(main.isFinishing());
		assertTrue(Pref.getBooleanObject(Constants.STATUS_STARTAPP_INIT, main));
	}

	@Test
	public void noIdsOrTrailerModeShowNoAds() {
		noNetworks();
		AtMain plain = startMain();
		idle(200);
		assertEquals(View.GONE, banner(plain).getVisibility());
		assertFalse(plain.admodFullIsLoaded());
		assertFalse(UnityAds.isReady() || VunglePub.getInstance().isAdPlayable());

		// In the second half the AdMob ids are set, but the trailer version 12 equals the app's,
		// so no banner or full-screen ad may load. The instance is destroyed so the splash chain
		// fetches the changed config.
		admob();
		server.config.addProperty("hd.versioncode.trailer", 12);
		GlobalInstance.destroyInstance();
		AtMain trailer = startMain();
		idle(200);
		assertEquals(View.GONE, banner(trailer).getVisibility());
		assertFalse(trailer.admodFullIsLoaded());
		// Turning the device recreates AtMain, which reads the config back from Pref.
		AtMain turned = mainController.recreate().get();
		// The user tab's fragment has its own banner container, which must stay hidden as well.
		tab(turned, R.id.navigation_user);
		assertEquals(View.GONE, banner(turned).getVisibility());
		assertTrue(GlobalInstance.getInstance().getConfigObj(turned).isTrailer);
	}

	@Test
	public void streamErrorIsReportedOnlyWithAKey() {
		AtMain main = startMain();
		// An empty key sends nothing: only the mv007 report reaches /log/stream, and only once.
		main.getLogStreamError("", 1);
		main.getLogStreamError("mv007", 3);
		waitFor(() -> server.streamLogs.size() == 1);
		assertEquals("mv007", server.streamLogs.get(0).get("key").getAsString());
		assertEquals(3, server.streamLogs.get(0).get("code").getAsInt());
		assertEquals(1, Collections.frequency(server.calls, "/log/stream"));
	}
}
