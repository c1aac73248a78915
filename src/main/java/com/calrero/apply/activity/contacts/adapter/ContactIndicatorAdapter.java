/*
 * Makes one clickable ContactIndicatorView tab for each entry of the title list the superclass
 * holds. Taps go to the superclass's item click listener, together with the tab view and its
 * position. The listener is read when the tap happens, not when the tab is built.
 */
package com.calrero.apply.activity.contacts.adapter;

import android.content.Context;
import android.view.View;

import com.calrero.apply.activity.contacts.widget.ContactIndicatorView;
import com.calrero.base.widget.indicator.PublicIndicatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Tabs of the "who contacted me" page: the public indicator with ContactIndicatorView titles.
 */
public class ContactIndicatorAdapter extends PublicIndicatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Each call makes a new view, so the tab keeps no state between calls.
        final ContactIndicatorView titleView = new ContactIndicatorView(context);
        titleView.setText(mTitles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the whole handler, so any new click work
                // belongs between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is caught and dropped, so a failed
                    // tracking call still lets the tap reach the listener below.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // A null listener means a tap is only tracked. A listener set after the tabs were
                // built still gets taps, because the field is read here at click time.
                if (mItemClickListener != null) {
                    // This passes the index that was captured when the tab was built, not one
                    // looked up again at click time.
                    mItemClickListener.onItemClick(titleView, index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return titleView;
    }
}
