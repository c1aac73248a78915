/*
 * Receives clicks on the homepage title bar's back, edit and share buttons, each with the clicked
 * View.
 */
package com.calrero.recruit.inter;

import android.view.View;

public interface OnHomepageTitleBarClickListener {
    
    void onClickBack(View view);

    void onClickEdit(View view);

    void onClickShare(View view);
}
