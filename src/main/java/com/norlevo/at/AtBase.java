/*
 * Base activity whose helpers screens call after setting their layout: a reusable loading dialog,
 * a cancellable delayed callback, status-bar styling, and ad setup for StartApp, AdMob banner,
 * interstitial and native ads and Unity Ads. It also makes server calls that raise the user's view
 * count or log a stream error, and checks storage permissions. Ad helpers read the GlobalInstance
 * config object and attach views to the adv_linear or adv_linear_native containers, so a subclass
 * layout must hold the ones it uses. Subclasses react through the hooks reloadDisconnect,
 * DelayTimeFinish and admodFullLoadFinish, which are empty here.
 */
package com.norlevo.at;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.norlevo.api.APIParam;
import com.norlevo.api.ApiConst;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.ViewResultLoad;
import com.norlevo.model.StatusObj;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Pref;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;
import com.unity3d.ads.webview.WebView;

import ll.movie.film.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtBase extends AppCompatActivity {
    /**
     * Log tag used by getLogStreamError and the permission methods.
     */
    private final String TAG = "AtPlayer";

    /**
     * Created on the first showDialogLoading call and reused afterwards; stays null until then,
     * which hideDialogLoading checks.
     */
    private ProgressDialog progressDialog;
    public ViewResultLoad viewResultLoad;
    /**
     * Bound to the looper of the thread that constructs the activity, so moveRunnable runs there.
     */
    private Handler moveActivity = new Handler();
    /**
     * Requires a layout containing view_result_load; taps on its network action are routed to
     * reloadDisconnect.
     */
    public void initViewLoadResult(){
        viewResultLoad = findViewById(R.id.view_result_load);
        viewResultLoad.setListenerClick(new ViewResultLoad.InterfaceNetworkListener() {
            @Override
            public void onclickNetwork() {
                reloadDisconnect();
            }
        });
    }


    /**
     * Hook for subclasses, called when the user taps the network action of viewResultLoad; empty
     * here.
     */
    public void reloadDisconnect() {

    }



    /**
     * The first call builds the dialog with ProgressDialog.show, then swaps in the dialog_loading
     * layout and a transparent background; later calls reuse that same dialog. It is cancelable,
     * so the back key can dismiss it.
     */
    public void showDialogLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "", false, false);
            progressDialog.setContentView(R.layout.dialog_loading);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    /**
     * Any exception from dismiss is printed and swallowed, so hiding never fails for the caller; a
     * dialog never created or already hidden is skipped.
     */
    public void hideDialogLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * time is in milliseconds. Each call queues a separate run of DelayTimeFinish; onDestroy
     * removes the pending ones.
     */
    public void DelayTimeStart(int time) {
        moveActivity.postDelayed(moveRunnable, time);
    }

    /**
     * One shared Runnable instance for every post, which is what lets a single removeCallbacks in
     * onDestroy clear all pending delays at once.
     */
    private Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            DelayTimeFinish();
        }
    };

    /**
     * Hook for subclasses, run once for each DelayTimeStart call that reaches its delay; empty
     * here.
     */
    public void DelayTimeFinish() {

    }

    /**
     * On API 23 and up the argument is ignored: the app draws a transparent status bar and the
     * navigation bar is made translucent. On API 19 to 22 the translucent status flag follows the
     * argument. Below API 19 nothing changes.
     */
    public void setStatusBarTranslucent(boolean makeTranslucent) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            if (makeTranslucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


    ////Startapp Ads
    public void startAppInit(Context context){

        // Runs the StartApp SDK init at most once across launches, because the
        // STATUS_STARTAPP_INIT preference is saved before the id is checked. Example: an enabled
        // config with an empty id still saves true, so later calls skip init even after an id is
        // added.
        if (GlobalInstance.getInstance().getConfigObj(this).hdAdStartappEnable == true &&
                Pref.getBooleanObject(Constants.STATUS_STARTAPP_INIT, context) == false){
            Pref.SaveBooleanObject(Constants.STATUS_STARTAPP_INIT, true, context);
            String idStartapp = GlobalInstance.getInstance().getConfigObj(this).hdAdStartappId;
            if (!TextUtils.isEmpty(idStartapp)){
                StartAppSDK.init(this, idStartapp, false);
            }
        }
    }
    /**
     * Each call adds one more banner to adv_linear while StartApp is enabled in the config;
     * calling it twice leaves two banners.
     */
    public void startAppBannerInit(){
        if (GlobalInstance.getInstance().getConfigObj(this).hdAdStartappEnable == true) {
            LinearLayout mainLayout = findViewById(R.id.adv_linear);
            mainLayout.setVisibility(View.VISIBLE);
            // Create the banner
            Banner startAppBanner = new Banner(this);
            mainLayout.addView(startAppBanner);
        }
    }
    //// Admod
    private String idTestDevices = "YOUR_TEST_DEVICE_ID";
    /**
     * Kept as a field so the banner's failure listener can add a StartApp banner to the same
     * container.
     */
    private LinearLayout linear;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Shows an AdMob banner only when the config gives a banner id and hdAdmodIsshow is true;
     * otherwise mAdView stays null and the lifecycle overrides skip it.
     */
    public void admodBannerInit(){

        String idAdmodBanner = GlobalInstance.getInstance().getConfigObj(this).hdAdmodIdBanner;
        if (TextUtils.isEmpty(idAdmodBanner) == false &&
                GlobalInstance.getInstance().getConfigObj(this).hdAdmodIsshow == true){
            linear = findViewById(R.id.adv_linear);
            linear.setVisibility(View.VISIBLE);
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(idAdmodBanner);
            linear.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {super.onAdLeftApplication();}
                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    // On a failed load the AdMob view is hidden, and when
                    // isReplaceAdmodFailbyStartApp is set a StartApp banner takes its place in the
                    // same container.
                    mAdView.setVisibility(View.GONE);
                    if (GlobalInstance.getInstance().isReplaceAdmodFailbyStartApp == true){
                        // Create the banner
                        Banner startAppBanner = new Banner(AtBase.this);
                        linear.addView(startAppBanner);
                    }
                }
            });
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(idTestDevices).build();
            mAdView.loadAd(adRequest);
        }
    }
    /**
     * The banner and native ad are paused before super.onPause and resumed after super.onResume.
     */
    @Override
    public void onPause() {
        // Null checks are needed because the ad views exist only when their init method ran with
        // an enabled config.
        if (mAdView != null) {mAdView.pause();}
        if (mAdViewNative != null) {mAdViewNative.pause();}
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {mAdView.resume();}
        if (mAdViewNative != null) {mAdViewNative.resume();}
    }
    @Override
    public void onDestroy() {
        // The banner and native ad are destroyed, and pending delays removed, before the activity
        // itself is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdViewNative != null) {mAdViewNative.destroy();}
        moveActivity.removeCallbacks(moveRunnable);
        super.onDestroy();
    }
    /**
     * Creates the interstitial only with a fullscreen id and hdAdmodIsshow. A finished load calls
     * the admodFullLoadFinish hook, a close starts a new request so the next show has a fresh ad,
     * and leaving the app adds a view only when the user count is exactly 0.
     */
    public void admodFullInit(){
        String idAdmodFull = GlobalInstance.getInstance().getConfigObj(this).hdAdmodIdFullscreen;
        if (TextUtils.isEmpty(idAdmodFull) == false &&
                GlobalInstance.getInstance().getConfigObj(this).hdAdmodIsshow == true){
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(idAdmodFull);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    admodFullLoadFinish();
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    admodFullRequest();
                }
                @Override
                public void onAdLeftApplication() {
                    // Unlike the back handling in AtAds, this matches only a count of exactly 0,
                    // not negative counts.
                    if (GlobalInstance.getInstance().getUserNumberView() == 0){
                        addMoreView();
                    }
                    super.onAdLeftApplication();
                }
            });
            admodFullRequest();
        }
    }
    /**
     * Does nothing when admodFullInit skipped creating the interstitial.
     */
    public void admodFullRequest() {
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(idTestDevices).build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    /**
     * Silently does nothing when no ad is loaded yet; callers can check admodFullIsLoaded first.
     */
    public void admodFullShow() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())  {
            mInterstitialAd.show();
        }
    }
    /**
     * Returns false both when no interstitial exists and when one exists but has not finished
     * loading.
     */
    public boolean admodFullIsLoaded(){
        boolean status = false;
        if (mInterstitialAd != null) {
            status = mInterstitialAd.isLoaded();
        }
        return status;
    }
    /**
     * Hook for subclasses, called from the interstitial listener each time an ad finishes loading;
     * empty here.
     */
    public void admodFullLoadFinish(){}


    //Native ad
    private NativeExpressAdView mAdViewNative;
    private VideoController mVideoController;
    /**
     * Shows a native express ad in adv_linear_native only with a native id and
     * hdAdmodNativedetailEnable. The local linear shadows the banner field, so the banner's
     * container is left untouched.
     */
    public void admodNativeInit() {
        String idAdmodNative = GlobalInstance.getInstance().getConfigObj(this).hdAdmodIdNative;
        if (TextUtils.isEmpty(idAdmodNative) == false &&
                GlobalInstance.getInstance().getConfigObj(this).hdAdmodNativedetailEnable == true){
            LinearLayout linear = findViewById(R.id.adv_linear_native);
            linear.setVisibility(View.VISIBLE);
            int nativeW = GlobalInstance.getInstance().getConfigObj(this).hdAdmodIdNativeW;
            // A zero width or height from the config falls back to 320 or 360; example: width 0
            // and height 250 give a 320 by 250 ad. Negative values are passed through unchanged.
            if (nativeW == 0){nativeW = 320;}
            int nativeH = GlobalInstance.getInstance().getConfigObj(this).hdAdmodIdNativeH;
            if (nativeH == 0){nativeH = 360;}
            mAdViewNative = new NativeExpressAdView(this);
            mAdViewNative.setAdSize(new AdSize(nativeW, nativeH));
            mAdViewNative.setAdUnitId(idAdmodNative);
            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            mAdViewNative.setVideoOptions(videoOptions);
            // The VideoController can be used to get lifecycle events and info about an ad's video
            // asset.
            mVideoController = mAdViewNative.getVideoController();
            // The video controller comes from this view, so onAdLoaded can ask it whether the ad
            // carries video.
            mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
            mAdViewNative.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Log whether the loaded ad carries a video asset.
                    if (mVideoController.hasVideoContent()) {
                        Debug.logError("admodnative", "admodnative Received an ad that contains a video asset.");
                    } else {
                        Debug.logError("admodnative", "admodnative Received an ad that does not contain a video asset.");
                    }
                }
            });
            linear.addView(mAdViewNative);
            // Unlike the banner and interstitial requests, this request registers no test device.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdViewNative.loadAd(adRequest);
        }
    }

    //// Unity Ads
    public Button bntUnityAds;
    /**
     * Overwritten from the config by unityAdsInit before any use.
     */
    private String gameIdUnityAds = "YOUR_UNITY_GAME_ID";
    public void unityAdsInit(){
        gameIdUnityAds = GlobalInstance.getInstance().getConfigObj(this).hdAdUnityId;
        Debug.logError("Unityads", "gameIdUnityAds = " + gameIdUnityAds);
        // With an empty game id the SDK is not initialized, no listener exists, and bntUnityAds
        // keeps whatever state the layout and screen gave it.
        if (TextUtils.isEmpty(gameIdUnityAds) == false){
            UnityAdsListener unityAdsListener = new UnityAdsListener();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Enables debugging of web contents for the whole app process on API 19 and up.
                WebView.setWebContentsDebuggingEnabled(true);
            }
            UnityAds.initialize(this, gameIdUnityAds, unityAdsListener);
        }
    }
    /**
     * Counts ready callbacks that showed the button; the guard keeps it at 0 or 1, and it is never
     * reset, so later ready callbacks leave the button alone.
     */
    int count = 0;
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String zoneId) {
            Utilities.runOnUiThread(new Runnable() {
                @Override public void run() {
                    switch (zoneId) {
                        case "video":
                        case "defaultZone":
                        case "defaultVideoAndPictureZone":
                        case "rewardedVideo":
                        case "rewardedVideoZone":
                        case "incentivizedZone":
                            break;
                    }
                }
            });
            // Show the button only for the first ready callback.
            if (bntUnityAds != null && count == 0) {
                count ++;
                bntUnityAds.setVisibility(View.VISIBLE);
                bntUnityAds.setEnabled(true);
            }
        }
        @Override
        public void onUnityAdsStart(String zoneId) {
        }
        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            // Both a finished ad and an error hide the button, so Unity Ads can be played only
            // once per screen instance.
            if (bntUnityAds != null) {bntUnityAds.setVisibility(View.GONE);}
        }
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            if (bntUnityAds != null) {bntUnityAds.setVisibility(View.GONE);}
        }

        private void toast(String callback, String msg) {
            Toast.makeText(getApplicationContext(), callback + ": " + msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows only when the SDK reports an ad ready; otherwise the call does nothing.
     */
    public void unityAdsShow(){
        if (UnityAds.isReady()) {UnityAds.show(this);}
    }

    /**
     * Asynchronous server call. On a body whose status equals API_SUCCESS, the shared user view
     * count is set to obj.amount and a toast shows it. A null body or empty status logs an error,
     * any other status is ignored, and network failure only logs.
     */
    public void addMoreView(){
        APIParam.getUserIncreaseView(new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                StatusObj obj = response.body();
                if (obj != null && TextUtils.isEmpty(obj.status) == false) {
                    if (ApiConst.API_SUCCESS.equals(obj.status)) {
                        Debug.logError("AtBase", "getUserIncreaseView OK");
                        GlobalInstance.getInstance().updateViewUser(obj.amount);
                        // The response can arrive after the activity started closing, so the toast
                        // is skipped then.
                        if (!isFinishing()){
                            Debug.toast(AtBase.this, "Your view : "+obj.amount);
                        }
                    }
                } else {
                    Debug.logError("AtBase", "getUserIncreaseView error");
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                Debug.logError("AtBase", "getUserIncreaseView onFailure");
            }
        });
    }

    /**
     * Sends nothing for an empty key; the response is only logged and failures are ignored, so
     * callers get no result back.
     */
    public void getLogStreamError(String keyStream, int error){
        if (TextUtils.isEmpty(keyStream) == false){
            APIParam.getLogStream(keyStream, error, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    StatusObj obj = response.body();
                    if (obj != null && TextUtils.isEmpty(obj.status) == false) {
                        if (ApiConst.API_SUCCESS.equals(obj.status)) {
                            Debug.logError(TAG, "getLogStreamError OK");
                        }
                    }
                }

                @Override
                public void onFailure(Call<StatusObj> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Returns true when write access is granted or the API is below 23. Otherwise it shows a
     * toast, starts the system request and returns false at once; the answer arrives later in
     * onRequestPermissionsResult, so the caller must retry its action after a grant.
     */
    public boolean isPermissionWrite() {
        boolean status = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Debug.logError(TAG, "1 Permission is granted");
            } else {
                Debug.logError(TAG, "2 Permission is revoked");
                Debug.toast(this, "Allow permission to save");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_CODE_WRITE_EXTERNAL);
                status = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Debug.logError(TAG, "3 Permission is granted");
        }
        return status;
    }

    /**
     * Same flow as isPermissionWrite for read access, using REQUEST_CODE_READ_EXTERNAL.
     */
    public boolean isPermissionRead() {
        boolean status = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Debug.logError(TAG, "1 Permission is granted");
            } else {
                Debug.logError(TAG, "2 Permission is revoked");
                Debug.toast(this, "Allow permission to read");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.REQUEST_CODE_READ_EXTERNAL);
                status = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Debug.logError(TAG, "3 Permission is granted");
        }
        return status;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results are only logged and no retry is triggered; an empty grantResults array, as with
        // a cancelled request, counts as denied.
        switch (requestCode) {
            case Constants.REQUEST_CODE_WRITE_EXTERNAL: {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Debug.logError(TAG, "4 onRequestPermissionsResult Permission is granted");
                    } else {
                        Debug.logError(TAG, "5 onRequestPermissionsResult Permission is denie");
                    }
                }
                break;
            case Constants.REQUEST_CODE_READ_EXTERNAL: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Debug.logError(TAG, "4 onRequestPermissionsResult Permission is granted");
                } else {
                    Debug.logError(TAG, "5 onRequestPermissionsResult Permission is denie");
                }
            }
            break;
        }
    }
}
