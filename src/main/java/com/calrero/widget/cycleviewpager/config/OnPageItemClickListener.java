package com.calrero.widget.cycleviewpager.config;

import android.view.View;

/** Told when a page of a cycling banner is clicked. */
public interface OnPageItemClickListener {

    void onPageItemClick(View view, int position);
}
