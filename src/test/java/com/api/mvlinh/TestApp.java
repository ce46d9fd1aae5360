package com.api.mvlinh;

import com.facebook.soloader.SoLoader;

/**
 * The app's own Application under Robolectric, the host. Native libraries have no directory there,
 * so SoLoader is put in test mode before Fresco starts; and the JVM is named as a device's, so that
 * Retrofit delivers callbacks on the main looper as it does on a device.
 */
public class TestApp extends App {
	static {
		System.setProperty("java.vm.name", "Dalvik");
	}

	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		super.onCreate();
	}
}
