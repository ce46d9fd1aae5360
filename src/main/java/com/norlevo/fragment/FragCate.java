/*
 * Shows the genre list in a two-column grid, with banner AdViews between genres when native ads
 * are enabled, and offers a year picker. Genres come from APIParam.getGenre and are cached in
 * cateData. handleResultCate turns them into a FragCateNativeAdsAdapter once, and because the
 * adapter outlives the view, a recreated view reuses it without a new request. addNativeExpressAds
 * records ad positions in savePosAds, which the span lookup and the adapter both read, and
 * loadNativeExpressAd then loads those ads one after another. Years are fetched on the first tap
 * and shown in a single-choice dialog that opens FragYearDetails.
 */
package com.norlevo.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norlevo.adapter.FragCateNativeAdsAdapter;
import com.norlevo.api.APIParam;
import com.norlevo.api.ApiConst;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.model.GenreData;
import com.norlevo.model.YearData;
import com.norlevo.model.YearObj;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import ll.movie.film.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragCate extends BaseMainFragment {
    private TextView tvIMDB,tvYear;
    private RecyclerviewCustom recyclerviewCustom;
    private String tag = "FragCate";
    private FragCateNativeAdsAdapter adapter;
    private GenreData cateData;
    /**
     * Year labels are rebuilt from yearData on each showDialogYear call, in the same order as
     * yearData.data, so a dialog index maps straight back to its YearObj.
     */
    private CharSequence[] listNameYear;
    private AlertDialog dialog;
    private YearData yearData;


    /**
     * Maps each adapter position that holds an AdView to 1. The span lookup, the adapter and
     * loadNativeExpressAd all read it, so its keys must match where addNativeExpressAds placed the
     * ads.
     */
    private HashMap<Integer, Integer> savePosAds=new HashMap<>();
    /**
     * Position where the last scan for an ad stopped; the load chain resumes from one past it.
     */
    private int indexLoadNativeAds=0;
    /**
     * Entry that starts out checked in the year dialog.
     */
    private int indexYear=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_cate, container, false);
        admodBannerInit(v);
        initLayout(v);
        tvIMDB= v.findViewById(R.id.frag_cate_tv_imdb);
        tvIMDB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain)getActivity()).pushFragments(Constants.TAB_2,new FragIMDB(),true,true);
            }
        });
        tvYear= v.findViewById(R.id.frag_cate_tv_year);
        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches the years and opens the dialog once they arrive; later
                // taps reuse yearData without a request.
                if (yearData ==null){
                    getYear();
                }else {
                    showDialogYear();
                }

            }
        });
        // The adapter survives view recreation, so a rebuilt view reattaches it and skips the API.
        // Only a first view schedules loading with TIME_LOAD_API, and DelayTimeFinish below then
        // runs loadData.
        if (adapter==null) {
            DelayTimeStart(Constants.TIME_LOAD_API);
        }else {
            recyclerviewCustom.recyclerView.setAdapter(adapter);
            recyclerviewCustom.viewResultLoad.hideAll();
            recyclerviewCustom.animationShowContent();
        }
        Utils.FireViewScreen(getActivity(),tag);
        return v;
    }
    private void initLayout(View v){
        recyclerviewCustom = v.findViewById(R.id.frag_cate_grid);
        // With native ads on, each recorded ad position spans both columns and every genre spans
        // one, so an ad fills its own row.
        if (GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistEnable) {
            recyclerviewCustom.setGridScrollNativeAds(2,0,Constants.CATE_ITEMS_PER_AD,new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return savePosAds != null ? (savePosAds.containsKey(position) && (savePosAds.get(position)==1) ? 2 : 1) : 1;
                }
            });
        }else {
            recyclerviewCustom.setGridScroll(2,0);
        }
        recyclerviewCustom.initLoadmore();
        // Genres arrive in one response, so load-more and swipe refresh do nothing here; only a
        // retry from the disconnect view reloads.
        recyclerviewCustom.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefressSwipe() {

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
     * A loading dialog covers the request. The response is kept only while the fragment is
     * attached, and a null body leaves yearData null, so the next tap asks again.
     */
    private void getYear(){
        if (yearData ==null) {
            showDialogLoading();
            APIParam.getYear(new Callback<YearData>() {
                @Override
                public void onResponse(Call<YearData> call, Response<YearData> response) {
                    if (isAdded()) {
                        yearData = response.body();
                        showDialogYear();
                        hideDialogLoading();
                    }
                }

                @Override
                public void onFailure(Call<YearData> call, Throwable t) {
                    // On failure only the loading dialog is removed; yearData stays null, so the
                    // next tap retries.
                    hideDialogLoading();
                }
            });
        }
    }
    @Override
    public void loadData() {
        // The genre list is requested only while none is cached. cateData is kept even if the
        // fragment has detached, and a recreated view builds its list from it.
        if (cateData==null) {
            APIParam.getGenre(new Callback<GenreData>() {
                @Override
                public void onResponse(Call<GenreData> call, Response<GenreData> response) {
                    cateData = response.body();
                    if (isAdded()) {
                        handleResultCate();
                    }
                }

                @Override
                public void onFailure(Call<GenreData> call, Throwable t) {
                    recyclerviewCustom.viewResultLoad.showDisconnect();
                }
            });
        } else {
            handleResultCate();
        }
    }
    private void handleResultCate(){
        // Any status other than "success" drops the cached data and shows the retry view.
        if (cateData!=null&& !TextUtils.isEmpty(cateData.status) && ApiConst.API_SUCCESS.equals(cateData.status)) {
            // The adapter is built once, from the first successful response; later calls only hide
            // the status views.
            if (adapter==null) {
                ArrayList<Object> listItem = new ArrayList<>();
                listItem.addAll(cateData.data);
                // Ads are inserted into the copied list before the adapter is made, so the keys in
                // savePosAds are adapter positions from the start.
                if (GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistEnable) {
                    addNativeExpressAds(listItem);
                }
                adapter = new FragCateNativeAdsAdapter(getActivity(), listItem);
                recyclerviewCustom.recyclerView.setAdapter(adapter);
                recyclerviewCustom.animationShowContent();

                if (GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodNativelistEnable) {
                    // The adapter gets the same savePosAds map, and then the first ad load starts
                    // from indexLoadNativeAds.
                    adapter.setSavePosAds(savePosAds);
                    setUpAndLoadNativeExpressAds();
                }
            }
            recyclerviewCustom.viewResultLoad.hideAll();
        } else {
            cateData = null;
            recyclerviewCustom.viewResultLoad.showDisconnect();
        }
    }

    /**
     * Inserts AdViews at CATE_ITEMS_PER_AD*i + i + CATE_ITEMS_AD_START. The +i counts the ads
     * already inserted, so CATE_ITEMS_PER_AD genres sit between consecutive ads. For example, with
     * a per-ad count of 4, a start of 2 and 10 genres: i=0 puts an ad at 2 (size 11), i=1 at 7
     * (size 12), i=2 at 12, appended at the end (size 13), and i=3 stops because 17 > 13.
     */
    private  void addNativeExpressAds(ArrayList<Object> listItem) {
        String ID_BANNER = GlobalInstance.getInstance().getConfigObj(getActivity()).hdAdmodIdBanner;
        int size = 0;
        try {
            // size offsets the recorded keys by the items already in the adapter. Here the method
            // runs only while the adapter is null, so size stays 0.
            if(adapter!=null) {
                size = adapter.getItemCount();
            }
            for (int i = 0; ((Constants.CATE_ITEMS_PER_AD) * i + i + (Constants.CATE_ITEMS_AD_START) <= listItem.size()); i++) {
                AdView adView = new AdView(getActivity());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(ID_BANNER);
                if (adView == null) {
                    Debug.logError("create native ads", "insert native ads NULL = " + ((Constants.CATE_ITEMS_PER_AD) * i + i + (Constants.CATE_ITEMS_AD_START)+size));
                    continue;
                }
                listItem.add((Constants.CATE_ITEMS_PER_AD) * i + i + (Constants.CATE_ITEMS_AD_START), adView);
                savePosAds.put((Constants.CATE_ITEMS_PER_AD) * i + i + (Constants.CATE_ITEMS_AD_START)+size, 1);
                Debug.logError("create native ads", "insert native ads = " + ((Constants.CATE_ITEMS_PER_AD) * i + i + (Constants.CATE_ITEMS_AD_START)+size));
            }
        }catch (Exception e){

        }
    }
    private void setUpAndLoadNativeExpressAds() {
        loadNativeExpressAd(indexLoadNativeAds);
    }
    /**
     * Scans from i for the next position marked in savePosAds and loads that AdView. From its
     * listener, the method calls itself again at one past the scan point whether the load succeeds
     * or fails, so ads load one at a time in list order. The chain ends when no marked position
     * remains or i reaches the item count.
     */
    private void loadNativeExpressAd(int i) {
        Debug.logError("create native ads","loadNativeExpressAd start= "+i);
        if (i < adapter.getItemCount()) {
            int indexAds=-1;
            for (int index=i;index<adapter.getItemCount();index++){
                // Updated on every step, so when nothing is found the scan point is left at the
                // last index.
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
            // the list no longer agree.
            if (!(item instanceof AdView)) {
                throw new ClassCastException(
                        "Expected item at index " + indexAds + " to be a Native Express ad.");
            }
            final AdView adView = (AdView) item;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loadNativeExpressAd(indexLoadNativeAds + 1);
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    String error = String.format("The previous Native Express ad failed to load. Attempting to"
                                    + " load the next Native Express ad in the items list.");
                    Log.e("MainActivity", error);
                    loadNativeExpressAd(indexLoadNativeAds + 1);
                }
            });

            try {
                adView.loadAd(
                        new AdRequest.Builder().addTestDevice("217C0109AB7339A7571ED602FFED3FCE")
                                .build());
            }catch (Exception e){

            }
        }
    }

    private void showDialogYear(){
        // Only a non-empty year list rebuilds the dialog; otherwise a dialog built earlier, if
        // any, is shown again.
        if (yearData !=null && yearData.data!=null && yearData.data.size()>0) {
            listNameYear = new CharSequence[yearData.data.size()];
            for (int i = 0; i < yearData.data.size(); i++) {
                YearObj obj = yearData.data.get(i);
                listNameYear[i] = obj.year;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Choose Year");
            // Picking an entry stores that YearObj in GlobalInstance.yearObj before
            // FragYearDetails is pushed onto TAB_2, then closes the dialog.
            builder.setSingleChoiceItems(listNameYear, indexYear, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        GlobalInstance.getInstance().yearObj = yearData.data.get(i);
                        ((AtMain) getActivity()).pushFragments(Constants.TAB_2, new FragYearDetails(), true, true);
                        dialogInterface.dismiss();
                    }catch (Exception e){

                    }
                }
            });
            // Cancel sits on the positive button and only dismisses the dialog.
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog = builder.create();
        }
        if (dialog!=null) {
            dialog.show();
        }
    }
}
