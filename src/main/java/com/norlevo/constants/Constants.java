/*
 * Holds app-wide constants: preference keys, request codes, tab names and a few API strings.
 * Beside them are mutable static fields that act as shared runtime state. The splash screen and
 * GlobalInstance write DEVICES_ID and DEVICES_INFO and treat an empty string as "not known yet".
 * The debug flags and NEW_DESIGN are plain static booleans that other code reads and sets.
 */
package com.norlevo.constants;

public class Constants {
    public static final String DEVELOPER_KEY = "YOUR_API_KEY";
    public static final String PLAYER_DEMO_YOUTUBE_ID = "PLAYER_DEMO_YOUTUBE_ID";

    public static final String ID_DEVICES_TEST = "214F5B66C057DF8CF021842EE1A08EDF";

    public static final int ERROR_CODE_STREAM = 1;

    /**
     * These are not final, so they can be switched at runtime. The splash reads NEW_DESIGN right
     * after Utils.checkDesign to choose its layout.
     */
    public static boolean DEBUG_FLOW = false, DEBUG_URL = false,
            DEBUG_DATA = false, DEBUG_ERROR = false, DEBUG_TOAST = false,
            NEW_DESIGN = false;
    public static int mStatusBarHeight = 0;
    /**
     * Empty means unset: every reader tests these with TextUtils.isEmpty before it fills them from
     * a generator or from preferences.
     */
    public static String DEVICES_INFO = "",
            DEVICES_ID = "", VERSION_NAME = "";
    public static int VERSION_CODE = 0;
    public static String YOUTUBE_SERVER_API = "https://www.googleapis.com/youtube/";
    /**
     * SAVE_DEVICES_FOLDER and SAVE_DEVICES_FILE name the file copy of the device ID. The other
     * SAVE_ values are preference keys under which the splash stores JSON, the token and the
     * device fields.
     */
    public static final String SAVE_DEVICES_FOLDER = "HD",
            SAVE_DEVICES_FILE = "IDFILE.txt", SAVE_JSON_CONFIG = "SAVE_JSON_CONFIG",
            SAVE_JSON_USERINFO = "SAVE_JSON_USERINFO",
            SAVE_DEVICES_INFO = "SAVE_DEVICES_INFO",
            SAVE_TOKEN = "SAVE_TOKEN", SAVE_DEVICES_ID = "SAVE_DEVICES_ID",
            STATUS_STARTAPP_INIT = "STATUS_STARTAPP_INIT";


    public static final int TIME_LOAD_API = 100,
            REQUEST_CODE_READ_PHONE = 2, REQUEST_CODE_WRITE_EXTERNAL = 3,
            REQUEST_CODE_READ_EXTERNAL = 4;

    public static final String TAB_1 = "TAB_1", TAB_2 = "TAB_2",
            TAB_3 = "TAB_3", TAB_4 = "TAB_4", TAB_5 = "TAB_5",
            NAME_FILE_BACKUP = "mvlh.txt", NAME_FILE_FOLDER_BACKUP = "/mvlh/";

    public static int ITEMS_AD_START = 3, ITEMS_PER_AD = 12;
    public static int CATE_ITEMS_AD_START = 8, CATE_ITEMS_PER_AD = 16;
}
