/*
 * Plays one YouTube video in its own screen. onCreate takes the video id from the launching
 * intent, initializes the player view with this activity as listener and marks GlobalInstance as
 * showing a play activity. onInitializationSuccess then loads that id only on a fresh start.
 */
package com.norlevo.player;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;

import ll.movie.film.R;

public class AtYoutubePlay extends YouTubeFailureRecoveryActivity {
	String idYoutube = "YWNWi-ZWL3c";

	YouTubePlayerView youTubeView ;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_youtube_play);
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// If extras exist but hold no id key, getString returns null, and that null replaces
			// the default id.
			idYoutube = extras.getString(Constants.PLAYER_DEMO_YOUTUBE_ID);
		}

		youTubeView = findViewById(R.id.youtube_view);
		youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
		GlobalInstance.getInstance().isPlayActivity = true;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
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

}
