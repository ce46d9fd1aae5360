/*
 * Feeds a RecyclerView from a mixed list where each position holds either a GenreObj or an AdView.
 * getItemViewType picks the ad layout only when native list ads are enabled in config and
 * savePosAds maps that position to 1. Every other position is bound as a genre row, so the caller
 * must keep savePosAds aligned with where the AdView objects sit in the list. Tapping a genre
 * stores it in GlobalInstance and pushes a details fragment onto the category tab of the hosting
 * AtMain.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.google.android.gms.ads.AdView;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.fragment.FragCateDetails;
import com.norlevo.model.GenreObj;

import java.util.ArrayList;
import java.util.HashMap;

import ll.movie.film.R;

public class FragCateNativeAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Genre rows and ad views share one list, indexed the same way as savePosAds.
     */
    private ArrayList<Object> listData;
    private Context mContext;
    /**
     * Position-to-flag map set by the caller: a value of 1 marks an ad slot, and any other value
     * or a missing key means a genre row.
     */
    private HashMap<Integer, Integer> savePosAds;

    private final int CATE_TYPE = 0;
    private final int ADS_NATIVE_TYPE = 1;

    public FragCateNativeAdsAdapter(Context context, ArrayList<Object> list) {
        mContext = context;
        listData = list;
    }

    @Override
    public int getItemCount() {
        return (listData != null) ? listData.size() : 0;
    }

    /**
     * Returns the raw element, which may be a GenreObj or an AdView.
     */
    public Object getItemIndex(int index) {
        return listData.get(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Unknown view types fall through to the genre layout.
        switch (viewType) {
            case ADS_NATIVE_TYPE:
                View nativeExpressLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.banner_ad_container,
                        parent, false);
                holder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
                break;
            case CATE_TYPE:
            default:
                // Create a new View, which defines the UI of the list item
                View itemLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.frag_cate_item, parent, false);

                holder = new CateViewHolder(itemLayoutView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case ADS_NATIVE_TYPE:
                NativeExpressAdViewHolder nativeExpressAdHolder =
                        (NativeExpressAdViewHolder) holder;

                AdView adView = (AdView) listData.get(position);
                ViewGroup adCardView = (ViewGroup) nativeExpressAdHolder.itemView;

                // A View can have only one parent, and RecyclerView may rebind the same AdView
                // into a different holder. So the container is emptied and the ad is detached from
                // any earlier parent before being attached here.
                adCardView.removeAllViews();
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // Add the Native Express ad to the native express ad view.
                adCardView.addView(adView);
                break;

            case CATE_TYPE:
            default:
                final CateViewHolder movieHolder = (CateViewHolder) holder;
                final GenreObj item = (GenreObj)listData.get(position);

                movieHolder.title.setText(item.name);

                movieHolder.frameContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the list at the position captured when the row was
                        // bound, and the cast requires the adapter's Context to be an AtMain.
                        GlobalInstance.getInstance().genreObj = (GenreObj)listData.get(position);
                        ((AtMain)mContext).pushFragments(Constants.TAB_2, new FragCateDetails(), true, true);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int ret = CATE_TYPE;
        // With the config flag off, every position is treated as a genre row regardless of
        // savePosAds.
        if(GlobalInstance.getInstance().getConfigObj(mContext).hdAdmodNativelistEnable){
            if(savePosAds != null){
                if(savePosAds.containsKey(position) && savePosAds.get(position) == 1){
                    ret = ADS_NATIVE_TYPE;
                }
            }
        }
        return ret;
    }

    /**
     * Stores the caller's map by reference; getItemViewType reads it on every call, so later
     * changes to the map are seen without calling this again.
     */
    public void setSavePosAds(HashMap<Integer, Integer> save){
        savePosAds = save;
    }

    public class CateViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        LinearLayout frameContent;

        public CateViewHolder(View itemView) {
            super(itemView);
            frameContent = itemView.findViewById(R.id.dialog_cate_item_linear);
            title = itemView.findViewById(R.id.dialog_filter_genre_item_title);
        }
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        public NativeExpressAdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
