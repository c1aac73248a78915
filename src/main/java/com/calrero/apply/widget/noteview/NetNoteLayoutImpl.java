/*
 * Network-status container that builds its no-network, no-data and load-error note views in every
 * constructor and routes each view's reload button to one OnNetNoteViewClickListener method. Each
 * click runs between NBSActionInstrumentation enter and exit calls and first reports the view to
 * AspectExecution. The listener is checked at click time, so it can be set after construction.
 * provideIDTag, provideNoNetView and provideLoadErrorView hand the tag id and two of the views to
 * the INetNoteLayout base.
 */
package com.calrero.apply.widget.noteview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.widget.noteview.INetNoteLayout;
import com.calrero.widget.noteview.INoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class NetNoteLayoutImpl extends INetNoteLayout {

    private NoNetView noNetView;
    private NoDataView noDataView;
    private LoadErrorView loadErrorView;

    private OnNetNoteViewClickListener clickListener;


    public NetNoteLayoutImpl(Context context) {
        super(context);
        init();
    }

    public NetNoteLayoutImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetNoteLayoutImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The views must exist before initEvent, which wires their reload buttons.
        initView();
        initEvent();
    }

    private void initView() {
        noNetView = new NoNetView(getContext(), this);
        noDataView = new NoDataView(getContext(), this);
        loadErrorView = new LoadErrorView(getContext(), this);
    }


    public void initEvent() {
        noNetView.setOnReloadListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // Any exception here is swallowed, so it cannot block the reload callback
                    // below.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (null != clickListener) {
                    clickListener.onNoNetClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        noDataView.setOnReloadListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (null != clickListener) {
                    clickListener.onNoDataClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        loadErrorView.setOnReloadListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (null != clickListener) {
                    clickListener.onLoadErrorClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    @Override
    public int provideIDTag() {
        return R.id.id_view_tag;
    }

    @Override
    public INoteView provideNoNetView() {
        return noNetView;
    }

    @Override
    public INoteView provideLoadErrorView() {
        return loadErrorView;
    }


    /**
     * Replaces any earlier listener; passing null disables the callbacks while the buttons stay
     * clickable.
     */
    public void setClickListener(OnNetNoteViewClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnNetNoteViewClickListener {
        void onNoNetClick(View view);

        void onNoDataClick(View view);

        void onLoadErrorClick(View view);
    }
}
