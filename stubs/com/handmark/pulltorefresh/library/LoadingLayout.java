// Stand-in for the Handmark pull-to-refresh loading layout: the header/footer that shows the pull, release and refreshing labels.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    final TextView label;
    CharSequence pullLabel = "Pull to refresh", releaseLabel = "Release to refresh", refreshingLabel = "Loading...";

    LoadingLayout(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    void show(CharSequence text) {
        label.setText(text);
        setVisibility(View.VISIBLE);
    }

    void setLoadingDrawable(Drawable drawable) {
        // Here the drawable sits left of the label text, whereas Handmark shows it in the layout's
        // own image view.
        label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
