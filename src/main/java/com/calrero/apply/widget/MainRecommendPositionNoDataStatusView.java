/*
 * Builds the no-data status view in code: a centred vertical column with a grey hint and an orange
 * text that acts as the button. renderUI fills both from MainPositionStatusData, and onReloadView
 * hands the button over as the reload view. setStatusData only stores new data, so renderUI must
 * be called afterwards to show it.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.model.MainPositionStatusData;
import com.calrero.widget.statusview.core.IStatusView;

/**
 * No-data view of the recommended-job list: the status row's hint, and its button, which reloads
 * through the no-data reload listener.
 */
public class MainRecommendPositionNoDataStatusView extends IStatusView {

    private MainPositionStatusData statusData;
    private TextView tvHint;
    private TextView tvButton;

    public MainRecommendPositionNoDataStatusView(MainPositionStatusData statusData) {
        this.statusData = statusData;
    }

    public void setStatusData(MainPositionStatusData statusData) {
        this.statusData = statusData;
    }

    @Override
    protected View onCreateStatusView(LayoutInflater layoutInflater, ViewGroup container) {
        Context context = layoutInflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // This is 24dp in pixels. At density 3 the column gets 72px of padding, and the button
        // gets 72px at its sides and 36px above and below.
        int pad = (int) (24 * density);
        root.setPadding(pad, pad, pad, pad);
        tvHint = new TextView(context);
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setTextColor(Color.parseColor("#999999"));
        root.addView(tvHint);
        tvButton = new TextView(context);
        tvButton.setGravity(Gravity.CENTER);
        tvButton.setTextColor(Color.parseColor("#FF6A00"));
        tvButton.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(tvButton);
        return root;
    }

    @Override
    protected void init() {
        renderUI();
    }

    /**
     * Shows the status data's hint and button.
     */
    public void renderUI() {
        // tvHint stays null until onCreateStatusView runs. Both text views are created there
        // together, so this check also covers tvButton.
        if (tvHint == null || statusData == null) {
            return;
        }
        tvHint.setText(statusData.getHint());
        tvButton.setText(statusData.getButton());
        // GONE rather than INVISIBLE, so a hidden button takes no space and the hint stays centred
        // on its own.
        tvButton.setVisibility(statusData.isShowButton() ? View.VISIBLE : View.GONE);
    }

    /**
     * The size given for the status view is not used.
     */
    @Override
    protected void onStatusViewSize(int width, int height) {
    }

    @Override
    protected View onReloadView() {
        return tvButton;
    }

    @Override
    protected int onStatusType() {
        return 2;
    }
}
