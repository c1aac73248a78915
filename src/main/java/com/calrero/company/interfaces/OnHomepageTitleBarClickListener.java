/*
 * Title bar click callbacks, each handed the clicked back, collect, report or ignore view.
 */
package com.calrero.company.interfaces;

import android.view.View;

public interface OnHomepageTitleBarClickListener {

    void onClickBack(View imgBack);

    void onClickCollect(View tvCollect);

    void onClickReport(View imgReport);

    void onClickIgnore(View imgIgnore);

}
