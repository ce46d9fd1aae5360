/*
 * Holds feature flags, links, messages, version codes and ad-network identifiers that Gson fills
 * from dotted JSON keys, plus two derived flags, isTrailer and isUpdate. checkTrailer must run
 * after parsing, with the app's own version code, before any reader trusts the ad, premium,
 * isTrailer or isUpdate fields. It may switch several flags off and the two derived flags on.
 */
package com.norlevo.model;

import com.google.gson.annotations.SerializedName;

public class ConfigObj {
    /**
     * A key absent from the JSON leaves its field at the Java default: false for booleans, 0 for
     * ints, null for strings.
     */
    @SerializedName("hd.force.update")
    public boolean hdForceUpdate;
    @SerializedName("hd.iscloseapp")
    public boolean hdIscloseapp;
    @SerializedName("hd.message")
    public String hdMessage;
    @SerializedName("hd.private.policy")
    public String hdPrivatePolicy;
    @SerializedName("hd.app.ytb.list")
    public boolean hdAppYtbList;
    @SerializedName("hd.tab.home")
    public boolean hdTabHome;

    @SerializedName("hd.link.update")
    public String hdLinkUpdate;
    /**
     * Versions below this one get isUpdate in checkTrailer.
     */
    @SerializedName("hd.versioncode.current")
    public int hdVersioncodeCurrent;
    /**
     * A version equal to this one is put into trailer mode by checkTrailer; if the key is missing
     * this stays 0, so only a currentVer of 0 would match.
     */
    @SerializedName("hd.versioncode.trailer")
    public int hdVersioncodeTrailer;
    @SerializedName("hd.link.share.friend")
    public String hdLinkShareFriend;
    @SerializedName("hd.rate.app.link")
    public String hdRateAppLink;
    /**
     * These two fields have no dotted JSON key, and the code here sets them only in checkTrailer;
     * both start false.
     */
    public boolean isTrailer = false;
    public boolean isUpdate = false;

    @SerializedName("hd.cast.enable")
    public boolean hdCastEnable;

    @SerializedName("hd.splash.msg")
    public String hdSplashMsg;

    @SerializedName("hd.premium.enable")
    public boolean hdPremiumEnable;
    @SerializedName("hd.premium.link")
    public String hdPremiumLink;

    @SerializedName("hd.promote.app.enable")
    public boolean hdPromoteAppEnable;
    @SerializedName("hd.promote.app.version")
    public int hdPromoteAppVersion;
    @SerializedName("hd.promote.app.img")
    public String hdPromoteAppImg;
    @SerializedName("hd.promote.app.link")
    public String hdPromoteAppLink;
    @SerializedName("hd.promote.app.msg")
    public String hdPromoteAppMsg;

    @SerializedName("hd.admod.id.app")
    public String hdAdmodIdApp;
    @SerializedName("hd.admod.id.banner")
    public String hdAdmodIdBanner;
    @SerializedName("hd.admod.id.fullscreen")
    public String hdAdmodIdFullscreen;
    @SerializedName("hd.admod.full.exit.show")
    public boolean hdAdmodFullExitShow;
    @SerializedName("hd.admod.isshow")
    public boolean hdAdmodIsshow;

    @SerializedName("hd.admod.id.native")
    public String hdAdmodIdNative;
    @SerializedName("hd.admod.id.native.w")
    public int hdAdmodIdNativeW;
    @SerializedName("hd.admod.id.native.h")
    public int hdAdmodIdNativeH;

    @SerializedName("hd.admod.nativelist.number")
    public int hdAdmodNativelistNumber;
    @SerializedName("hd.admod.nativedetail.enable")
    public boolean hdAdmodNativedetailEnable;
    @SerializedName("hd.admod.nativelist.enable")
    public boolean hdAdmodNativelistEnable;
    @SerializedName("hd.admod.nativeadvanced.enable")
    public boolean hdAdmodNativeAdvancedEnable;
    @SerializedName("hd.admod.nativeadvanced.id")
    public String hdAdmodNativeAdvancedId;

    @SerializedName("hd.admod.forceclick")
    public boolean hdAdmodForceclick;
    @SerializedName("hd.ad.startapp.enable")
    public boolean hdAdStartappEnable;
    @SerializedName("hd.ad.startapp.id")
    public String hdAdStartappId;
    @SerializedName("hd.ad.vungle.id")
    public String hdAdVungleId;
    @SerializedName("hd.ad.unity.id")
    public String hdAdUnityId;
    @SerializedName("hd.ad.chartboost.appid")
    public String hdAdChartboostAppid;
    @SerializedName("hd.ad.chartboost.appsig")
    public String hdAdChartboostAppsig;

    /**
     * The two tests are independent, so both flags can end up true. Example: currentVer 12,
     * hdVersioncodeTrailer 12, hdVersioncodeCurrent 15 turns off hdAdmodIsshow, the three
     * native-ad enables, force-click and premium, then sets isTrailer; 12 < 15 also sets isUpdate.
     * Nothing here sets a flag back, so a later call with a different version keeps the earlier
     * results.
     */
    public void checkTrailer(int currentVer) {
        if (currentVer == hdVersioncodeTrailer) {
            hdAdmodIsshow = false;
            hdAdmodNativedetailEnable = false;
            hdAdmodNativelistEnable = false;
            hdAdmodNativeAdvancedEnable = false;
            hdAdmodForceclick = false;
            hdPremiumEnable = false;
            isTrailer = true;
        }
        // Strictly less than: a currentVer equal to hdVersioncodeCurrent does not set isUpdate.
        if(currentVer < hdVersioncodeCurrent) isUpdate = true;
    }
}
