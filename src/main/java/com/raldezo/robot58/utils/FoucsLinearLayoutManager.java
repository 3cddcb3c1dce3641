/*
 * A LinearLayoutManager built with only a context, so it keeps the default vertical orientation
 * and does not lay out in reverse.
 */
package com.raldezo.robot58.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The action list's layout manager.
 */
public class FoucsLinearLayoutManager extends LinearLayoutManager {

    public FoucsLinearLayoutManager(Context context) {
        super(context);
    }
}
