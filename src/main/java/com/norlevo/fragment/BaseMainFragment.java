package com.norlevo.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norlevo.at.AtBase;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.ViewResultLoad;
import com.startapp.android.publish.ads.banner.Banner;

import ll.movie.film.R;

/**
 * Base of the main screen's tab fragments: the banner in adv_linear, a delayed callback, and the
 * activity's loading dialog.
 */
public class BaseMainFragment extends Fragment {
    public ViewResultLoad viewResultLoad;
    private Handler moveActivity = new Handler();
    private AdView mAdView;

    /**
     * AtBase's banner rules, in this fragment's adv_linear: shown when the config gives a banner id
     * and hdAdmodIsshow; on a failed load it is hidden and a StartApp banner may take its place.
     */
    public void admodBannerInit(View v) {
        String idAdmodBanner = GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodIdBanner;
        if (!TextUtils.isEmpty(idAdmodBanner) && GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodIsshow) {
            final LinearLayout linear = v.findViewById(R.id.adv_linear);
            linear.setVisibility(View.VISIBLE);
            mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(idAdmodBanner);
            linear.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    mAdView.setVisibility(View.GONE);
                    if (GlobalInstance.getInstance().isReplaceAdmodFailbyStartApp && getActivity() != null) {
                        linear.addView(new Banner(getActivity()));
                    }
                }
            });
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * time is in milliseconds; DelayTimeFinish runs on the main thread when it ends.
     */
    public void DelayTimeStart(int time) {
        moveActivity.postDelayed(new Runnable() {
            @Override
            public void run() {
                DelayTimeFinish();
            }
        }, time);
    }

    public void DelayTimeFinish() {
    }

    public void loadData() {
    }

    public void reloadDisconnect() {
    }

    public void showDialogLoading() {
        ((AtBase) getActivity()).showDialogLoading();
    }

    public void hideDialogLoading() {
        ((AtBase) getActivity()).hideDialogLoading();
    }
}
