package com.norlevo;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.api.mvlinh.AtMain;
import com.norlevo.at.AtSplash;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.AppDatabase;
import com.norlevo.model.MovieObj;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ll.movie.film.R;
import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in on a free port (api.server points at it), the app's
 * static state cleared as on a fresh process, and a bounded wait that idles the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected BackendServer server;
	/** The AtMain that startMain opened. */
	protected ActivityController<AtMain> mainController;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer(Paths.get(BackendServer.DEFAULT_CATALOGUE)).start(0);
		System.setProperty("api.server", server.url());
		GlobalInstance.destroyInstance();
		Constants.DEVICES_ID = "";
		Constants.DEVICES_INFO = "";
		Constants.ITEMS_PER_AD = 12;
		reset(UnityAds.class, null, "ready");
		reset(VunglePub.class, VunglePub.getInstance(), "playable");
	}

	/** Puts an ad network stand-in back in its state before initialisation. */
	private static void reset(Class<?> type, Object owner, String field) throws Exception {
		Field ready = type.getDeclaredField(field);
		ready.setAccessible(true);
		ready.setBoolean(owner, false);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Field db = AppDatabase.class.getDeclaredField("INSTANCE");
		db.setAccessible(true);
		if (db.get(null) != null) {
			((AppDatabase) db.get(null)).close();
			db.set(null, null);
		}
	}

	protected int port() {
		return Integer.parseInt(server.url().replaceAll(".*:", ""));
	}

	/** A new stand-in on the same port, which knows none of the tokens issued before. */
	protected void replaceServer() throws Exception {
		int port = port();
		server.stop();
		server = new BackendServer(Paths.get(BackendServer.DEFAULT_CATALOGUE)).start(port);
	}

	/** Runs the splash chain as a user's start does, then opens the AtMain it asks for. */
	protected AtMain startMain() {
		AtSplash splash = Robolectric.buildActivity(AtSplash.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		mainController = Robolectric.buildActivity(AtMain.class, shadowOf(splash).getNextStartedActivity()).setup();
		return mainController.get();
	}

	protected static Fragment shown(AtMain main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.at_main_content);
	}

	/** Taps a tab of the bottom bar. */
	protected static void tab(AtMain main, int id) {
		main.findViewById(id).performClick();
		idle(200);
	}

	protected static MovieObj movie(String key, String title) {
		MovieObj movie = new MovieObj();
		movie.key = key;
		movie.title = title;
		movie.imdb = 8.25f;
		movie.releaseDate = 1500000000L;
		return movie;
	}

	/** Lets the main looper run for the given time. */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper (its clock moving on) until the condition holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(50);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
