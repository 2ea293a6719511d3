// Stand-in for the Handmark pull-to-refresh loading-layout proxy: sets labels on the chosen loading layouts.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LoadingLayoutProxy {
    private final List<LoadingLayout> layouts;

    LoadingLayoutProxy(List<LoadingLayout> layouts) {
        this.layouts = layouts;
    }

    public void setPullLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.pullLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.releaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.refreshingLabel = label;
    }

    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout l : layouts) l.setLoadingDrawable(drawable);
    }
}
