/*
 * Binds a list of MovieObj to home-screen cards showing poster, quality banner, IMDb score, title
 * and release year. The card layout is chosen per holder from Constants.NEW_DESIGN. A tap stores
 * the chosen movie in GlobalInstance and opens the details screen through Utils.gotoAtDetails.
 * addData and clearData change the backing list and refresh the whole view.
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
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.MovieObj;
import com.norlevo.utils.Utils;

import java.util.ArrayList;

import ll.movie.film.R;

public class FragHomeRecyclerAdapter extends RecyclerView.Adapter<FragHomeRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list reference is kept as is, so addData and clearData also change the caller's
     * list.
     */
    private ArrayList<MovieObj> listData;
    private Context mContext;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imgThumb;
        TextView title;
        TextView year;
        TextView numberChapter;
        Button point;
        TextView lbBaner;

        FrameLayout frameContent;

        public ViewHolder(View itemView) {
            super(itemView);
            frameContent = itemView.findViewById(R.id.item_mv_home_frame_content);
            imgThumb = itemView.findViewById(R.id.item_mv_home_img);
            title = itemView.findViewById(R.id.item_mv_home_title);
            year = itemView.findViewById(R.id.item_mv_home_year);
            numberChapter = itemView.findViewById(R.id.item_mv_home_numberchap);
            point = itemView.findViewById(R.id.item_mv_home_point);
            lbBaner =itemView.findViewById(R.id.item_mv_home_tv_banner);
        }
    }

    public FragHomeRecyclerAdapter(Context context, ArrayList<MovieObj> list) {
        mContext = context;
        listData = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return (listData != null) ? listData.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View, which defines the UI of the list item
        //view mặc định
        int idlayout=R.layout.item_mv_home;
        // Both layouts must provide every view ID the ViewHolder looks up.
        if (Constants.NEW_DESIGN){idlayout=R.layout.item_mv_home_new;}
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(idlayout, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MovieObj item = listData.get(position);
        String linkImage = item.imagePosterUrl;
        // A null or empty poster URL clears the image, so a recycled holder shows no other
        // movie's poster.
        if(!TextUtils.isEmpty(linkImage))
        {
            Uri uri = Uri.parse(linkImage);
            holder.imgThumb.setImageURI(uri);
        } else {
            holder.imgThumb.setImageURI((Uri) null);
        }
        holder.lbBaner.setText(item.quality);

        // The empty-string prefix turns imdb into its string form for display.
        holder.point.setText("" + item.imdb);
        holder.title.setText(item.title);
        holder.year.setText(Utils.convertLongToYear(item.releaseDate));


        holder.frameContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position was captured at bind time, so after clearData or a shrinking list
                // it may be out of range; the check then skips the tap instead of indexing past
                // the end.
                if(listData != null && position < listData.size()){
                    GlobalInstance.getInstance().movieObj = listData.get(position);
                    Utils.gotoAtDetails(mContext);
                }
            }
        });
    }

    public void addData(ArrayList<MovieObj> list){
        listData.addAll(list);
        // notifyDataSetChanged redraws all rows rather than only the appended range.
        notifyDataSetChanged();
    }

    public void clearData(){
        listData.clear();
        notifyDataSetChanged();
    }
}
