/*
 * Builds a titleless confirm dialog from the dialog_confirm layout. OK, Cancel and back all go
 * through one private finish step, which dismisses the dialog and then reports 1 or 0 to the
 * listener if one is set.
 */
package com.norlevo.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ll.movie.film.R;

/**
 * A question with OK and Cancel (type 2, the default), or with OK alone and no way to cancel
 * (type 1). The listener gets 1 for OK and 0 for Cancel or back.
 */
public class DialogConfirm extends Dialog {
    private TextView tvTitle, tvMessage;
    private FinishDialogConfirmListener listener;

    public interface FinishDialogConfirmListener {
        void onFinishConfirmDialog(int result);
    }

    public DialogConfirm(Context context) {
        // Type 2 keeps both buttons and lets back cancel the dialog.
        this(context, 2);
    }

    public DialogConfirm(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        tvTitle = findViewById(R.id.dialog_confirm_title);
        tvMessage = findViewById(R.id.dialog_confirm_message);
        findViewById(R.id.dialog_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(1);
            }
        });
        View cancel = findViewById(R.id.dialog_confirm_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(0);
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back or a touch outside cancels the dialog, and this path reports 0 just as
                // Cancel does. A plain dismiss does not reach this listener, so each close reports
                // only once.
                finish(0);
            }
        });
        // Any type other than 1 behaves as type 2. Type 1 hides Cancel and blocks back, so OK is
        // the only way out.
        if (type == 1) {
            cancel.setVisibility(View.GONE);
            setCancelable(false);
        }
    }

    private void finish(int result) {
        // The dialog is dismissed first, so it closes even when no listener is set.
        dismiss();
        if (listener != null) {
            listener.onFinishConfirmDialog(result);
        }
    }

    public void setText(String title, String message) {
        tvTitle.setText(title);
        tvMessage.setText(message);
    }

    public void setListenerFinishedDialog(FinishDialogConfirmListener listener) {
        this.listener = listener;
    }
}
