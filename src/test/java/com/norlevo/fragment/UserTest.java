/*
 * Robolectric tests drive the User tab and its Your movies screen by clicking views of the started
 * main activity, then check shown texts, started intents, toasts, the movie table through the DAO,
 * and the backup file through Utils. The helpers look views up under shown(main) and count list
 * rows from the list's adapter. yourMovies inserts the rows before the tab is opened, so the
 * list's first load already holds them. Backup, restore and clear each need the matching storage
 * permission, granted on the application shadow.
 */
package com.norlevo.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.AppTestBase;
import com.norlevo.at.AtPolicy;
import com.norlevo.at.AtSupport;
import com.norlevo.model.AppDatabase;
import com.norlevo.model.MovieDao;
import com.norlevo.model.MovieObj;
import com.norlevo.player.YoutubeViewList;
import com.norlevo.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ll.movie.film.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTestBase {

	/**
	 * Casts the found view to TextView, so an id naming any other kind of view throws
	 * ClassCastException.
	 */
	private static String text(AtMain main, int id) {
		return ((TextView) shown(main).getView().findViewById(id)).getText().toString();
	}

	/**
	 * Every click is followed by idle(300), so callers never add their own wait after clicking.
	 */
	private static void click(AtMain main, int id) {
		shown(main).getView().findViewById(id).performClick();
		idle(300);
	}

	private static MovieDao dao() {
		return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).movieDao();
	}

	/**
	 * Returns 0 while no adapter is set, so a list that has not loaded yet counts as empty instead
	 * of throwing NullPointerException.
	 */
	private static int rows(AtMain main) {
		RecyclerView list = (RecyclerView) shown(main).getView().findViewById(R.id.recyclerview_custom_list);
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	private static void grant(String permission) {
		// Grants the permission on Robolectric's application shadow, so later permission checks by
		// the app pass.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
	}

	/** Opens User, then Your movies, with the given movies saved. */
	private AtMain yourMovies(MovieObj... saved) {
		AtMain main = startMain();
		// Rows go in before the tab opens so the first load sees them; with no arguments an empty
		// batch is inserted.
		dao().insertAll(saved);
		main.findViewById(R.id.navigation_user).performClick();
		idle(200);
		click(main, R.id.frag_user_tv_yourmovie);
		return main;
	}

	@Test
	public void accountShowsTheUserAndItsLinks() {
		// Config properties are set before startMain so the started activity gets them.
		server.config.addProperty("hd.rate.app.link", "com.example.rate");
		server.config.addProperty("hd.private.policy", "https://policy.films.example/");
		AtMain main = startMain();
		main.findViewById(R.id.navigation_user).performClick();
		idle(200);
		// A fresh run expects the first user id and a view count of zero.
		assertEquals("Your ID : U000001", text(main, R.id.frag_user_tv_user));
		assertEquals("Your View : 0", text(main, R.id.frag_user_tv_view));

		click(main, R.id.frag_user_tv_rate);
		assertEquals("market://details?id=com.example.rate", shadowOf(main).getNextStartedActivity().getDataString());
		click(main, R.id.frag_user_tv_support);
		assertEquals(AtSupport.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.frag_user_tv_policy);
		Intent policy = shadowOf(main).getNextStartedActivity();
		// Robolectric does not launch started activities, so AtPolicy is built from the captured
		// intent and its content root's first child is read as the WebView.
		AtPolicy page = Robolectric.buildActivity(AtPolicy.class, policy).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://policy.films.example/", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void trailerModeRatesTheAppItself() {
		server.config.addProperty("hd.rate.app.link", "com.example.rate");
		// With hd.versioncode.trailer at 12, the rate link ignores the configured com.example.rate
		// and uses the app's own package ll.movie.film.
		server.config.addProperty("hd.versioncode.trailer", 12);
		AtMain main = startMain();
		main.findViewById(R.id.navigation_user).performClick();
		idle(200);
		click(main, R.id.frag_user_tv_rate);
		assertEquals("market://details?id=ll.movie.film", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void yourMoviesListReloadsOnResumeAndOpensAMovie() {
		AtMain main = yourMovies(movie("a1", "Alpha"));
		assertEquals(1, rows(main));
		// This row is added while the list is already shown, so only the pause and resume cycle
		// can bring the count from 1 to 2.
		dao().insertAll(movie("b2", "Beta"));
		mainController.pause().resume();
		idle(300);
		assertEquals(2, rows(main));

		RecyclerView list = (RecyclerView) shown(main).getView().findViewById(R.id.recyclerview_custom_list);
		// Tapping the content frame of the second row starts YoutubeViewList.
		list.getLayoutManager().findViewByPosition(1).findViewById(R.id.item_mv_home_frame_content).performClick();
		assertEquals(YoutubeViewList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backupWritesTheTableOnlyWithPermission() {
		AtMain main = yourMovies(movie("a1", "Alpha"), movie("b2", "Beta"));
		click(main, R.id.frag_your_movies_tv_backupmv);
		// Without the write permission the backup only shows a toast and requests
		// WRITE_EXTERNAL_STORAGE, and the file stays empty.
		assertEquals("Allow permission to save", ShadowToast.getTextOfLatestToast());
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals("", Utils.readStringFromFile());

		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(main, R.id.frag_your_movies_tv_backupmv);
		assertEquals("Backup movies on SDCard success", ShadowToast.getTextOfLatestToast());
		String backup = Utils.readStringFromFile();
		// The backup is a JSON array holding each movie's key; the message argument prints the
		// actual file if the check fails.
		assertTrue(backup, backup.startsWith("[") && backup.contains("\"key\":\"a1\"") && backup.contains("\"key\":\"b2\""));
	}

	@Test
	public void emptyTableBacksUpNothing() {
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AtMain main = yourMovies();
		click(main, R.id.frag_your_movies_tv_backupmv);
		// With no rows nothing is written even though the permission is granted.
		assertEquals("There is nothing to backup", ShadowToast.getTextOfLatestToast());
		assertEquals("", Utils.readStringFromFile());
	}

	@Test
	public void restoreReplacesTheTableAndKeepsTheFile() {
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AtMain main = yourMovies(movie("a1", "Alpha"), movie("b2", "Beta"));
		click(main, R.id.frag_your_movies_tv_backupmv);
		// Gamma is added after the backup, so the restore can show that it replaces the table
		// rather than merging into it.
		dao().insertAll(movie("c3", "Gamma"));
		click(main, R.id.frag_your_movies_tv_retoremv);
		// The write permission does not cover reading: the restore is refused and all 3 rows stay.
		assertEquals("Allow permission to read", ShadowToast.getTextOfLatestToast());
		assertEquals(3, dao().getAll().size());

		grant(Manifest.permission.READ_EXTERNAL_STORAGE);
		click(main, R.id.frag_your_movies_tv_retoremv);
		// The restore brings back exactly a1 and b2, drops c3, and refreshes the list to 2 rows.
		assertEquals(2, dao().getAll().size());
		assertNull(dao().findByID("c3"));
		assertEquals(2, rows(main));
		// Restoring a second time still finds the file and gives the same 2 rows, with no
		// duplicate-key failure.
		click(main, R.id.frag_your_movies_tv_retoremv);
		assertEquals(2, dao().getAll().size());
		assertEquals(2, rows(main));
	}

	@Test
	public void restoreOfAMissingOrBrokenFileKeepsTheTable() {
		grant(Manifest.permission.READ_EXTERNAL_STORAGE);
		AtMain main = yourMovies(movie("a1", "Alpha"));
		// No backup file exists yet, so the restore changes nothing and the single row stays.
		click(main, R.id.frag_your_movies_tv_retoremv);
		assertEquals(1, dao().getAll().size());
		// A truncated JSON array is written straight to the backup file.
		Utils.writeStringtoFile("[{\"key\":");
		click(main, R.id.frag_your_movies_tv_retoremv);
		// The parse failure shows a toast and leaves both the table and the list at 1 row.
		assertEquals("Can not restore movies", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dao().getAll().size());
		assertEquals(1, rows(main));
	}

	@Test
	public void clearAsksThenEmptiesTableListAndFile() {
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AtMain main = yourMovies(movie("a1", "Alpha"));
		// A backup is made first so the test can show that clear also empties the file.
		click(main, R.id.frag_your_movies_tv_backupmv);
		click(main, R.id.frag_your_movies_tv_clear);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Cancelling the confirm dialog leaves the row in place.
		confirm.findViewById(R.id.dialog_confirm_cancel).performClick();
		assertEquals(1, dao().getAll().size());

		click(main, R.id.frag_your_movies_tv_clear);
		// Confirming empties the table, the list and the backup file together.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
		assertEquals(0, dao().getAll().size());
		assertEquals(0, rows(main));
		assertEquals("", Utils.readStringFromFile());
	}
}
