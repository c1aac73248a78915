/*
 * Lists NameCodeModel entries in a dialog built by SmoothDialogInitiator and reports the one the
 * user taps. show() builds the dialog from the scale layout and registers this object as its init
 * view. onInitView then wires the close taps and adds one row per entry to data_parent. The
 * ViewWrapper is passed down to each row so that every close path exits the same dialog.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class SelectEnterpriseScaleDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * Reassigned in each onInitView call, so rows always go into the layout of the dialog
     * currently shown.
     */
    private LinearLayout mLinearLayout;

    private List<NameCodeModel> mData;

    private OnSelectListener mOnSelectListener;

    /**
     * The list is stored by reference, so changes the caller makes before show() appear in the
     * rows.
     */
    public SelectEnterpriseScaleDialog(List<NameCodeModel> data, OnSelectListener onSelectListener) {
        mData = data;
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void onInitView(final ViewWrapper wrapper) {
        wrapper.getRootView().findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        mLinearLayout = wrapper.getRootView().findViewById(R.id.data_parent);
        // Runs after mLinearLayout is found, because addItem appends into it.
        inflateData(wrapper);
    }

    private void inflateData(final ViewWrapper wrapper) {
        if (mData == null) {
            wrapper.exit();
        }

        if (!ListUtils.isEmpty(mData)) {
            for (NameCodeModel item : mData) {
                addItem(item, mLinearLayout, wrapper);
            }
        }
    }

    private void addItem(final NameCodeModel item, LinearLayout layout, final ViewWrapper wrapper) {
        // Rows are inflated with the wrapper's context and a null root, then attached through
        // addView with the LinearLayout's default params.
        View view = View.inflate(wrapper.getContext(), R.layout.recruit_auth_select_scale_dialog_item, null);
        TextView userNameView = view.findViewById(R.id.user_name);
        userNameView.setText(item.name);

        // The dialog exits only after the listener is notified, so when no listener is set a tap
        // leaves it open.
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelected(item);
                    wrapper.exit();
                }
            }
        });
        layout.addView(view);
    }


    private void setData(List<NameCodeModel> data) {
        mData = data;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Each call builds a new dialog whose onInitView adds a fresh set of rows, so rows from an
     * earlier show() are never reused.
     */
    public void show(Context context) {
        SmoothDialogInitiator.Builder builder = new SmoothDialogInitiator.Builder().setContext(context)
                .setLayoutId(R.layout.recruit_auth_select_scale_dialog)
                .setOnInitView(this);
        builder.build().show();
    }

    public interface OnSelectListener {
        void onSelected(NameCodeModel item);
    }
}
