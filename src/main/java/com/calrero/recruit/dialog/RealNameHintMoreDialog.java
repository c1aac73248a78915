/*
 * Deprecated dialog that shows the real-name verification hint details in the base dialog style;
 * its close view dismisses it.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.ellaria.analytics.widget.dialog.AutoTLogDialog;

/**
 * 实名认证提示弹框详情
 */
@Deprecated
public class RealNameHintMoreDialog extends AutoTLogDialog {

    public RealNameHintMoreDialog(Context context) {
        super(context, R.style.recruit_base_dialog);
        init();
    }

    /**
     * Runs from the constructor, so the content view and close handler are in place as soon as the
     * dialog is built.
     */
    private void init() {
        View contentView = View.inflate(getContext(), R.layout.recruit_dialog_real_name_hint_more, null);
        setContentView(contentView);
        contentView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }
}
