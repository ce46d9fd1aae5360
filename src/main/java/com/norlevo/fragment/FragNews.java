/*
 * Loads the general movie list page by page, inheriting its layout and list handling from
 * FragHome. loadData requests the current pageindex, applies the body only while attached and
 * sends network failures to onLoadDataFailure.
 */
package com.norlevo.fragment;

import com.norlevo.api.APIParam;
import com.norlevo.model.MovieData;
import com.norlevo.utils.Debug;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragNews extends FragHome {
    public String tag = "FragNews";

    @Override
    public void loadData() {
        startLoading();
        APIParam.getMovieList(pageindex,new Callback<MovieData>() {
            @Override
            public void onResponse(Call<MovieData> call, Response<MovieData> response) {
                if (isAdded()) {
                    // For an error status the body is null and is still handed to
                    // handleResultData.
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
