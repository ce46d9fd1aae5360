/*
 * Lazily creates one shared object that holds session state: the token, server config, user, and
 * the selected genre, year and movie. getConfigObj and getUserObj rebuild missing config or user
 * data from the JSON the splash saved in preferences, through checkConfig. The simple getters
 * return 0 or an empty string when their object is absent instead of failing. destroyInstance
 * drops the object, so the next getInstance starts from empty fields.
 */
package com.norlevo.constants;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norlevo.model.ConfigData;
import com.norlevo.model.ConfigObj;
import com.norlevo.model.GenreObj;
import com.norlevo.model.MovieObj;
import com.norlevo.model.UserData;
import com.norlevo.model.UserObj;
import com.norlevo.model.YearObj;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Pref;
import com.norlevo.utils.Utils;

public class GlobalInstance {
    private static GlobalInstance mGlobalInstance;
    public UserObj userObj;
    public ConfigObj configObj;
    public GenreObj genreObj;
    public YearObj yearObj;
    public MovieObj movieObj;
    public String token = "";
    public boolean isConnectCast = false, isShowQuickView = false, isPlayActivity = false, isReplaceAdmodFailbyStartApp = true;

    public static GlobalInstance getInstance() {
        if (mGlobalInstance == null) {
            mGlobalInstance = new GlobalInstance();
        }
        return mGlobalInstance;
    }

    public static void destroyInstance() {
        mGlobalInstance = null;
    }


    /**
     * Each value is restored only when it is missing, so fresh network data already in memory is
     * never overwritten. A parse exception is swallowed and leaves the field null, so callers of
     * getConfigObj and getUserObj can still receive null when nothing was saved.
     */
    public void checkConfig(Context mContext) {
        if (userObj == null) {
            try {
                Utils.checkDesign();
                String result = Pref.getStringObject(Constants.SAVE_JSON_USERINFO, mContext);
                if (!TextUtils.isEmpty(result)) {

                    Gson gson = new Gson();
                    UserData data = gson.fromJson(result, UserData.class);
                    // The stored JSON is the whole response, so only its data field becomes the
                    // user.
                    if (data != null)
                        userObj = data.data;
                }

            } catch (Exception ex) {
            }
        }
        if (configObj == null) {
            try {
                String result = Pref.getStringObject(Constants.SAVE_JSON_CONFIG, mContext);
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    ConfigData data = gson.fromJson(result, ConfigData.class);
                    if (data != null)
                        configObj = data.data;
                }

            } catch (Exception ex) {
            }
        }
        // The token and both device fields fall back to the values the splash stored under
        // SAVE_TOKEN, SAVE_DEVICES_INFO and SAVE_DEVICES_ID.
        if (TextUtils.isEmpty(token)) {
            token = Pref.getStringObject(Constants.SAVE_TOKEN, mContext);
        }
        if (TextUtils.isEmpty(Constants.DEVICES_INFO)) {
            Constants.DEVICES_INFO = Pref.getStringObject(Constants.SAVE_DEVICES_INFO, mContext);
        }
        if (TextUtils.isEmpty(Constants.DEVICES_ID)) {
            Constants.DEVICES_ID = Pref.getStringObject(Constants.SAVE_DEVICES_ID, mContext);
        }
        Debug.logError("GlobalInstance", "check config------------");
    }

    public int getUserNumberView() {
        return userObj != null ? userObj.amount : 0;
    }

    public String getIDcategory() {
        return genreObj != null ? genreObj.key : "";
    }

    public String getYear() {
        return yearObj != null ? yearObj.year : "";
    }

    public String getTitleCate() {
        return genreObj != null ? genreObj.name : "";
    }

    /**
     * Preferences are read only when configObj is null; after the splash sets it from the network,
     * this returns that object directly.
     */
    public ConfigObj getConfigObj(Context mContext) {
        if (configObj == null) {
            checkConfig(mContext);
        }
        return configObj;
    }

    public UserObj getUserObj(Context mContext) {
        if (userObj == null) {
            checkConfig(mContext);
        }
        return userObj;
    }

    public String getTitleMovies() {
        // The year text is appended with no separator, e.g. title "Up" gives "Up" followed
        // directly by whatever Utils.convertLongToYear returns.
        return movieObj != null ? movieObj.title + Utils.convertLongToYear(movieObj.releaseDate) : "";
    }

    /**
     * Does nothing when no user is loaded, so the count is not kept until userObj exists.
     */
    public void updateViewUser(int value) {
        if (userObj != null) {
            userObj.amount = value;
        }
    }

    public String getKeyUser() {
        return userObj != null ? userObj.key : "";
    }
}
