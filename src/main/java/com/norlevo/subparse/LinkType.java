package com.norlevo.subparse;

/**
 * Integer codes for how a playable link is obtained, with DIRECT at zero and the other codes
 * counting up from one.
 */
public class LinkType {
	/**
	 * LINK phải được lấy trực tiếp
	 */
	public static final int DIRECT = 0;
	/**
	 * LINK được lấy sau khi làm một thao tác GET
	 */
	public static final int MAKE_GET_REQUEST = 1;
	/**
	 * LINK được lấy sau khi làm một thao tác HEAD
	 */
	public static final int MAKE_HEAD_REQUEST = 2;
	/**
	 * LINK được lấy sau khi Encode link qua server base64 encode
	 */
	public static final int BASE64_REQUEST_SERVER = 3;
}
