/*
 * Lets the user choose between resubmitting one item for verification and resubmitting all, and
 * reports the choice through OnChangeListener. Tapping either option row marks it, records the
 * selection and enables the next button. The next button closes the dialog and then passes the
 * recorded code: either the code given to the constructor or "all". The cancel icon and the
 * transparent view close it without a callback.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

public class ReAuthSelectDialog implements SmoothDialogInitiator.SmoothDialogInitView {
    /**
     * Holds the pending choice: null until a row is tapped, then mCode or "all". The next button
     * is enabled only by the same taps that set it, so a null choice is never reported.
     */
    private String select;
    private String mCode;
    private OnChangeListener mListener;
    private TextView mSingleInfo;
    private ImageView mSingleIv;
    private ImageView mAllIv;
    private LPTenoButton mButton;
    private String mInfo;

    public interface OnChangeListener {
        void onSelect(String code);
    }

    /**
     * nowCode is what the single option reports, and info is the label embedded in the single
     * option's text. The listener may be null.
     */
    public ReAuthSelectDialog(String nowCode, String info, OnChangeListener onChangeListener) {
        mCode = nowCode;
        mListener = onChangeListener;
        mInfo = info;
    }

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        viewWrapper.getRootView().findViewById(R.id.iv_cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });
        viewWrapper.getRootView().findViewById(R.id.view_transparent).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });
        initView(viewWrapper);
        initData(viewWrapper);
    }

    private void initView(final ViewWrapper viewWrapper) {
        mButton = viewWrapper.getRootView().findViewById(R.id.btn_next);
        mSingleInfo = viewWrapper.getRootView().findViewById(R.id.tv_old_info);
        mButton.setEnabled(false);
        // exit is called before the listener runs, and a null listener just closes the dialog.
        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
                if (mListener != null) {
                    mListener.onSelect(select);
                }
            }
        });

        viewWrapper.getRootView().findViewById(R.id.layout_single_auth).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectSingle(true);
                select = mCode;
            }
        });
        viewWrapper.getRootView().findViewById(R.id.layout_all_auth).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectSingle(false);
                select = "all";
            }
        });
        mSingleIv = viewWrapper.getRootView().findViewById(R.id.iv_old);
        mAllIv = viewWrapper.getRootView().findViewById(R.id.iv_new);
    }

    /**
     * Builds "重新提交「info」进行认证" (resubmit 「info」 for verification) and colors the bracketed part
     * orange (#FF6400).
     */
    private void initData(ViewWrapper viewWrapper) {
        String infoText = "重新提交「" + mInfo + "」进行认证";
        String endText = "「" + mInfo + "」";
        int mColor = Color.parseColor("#FF6400");

        LPSpanStringBuilder.newBuilder(infoText)
                .addSpan(new ForegroundColorStyle(mColor), endText, 0)
                .bindView(mSingleInfo);
    }

    /**
     * The first selection enables the next button, and the two icons always show opposite states.
     * For example, isSingle true sets the single icon to the selected drawable and the all icon to
     * the unselected one.
     */
    private void selectSingle(boolean isSingle) {
        mButton.setEnabled(true);

        mSingleIv.setImageResource(isSingle?R.drawable.recruit_icon_auth_select:R.drawable.recruit_ic_member_unselected);
        mAllIv.setImageResource(isSingle?R.drawable.recruit_ic_member_unselected:R.drawable.recruit_icon_auth_select);
    }

    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_re_auth_select)
                .setOnInitView(this)
                .setIsCancelAble(false)
                .build()
                .show();
    }

}
