/*
 * Shows a confirmation dialog with a title, a description and an agreement text whose links can be
 * tapped, and reports the user's choice as a Boolean. Callers fill an
 * AgreementDialogFragment.Builder, whose createDialog makes the fragment, and initView then reads
 * the builder's fields to fill the views. Tapping the left button passes false to the callback and
 * the right button passes true, and either one then dismisses the dialog. The builder's pop type
 * is attached to the exposure and click tracking and is also returned by getDataInfo.
 */
package com.calrero.apply.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.ellaria.analytics.view.AutoTlogHelper;

public class AgreementDialogFragment extends BaseDialogFragment<AgreementDialogFragment.Builder> {

    @Override
    protected int onLayoutId() {
        return R.layout.apply_agreement_dialog;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        TextView tvMsg = findView(R.id.tv_msg);
        tvMsg.setText(builder.title);

        TextView tvDesc = findView(R.id.tv_desc);
        tvDesc.setText(builder.content);

        TextView tvAgreement = findView(R.id.tv_agreement);
        // Without LinkMovementMethod, clickable spans inside the agreement text would be drawn,
        // but tapping them would do nothing.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(builder.agreement);

        LeftRightBtnLayout lefRightBtnLayout = findView(R.id.lefRightBtnLayout);
        lefRightBtnLayout.setRightBtnTextColor(Color.parseColor("#FF6400"));
        lefRightBtnLayout.setLeftBtnLeftMargin(dp2px(12));
        lefRightBtnLayout.setLeftBtnRightMargin(dp2px(12));
        lefRightBtnLayout.setRightBtnLeftMargin(dp2px(12));
        lefRightBtnLayout.setRightBtnRightMargin(dp2px(12));
        // The left button keeps the label from its layout unless a non-empty leftText was set, so
        // null and "" both leave it unchanged.
        if (!TextUtils.isEmpty(builder.leftText)){
            lefRightBtnLayout.setLeftBtnContent(builder.leftText);
        }
        lefRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View leftBtn) {
                // The callback is optional; when none is set, both buttons only dismiss the
                // dialog.
                if (builder.callback != null){
                    builder.callback.onCommonCallback(false);
                }
                safeDismiss();
            }

            @Override
            public void onRightBtnClick(View rightBtn) {
                if (builder.callback != null){
                    builder.callback.onCommonCallback(true);
                }
                safeDismiss();
            }
        });
        // The root view's exposure and both buttons' clicks carry the same single-entry map keyed
        // "pop_type", so tracked events can be told apart by the builder's type.
        AutoTlogHelper.enableExposure(findView(R.id.ll_root), BaseUtils.getQuickMap("pop_type", builder.popType),1500);

        AutoTlogHelper.setClickDataInfo(lefRightBtnLayout.getTvLeft(), BaseUtils.getQuickMap("pop_type", builder.popType));
        AutoTlogHelper.setClickDataInfo(lefRightBtnLayout.getTvRight(),BaseUtils.getQuickMap("pop_type", builder.popType));
    }

    @Override
    public Object getDataInfo(){
        // A new map is built on each call from the same key and pop type that initView uses for
        // view tracking.
        return BaseUtils.getQuickMap("pop_type", builder.popType);
    }
    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setHorizontalDistanceDp(100)
                .setWindowAnimation(-1)
                .setLocation(2);
    }


    /**
     * Collects the dialog's texts, type and callback. Each setter returns this so calls can be
     * chained, and any field left unset stays null.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private CharSequence content;
        private CharSequence agreement;
        private String popType;
        private CharSequence leftText;
        private ICommonCallback<Boolean> callback;
        @Override
        public BaseDialogFragment createDialog() {
            return new AgreementDialogFragment();
        }

        public Builder setType(String popType){
            this.popType = popType;
            return this;
        }
        public Builder setTitle(CharSequence title){
            this.title = title;
            return this;
        }
        public Builder setContent(CharSequence content){
            this.content = content;
            return this;
        }
        public Builder setAgreement(CharSequence agreement){
            this.agreement = agreement;
            return this;
        }
        public Builder setLeftText(CharSequence leftText){
            this.leftText = leftText;
            return this;
        }
        public Builder setCallback(ICommonCallback<Boolean> commonCallback){
            this.callback = commonCallback;
            return this;
        }
    }
}
