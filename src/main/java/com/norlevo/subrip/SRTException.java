package com.norlevo.subrip;

/**
 * SRT Exception represents an exception dealing with the SRT file.
 */
public class SRTException extends Exception {

	/**
	 * Checked exception, so callers must catch or declare it, and the fixed ID keeps the
	 * serialized form stable.
	 */
	private static final long serialVersionUID = -5091778448749118104L;

}
