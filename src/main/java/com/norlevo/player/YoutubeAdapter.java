/*
 * Adapts a list of YouTube search items for a ListView. Each row uses the platform's one-line text
 * layout to show the item's title, and getIDYoutube gives the video id behind a row.
 */
package com.norlevo.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.model.SearchData;

import java.util.ArrayList;

/**
 * One row per video of a YouTube search, showing its title.
 */
public class YoutubeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SearchData.Item> listData;

	public YoutubeAdapter(Context context, ArrayList<SearchData.Item> list) {
		mContext = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		listData = list != null ? list : new ArrayList<SearchData.Item>();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The video id of a row, or "" when it has none.
	 */
	public String getIDYoutube(int position) {
		SearchData.Item item = listData.get(position);
		return item.id != null && item.id.videoId != null ? item.id.videoId : "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, which the cast below relies on.
			// Recycled rows are reused as they are.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// A missing snippet shows an empty row instead of failing.
		SearchData.Item item = listData.get(position);
		((TextView) convertView).setText(item.snippet != null ? item.snippet.title : "");
		return convertView;
	}
}
