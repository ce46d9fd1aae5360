/*
 * Holds five distinct int codes, one through five, each named for a decode or encode kind.
 */
package com.norlevo.subparse;

public class DecodeType {
	public static final int URL_DECODE = 1;
	public static final int ESCAPTE_HTML = 2;

	public static final int ESCAPTE_HTML_NUMBER = 3;
	public static final int URL_ENCODE = 4;
	public static final int BASE64_DECODE = 5;

}
