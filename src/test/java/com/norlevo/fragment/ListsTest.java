/*
 * Tests the lists that fragments fill from paged backend calls at 12 movies a page: loading on
 * scroll, swipe refresh, the retry view, ad rows mixed into the grid, genres, years, top IMDB and
 * search. The helpers find the RecyclerView of the fragment now in the main content area, count
 * its items, and read row titles by scrolling each row into view. Many tests count request paths
 * in server.calls to prove a request was sent once or never.
 */
package com.norlevo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ll.movie.film.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTestBase {

	private static RecyclerView list(AtMain main) {
		// Every list fragment uses the same recyclerview_custom_list id.
		return (RecyclerView) shown(main).getView().findViewById(R.id.recyclerview_custom_list);
	}

	private static int count(RecyclerView list) {
		// Counts 0 before any adapter is set, so waitFor can poll it from the start.
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	/** Grid rows as the user reads them: each movie's title, or "Ad". */
	private static List<String> titles(RecyclerView list) {
		List<String> titles = new ArrayList<>();
		// RecyclerView lays out only visible rows, so each position is scrolled to and idled
		// before its view is read.
		for (int i = 0; i < count(list); i++) {
			list.scrollToPosition(i);
			idle(10);
			View row = list.getLayoutManager().findViewByPosition(i);
			TextView title = (TextView) row.findViewById(R.id.item_mv_home_title);
			// A row without a movie title view is taken as an ad row, and the text of its first
			// child is read instead.
			titles.add(title != null ? title.getText().toString() : ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
		}
		return titles;
	}

	private static void swipe(RecyclerView list) throws Exception {
		// Reflection on the private mListener calls the refresh listener directly, as a pull
		// gesture would. It requires the list's parent to be the SwipeRefreshLayout.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
	}

	@Test
	public void newsPagesSwipesAndRetries() throws Exception {
		AtMain main = startMain();
		RecyclerView list = list(main);
		waitFor(() -> count(list) == 12);
		assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
		// Each scroll past the end loads the next page, from 12 to 24 to 36. The fourth scroll
		// asks for nothing, since 36 of 36 are shown, leaving exactly three /movie/list calls.
		list.scrollBy(0, 100000);
		waitFor(() -> count(list) == 24);
		list.scrollBy(0, 100000);
		waitFor(() -> count(list) == 36);
		list.scrollBy(0, 100000);
		idle(500);
		assertEquals(3, Collections.frequency(server.calls, "/movie/list"));

		// A row from before the refresh opens nothing when clicked after the swipe.
		View last = list.getLayoutManager().findViewByPosition(35);
		swipe(list);
		last.findViewById(R.id.item_mv_home_frame_content).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		waitFor(() -> count(list) == 12);
		assertEquals("Golden Canyon", titles(list).get(0));

		// With the server down, a swipe shows the retry view. After a restart on the same port,
		// clicking it reloads the first page.
		int port = port();
		server.stop();
		swipe(list);
		View disconnect = shown(main).getView().findViewById(R.id.view_result_load_disconnect);
		waitFor(() -> disconnect.getVisibility() == View.VISIBLE);
		server.start(port);
		disconnect.performClick();
		waitFor(() -> count(list) == 12);
	}

	@Test
	public void cinemaListsCinemaMovies() {
		AtMain main = startMain();
		tab(main, R.id.navigation_home);
		RecyclerView list = list(main);
		waitFor(() -> count(list) == 12);
		list.scrollBy(0, 100000);
		// The cinema list has 15 movies: a full page of 12, then 3 more from a second call.
		waitFor(() -> count(list) == 15);
		assertEquals(2, Collections.frequency(server.calls, "/movie/cinema"));
	}

	@Test
	public void adRowsStandBetweenMoviesOnEveryPage() {
		// With native ads every 4 and 12 movies a page, each page is 15 rows. An ad follows the
		// first 3 movies and then every 4 more: 3 + 4 + 4 + 1 movies with ads at 3, 8 and 13, then
		// 18, 23 and 28 on page two.
		server.config.addProperty("hd.admod.nativelist.enable", true);
		server.config.addProperty("hd.admod.id.banner", "banner-1");
		server.config.addProperty("hd.admod.nativelist.number", 4);
		AtMain main = startMain();
		RecyclerView list = list(main);
		waitFor(() -> count(list) == 15);
		list.scrollBy(0, 100000);
		waitFor(() -> count(list) == 30);
		idle(200);
		GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
		List<String> titles = titles(list);
		for (int i = 0; i < 30; i++) {
			boolean ad = i == 3 || i == 8 || i == 13 || i == 18 || i == 23 || i == 28;
			assertEquals("row " + i, ad, titles.get(i).equals("Ad"));
			// An ad row spans all 3 columns; a movie takes one.
			assertEquals(ad ? 3 : 1, grid.getSpanSizeLookup().getSpanSize(i));
		}
	}

	@Test
	public void withoutAdsTheGridHoldsMoviesOnly() {
		AtMain main = startMain();
		RecyclerView list = list(main);
		waitFor(() -> count(list) == 12);
		// Without the native-list flag the grid holds movies only.
		assertFalse(titles(list).contains("Ad"));
	}

	@Test
	public void genreOpensItsMoviesAndTitleGoesBack() {
		AtMain main = startMain();
		tab(main, R.id.navigation_category);
		RecyclerView genres = list(main);
		waitFor(() -> count(genres) == 6);
		// Genres sit in a 2-column grid. Clicking Action opens FragCateDetails titled Action with
		// its 6 movies, and clicking the title goes back to FragCate.
		assertEquals(2, ((GridLayoutManager) genres.getLayoutManager()).getSpanCount());
		View action = genres.getLayoutManager().findViewByPosition(0);
		assertEquals("Action", ((TextView) action.findViewById(R.id.dialog_filter_genre_item_title)).getText().toString());
		action.findViewById(R.id.dialog_cate_item_linear).performClick();
		idle(200);

		assertTrue(shown(main) instanceof FragCateDetails);
		TextView title = (TextView) shown(main).getView().findViewById(R.id.frag_cate_details_tv_title);
		assertEquals("Action", title.getText().toString());
		RecyclerView movies = list(main);
		waitFor(() -> count(movies) == 6);
		title.performClick();
		idle(200);
		assertTrue(shown(main) instanceof FragCate);
	}

	@Test
	public void genreErrorOrFailureShowsRetry() throws Exception {
		// An error status and an unreachable server both show the same retry view. Only once both
		// are gone does a retry load the 6 genres.
		server.failing.add("/common/genre");
		AtMain main = startMain();
		tab(main, R.id.navigation_category);
		View disconnect = shown(main).getView().findViewById(R.id.view_result_load_disconnect);
		waitFor(() -> disconnect.getVisibility() == View.VISIBLE);
		int port = port();
		server.stop();
		disconnect.performClick();
		waitFor(() -> disconnect.getVisibility() == View.VISIBLE);
		server.failing.clear();
		server.start(port);
		disconnect.performClick();
		waitFor(() -> count(list(main)) == 6);
	}

	@Test
	public void genresThatArriveAfterLeavingShowOnReturn() throws Exception {
		// executePendingTransactions switches tabs without running the main looper, so the genre
		// response arrives while category is hidden. Thread.sleep lets the HTTP reply come in real
		// time, and going back must still show the 6 genres.
		AtMain main = startMain();
		main.findViewById(R.id.navigation_category).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		idle(100);
		main.findViewById(R.id.navigation_user).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		waitFor(() -> server.calls.contains("/common/genre"));
		Thread.sleep(500);
		tab(main, R.id.navigation_category);
		waitFor(() -> count(list(main)) == 6);
	}

	@Test
	public void topImdbListsByRating() {
		AtMain main = startMain();
		tab(main, R.id.navigation_category);
		shown(main).getView().findViewById(R.id.frag_cate_tv_imdb).performClick();
		idle(200);
		RecyclerView list = list(main);
		waitFor(() -> count(list) == 12);
		// Ratings must not rise from row to row, starting at most 9.4.
		float previous = 9.4f;
		for (int i = 0; i < 12; i++) {
			list.scrollToPosition(i);
			idle(10);
			float imdb = Float.parseFloat(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(R.id.item_mv_home_point)).getText().toString());
			assertTrue(imdb <= previous);
			previous = imdb;
		}
	}

	@Test
	public void yearDialogOpensThatYearsMovies() {
		AtMain main = startMain();
		tab(main, R.id.navigation_category);
		View year = shown(main).getView().findViewById(R.id.frag_cate_tv_year);
		year.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.dismiss();
		// After dismissing and reopening the year dialog, /common/year has still been called once,
		// so the years are kept from the first fetch.
		year.performClick();
		idle(200);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, Collections.frequency(server.calls, "/common/year"));
		assertEquals(6, dialog.getListView().getCount());
		assertEquals("2017", dialog.getListView().getItemAtPosition(2).toString());
		// Clicks position 2, "2017", which opens FragYearDetails with that year's 6 movies.
		dialog.getListView().performItemClick(null, 2, 2);
		idle(200);

		assertTrue(shown(main) instanceof FragYearDetails);
		assertEquals("2017", ((TextView) shown(main).getView().findViewById(R.id.frag_cate_details_tv_title)).getText().toString());
		RecyclerView list = list(main);
		waitFor(() -> count(list) == 6);
		for (String title : titles(list)) {
			assertTrue(title, !title.isEmpty());
		}
	}

	@Test
	public void searchListsMatchesAndIgnoresEmptyEnter() {
		AtMain main = startMain();
		tab(main, R.id.navigation_search);
		EditText field = (EditText) shown(main).getView().findViewById(R.id.frag_search_edit_tv);
		View clear = shown(main).getView().findViewById(R.id.frag_search_bt_clear);
		// Enter on an empty field sends no search.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle(500);
		assertFalse(server.calls.contains("/movie/search"));

		field.setText("en");
		// Typed text shows the clear button; clearing empties the field and makes the button
		// invisible, not gone.
		assertEquals(View.VISIBLE, clear.getVisibility());
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		RecyclerView list = list(main);
		waitFor(() -> count(list) == 12);
		clear.performClick();
		assertEquals("", field.getText().toString());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		// An empty Enter after a search keeps that search's word for the next page.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The next page uses "en" again, so all 19 rows contain it.
		list.scrollBy(0, 100000);
		waitFor(() -> count(list) > 12);
		idle(500);
		List<String> titles = titles(list);
		assertEquals(19, titles.size());
		for (String title : titles) {
			assertTrue(title, title.toLowerCase().contains("en"));
		}
	}

	@Test
	public void failedPageEndsPaging() throws Exception {
		AtMain main = startMain();
		RecyclerView list = list(main);
		waitFor(() -> count(list) == 12);
		// The new server rejects the old token, so page two fails. Later scrolls send no further
		// request: one call in all on the new server, and the list stays at 12.
		replaceServer();
		list.scrollBy(0, 100000);
		waitFor(() -> server.calls.contains("/movie/list"));
		idle(500);
		list.scrollBy(0, -100000);
		list.scrollBy(0, 100000);
		idle(500);
		assertEquals(1, server.calls.size());
		assertEquals(12, count(list));
	}

	@Test
	public void emptyGenreOrYearSendsNoRequest() {
		AtMain main = startMain();
		int before = server.calls.size();
		// Fragments pushed without a genre or year send no request. The year fragment shows the
		// "No data of this year" toast.
		main.pushFragments("TAB_5", new FragCateDetails(), false, true);
		idle(500);
		main.pushFragments("TAB_5", new FragYearDetails(), false, true);
		idle(500);
		assertEquals("No data of this year", ShadowToast.getTextOfLatestToast());
		// subList limits the genre check to calls made after startMain.
		assertFalse(server.calls.subList(before, server.calls.size()).contains("/movie/genre"));
		assertFalse(server.calls.contains("/movie/year"));
	}
}
