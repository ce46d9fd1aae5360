/*
 * Unit tests for ConfigObj.checkTrailer, which takes the running version code and sets isTrailer
 * and isUpdate from the config's trailer and current version codes, turning ads and premium off in
 * trailer mode.
 */
package com.norlevo.model;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConfigObjTest {

	/**
	 * Ads, native list ads and premium all start on, so a test can see checkTrailer switch them
	 * off.
	 */
	private static ConfigObj config(int current, int trailer) {
		ConfigObj config = new ConfigObj();
		config.hdVersioncodeCurrent = current;
		config.hdVersioncodeTrailer = trailer;
		config.hdAdmodIsshow = true;
		config.hdAdmodNativelistEnable = true;
		config.hdPremiumEnable = true;
		return config;
	}

	@Test
	public void trailerVersionTurnsAdsAndPremiumOff() {
		ConfigObj config = config(12, 12);
		config.checkTrailer(12);
		assertTrue(config.isTrailer);
		assertFalse(config.hdAdmodIsshow || config.hdAdmodNativelistEnable || config.hdPremiumEnable);

		// A trailer code of 11 against a running 12 is not trailer mode, so the flags stay on.
		ConfigObj other = config(12, 11);
		other.checkTrailer(12);
		assertFalse(other.isTrailer);
		assertTrue(other.hdAdmodIsshow);
	}

	@Test
	public void onlyAHigherCurrentVersionAsksForAnUpdate() {
		// An update is flagged only when current exceeds the running code: 12 against 12 gives
		// none, 13 against 12 gives one.
		ConfigObj equal = config(12, 0);
		equal.checkTrailer(12);
		assertFalse(equal.isUpdate);
		ConfigObj higher = config(13, 0);
		higher.checkTrailer(12);
		assertTrue(higher.isUpdate);
	}
}
