/*
 * Calls each APIParam request wrapper directly and checks the parsed model it delivers. The values
 * checked are the ones the test backend returns. startMain runs first, so the app's global state
 * is set up as in normal use before any call. body turns the callback style into a plain return
 * value by idling the main looper until one of the callbacks fires.
 */
package com.norlevo.api;

import com.norlevo.AppTestBase;
import com.norlevo.model.ConfigData;
import com.norlevo.model.DetailsObj;
import com.norlevo.model.GenreData;
import com.norlevo.model.MovieData;
import com.norlevo.model.SearchData;
import com.norlevo.model.StatusObj;
import com.norlevo.model.StreamData;
import com.norlevo.model.UserData;
import com.norlevo.model.YearData;

import org.junit.Test;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class APIParamTest extends AppTestBase {

	/** Makes the call and waits for its parsed body. */
	private static <T> T body(Consumer<Callback<T>> call) {
		// A one-element array because the anonymous callback can only capture effectively final
		// locals; the callback writes into its slot.
		Object[] result = new Object[1];
		call.accept(new Callback<T>() {
			@Override
			public void onResponse(Call<T> c, Response<T> response) {
				// A response with a null body leaves the slot empty, so waitFor fails with "timed
				// out" after 10 s.
				result[0] = response.body();
			}

			@Override
			public void onFailure(Call<T> c, Throwable t) {
				// A failure stores the Throwable. With generics erased, the cast below does not
				// check it, so the caller gets a ClassCastException where it uses the value as a
				// model.
				result[0] = t;
			}
		});
		// Retrofit delivers callbacks on the main looper here, and waitFor runs that looper, so
		// the callback can fire during the wait.
		waitFor(() -> result[0] != null);
		@SuppressWarnings("unchecked") T body = (T) result[0];
		return body;
	}

	private static void ok(StatusObj obj) {
		assertEquals(ApiConst.API_SUCCESS, obj.status);
	}

	@Test
	public void everyCallReachesTheBackendAndParses() {
		startMain();
		StatusObj token = body(APIParam::getAuthenToken);
		ok(token);
		assertFalse(token.token.isEmpty());
		UserData user = body(APIParam::getUserProfile);
		assertEquals("U000001", user.data.key);
		StatusObj views = body(APIParam::getUserIncreaseView);
		assertEquals(1, views.amount);
		ConfigData config = body(APIParam::getConfig);
		assertEquals("Welcome to Movies", config.data.hdSplashMsg);
		GenreData genres = body(APIParam::getGenre);
		assertEquals("Action", genres.data.get(0).name);
		YearData years = body(APIParam::getYear);
		assertEquals("2019", years.data.get(0).year);
		assertEquals(6, years.data.get(0).count);

		// Page 3 at 12 items a page covers items 25 to 36 of 36, so it is the last page and
		// loadMore is false.
		MovieData list = body(c -> APIParam.getMovieList(3, c));
		assertEquals(12, list.data.size());
		assertEquals(36, list.totalRecords);
		assertFalse(list.loadMore);
		// The explicit cast gives the lambda a target type; without it, T cannot be inferred when
		// the result is used inline with .loadMore.
		assertTrue(body((Consumer<Callback<MovieData>>) c -> APIParam.getMovieCinema(1, c)).loadMore);
		assertEquals(9.4f, body((Consumer<Callback<MovieData>>) c -> APIParam.getMovieIMDB(1, c)).data.get(0).imdb, 0f);
		MovieData genre = body(c -> APIParam.getMovieGenre(1, "comedy", c));
		assertEquals("comedy", genre.data.get(0).genres.get(0).key);
		MovieData year = body(c -> APIParam.getMovieYear(1, "2016", c));
		assertEquals(6, year.data.size());
		// The query "CANYON" finds a title containing "Canyon", so the search ignores case.
		MovieData search = body(c -> APIParam.getSearchMovie(1, "CANYON", c));
		assertTrue(search.data.get(0).title.contains("Canyon"));

		DetailsObj detail = body(c -> APIParam.getMovieDetail("mv002", c));
		assertEquals("A comedy story.", detail.data.desc);
		StreamData stream = body(c -> APIParam.getMovieStream("mv002", c));
		assertEquals("720", stream.data.get(0).resolution);
		ok(body((Consumer<Callback<StatusObj>>) c -> APIParam.getLogStream("mv002", 5, c)));
		// server.streamLogs keeps the logged request bodies, and the code 5 must arrive unchanged.
		assertEquals(5, server.streamLogs.get(0).get("code").getAsInt());
		SearchData videos = body(c -> APIParam.getSearchYoutubeList("Golden Canyon 2019", c));
		assertEquals("Golden Canyon (2019) Official Trailer", videos.items.get(0).snippet.title);
	}
}
