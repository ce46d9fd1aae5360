/*
 * Robolectric tests for the trailer screens. Tapping a movie on the home grid stores it in
 * GlobalInstance and starts YoutubeViewList, which plays a first video, lists search results and
 * plays the tapped one. AtYoutubePlay plays the id passed in its intent. The player view writes
 * "Playing video " plus the loaded id as its text, which is how each test reads what plays.
 */
package com.norlevo.player;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.AppTestBase;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.MovieObj;

import org.junit.Test;
import org.robolectric.Robolectric;

import ll.movie.film.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTestBase {

	/**
	 * The player view reports initialisation in a post to the main looper and sets its text only
	 * when a video is loaded, so idle(100) comes before the read.
	 */
	private static String playing(android.app.Activity activity) {
		idle(100);
		return ((TextView) activity.findViewById(R.id.youtube_view)).getText().toString();
	}

	@Test
	public void tappingAMovieOpensItsTrailers() {
		AtMain main = startMain();
		// The home screen is the fragment placed in at_main_content.
		Fragment news = main.getSupportFragmentManager().findFragmentById(R.id.at_main_content);
		RecyclerView grid = (RecyclerView) news.getView().findViewById(R.id.recyclerview_custom_list);
		// Grid rows appear asynchronously, so the test waits for a child before tapping position
		// 0.
		waitFor(() -> grid.getChildCount() > 0);
		grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_mv_home_frame_content).performClick();
		assertEquals("Golden Canyon", GlobalInstance.getInstance().movieObj.title);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(YoutubeViewList.class.getName(), details.getComponent().getClassName());

		// The screen is built from the captured intent because Robolectric does not launch it.
		YoutubeViewList screen = Robolectric.buildActivity(YoutubeViewList.class, details).setup().get();
		assertEquals("Playing video UsdMlHUvTCQ", playing(screen));
		ListView list = (ListView) screen.findViewById(R.id.youtube_list);
		// The results adapter is set later, so the test waits for it before reading rows.
		waitFor(() -> list.getAdapter() != null);
		YoutubeAdapter adapter = (YoutubeAdapter) list.getAdapter();
		TextView first = (TextView) adapter.getView(0, null, list);
		assertEquals("Golden Canyon (2019) Official Trailer", first.getText().toString());
		// Tapping position 1 must load the id that the adapter holds at 1.
		list.performItemClick(null, 1, 1);
		assertEquals("Playing video " + adapter.getIDYoutube(1), playing(screen));

		// A movie without a trailer opens on the screen's built-in video.
		GlobalInstance.getInstance().movieObj.trailer = null;
		grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_mv_home_frame_content).performClick();
		YoutubeViewList none = Robolectric.buildActivity(YoutubeViewList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("Playing video YWNWi-ZWL3c", playing(none));
	}

	@Test
	public void searchWithNoResultKeepsTheFirstVideo() {
		startMain();
		MovieObj movie = new MovieObj();
		movie.title = "Nothing Like This";
		GlobalInstance.getInstance().movieObj = movie;
		// Built without an intent, the screen takes its movie from GlobalInstance.
		YoutubeViewList screen = Robolectric.buildActivity(YoutubeViewList.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.youtube_list);
		waitFor(() -> list.getAdapter() != null);
		// A search with no results leaves an empty adapter, and the first video keeps playing.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("Playing video YWNWi-ZWL3c", playing(screen));
	}

	@Test
	public void playOneVideo() {
		Intent intent = new Intent().putExtra(Constants.PLAYER_DEMO_YOUTUBE_ID, "abc123");
		AtYoutubePlay given = Robolectric.buildActivity(AtYoutubePlay.class, intent).setup().get();
		assertEquals("Playing video abc123", playing(given));
		// With no id extra, AtYoutubePlay plays the same built-in video as YoutubeViewList.
		AtYoutubePlay builtIn = Robolectric.buildActivity(AtYoutubePlay.class).setup().get();
		assertEquals("Playing video YWNWi-ZWL3c", playing(builtIn));
	}
}
