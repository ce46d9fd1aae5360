/*
 * Screen with one button per ad network: Unity Ads, Vungle and Chartboost. A tap starts that
 * network's ad, hides the button and asks the server for a view increase through the inherited
 * addMoreView. onCreate starts Chartboost first, then sets up the layout, the button listeners,
 * Unity Ads and the StartApp banner, all from the shared GlobalInstance config. The lifecycle
 * overrides forward each step to Chartboost and Vungle. The back key lets Chartboost close an open
 * interstitial before the screen itself closes.
 */
package com.norlevo.at;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.crashlytics.android.Crashlytics;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.utils.Debug;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import io.fabric.sdk.android.Fabric;

import ll.movie.film.R;

public class AtAds extends AtBase {

    private ImageView imgBack;
    private Button bntVungle, bntChartBoost;
    private String tag = "AtAds", msg = "";
    /**
     * One Vungle instance, read by the Vungle button handler and by onResume and onPause.
     */
    final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Set true only when chartBoost_Init finds both an app id and a signature;
     * chartBoost_IntertialShow checks it so no show is attempted on an unstarted SDK.
     */
    private boolean isActiveChartBoost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chartboost is started and given Chartboost.onCreate here, so both calls come before the
        // Chartboost.onStart call in onStart.
        chartBoost_Init();

        Fabric.with(this, new Crashlytics());
        setStatusBarTranslucent(true);
        // The layout must be set before any findViewById call below, including those inside
        // initLayout and startAppBannerInit.
        setContentView(R.layout.at_ads);
        GlobalInstance.getInstance().checkConfig(this);

        imgBack = findViewById(R.id.at_ads_img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initLayout();
        // Unity Ads starts after initLayout has assigned bntUnityAds, so the listener's first
        // ready callback finds a button to show and enable.
        unityAdsInit();
        startAppBannerInit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Vungle button is only ever enabled here, never disabled, so once an ad was playable
        // on some resume it stays enabled.
        if (vunglePub.isAdPlayable() == true){
            bntVungle.setEnabled(true);
        }
        if (vunglePub != null) {vunglePub.onResume();}

        Chartboost.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vunglePub != null) {vunglePub.onPause();}
        Chartboost.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it.
        if (Chartboost.onBackPressed()) {
            return;
        } else {
            // When the user's view count is zero or less, the shared isShowQuickView flag is
            // raised before leaving; nothing in this screen clears it.
            if (GlobalInstance.getInstance().getUserNumberView() <= 0){
                GlobalInstance.getInstance().isShowQuickView = true;
            }
            // If the interstitial was not shown, handle the back button event as you would normally.
            super.onBackPressed();
        }
    }

    /**
     * Wires the three ad buttons. Each handler calls addMoreView, so a view increase is requested
     * on every tap whether or not an ad actually plays.
     */
    private void initLayout(){
        bntUnityAds = findViewById(R.id.at_ads_bnt_unityads);
        bntUnityAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreView();
                // isFinishing stops an ad from being launched, or the button from being touched,
                // while the activity is closing.
                if (!isFinishing()) {
                    unityAdsShow();
                }
                if (!isFinishing() && bntUnityAds != null) {
                    // Hiding the button allows one tap per network for each screen instance;
                    // UnityAdsListener in AtBase also hides it when an ad finishes or fails.
                    bntUnityAds.setVisibility(View.GONE);
                }
            }
        });
        // Covers Unity Ads already being ready when this screen opens, because the listener
        // enables the button only on its first ready callback.
        if (UnityAds.isReady() == true && bntUnityAds != null){
            bntUnityAds.setEnabled(true);
        }

        bntVungle = findViewById(R.id.at_ads_bnt_vungle);
        bntVungle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreView();
                if (bntVungle  != null) {bntVungle.setVisibility(View.GONE);}
                vunglePub.playAd();
            }
        });

        bntChartBoost = findViewById(R.id.at_ads_bnt_chartboost);
        bntChartBoost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    // Does nothing unless chartBoost_Init found credentials; the button is still
                    // hidden and the view count still requested below.
                    chartBoost_IntertialShow();
                }
                if (bntChartBoost != null) {
                    bntChartBoost.setVisibility(View.GONE);
                }
                addMoreView();
            }
        });

    }

    //<editor-fold desc="-------Chartboost--------">
    ////Chartboost
    private void chartBoost_Init(){
        // Both credentials come from the config object; if either is empty, Chartboost is not
        // started and isActiveChartBoost stays false.
        String chartAppID = GlobalInstance.getInstance().getConfigObj(this).hdAdChartboostAppid;
        String chartAppSig = GlobalInstance.getInstance().getConfigObj(this).hdAdChartboostAppsig;

        // The signature is logged only as *** when present, so its value never reaches the log.
        Debug.logError("Chartboost", "chartAppID=" + chartAppID + " -- chartAppSig=" + (TextUtils.isEmpty(chartAppSig) ? "" : "***"));
        if (!TextUtils.isEmpty(chartAppID) && !TextUtils.isEmpty(chartAppSig)){
            isActiveChartBoost = true;
            Chartboost.startWithAppId(this, chartAppID, chartAppSig);
            Chartboost.onCreate(this);
            Chartboost.setDelegate(delegate);
            // Caches at location "Default", the same location chartBoost_IntertialShow shows, so a
            // cached ad enables the button through the delegate.
            Chartboost.cacheInterstitial("Default");
        }else {
            if (bntChartBoost != null){bntChartBoost.setVisibility(View.GONE);}
        }
    }
    private void chartBoost_IntertialShow(){
        // Example: with an empty signature in the config, isActiveChartBoost is false and a tap
        // only hides the button and calls addMoreView.
        if (isActiveChartBoost == true){
            Chartboost.showInterstitial("Default");
        }
    }

    /**
     * Public delegate registered in chartBoost_Init. Only the cache and load-failure callbacks
     * change the Chartboost button, the others only log, and both request and display gates always
     * return true.
     */
    public ChartboostDelegate delegate = new ChartboostDelegate() {

        /*
         * Always allows the interstitial to request its data.
         */
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Debug.logError("AtAds", "Chartboost shouldRequestInterstitial");
            return true;
        }

        /*
         * Always allows the interstitial to be shown as soon as it is received.
         */
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Debug.logError("AtAds", "Chartboost shouldDisplayInterstitial");
            return true;
        }

        /*
         * Called when an interstitial has been cached; enables the button.
         */
        @Override
        public void didCacheInterstitial(String location) {
            Debug.logError("AtAds", "Chartboost didCacheInterstitial");
            if (bntChartBoost != null) {
                bntChartBoost.setEnabled(true);
            }
        }

        /*
         * Called when an interstitial has failed to load; hides the button.
         */
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Debug.logError("AtAds", "Chartboost didFailToLoadInterstitial");
            if (bntChartBoost != null) {
                bntChartBoost.setVisibility(View.GONE);
            }
        }

        /*
         * willDisplayInterstitial(String location)
         *
         * This is called when an interstitial is about to be shown
         */
        @Override
        public void willDisplayInterstitial(String location) {
            Debug.logError("AtAds", "Chartboost willDisplayInterstitial");
        }

        /*
         * didDismissInterstitial(String location)
         *
         * This is called when an interstitial has been dismissed by the user
         */
        @Override
        public void didDismissInterstitial(String location) {
            Debug.logError("AtAds", "Chartboost didDismissInterstitial");
        }

        /*
         * didCloseInterstitial(String location)
         *
         * This is called when an interstitial has been closed by the user
         */
        @Override
        public void didCloseInterstitial(String location) {
            Debug.logError("AtAds", "Chartboost didCloseInterstitial");
        }

        /*
         * didClickInterstitial(String location)
         *
         * This is called when an interstitial has been clicked by the user
         */
        @Override
        public void didClickInterstitial(String location) {
            Debug.logError("AtAds", "Chartboost didClickInterstitial");
        }

        /*
         * didDisplayInterstitial(String location)
         *
         * This is called when an interstitial has been displayed
         */
        @Override
        public void didDisplayInterstitial(String location) {
            Debug.logError("AtAds", "Chartboost didDisplayInterstitial");
        }
    };
    //</editor-fold>

}
