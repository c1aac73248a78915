/*
 * Provides a BottomSheetDialog styled with R.style.BottomSheetDialogStyle as this fragment's
 * dialog. It keeps the dialog in a field so subclasses can later remove the dim behind the sheet
 * and color its window.
 */
package com.calrero.recruit.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calrero.recruit.R;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

public class AutoTLogBottomSheetDialogFragment extends AutoTLogAppCompatFragmentDialog{
    /**
     * Assigned only in onCreateDialog and null before then, so setDialogBackgroundColor throws a
     * NullPointerException if it runs earlier.
     */
    protected BottomSheetDialog mBottomSheetDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mBottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogStyle);
        return mBottomSheetDialog;
    }

    /**
     * 该方法必须在onCreateDialog之后调用
     * @param color
     */
    protected void setDialogBackgroundColor(@ColorInt int color){
        //去掉窗口背景变暗效果
        WindowManager.LayoutParams params = mBottomSheetDialog.getWindow().getAttributes();
        // The changed attributes take effect only once they are written back with setAttributes on
        // the next line.
        params.dimAmount = 0f;
        mBottomSheetDialog.getWindow().setAttributes(params);
        mBottomSheetDialog.getWindow().getDecorView().setBackgroundColor(color);
    }
}
