/*
 * Hosts a GridView inflated from the sellanor view_apps layout, sized to fill this RelativeLayout,
 * and forwards item clicks to a listener that takes only the position. setAdapter must be called
 * after construction to set the columns, the adapter and the click handling.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.sellanor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Wraps the grid from the sellanor view_apps layout and reports item clicks by position.
 */
public class RecruitSimpleAppsGridView extends RelativeLayout {

    protected View view;

    public RecruitSimpleAppsGridView(Context context) {

        super(context);
        init();
    }

    public RecruitSimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The four-argument View constructor exists only from API 21.
     */
    public RecruitSimpleAppsGridView(Context context, AttributeSet attrs, int defStyle, int
            defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }


    private void init() {
        // The view is inflated without a parent, so it normally has no layout params and the
        // MATCH_PARENT params below are created. Both branches make the grid fill this layout.
        view = inflate(getContext(), R.layout.view_apps, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;

        }
        view.setLayoutParams(lp);
        addView(view);
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setAdapter(final RecruitAppsAdapter adapter, int colmunCount, final RecruitSimpleAppsGridView.OnItemClickListener listener) {
        // The grid is looked up on each call, so calling again replaces the adapter, the column
        // count and the click listener.
        final GridView gvApps = (GridView) view.findViewById(R.id.gv_apps);
        gvApps.setNumColumns(colmunCount);
        gvApps.setAdapter(adapter);
        gvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click tracking wraps the handler: enter first, then the analytics hook, then
                // exit. Exceptions from the hook are caught, so a failing hook does not stop the
                // listener.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                // The listener may be null, in which case clicks are only tracked.
                if (null != listener) {
                    listener.onItemClick(position);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
