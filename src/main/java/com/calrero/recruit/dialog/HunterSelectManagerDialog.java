/*
 * Shows a cancelable dialog that lists manager entries from an EnterpriseManagerResult.Data in two
 * groups and reports the one the user taps. show builds the dialog through SmoothDialogInitiator
 * with this object as its init view, so onInitView runs once the layout exists. That call wires
 * the close and backdrop taps to exit, looks up the group containers and inflates one row per
 * manager. Rows are built only during that pass, so the data and listener must be set, through the
 * constructor or setters, before show is called.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.auth.EnterpriseManagerResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.swift.util.ListUtils;

public class HunterSelectManagerDialog implements SmoothDialogInitiator.SmoothDialogInitView {
    private EnterpriseManagerResult.Data mManagerData;
    private OnSelectListener mOnSelectListener;

    private LinearLayout mCompLayout;
    private LinearLayout mManager;
    private LinearLayout mOtherManager;
    private LinearLayout mOtherManagerTitle;

    public HunterSelectManagerDialog(EnterpriseManagerResult.Data data, OnSelectListener listener) {
        this.mManagerData = data;
        this.mOnSelectListener = listener;
    }

    /**
     * Entry point from SmoothDialogInitiator once the layout is inflated; everything the dialog
     * displays is built inside this call.
     */
    @Override
    public void onInitView(final ViewWrapper wrapper) {
        initView(wrapper);
        initData(wrapper);
    }

    private void initData(ViewWrapper wrapper) {

    }

    private void initView(final ViewWrapper wrapper) {

        wrapper.getRootView().findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        // Tapping the outer root view also closes the dialog, so a tap outside the content
        // dismisses it.
        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        // All four containers are looked up before inflateData, which writes into them.
        mCompLayout = (LinearLayout) wrapper.getRootView().findViewById(R.id.layout_company_manager);
        mManager = (LinearLayout) wrapper.getRootView().findViewById(R.id.manager);
        mOtherManagerTitle = (LinearLayout) wrapper.getRootView().findViewById(R.id.sub_manager_title);
        mOtherManager = (LinearLayout) wrapper.getRootView().findViewById(R.id.sub_manager);

        inflateData(wrapper);
    }

    private void inflateData(ViewWrapper wrapper) {

        // With no data the dialog closes at once and no rows are inflated.
        if (mManagerData == null) {
            wrapper.exit();
            return;
        }
        // Top-level managers go into mManager; when ListUtils reports that list empty, the whole
        // company block is hidden instead.
        if (!ListUtils.isEmpty(mManagerData.superManagerList)) {
            for (EnterpriseManagerResult.ManagerItem item : mManagerData.superManagerList) {
                addItem(wrapper, item, mManager);
            }
        } else {
            mCompLayout.setVisibility(View.GONE);
        }

        // The secondary section title is made visible only here, when ListUtils reports other
        // managers to list below it.
        if (!ListUtils.isEmpty(mManagerData.otherManagerList)) {
            mOtherManagerTitle.setVisibility(View.VISIBLE);
            for (EnterpriseManagerResult.ManagerItem item : mManagerData.otherManagerList) {
                addItem(wrapper, item, mOtherManager);
            }
        }
    }

    /**
     * Inflates one row showing the manager's name and contact text and appends it to the given
     * group container; the click handler keeps a reference to the item.
     */
    private void addItem(final ViewWrapper wrapper, final EnterpriseManagerResult.ManagerItem item, LinearLayout parent) {
        View view = View.inflate(wrapper.getContext(), R.layout.recruit_auth_select_manager_dialog_item, null);
        TextView name = (TextView) view.findViewById(R.id.user_name);
        TextView tel = (TextView) view.findViewById(R.id.user_tel);

        name.setText(item.managerName);
        tel.setText(item.managerContent);

        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The selection is reported and the dialog closed only when a listener is set;
                // without one, tapping a row does nothing.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelected(item);
                    wrapper.exit();
                }
            }
        });

        parent.addView(view);
    }

    /**
     * Each call builds and shows a new dialog from the layout, with this object as the callback
     * that fills it.
     */
    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_selcet_hunter_manager)
                .setOnInitView(this)
                .setIsCancelAble(true)
                .build()
                .show();
    }

    public interface OnSelectListener {
        void onSelected(EnterpriseManagerResult.ManagerItem item);
    }

    /**
     * Takes effect only if called before the dialog's init pass, since rows are built once from
     * this field.
     */
    public void setManagerData(EnterpriseManagerResult.Data mManagerData) {
        this.mManagerData = mManagerData;
    }

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }
}
