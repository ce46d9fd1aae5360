/*
 * Searches movies by title on FragHome's paged list, using its own search layout. The query lives
 * in textSearch and starts at a fixed default. It changes only when Enter is pressed on non-empty
 * text, after which onReset runs. loadData then hides the keyboard and sends pageindex with the
 * current term. A clear button empties the field and is visible only while the field holds text.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevo.api.APIParam;
import com.norlevo.model.MovieData;
import com.norlevo.utils.Utils;

import ll.movie.film.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragSearch extends FragHome {
    private String tag = "Search";
    private TextView bntClear;
    private EditText etContent;
    /**
     * Default term, used by any load that happens before the user submits a search.
     */
    private String textSearch = "iron man";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_search, container, false);
        admodBannerInit(v);
        initView(v);
        initLayout(v);
        Utils.FireViewScreen(getActivity(), tag);
        // checkAdapter decides whether setAdapter runs, and the progress indicator is hidden in
        // both cases.
        if (checkAdapter()) {
            setAdapter();
        }
        hideProgress();
        return v;
    }

    private void initView(View v) {
        bntClear = v.findViewById(R.id.frag_search_bt_clear);
        bntClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, which hides this button again;
                // textSearch keeps the last submitted term.
                etContent.setText("");
            }
        });

        etContent = v.findViewById(R.id.frag_search_edit_tv);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etContent.getText().toString().length() > 0) {
                    bntClear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's space in the layout, so the field does not
                    // shift as text comes and goes.
                    bntClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Blank input is ignored, but Enter is still consumed so the field gets no
                    // default Enter handling. textSearch must be set before onReset because
                    // loadData reads it.
                    if (!TextUtils.isEmpty(etContent.getText().toString())) {
                        textSearch = etContent.getText().toString();
                        onReset();
                    }
                    return true;
                }
                // Other keys, and the key-up of Enter, pass through to normal handling.
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        startLoading();
        // The keyboard is hidden on every load, later pages included.
        Utils.keyBoardForceHide(getActivity());
        APIParam.getSearchMovie(pageindex, textSearch,new Callback<MovieData>() {
            @Override
            public void onResponse(Call<MovieData> call, Response<MovieData> response) {
                // The body is read before the attached check and is null for an error status.
                MovieData data =  response.body();
                if (isAdded()) {
                    handleResultData(data);
                }
            }

            @Override
            public void onFailure(Call<MovieData> call, Throwable t) {
                onLoadDataFailure();
            }
        });
    }

}
