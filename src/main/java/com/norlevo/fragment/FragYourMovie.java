/*
 * Shows the movies stored in the local AppDatabase as a grid and lets the user clear, back up and
 * restore them. Every onResume calls DelayTimeStart(100), and its DelayTimeFinish callback reloads
 * the list from movieDao. The first non-empty result creates the adapter, and later results refill
 * it. Backup writes all rows as a Gson JSON array through Utils, and restore reads that text back
 * and replaces the table. Each runs only when the host activity reports the matching storage
 * permission. Clearing asks for confirmation first.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.api.mvlinh.AtMain;
import com.google.gson.Gson;
import com.norlevo.adapter.FragHomeRecyclerAdapter;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.model.AppDatabase;
import com.norlevo.model.MovieObj;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import ll.movie.film.R;

public class FragYourMovie extends BaseMainFragment {
    public String tag = "FragYourMovie";

    private RecyclerviewCustom recyclerviewCustom;
    private LinearLayout linearContent;
    private TextView tvBntBackup, tvBntRestore, tvClear;
    private ArrayList<MovieObj> listMovie;
    /**
     * Null until the first non-empty load. It lives on the fragment instance, so a recreated view
     * can reattach it.
     */
    private FragHomeRecyclerAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_your_movie, container, false);
        TextView tvTitle = v.findViewById(R.id.frag_your_movies_tv_title);
        tvTitle.setText(getString(R.string.yourmovie));
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain) getActivity()).onBackPressed();
            }
        });

        tvBntBackup = v.findViewById(R.id.frag_your_movies_tv_backupmv);
        tvBntBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the host reports no write permission, the tap does nothing here.
                if (((AtMain) getActivity()).isPermissionWrite())
                    backupDB();
            }
        });
        tvBntRestore = v.findViewById(R.id.frag_your_movies_tv_retoremv);
        tvBntRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((AtMain) getActivity()).isPermissionRead())
                    restoreDB();
            }
        });
        initViewStart(v);
        Utils.FireViewScreen(getActivity(), tag);

        return v;
    }

    /**
     * The banner is set up first and then the grid, which reattaches any adapter kept from an
     * earlier view.
     */
    public void initViewStart(View v) {
        admodBannerInit(v);
        initLayout(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        DelayTimeStart(100);
    }

    private void initLayout(View v) {
        tvClear = v.findViewById(R.id.frag_your_movies_tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        recyclerviewCustom = v.findViewById(R.id.frag_your_movies_grid);
        recyclerviewCustom.setGridScroll(3, 5);
        recyclerviewCustom.initLoadmore();
        // The grid has no paging or refresh source, so all three callbacks stay empty and data
        // arrives only through loadDataHistory.
        recyclerviewCustom.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefressSwipe() {

            }

            @Override
            public void onDisConnectClick() {

            }
        });

        // On view recreation the kept adapter is set on the new RecyclerView before the delayed
        // reload refills it.
        if (adapter != null)
            recyclerviewCustom.recyclerView.setAdapter(adapter);

    }

    @Override
    public void DelayTimeFinish() {
        loadDataHistory();
    }

    private void loadDataHistory() {
        List<MovieObj> queryResults = AppDatabase.getAppDatabase(getActivity()).movieDao().getAll();
        // A null or empty result leaves the adapter untouched, so rows already on screen remain
        // and only load-more is turned off.
        if (queryResults != null && queryResults.size() > 0) {
            // The rows are copied into an ArrayList because the adapter is built from and fed with
            // an ArrayList.
            ArrayList<MovieObj> array = new ArrayList<>();
            array.addAll(queryResults);

            if (adapter == null) {
                adapter = new FragHomeRecyclerAdapter(getActivity(), array);
                recyclerviewCustom.recyclerView.setAdapter(adapter);
            } else {
                adapter.clearData();
                adapter.addData(array);
            }
            recyclerviewCustom.animationShowContent();
        } else
            recyclerviewCustom.setIsLoadMore(false);
        // The swipe indicator and the result views are reset in both branches.
        recyclerviewCustom.swipe.setRefreshing(false);
        recyclerviewCustom.viewResultLoad.hideAll();
    }

    private void confirmDelete() {
        DialogConfirm dialog = new DialogConfirm(getActivity(), 2);

        dialog.setText("", getString(R.string.doyouwanttodeleteall));
        dialog.setListenerFinishedDialog(new DialogConfirm.FinishDialogConfirmListener() {
            @Override
            public void onFinishConfirmDialog(int isAccept) {
                // Only an isAccept of 1 deletes; any other value leaves the data as it is.
                if (isAccept == 1) {
                    deleteAllMovies();
                }

            }
        });
        dialog.show();
    }

    private void deleteAllMovies() {
        // The grid is emptied through the adapter directly, because loadDataHistory would leave it
        // unchanged on an empty table. Utils.deleteFile runs after the table and list are cleared.
        AppDatabase.getAppDatabase(getActivity()).movieDao().deleteAll();
        if (adapter != null) adapter.clearData();
        Utils.deleteFile();
    }

    private void backupDB() {
        List<MovieObj> queryResults = AppDatabase.getAppDatabase(getActivity()).movieDao().getAll();
        // An empty table writes nothing, so any earlier backup file stays as it was.
        if (queryResults != null && queryResults.size() > 0) {
            // This JSON array of MovieObj is the shape restoreDB parses with MovieObj[].class.
            String s = new Gson().toJson(queryResults);
            Utils.writeStringtoFile(s);
            Debug.toast(getActivity(), "Backup movies on SDCard success");
        } else {
            Debug.toast(getActivity(), "There is nothing to backup");
        }
    }

    private void restoreDB() {
        // An exception while parsing or inserting shows a toast.
        try {
            String s = Utils.readStringFromFile();
            // Empty or unreadable file content changes nothing and shows no message.
            if (!TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                MovieObj[] mv = gson.fromJson(s, MovieObj[].class);
                // Existing rows and the list are emptied once the file has parsed, so a restore
                // replaces the stored movies instead of merging with them. The backup file itself
                // is kept.
                AppDatabase.getAppDatabase(getActivity()).movieDao().deleteAll();
                if (adapter != null) adapter.clearData();
                // A file holding "[]" still empties the table and the list, then shows "No
                // Movies".
                if (mv != null && mv.length > 0) {
                    for (int i = 0; i < mv.length; i++) {
                        // Rows are inserted one at a time. If an insert throws partway, the rows
                        // already inserted stay and the catch shows its toast.
                        AppDatabase.getAppDatabase(getActivity()).movieDao().insertAll(mv[i]);
                    }
                    // The list is rebuilt from the database rather than from the parsed array, so
                    // it shows what was actually stored.
                    loadDataHistory();
                } else Debug.toast(getActivity(), "No Movies");
            }
        } catch (Exception e) {
            Debug.toast(getActivity(), "Can not restore movies");
        }
    }
}
