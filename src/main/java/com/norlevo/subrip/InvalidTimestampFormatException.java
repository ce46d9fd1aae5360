package com.norlevo.subrip;

/**
 * This exception is thrown when the timestamps in SRT files do not use the correct format.
 */
public class InvalidTimestampFormatException extends SRTException {
	/**
	 * A fixed ID keeps serialized instances compatible after the class changes.
	 */
	private static final long serialVersionUID = 1856680234321642324L;
	
}
