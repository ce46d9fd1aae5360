/*
 * Lists the movies of one genre by reusing FragHome's grid, paging and ad handling, changing only
 * the category source, the title bar and the request. initCategory takes the category id from
 * GlobalInstance, and loadData asks APIParam.getMovieGenre for page pageindex of that category.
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

public class FragCateDetails extends FragHome {
    public String tag="FragCateDetails";

    @Override
    public void initCategory() {
        super.initCategory();
        // Runs after the parent's default so the id held in GlobalInstance replaces it;
        // initViewStart calls this before the layout is set up and before the first load.
        category=GlobalInstance.getInstance().getIDcategory();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cate_details, container, false);
        initViewStart(view);

        TextView tvTitle= view.findViewById(R.id.frag_cate_details_tv_title);
        // The title comes from GlobalInstance, and tapping it goes back the same way the back key
        // does.
        tvTitle.setText(GlobalInstance.getInstance().getTitleCate());
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain) getActivity()).onBackPressed();
            }
        });
        return view;
    }
    @Override
    public void loadData() {
        startLoading();
        // An empty category sends no request and ends loading as an empty result does.
        if (!TextUtils.isEmpty(category)) {
            // Responses that arrive after the fragment detaches are dropped; failures show the
            // retry view through onLoadDataFailure.
            APIParam.getMovieGenre(pageindex, category, new Callback<MovieData>() {
                @Override
                public void onResponse(Call<MovieData> call, Response<MovieData> response) {
                    if (isAdded()) {
                        MovieData data = response.body();
                        handleResultData(data);
                    }
                }

                @Override
                public void onFailure(Call<MovieData> call, Throwable t) {
                    Debug.logError("FragHome", "api load onFailure");
                    onLoadDataFailure();
                }
            });
        } else {
            handleResultData(null);
        }
    }
}
