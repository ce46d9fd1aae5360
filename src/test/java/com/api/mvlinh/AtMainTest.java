/*
 * Robolectric tests of the main screen: bottom-bar tabs that each keep their own fragment stack,
 * config flags that hide the home tab or the snackbar, back handling that ends in an exit
 * confirmation, the promote-app dialog, and restoring state from preferences after the static
 * state is wiped. Each test gets its AtMain from startMain, which runs the splash chain against
 * the backend started before every test. Tests that change server.config do so before startMain.
 * The helpers shown and tab read the fragment in the content container and tap a tab, then idle
 * the looper.
 */
package com.api.mvlinh;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlevo.AppTestBase;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.customview.DialogPromoteApp;
import com.norlevo.fragment.FragCate;
import com.norlevo.fragment.FragHome;
import com.norlevo.fragment.FragIMDB;
import com.norlevo.fragment.FragNews;
import com.norlevo.fragment.FragSearch;
import com.norlevo.fragment.FragUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AtMainTest extends AppTestBase {

	/**
	 * Looks up the text view by the design library's snackbar id. A null result means no such view
	 * exists in the activity, and the trailer test reads that as no message being shown.
	 */
	private static String snackbar(AtMain main) {
		TextView text = (TextView) main.findViewById(android.support.design.R.id.snackbar_text);
		return text == null ? null : text.getText().toString();
	}

	@Test
	public void fiveTabsEachKeepTheirStack() {
		AtMain main = startMain();
		BottomNavigationView navigation = (BottomNavigationView) main.findViewById(R.id.navigation);
		// The app opens on the news tab, not on home.
		assertEquals(R.id.navigation_news, navigation.getSelectedItemId());
		Fragment news = shown(main);
		assertTrue(news instanceof FragNews);
		assertEquals("New movies every week", snackbar(main));

		tab(main, R.id.navigation_home);
		assertTrue(shown(main) instanceof FragHome && !(shown(main) instanceof FragNews));
		tab(main, R.id.navigation_search);
		assertTrue(shown(main) instanceof FragSearch);
		tab(main, R.id.navigation_user);
		assertTrue(shown(main) instanceof FragUser);
		tab(main, R.id.navigation_category);
		assertTrue(shown(main) instanceof FragCate);
		// The Top IMDB link pushes FragIMDB onto the category tab's own stack, and idle(100) lets
		// that fragment transaction run.
		main.findViewById(R.id.frag_cate_tv_imdb).performClick();
		idle(100);
		assertTrue(shown(main) instanceof FragIMDB);

		tab(main, R.id.navigation_news);
		// assertSame proves the news tab brings back its original fragment instance instead of
		// building a new one.
		assertSame(news, shown(main));
		assertEquals(R.id.navigation_news, navigation.getSelectedItemId());
		tab(main, R.id.navigation_category);
		// Going back to category shows the top of that tab's stack, FragIMDB, not its root
		// FragCate.
		assertTrue(shown(main) instanceof FragIMDB);
	}

	@Test
	public void configHidesHomeAndTrailerHidesTheMessage() {
		// The splash shows the app as version 12, so a trailer version of 12 matches it and turns
		// on trailer mode, as AdsTest confirms through isTrailer.
		server.config.addProperty("hd.tab.home", false);
		server.config.addProperty("hd.versioncode.trailer", 12);
		AtMain main = startMain();
		assertEquals(View.GONE, main.findViewById(R.id.navigation_home).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_news).getVisibility());
		// In trailer mode the snackbar view is absent altogether, not just empty.
		assertNull(snackbar(main));
	}

	@Test
	public void backPopsWithinATabThenAsksToExit() {
		AtMain main = startMain();
		tab(main, R.id.navigation_category);
		main.findViewById(R.id.frag_cate_tv_imdb).performClick();
		idle(100);
		main.onBackPressed();
		idle(100);
		assertTrue(shown(main) instanceof FragCate);

		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof DialogConfirm && exit.isShowing());
		exit.findViewById(R.id.dialog_confirm_cancel).performClick();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		exit.findViewById(R.id.dialog_confirm_ok).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void promoteDialogOpensTheLink() {
		// The promote version 13 is above the app's 12, so the dialog is due. The link is a
		// package name, not a full URL.
		server.config.addProperty("hd.promote.app.enable", true);
		server.config.addProperty("hd.promote.app.version", 13);
		server.config.addProperty("hd.promote.app.msg", "Try our music app");
		server.config.addProperty("hd.promote.app.link", "com.example.music");
		AtMain main = startMain();
		// The dialog appears only after a delay, so the looper clock is moved on 3 s before
		// looking for it.
		idle(3000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogPromoteApp && dialog.isShowing());
		assertEquals("Try our music app", ((TextView) dialog.findViewById(R.id.dialog_promote_message)).getText().toString());
		dialog.findViewById(R.id.dialog_promote_ok).performClick();
		assertEquals("market://details?id=com.example.music", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void noPromoteDialogForTheSameVersion() {
		server.config.addProperty("hd.promote.app.enable", true);
		server.config.addProperty("hd.promote.app.version", 12);
		startMain();
		idle(3000);
		// instanceof is false for null, so this also passes when no dialog was shown at all.
		assertFalse(ShadowDialog.getLatestDialog() instanceof DialogPromoteApp);
	}

	@Test
	public void restartRestoresStateFromPref() {
		startMain();
		String token = GlobalInstance.getInstance().token;
		String id = Constants.DEVICES_ID;
		GlobalInstance.destroyInstance();
		Constants.DEVICES_ID = "";
		Constants.DEVICES_INFO = "";

		AtMain main = Robolectric.buildActivity(AtMain.class).setup().get();
		assertEquals(token, GlobalInstance.getInstance().token);
		assertEquals(id, Constants.DEVICES_ID);
		// The rebuilt device info must again contain the device id.
		assertTrue(Constants.DEVICES_INFO.contains(id));
		assertEquals("U000001", GlobalInstance.getInstance().userObj.key);
		assertNotNull(GlobalInstance.getInstance().configObj);
		RecyclerView list = (RecyclerView) shown(main).getView().findViewById(R.id.recyclerview_custom_list);
		// A first page of 12 news items loading shows the restored state is enough for list
		// requests.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
	}
}
