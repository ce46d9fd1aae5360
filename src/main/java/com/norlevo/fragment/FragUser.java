/*
 * Builds the account screen. It shows the user's key and view count from GlobalInstance's user
 * object and links four entries to the saved-movie list, a store page, support and policy. All
 * setup runs inside one try block, so any exception during inflation or binding makes onCreateView
 * return null and leaves the fragment without a view.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.utils.HUtils;
import com.norlevo.utils.Utils;

import ll.movie.film.R;

public class FragUser extends BaseMainFragment {

    private TextView tvUser, tvView;
    private TextView tvYourmovie, tvRateApp, tvSupport, tvPolicy;
    public String tag = "FragUser";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        try {
            v = inflater.inflate(R.layout.frag_user, container, false);

            tvUser = v.findViewById(R.id.frag_user_tv_user);
            tvView = v.findViewById(R.id.frag_user_tv_view);
            // getUserObj is called once for each label, and both labels use fixed English prefixes
            // rather than string resources.
            tvUser.setText("Your ID : " + GlobalInstance.getInstance().getUserObj(getActivity()).key);
            tvView.setText("Your View : " + GlobalInstance.getInstance().getUserObj(getActivity()).amount);
            tvYourmovie = v.findViewById(R.id.frag_user_tv_yourmovie);
            // The saved-movie list is pushed onto the TAB_4 stack through the host activity's
            // pushFragments.
            tvYourmovie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AtMain) getActivity()).pushFragments(Constants.TAB_4, new FragYourMovie(), true, true);
                }
            });

            tvRateApp = v.findViewById(R.id.frag_user_tv_rate);
            tvRateApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the config's isTrailer flag is set, the store page for this app's own
                    // package opens. Otherwise the configured hdRateAppLink goes to the same
                    // helper.
                    if (GlobalInstance.getInstance().getConfigObj(getContext()).isTrailer) {
                        HUtils.openGooglePlayApp(getActivity(), getContext().getPackageName());
                    } else
                        HUtils.openGooglePlayApp(getActivity(), GlobalInstance.getInstance().getConfigObj(getActivity()).hdRateAppLink);
                }
            });
            tvSupport = v.findViewById(R.id.frag_user_tv_support);
            tvSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.gotoAtSupport(getActivity());
                }
            });
            tvPolicy = v.findViewById(R.id.frag_user_tv_policy);
            tvPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.gotoAtPolicy(getActivity());
                }
            });
            // The banner is set up last, so a failure here also discards the already bound view.
            admodBannerInit(v);
        } catch (Exception e) {
            // A null view is returned, and the exception is not logged.
            v = null;
        }
        return v;
    }

}
