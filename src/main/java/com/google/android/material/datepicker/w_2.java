package com.google.android.material.datepicker;

import android.view.View;

import callback.OnClickCallback;

/**
 * A view's click listener that passes the click, with the source id it was made for, to a
 * binding's {@link OnClickCallback}.
 */
public final class w_2 implements View.OnClickListener {
    public final int sourceId;
    public final OnClickCallback callback;

    public w_2(int sourceId, OnClickCallback callback) {
        this.sourceId = sourceId;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onCallbackClick(sourceId, view);
    }
}
