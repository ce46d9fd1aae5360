package com.api.mvlinh;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Application class named in the manifest. Fresco is initialised here, so every activity can be
 * the first one started.
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this);
	}
}
