/*
 * Shows a paged three-column movie grid fed by APIParam.getMovieCinema, with banner AdViews
 * between movies when native ads are enabled. initViewStart sets the category and layout, then
 * either reattaches an adapter kept from an earlier view or schedules the first load. Each
 * response passes through handleResultData, which builds the adapter on the first page and appends
 * on later pages. Ad positions go into savePosAds, shared with the span lookup and the adapter,
 * and loadNativeExpressAd loads them one after another. Load-more raises pageindex, swipe refresh
 * resets paging and ads, and subclasses override initCategory and loadData.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norlevo.adapter.FragHomeRecyclerNativeAdsAdapter;
import com.norlevo.api.APIParam;
import com.norlevo.api.ApiConst;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.model.MovieData;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import ll.movie.film.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragHome extends BaseMainFragment {
    public String tag="FragHome";
    private RecyclerviewCustom recyclerviewCustom;
    /**
     * Set by initCategory before the layout is built. This class's loadData does not send it;
     * FragCateDetails's request does.
     */
    public String category="chieu.rap";
    /**
     * 1-based page number; onLoadMore raises it before each request, and initValue puts it back to
     * 1.
     */
    public int pageindex=1;
    private FragHomeRecyclerNativeAdsAdapter adapter;
    private int NUMB_COLUM=3;
    /**
     * Maps adapter positions holding an AdView to 1; read by the span lookup, the adapter and the
     * ad load chain.
     */
    private HashMap<Integer, Integer> savePosAds = new HashMap<>();
    private int indexLoadNativeAds=0;

    public static FragHome newInstance() {
        return new FragHome();
    }
    public void initCategory(){
        category="chieu.rap";
    }
    public void initValue(){
        pageindex=1;
        indexLoadNativeAds=0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // A positive hdAdmodNativelistNumber overwrites the static Constants.ITEMS_PER_AD, which
        // every reader of that constant sees. It must happen before initViewStart, whose layout
        // setup reads it.
        int numberItemNative=GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistNumber;
        if (numberItemNative > 0) {
            Constants.ITEMS_PER_AD = numberItemNative;
        }
        initViewStart(view);
        Utils.FireViewScreen(getActivity(),tag);
        return view;
    }
    /**
     * Shared with FragCateDetails. initCategory runs before initLayout and before any load, so the
     * first request already has the right category.
     */
    public void initViewStart(View v){
        admodBannerInit(v);
        initCategory();
        initLayout(v);
        if (checkAdapter()){
            setAdapter();
        }else {
            DelayTimeStart(Constants.TIME_LOAD_API);
        }
    }
    public boolean checkAdapter(){
        return adapter!=null;
    }
    public void setAdapter(){
        recyclerviewCustom.recyclerView.setAdapter(adapter);
        recyclerviewCustom.viewResultLoad.hideAll();
        recyclerviewCustom.animationShowContent();
    }
    public void initLayout(View v){
        recyclerviewCustom = v.findViewById(R.id.frag_home_grid);
        if (GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistEnable) {
            recyclerviewCustom.setGridScrollNativeAds(NUMB_COLUM,5, Constants.ITEMS_PER_AD,new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ad positions take all NUMB_COLUM columns so each ad fills a row; movies take
                    // one column.
                    return savePosAds != null ? (savePosAds.containsKey(position) && (savePosAds.get(position)==1) ? NUMB_COLUM : 1) : 1;
                }
            });
        }else {
            recyclerviewCustom.setGridScroll(NUMB_COLUM,5);
        }
        recyclerviewCustom.initLoadmore();
        recyclerviewCustom.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested with the raised pageindex, and handleResultData
                // appends it to the adapter.
                pageindex++;
                loadData();
            }

            @Override
            public void onRefressSwipe() {
                onReset();
            }

            @Override
            public void onDisConnectClick() {
                recyclerviewCustom.viewResultLoad.showProgress();
                DelayTimeFinish();
            }
        });
    }
    @Override
    public void DelayTimeFinish() {
        loadData();
    }
    /**
     * Sets the loading flag; handleResultData or onLoadDataFailure clears it again.
     */
    public void startLoading(){
        recyclerviewCustom.setIsLoading(true);
        recyclerviewCustom.viewResultLoad.showProgress();
    }
    public void hideProgress(){
        recyclerviewCustom.viewResultLoad.hideAll();
    }


    @Override
    public void loadData() {
        startLoading();
        APIParam.getMovieCinema(pageindex, new Callback<MovieData>() {
            @Override
            public void onResponse(Call<MovieData> call, Response<MovieData> response) {
                // Bodies that arrive after the fragment detaches are dropped. A null body reaches
                // handleResultData and is handled as a non-success status.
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
    }
    /**
     * Success with movies builds or extends the list and takes loadMore from the response. Success
     * with no movies leaves the load-more flag as it was, and a null body or any other status
     * turns load-more off. In every case loading stops, the refresh spinner stops and the status
     * views hide.
     */
    public void handleResultData(MovieData listData){
        recyclerviewCustom.setIsLoading(false);
        if (listData!=null && !TextUtils.isEmpty(listData.status) && ApiConst.API_SUCCESS.equals(listData.status)) {
            if (listData.data!=null && listData.data.size() > 0) {
                Debug.logError("FragHome", "api load data ok");
                if (adapter==null) {
                    ArrayList<Object> listItem = new ArrayList<>();
                    listItem.addAll(listData.data);
                    if (GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistEnable) {
                        addNativeExpressAds(listItem);
                    }
                    adapter = new FragHomeRecyclerNativeAdsAdapter(getActivity(), listItem);
                    recyclerviewCustom.recyclerView.setAdapter(adapter);
                    recyclerviewCustom.animationShowContent();

                    if (GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistEnable) {
                        adapter.setSavePosAds(savePosAds);
                        setUpAndLoadNativeExpressAds();
                    }
                }else {
                    // A later page gets its own ad slots. Its keys are offset by the adapter's
                    // current item count, so the map expects these items after the existing ones.
                    ArrayList<Object> listItem = new ArrayList<>();
                    listItem.addAll(listData.data);
                    if (GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistEnable) {
                        addNativeExpressAds(listItem);
                        adapter.setSavePosAds(savePosAds);
                    }
                    adapter.addData(listItem);
                    if (GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistEnable) {
                        setUpAndLoadNativeExpressAds();
                    }
                }
                recyclerviewCustom.setIsLoadMore(listData.loadMore);
            }
        }else {
            recyclerviewCustom.setIsLoadMore(false);
        }
        recyclerviewCustom.swipe.setRefreshing(false);
        recyclerviewCustom.viewResultLoad.hideAll();
    }
    public void onLoadDataFailure(){
        recyclerviewCustom.setIsLoading(false);
        recyclerviewCustom.viewResultLoad.showDisconnect();
    }

    @Override
    public void reloadDisconnect() {
            // A retry from the inherited status view reloads the current page.
            viewResultLoad.showProgress();
            DelayTimeFinish();
    }

    /**
     * Resets paging and the ad scan point, empties the adapter and requests page 1. savePosAds is
     * emptied right after the request is sent, so the response records fresh ad positions.
     */
    public void onReset() {
        initValue();
        if (adapter!=null) {
            adapter.clearData();
        }
        recyclerviewCustom.viewResultLoad.showProgress();
        loadData();
        savePosAds.clear();
    }
    /**
     * Uses the same slot rule as the genre grid, now with ITEMS_PER_AD: positions ITEMS_PER_AD*i +
     * i + ITEMS_AD_START within the incoming list, each recorded at that position plus the
     * adapter's current count. For example, with ITEMS_PER_AD 6, a start of 0 and 30 items already
     * shown, a page of 20 movies gets ads at list positions 0, 7, 14 and 21, recorded as 30, 37,
     * 44 and 51.
     */
    private void addNativeExpressAds(ArrayList<Object> listItem) {
        String ID_BANNER = GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodIdBanner;
        int size=0;
        if(adapter!=null) {
            size = adapter.getItemCount();
        }
        for (int i = 0; ((Constants.ITEMS_PER_AD) * i + i + (Constants.ITEMS_AD_START) <= listItem.size()); i++) {
            AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ID_BANNER);
            if (adView == null) {
                Debug.logError("create native ads", "insert native ads NULL = " + ((Constants.ITEMS_PER_AD) * i + i + (Constants.ITEMS_AD_START)+size));
                continue;
            }
            listItem.add((Constants.ITEMS_PER_AD) * i + i + (Constants.ITEMS_AD_START), adView);
            savePosAds.put((Constants.ITEMS_PER_AD) * i + i + (Constants.ITEMS_AD_START)+size, 1);
            Debug.logError("create native ads", "insert native ads = " + ((Constants.ITEMS_PER_AD) * i + i + (Constants.ITEMS_AD_START)+size));
        }
    }
    private void setUpAndLoadNativeExpressAds() {
        // Resumes at indexLoadNativeAds, so a later page continues from where the earlier scan
        // stopped rather than from 0.
        loadNativeExpressAd(indexLoadNativeAds);
    }
    /**
     * Finds the next marked position from i, loads that AdView, and both listener outcomes
     * continue at one past the scan point, so only one ad request is in flight at a time.
     */
    private void loadNativeExpressAd(int i) {
        Debug.logError("create native ads","loadNativeExpressAd start= "+i);
        if (i < adapter.getItemCount()) {
            int indexAds=-1;
            for (int index=i;index<adapter.getItemCount();index++){
                indexLoadNativeAds=index;
                if (savePosAds.containsKey(index)&&(savePosAds.get(index)==1)){
                    indexAds=index;
                    break;
                }
            }
            Debug.logError("create native ads","loadNativeExpressAd at= "+indexAds);
            if (indexAds<0){
                return;
            }
            Object item = adapter.getItemIndex(indexAds);
            // A marked position holding anything other than an AdView throws, because the map and
            // the adapter's list no longer agree.
            if (!(item instanceof AdView)) {
                throw new ClassCastException(
                        "Expected item at index " + indexAds + " to be a Native Express ad.");
            }
            final AdView adView = (AdView) item;
            if (adView!=null) {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The previous Native Express ad loaded successfully, call this method again to
                        // load the next ad in the items list.
                        loadNativeExpressAd(indexLoadNativeAds + 1);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The previous Native Express ad failed to load. Call this method again to load
                        // the next ad in the items list.
                        String error = String.format("The previous Native Express ad failed to load. Attempting to"
                                        + " load the next Native Express ad in the items list.");
                        Log.e("MainActivity", error);
                        loadNativeExpressAd(indexLoadNativeAds + 1);
                    }
                });
                try {
                    // Load the Native Express ad.
                    adView.loadAd(
                            new AdRequest.Builder().addTestDevice("217C0109AB7339A7571ED602FFED3FCE")
                                    .build());
                }catch (Exception e){

                }
            }else {
                Debug.logError("create native ads","loadNativeExpressAd null");
            }
        }
    }

}
