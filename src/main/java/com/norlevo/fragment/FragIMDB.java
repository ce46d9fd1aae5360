/*
 * Shows the top-IMDB movie list by reusing FragHome's paging and result handling inside a
 * category-details layout whose title leads back to the previous screen when tapped. loadData
 * requests the current pageindex through APIParam and hands the body to handleResultData only
 * while the fragment is attached, while a network failure goes to onLoadDataFailure.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.norlevo.api.APIParam;
import com.norlevo.model.MovieData;
import com.norlevo.utils.Debug;

import ll.movie.film.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragIMDB extends FragHome {
    public String tag = "FragIMDB";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_cate_details, container, false);
        initViewStart(v);
        TextView tvTitle = v.findViewById(R.id.frag_cate_details_tv_title);
        tvTitle.setText(getString(R.string.topimdb));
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
        APIParam.getMovieIMDB(pageindex,new Callback<MovieData>() {
            @Override
            public void onResponse(Call<MovieData> call, Response<MovieData> response) {
                // A reply that arrives after the fragment has left its activity is dropped, so no
                // result is applied to a detached fragment.
                if (isAdded()) {
                    // Retrofit gives a null body for an error status, and that null is passed on
                    // to handleResultData unchanged.
                    MovieData data =  response.body();
                    handleResultData(data);
                }
            }

            @Override
            public void onFailure(Call<MovieData> call, Throwable t) {
                Debug.logError("FragHome", "api load onFailure");
                onLoadDataFailure();
            }
        });
    }
}
