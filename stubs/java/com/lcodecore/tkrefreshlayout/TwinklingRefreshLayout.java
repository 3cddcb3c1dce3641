/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here
 * serves: a layout around one scrolling child. Pulling down while the child is at its top calls
 * onRefresh; pulling up while it is at its end calls onLoadMore, when load more is enabled. No
 * further pull is taken until finishRefreshing or finishLoadmore.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int pullDistance;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean busy;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void finishRefreshing() {
        busy = false;
    }

    public void finishLoadmore() {
        busy = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY()) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !busy && listener != null) {
            int pull = pull(ev.getY());
            busy = pull != 0;
            if (pull > 0) {
                listener.onRefresh(this);
            } else if (pull < 0) {
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end (load more enabled), else 0. */
    private int pull(float y) {
        float dy = y - downY;
        boolean atTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
        boolean atEnd = getChildCount() == 0 || !getChildAt(0).canScrollVertically(1);
        if (dy > pullDistance && atTop) return 1;
        if (dy < -pullDistance && atEnd && enableLoadmore) return -1;
        return 0;
    }
}
