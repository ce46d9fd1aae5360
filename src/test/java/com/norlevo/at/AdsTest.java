package com.norlevo.at;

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

public class AdsTest extends AppTestBase {

	private void networks() {
		server.config.addProperty("hd.ad.unity.id", "unity-1");
		server.config.addProperty("hd.ad.vungle.id", "vungle-1");
		server.config.addProperty("hd.ad.chartboost.appid", "cb-app");
		server.config.addProperty("hd.ad.chartboost.appsig", "cb-sig");
	}

	private void admob() {
		server.config.addProperty("hd.admod.id.banner", "banner-1");
		server.config.addProperty("hd.admod.id.fullscreen", "full-1");
		server.config.addProperty("hd.admod.isshow", true);
		server.config.addProperty("hd.admod.full.exit.show", true);
	}

	private static View banner(AtMain main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.at_main_content).getView().findViewById(R.id.adv_linear);
	}

	@Test
	public void eachAdButtonEarnsAView() {
		networks();
		server.config.addProperty("hd.ad.startapp.enable", true);
		startMain();
		AtAds ads = Robolectric.buildActivity(AtAds.class).setup().get();
		idle(100);
		Button unity = (Button) ads.findViewById(R.id.at_ads_bnt_unityads);
		Button vungle = (Button) ads.findViewById(R.id.at_ads_bnt_vungle);
		Button chartboost = (Button) ads.findViewById(R.id.at_ads_bnt_chartboost);
		assertTrue(unity.isShown() && unity.isEnabled() && vungle.isEnabled() && chartboost.isEnabled());
		LinearLayout bar = (LinearLayout) ads.findViewById(R.id.adv_linear);
		assertTrue(bar.isShown() && bar.getChildAt(0) instanceof Banner);

		int n = 0;
		for (Button button : new Button[]{unity, vungle, chartboost}) {
			button.performClick();
			final int views = ++n;
			waitFor(() -> ("Your view : " + views).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, button.getVisibility());
			assertEquals(views, GlobalInstance.getInstance().getUserNumberView());
		}
		ads.onBackPressed();
		assertFalse(GlobalInstance.getInstance().isShowQuickView);
	}

	@Test
	public void backAtZeroViewsAsksForAQuickView() {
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
		networks();
		startMain();
		AtAds ads = Robolectric.buildActivity(AtAds.class).setup().get();
		replaceServer();
		ShadowToast.reset();
		ads.findViewById(R.id.at_ads_bnt_vungle).performClick();
		waitFor(() -> server.calls.contains("/user/amount"));
		idle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, GlobalInstance.getInstance().getUserNumberView());
	}

	@Test
	public void configuredAdsShowAndTheInterstitialShowsOnExit() {
		admob();
		networks();
		server.config.addProperty("hd.ad.startapp.enable", true);
		server.config.addProperty("hd.ad.startapp.id", "startapp-1");
		AtMain main = startMain();
		idle(200);
		View bar = banner(main);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals("Ad", ((TextView) ((LinearLayout) bar).getChildAt(0)).getText().toString());
		assertTrue(main.admodFullIsLoaded());
		assertTrue(UnityAds.isReady());
		assertTrue(VunglePub.getInstance().isAdPlayable());

		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
		assertFalse(main.admodFullIsLoaded());
		assertTrue(main.isFinishing());
		assertTrue(Pref.getBooleanObject(Constants.STATUS_STARTAPP_INIT, main));
	}

	@Test
	public void noIdsOrTrailerModeShowNoAds() {
		AtMain plain = startMain();
		idle(200);
		assertEquals(View.GONE, banner(plain).getVisibility());
		assertFalse(plain.admodFullIsLoaded());
		assertFalse(UnityAds.isReady() || VunglePub.getInstance().isAdPlayable());

		admob();
		server.config.addProperty("hd.versioncode.trailer", 12);
		GlobalInstance.destroyInstance();
		AtMain trailer = startMain();
		idle(200);
		assertEquals(View.GONE, banner(trailer).getVisibility());
		assertFalse(trailer.admodFullIsLoaded());
	}

	@Test
	public void streamErrorIsReportedOnlyWithAKey() {
		AtMain main = startMain();
		main.getLogStreamError("", 1);
		main.getLogStreamError("mv007", 3);
		waitFor(() -> server.streamLogs.size() == 1);
		assertEquals("mv007", server.streamLogs.get(0).get("key").getAsString());
		assertEquals(3, server.streamLogs.get(0).get("code").getAsInt());
		assertEquals(1, Collections.frequency(server.calls, "/log/stream"));
	}
}
