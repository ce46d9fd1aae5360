/*
 * Shows a titleless promotion dialog from the dialog_promote_app layout, with a text and a Fresco
 * image. When OK is tapped it dismisses the dialog and then reports 1 to the listener.
 */
package com.norlevo.customview;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ll.movie.film.R;

/**
 * Recommends another app with a message and an image; OK gives the listener 1.
 */
public class DialogPromoteApp extends Dialog {
    private TextView tvMessage;
    private SimpleDraweeView img;
    /**
     * Stays null until it is set, and then OK only dismisses the dialog.
     */
    private FinishDialogPromoteListener listener;

    public interface FinishDialogPromoteListener {
        void onFinishConfirmDialog(int result);
    }

    public DialogPromoteApp(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_promote_app);
        tvMessage = findViewById(R.id.dialog_promote_message);
        img = findViewById(R.id.dialog_promote_img);
        findViewById(R.id.dialog_promote_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back still closes the dialog, since Dialog is cancelable by default, but only OK
                // reaches the listener.
                dismiss();
                if (listener != null) {
                    listener.onFinishConfirmDialog(1);
                }
            }
        });
    }

    public void setText(String msg, String imgUrl) {
        tvMessage.setText(msg);
        // With an empty or null URL the image keeps whatever the layout gives it. Any other URL is
        // handed to Fresco to fetch and show.
        if (!TextUtils.isEmpty(imgUrl)) {
            img.setImageURI(Uri.parse(imgUrl));
        }
    }

    public void setListenerFinishedDialog(FinishDialogPromoteListener listener) {
        this.listener = listener;
    }
}
