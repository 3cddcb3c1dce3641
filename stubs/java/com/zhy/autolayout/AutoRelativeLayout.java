/*
 * Stand-in for AutoRelativeLayout (com.zhy.autolayout), which no registry here serves: a plain
 * RelativeLayout, without the screen-size scaling of its attributes.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
