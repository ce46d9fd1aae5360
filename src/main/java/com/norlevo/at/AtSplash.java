/*
 * Runs the startup screen: it settles a device ID, builds a device-info string, then makes three
 * requests in a chain: auth token, then config, then user profile. Each success starts the next
 * request, and any failure shows the disconnect view. A retry, or coming back from the support
 * screen, restarts the chain at the token request. Results go into the static Constants fields,
 * the GlobalInstance singleton and preferences. When the profile arrives, the main screen opens
 * after a one-second delay, unless the config asks for an update or the user went to support.
 */
package com.norlevo.at;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.norlevo.api.APIParam;
import com.norlevo.api.ApiConst;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.model.ConfigData;
import com.norlevo.model.StatusObj;
import com.norlevo.model.UserData;
import com.norlevo.utils.ARUniqueID;
import com.norlevo.utils.Debug;
import com.norlevo.utils.HUtils;
import com.norlevo.utils.Pref;
import com.norlevo.utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.UUID;

import ll.movie.film.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtSplash extends AtBase {
    private TextView tvVersion, tvSupport;
    private String tag = "AtSplash";
    /**
     * isSupport is set while the support screen is open, and it blocks the delayed jump to the
     * main screen. isSaveKey is true only when the ID was just generated, so that each token
     * request saves the ID first.
     */
    private boolean isSupport = false, isSaveKey = false;
    /**
     * Posts moveRunnable, which opens the main screen and finishes this one, so pressing back does
     * not return to the splash.
     */
    private Handler moveActivity = new Handler();
    private Runnable moveRunnable = new Runnable() {

        @Override
        public void run() {
            Utils.gotoAtMain(AtSplash.this);

            finish();
        }
    };
    /**
     * Passed to DialogConfirm as the dialog type; it starts at 2 and becomes 1 when the config
     * sets hdForceUpdate.
     */
    private int TypeDialog = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // getIDlayout calls Utils.checkDesign before it reads Constants.NEW_DESIGN to pick between
        // the two splash layouts.
        setContentView(getIDlayout());
        Utils.setInitConfig(this);
        Debug.logError(tag, "DevicesID=" + Constants.DEVICES_INFO);
        tvVersion = findViewById(R.id.at_splash_tv_version);
        tvVersion.setText("Version " + HUtils.getVersionCode(this));
        tvSupport = findViewById(R.id.at_splash_tv_support);
        tvSupport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isSupport = true;
                Utils.gotoAtSupport(AtSplash.this);
            }
        });
        initViewLoadResult();

        // A stored ID is reused and goes straight to the token request. An empty result means no
        // ID was ever saved, so a new one is generated and marked for saving.
        Constants.DEVICES_ID = checkSaveDevicesID();
        if (!TextUtils.isEmpty(Constants.DEVICES_ID)) {
            getDevicesInfo();
            getAuthenToken();

        } else {
            isSaveKey = true;
            getOtherID();
        }
        if (Constants.DEBUG_ERROR) {
            Debug.toast(this, "Debug");
        }

    }

    private void ondisconnect() {
        if (viewResultLoad != null) {
            viewResultLoad.showDisconnect();
        }
    }

    private void showLoading() {
        if (viewResultLoad != null) {
            viewResultLoad.showProgress();
        }
    }

    /**
     * The retry restarts at the token request, because config and profile are fetched only from
     * the success callback of the step before them.
     */
    @Override
    public void reloadDisconnect() {
        getAuthenToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the request starts, which is before its async callbacks
        // run, so this new chain can reach changeAtMain with isSupport false and open the main
        // screen.
        if (isSupport) {
            getAuthenToken();
            isSupport = false;
        }
    }

    private void changeAtMain() {
        // Both conditions block the jump. For example, a chain that finishes while the support
        // screen is still open does not navigate, and neither does a config with hdIscloseapp
        // true.
        if (!isSupport && !GlobalInstance.getInstance().getConfigObj(this).hdIscloseapp) {
            moveActivity.postDelayed(moveRunnable, 1000);
        }
    }

    private void getAuthenToken() {
        Debug.logError(tag, "ID = " + Constants.DEVICES_ID);
        // The new ID is saved before the request, so it persists even if the request fails, and
        // each retry writes the same value again.
        if (isSaveKey) {
            saveKeyID();
        }
        showLoading();

        APIParam.getAuthenToken(new Callback<StatusObj>() {

            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                StatusObj obj = response.body();
                if (obj != null && !TextUtils.isEmpty(obj.status)) {
                    if (ApiConst.API_SUCCESS.equals(obj.status)) {

                        Debug.logError(tag, "getAuthenToken success");

                        // The token and device info are kept in memory and in preferences, so
                        // GlobalInstance.checkConfig can restore them when the in-memory values
                        // are empty.
                        GlobalInstance.getInstance().token = obj.token;
                        Pref.SaveStringObject(Constants.SAVE_TOKEN, obj.token, AtSplash.this);
                        Pref.SaveStringObject(Constants.SAVE_DEVICES_INFO, Constants.DEVICES_INFO, AtSplash.this);
                        getConfig();

                    } else {
                        ondisconnect();
                        Debug.logError(tag, "getAuthenToken = " + obj.error.getMessage() + " - code = " + obj.error.getCode());
                    }
                } else {
                    // An error status gives no body, or the body no status.
                    ondisconnect();
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                ondisconnect();
                Debug.logError(tag, "load token onFailure");
            }
        });
    }

    private void getConfig() {
        APIParam.getConfig(new Callback<ConfigData>() {

            @Override
            public void onResponse(Call<ConfigData> call, Response<ConfigData> response) {

                ConfigData obj = response.body();
                if (obj != null && !TextUtils.isEmpty(obj.status)) {
                    if (ApiConst.API_SUCCESS.equals(obj.status)) {

                        Debug.logError(tag, "getConfig success= ");

                        // The in-memory config is replaced first, so the getConfigObj calls below
                        // read this response rather than the preference copy.
                        GlobalInstance.getInstance().configObj = obj.data;
                        GlobalInstance.getInstance().getConfigObj(AtSplash.this).checkTrailer(Constants.VERSION_CODE);

                        // The whole response, status included, is stored because
                        // GlobalInstance.checkConfig parses it back as ConfigData and takes its
                        // data field.
                        Gson gson = new Gson();
                        String json = gson.toJson(obj);
                        Pref.SaveStringObject(Constants.SAVE_JSON_CONFIG, json, AtSplash.this);

                        String msg = GlobalInstance.getInstance().getConfigObj(AtSplash.this).hdSplashMsg;
                        if (!TextUtils.isEmpty(msg)) {
                            Debug.toast(AtSplash.this, msg);

                        }
                        // When an update is offered, the profile request waits for the dialog;
                        // otherwise the chain goes on at once.
                        if (GlobalInstance.getInstance().getConfigObj(AtSplash.this).isUpdate) {
                            showUpdateDialog();
                        } else {
                            getUserProfile();
                        }

                    } else {
                        ondisconnect();
                        Debug.logError(tag, "getConfig error = " + obj.error.getMessage());
                    }
                } else {
                    ondisconnect();
                }
            }

            @Override
            public void onFailure(Call<ConfigData> call, Throwable t) {
                Debug.logError(tag, "getConfig onFailure");
                ondisconnect();
            }
        });
    }

    private void getUserProfile() {
        APIParam.getUserProfile(new Callback<UserData>() {

            @Override
            public void onResponse(Call<UserData> call, Response<UserData> response) {
                UserData obj = response.body();
                if (obj != null && !TextUtils.isEmpty(obj.status)) {
                    if (ApiConst.API_SUCCESS.equals(obj.status)) {

                        Debug.logError(tag, "getUserProfile success = " + obj.data.key);
                        GlobalInstance.getInstance().userObj = obj.data;

                        // Stored in the same whole-response form that checkConfig parses back as
                        // UserData.
                        Gson gson = new Gson();
                        String json = gson.toJson(obj);
                        Pref.SaveStringObject(Constants.SAVE_JSON_USERINFO, json, AtSplash.this);
                        changeAtMain();
                    } else {
                        ondisconnect();
                        Debug.logError(tag, "getUserProfile error = " + obj.error.getMessage());
                    }

                } else {
                    ondisconnect();
                }

            }

            @Override
            public void onFailure(Call<UserData> call, Throwable t) {
                ondisconnect();
                Debug.logError(tag, "getUserProfile onFailure");
            }
        });
    }

    /**
     * dialog thông báo version update
     */
    private void showUpdateDialog() {
        if (GlobalInstance.getInstance().getConfigObj(this).hdForceUpdate) {
            TypeDialog = 1;
        }
        DialogConfirm dialog = new DialogConfirm(this, TypeDialog);
        dialog.setText(this.getString(R.string.update), this.getString(R.string.msg_new_version_available));
        dialog.setListenerFinishedDialog(new DialogConfirm.FinishDialogConfirmListener() {

            @Override
            public void onFinishConfirmDialog(int condition) {
                // Condition 1 opens the store link and ends the chain, so the splash stays put.
                // Any other condition goes on to fetch the profile.
                if (condition == 1) {

                    HUtils.openGooglePlayApp(AtSplash.this, GlobalInstance.getInstance().getConfigObj(AtSplash.this).hdLinkUpdate);
                } else {
                    getUserProfile();
                }


            }
        });
        dialog.show();

    }

    /**
     * A random UUID has 36 characters; removing the 4 dashes leaves 32 hex digits, which are
     * uppercased. For example, "123e4567-e89b-12d3-a456-426614174000" becomes
     * "123E4567E89B12D3A456426614174000". ARUniqueID and random strings are used only when an
     * earlier step left the ID empty.
     */
    private void getOtherID() {
        try {
            Constants.DEVICES_ID = UUID.randomUUID().toString().replaceAll("-", "")
                    .toUpperCase();
        } catch (Exception ex) {
        }

        if (TextUtils.isEmpty(Constants.DEVICES_ID)) {
            Constants.DEVICES_ID = new ARUniqueID(this).getPesudoUniqueID();
        }
        if (TextUtils.isEmpty(Constants.DEVICES_ID)) {
            try {
                Constants.DEVICES_ID = (Utils
                        .createStringRandome(32 - getPackageName().length()) + getPackageName())
                        .toUpperCase();
            } catch (Exception e) {
            }
            Constants.DEVICES_ID = Utils.createStringRandome(32);
        }

        getDevicesInfo();
        getAuthenToken();
    }

    /**
     * Preferences are checked first and the file in SAVE_DEVICES_FOLDER second. saveKeyID writes
     * both, so the ID survives a cleared preference store as long as the file remains. The result
     * is empty when neither source has a value.
     */
    private String checkSaveDevicesID() {
        String key = Pref.getStringObject(Constants.SAVE_DEVICES_ID, this);
        if (TextUtils.isEmpty(key)) {
            key = HUtils.readStringFromFile(Constants.SAVE_DEVICES_FOLDER, Constants.SAVE_DEVICES_FILE);
            if (!TextUtils.isEmpty(key)) {
            }
        }
        return key;
    }

    private void saveKeyID() {
        if (!TextUtils.isEmpty(Constants.DEVICES_ID)) {
            Pref.SaveStringObject(Constants.SAVE_DEVICES_ID, Constants.DEVICES_ID, this);
            HUtils.writeStringtoFile(Constants.DEVICES_ID, Constants.SAVE_DEVICES_FOLDER, Constants.SAVE_DEVICES_FILE);
        }
    }

    /**
     * This must run after DEVICES_ID is set, because the fallback string embeds it together with
     * the package name and version code. The fallback applies when Utils.getDevicesInfo throws or
     * returns an empty string.
     */
    private void getDevicesInfo() {
        try {
            Constants.DEVICES_INFO = Utils.getDevicesInfo(this);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(Constants.DEVICES_INFO)) {
            Constants.DEVICES_INFO = getString(
                    R.string.deviceInfo,
                    "2922648845",
                    "Android",
                    Constants.DEVICES_ID,
                    "19",
                    this.getPackageName(),
                    Constants.VERSION_CODE + "");
        }
    }


    private int getIDlayout() {
        Utils.checkDesign();
        int idlayout = R.layout.at_splash;
        if (Constants.NEW_DESIGN) {
            idlayout = R.layout.at_splash_new;
        }
        return idlayout;
    }
}
