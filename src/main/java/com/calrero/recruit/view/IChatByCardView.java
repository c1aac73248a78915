package com.calrero.recruit.view;

import android.content.Context;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.widget.PopupViewLayout;

/**
 * Gives card-based chat items a context and popup layout, and shows a quoted card.
 */
public interface IChatByCardView {

    Context getContext();

    PopupViewLayout getPopupLayout();

    void showCite(IMCard card);

}
