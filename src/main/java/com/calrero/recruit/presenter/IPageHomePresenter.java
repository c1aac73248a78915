/*
 * Contract for a home-page presenter. It loads data, supplies the adapter and the group and child
 * click listeners for an ExpandableListView, exposes a progress intro, and accepts a refresh
 * request with a visibility flag.
 */
package com.calrero.recruit.presenter;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.calrero.recruit.util.EMProgIntro;

public interface IPageHomePresenter extends IBasePresenter {
    void loadData();

    EMProgIntro progressIntro();

    BaseExpandableListAdapter getAdapter();

    ExpandableListView.OnGroupClickListener getOnGroupListener();

    ExpandableListView.OnChildClickListener getOnChildListener();

    void needRefresh(boolean loadVisible);

}
