/* Stand-in for the StartApp SDK (not to be had here): a plain replacement with only the members the app calls. */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain banner box labelled "StartApp".
 */
public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("StartApp");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#C5E1A5"));
        setTextColor(Color.BLACK);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }
}
