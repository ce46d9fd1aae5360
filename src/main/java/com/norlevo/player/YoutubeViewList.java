/*
 * Plays YouTube videos above a list of search results for the current movie title. onCreate takes
 * the starting video id from the intent, initializes the player view and reads the title from
 * GlobalInstance before building the list. initListView either reuses an existing adapter or
 * fetches results through APIParam. Tapping a row loads that row's video into the player once
 * onInitializationSuccess has stored it in mPlayer.
 */
package com.norlevo.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norlevo.api.APIParam;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.SearchData;
import com.norlevo.utils.Debug;

import ll.movie.film.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeViewList extends YouTubeFailureRecoveryActivity {

	private YoutubeAdapter adapter;
	private ListView lv;
	private String tag = "YoutubeViewList";
	
	String idYoutube = "YWNWi-ZWL3c";
	YouTubePlayer mPlayer;
	YouTubePlayerView youTubeView ;
	private String titleSearch = "hot movies";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_view_list);
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			idYoutube = extras.getString(Constants.PLAYER_DEMO_YOUTUBE_ID);
		}

		youTubeView = findViewById(R.id.youtube_view);
		youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
		GlobalInstance.getInstance().isPlayActivity = true;
		// The title must be read before initListView, because getData sends titleSearch as the
		// search query; it replaces the default search text.
		titleSearch = GlobalInstance.getInstance().getTitleMovies();
		
		
		initListView();
	}
	
	private void initListView() {
		lv = findViewById(R.id.youtube_list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// idYoutube is overwritten even when the player is not ready, so a later fresh
				// initialization loads the tapped video instead of the intent's.
				idYoutube = adapter.getIDYoutube(position);
				// The player may not be initialized yet
				if( !TextUtils.isEmpty(idYoutube) && mPlayer != null ){
					mPlayer.loadVideo(idYoutube);
				}
			}
		});
		// adapter starts null in a new activity, so on the first pass the list stays empty until
		// the search response arrives.
		if (adapter != null) {
			lv.setAdapter(adapter);
		} else {
			getData();
		}

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		// mPlayer is assigned on every start, restored or not, and row taps stay ignored until
		// it is set. Only a fresh start loads the first video.
		mPlayer = player;
		if (!wasRestored) {
			player.loadVideo(idYoutube);
		}
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	public void onPause() {
		super.onPause();
	}

	private void getData() {
		APIParam.getSearchYoutubeList(titleSearch, new Callback<SearchData>() {
			@Override
			public void onResponse(Call<SearchData> call, Response<SearchData> response) {
				SearchData searchData = response.body();
				// A null body leaves the list without an adapter; onFailure also does nothing, so
				// an unsuccessful search shows no rows.
				if( searchData != null ){
					Debug.logError(tag, "load api ok");
					adapter = new YoutubeAdapter(YoutubeViewList.this, searchData.items);
					lv.setAdapter(adapter);
				}
			}

			@Override
			public void onFailure(Call<SearchData> call, Throwable t) {
			}
		});
	}
}
