/*
 * SeekBar works horizontally, so each step swaps the axes. onMeasure measures with width and
 * height exchanged, and onSizeChanged gives SeekBar the swapped sizes, so its track runs along the
 * view's height. onDraw rotates the canvas so that horizontal drawing appears vertical.
 * onTouchEvent maps the touch's y position to progress, with the bottom as 0.
 */
package com.raldezo.robot58.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged vertically: the bar is laid out with width and height swapped and
 * drawn rotated, its bottom is 0 and its top is max.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs exchanged, then exchanges the measured sizes back so the view
        // takes its real, tall shape.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Together with the rotation, this places horizontal x = 0 at the view's bottom and x =
        // height at its top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: height 200, no padding, max 100, touch at y = 50 gives fromBottom 150
                // and progress round(100 × 150 / 200) = 75. The minimum of 1 avoids dividing by
                // zero when padding fills the view. The clamp keeps touches beyond either end
                // within 0 to max.
                int height = Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
                float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                setProgress(Math.max(0, Math.min(getMax(), Math.round(getMax() * fromBottom / height))));
                // Re-runs the swapped size update so SeekBar recomputes its track and thumb for
                // the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        // While enabled, the view consumes every touch event; when disabled it returns false and
        // the touch passes on.
        return true;
    }
}
