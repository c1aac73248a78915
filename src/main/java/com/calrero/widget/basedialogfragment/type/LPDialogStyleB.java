/*
 * Abstract base for dialogs whose header layout holds a note icon, a title, a subtitle and a close
 * icon, filled from the builder's title and subtitle. initView binds those views and makes this
 * class the close icon's listener; initParam, which needs them already bound, sets both texts. A
 * close tap goes through the parent's onClick, sends the builder's close click code, then runs the
 * builder's listener if one is set, otherwise onTopRightIconClick, which calls safeDismiss.
 */
package com.calrero.widget.basedialogfragment.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.widget.R;
import com.calrero.widget.basedialogfragment.core.LPDialogSeriesOne;
import com.calrero.widget.basedialogfragment.core.StyleBBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <pre>
 * desc   :通用弹窗 样式B
 * </pre>
 */
public abstract class LPDialogStyleB<T extends StyleBBuilder> extends LPDialogSeriesOne<T> implements View.OnClickListener {

    protected ImageView ivNote, ivClose;
    protected TextView tvTitle, tvSubtitle;

    @Override
    protected int onTitleViewLayoutId() {
        return R.layout.layout_lp_base_dialog_style_b;
    }

    @Override
    protected void initView() {
        super.initView();
        ivNote = findView(R.id.iv_note);
        tvTitle = findView(R.id.tv_title);
        tvSubtitle = findView(R.id.tv_subtitle);
        ivClose = findView(R.id.iv_close);
        ivClose.setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        super.initParam();
        tvTitle.setText(builder.getTitle());
        tvSubtitle.setText(builder.getSubTitle());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (R.id.iv_close == v.getId()) {
            sendCloseBtnClickCode();
            // A builder listener takes the place of onTopRightIconClick and receives this dialog,
            // so it must close it itself if that is wanted.
            if (builder.getTopRightIconClickListener() != null) {
                builder.getTopRightIconClickListener().OnBtnClick(this, v);
            } else {
                onTopRightIconClick(this, v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void sendCloseBtnClickCode() {
        sendClickCode(builder.getTopRightBtnClickCode());
    }


    /**
     * 点击右上角 X 按钮 默认为取消
     */
    protected void onTopRightIconClick(DialogFragment dialog, View v) {
        safeDismiss();
    }

}
