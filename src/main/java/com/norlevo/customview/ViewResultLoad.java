/*
 * Inflates view_result_load into itself and switches between a progress child and a disconnect
 * child, with at most one of them visible. hideAll hides the whole overlay. A tap on the
 * disconnect child is passed to the listener.
 */
package com.norlevo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ll.movie.film.R;

/**
 * Overlay over a screen's content: a progress indicator, or a "disconnected, tap to retry" message
 * whose tap is handed to the listener.
 */
public class ViewResultLoad extends FrameLayout {
    private View progress, disconnect;
    private InterfaceNetworkListener listener;

    public interface InterfaceNetworkListener {
        void onclickNetwork();
    }

    public ViewResultLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_result_load, this, true);
        progress = findViewById(R.id.view_result_load_progress);
        disconnect = findViewById(R.id.view_result_load_disconnect);
        // Gone views take no taps, so this reaches the listener only after showDisconnect.
        disconnect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onclickNetwork();
                }
            }
        });
    }

    public void setListenerClick(InterfaceNetworkListener listener) {
        this.listener = listener;
    }

    public void showProgress() {
        // The overlay itself is made visible too, because hideAll leaves it gone.
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        disconnect.setVisibility(GONE);
    }

    public void showDisconnect() {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        disconnect.setVisibility(VISIBLE);
    }

    public void hideAll() {
        progress.setVisibility(GONE);
        disconnect.setVisibility(GONE);
        // The children are hidden as well, so if the overlay is later made visible from outside it
        // shows empty rather than a leftover state.
        setVisibility(GONE);
    }
}
