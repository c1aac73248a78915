package com.calrero.apply.widget.adapter;

import android.view.View;

/**
 * The apply module's name for the app's quick-adapter holder.
 */
public class BaseViewHolder extends com.calrero.widget.recyclerview.adapter.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
