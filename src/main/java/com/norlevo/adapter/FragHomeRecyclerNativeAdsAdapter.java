/*
 * Shows a home screen list of movies that can be mixed with banner ads. The caller passes one list
 * of Objects holding MovieObj and AdView entries, and a map marking which positions are ads.
 * getItemViewType combines that map with a remote config flag to pick each row type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the element to
 * AdView or MovieObj to fill it. addData and clearData change the shared list and redraw every
 * row, and tapping a movie row stores it in GlobalInstance and opens the details screen.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.MovieObj;
import com.norlevo.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import ll.movie.film.R;

/**
 * Adapter for RecyclerView in HomeFragment
 */
public class FragHomeRecyclerNativeAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; any value other than ADS_NATIVE_TYPE falls to the movie layout.
     */
    private final int MOVIE_TYPE = 0, ADS_NATIVE_TYPE = 1;
    private Context mContext;
    /**
     * Held by reference, so addData and clearData also change the list the caller passed in, and
     * the caller's own edits show up here.
     */
    private ArrayList<Object> listData;
    /**
     * Maps a list position to a flag; only a value of 1 makes that position an ad row, and a null
     * map means no row is treated as an ad.
     */
    private HashMap<Integer, Integer> savePosAds;

    public FragHomeRecyclerNativeAdsAdapter(Context context, ArrayList<Object> data) {
        this.mContext = context;
        this.listData = data;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return listData != null ? listData.size() : 0;
    }

    public Object getItemIndex(int position) {
        return listData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ADS_NATIVE_TYPE:
                View nativeExpressLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.banner_ad_container, parent, false);
                holder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
                break;
            case MOVIE_TYPE:
            default:
                int idlayout = R.layout.item_mv_home;
                if (Constants.NEW_DESIGN) {
                    idlayout = R.layout.item_mv_home_new;
                }
                View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                        idlayout, parent, false);
                holder = new MovieViewHolder(itemLayoutView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The casts below assume the element at an ad position is an AdView and every other
        // element is a MovieObj; any other element throws a ClassCastException.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ADS_NATIVE_TYPE:
                NativeExpressAdViewHolder nativeExpressAdHolder = (NativeExpressAdViewHolder) holder;
                AdView adView = (AdView) listData.get(position);
                ViewGroup adCardView = (ViewGroup) nativeExpressAdHolder.itemView;
                // Clears whatever ad a recycled container showed before, so each container holds
                // only the current ad.
                adCardView.removeAllViews();
                // an AdView can only have one parent, detach it before re-adding
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
                break;
            default:
                MovieViewHolder movieHolder = (MovieViewHolder) holder;
                MovieObj item = (MovieObj) listData.get(position);
                String linkImage = item.imagePosterUrl;
                // With a null or empty URL the image is cleared, so a recycled holder shows no
                // other movie's poster.
                if (!TextUtils.isEmpty(linkImage)) {
                    Uri uri = Uri.parse(linkImage);
                    movieHolder.imgThumb.setImageURI(uri);
                } else {
                    movieHolder.imgThumb.setImageURI((Uri) null);
                }
                movieHolder.lbBaner.setText(item.quality);
                // Concatenating with an empty string turns the value into text before it is shown,
                // whatever its type.
                movieHolder.point.setText(item.imdb + "");
                movieHolder.title.setText(item.title);
                movieHolder.year.setText(Utils.convertLongToYear(item.releaseDate));
                // A new listener replaces the old one on every bind and captures the position from
                // this bind.
                movieHolder.frameContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The details screen is reached through the GlobalInstance singleton, so
                        // the movie is stored there before navigating. A click after clearData has
                        // shrunk the list, before the rebind, is ignored.
                        if (position < listData.size()) {
                            GlobalInstance.getInstance().movieObj = (MovieObj) listData.get(position);
                            Utils.gotoAtDetails(mContext);
                        }
                    }
                });
                break;
        }
    }

    /**
     * push more data to List Data and update on UI
     *
     * @param data will be added to List Data
     */
    public void addData(ArrayList<Object> data) {
        listData.addAll(data);
        // Rebinds every row, which also reruns getItemViewType against the current ad map.
        this.notifyDataSetChanged();
    }

    public void clearData() {
        // The ad position map is left untouched, so its positions apply to whatever data is added
        // next.
        listData.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The config flag is read on every call, so turning it off makes all rows movies at the
        // next rebind.
        boolean isNativeListEnable = GlobalInstance.getInstance().getConfigObj(mContext).hdAdmodNativelistEnable;
        // Example: with the flag on and savePosAds {4=1, 9=0}, position 4 is an ad and positions 9
        // and 3 are movies; with the flag off or the map null, every position is a movie.
        return isNativeListEnable ? savePosAds != null ? (savePosAds.containsKey(position) && savePosAds.get(position) == 1 ? ADS_NATIVE_TYPE : MOVIE_TYPE) : MOVIE_TYPE : MOVIE_TYPE;
    }

    /**
     * receive the positions in the list that hold an ad
     */
    public void setSavePosAds(HashMap<Integer, Integer> save) {
        // No notification is sent here, so rows already on screen keep their type until they are
        // rebound.
        this.savePosAds = save;
    }

    /**
     * Has no fields: its itemView is the ad container that onBindViewHolder fills.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        public NativeExpressAdViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder contain components for single Item Movie
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameContent;
        private SimpleDraweeView imgThumb;
        private TextView title, numberChapter, year;
        private Button point;
        private TextView lbBaner;

        /**
         * Looks each view up once, so binding does not search the layout again.
         */
        public MovieViewHolder(View itemView) {
            super(itemView);
            frameContent = itemView.findViewById(R.id.item_mv_home_frame_content);
            imgThumb = itemView.findViewById(R.id.item_mv_home_img);
            title = itemView.findViewById(R.id.item_mv_home_title);
            year = itemView.findViewById(R.id.item_mv_home_year);
            numberChapter = itemView.findViewById(R.id.item_mv_home_numberchap);
            point = itemView.findViewById(R.id.item_mv_home_point);
            lbBaner = itemView.findViewById(R.id.item_mv_home_tv_banner);
        }
    }

}
