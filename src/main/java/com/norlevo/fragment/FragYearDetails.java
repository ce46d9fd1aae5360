/*
 * Lists movies from one year, held in GlobalInstance, on FragHome's paged list. initCategory
 * copies that year into category after the parent's setup. The title shows the same year and leads
 * back when tapped. loadData requests pageindex for that category.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.api.APIParam;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.MovieData;
import com.norlevo.utils.Debug;

import ll.movie.film.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragYearDetails extends FragHome {
    public String tag = "FragYearDetails";

    @Override
    public void initCategory() {
        super.initCategory();
        // This runs after super, so the year replaces whatever category the parent set.
        category = GlobalInstance.getInstance().getYear();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_cate_details, container, false);
        initViewStart(v);
        TextView tvTitle = v.findViewById(R.id.frag_cate_details_tv_title);
        // The title reads the year from GlobalInstance again instead of from category. The two
        // match only if the year has not changed since initCategory ran.
        tvTitle.setText(GlobalInstance.getInstance().getYear());
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain) getActivity()).onBackPressed();
            }
        });
        return v;
    }

    @Override
    public void loadData() {
        startLoading();
        // With no year selected, no request is sent and loading ends as on an empty result. The
        // toast needs an activity, so it is shown only while attached.
        if (TextUtils.isEmpty(category)) {
            if (isAdded()) Debug.toast(getActivity(), "No data of this year");
            handleResultData(null);
        } else APIParam.getMovieYear(pageindex, category, new Callback<MovieData>() {
            @Override
            public void onResponse(Call<MovieData> call, Response<MovieData> response) {
                // A reply that arrives after detaching is dropped. An error status gives a null
                // body, which is handled the same way as the empty-year case.
                if (isAdded()) {
                    MovieData data = response.body();
                    handleResultData(data);
                }
            }

            @Override
            public void onFailure(Call<MovieData> call, Throwable t) {
                // A failure is logged under the "FragHome" tag, as in the other list fragments.
                Debug.logError("FragHome", "api load onFailure");
                onLoadDataFailure();
            }
        });
    }


}
