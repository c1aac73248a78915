/*
 * Shows a consent dialog for the user agreement and privacy policy. Every text, tracking code and
 * callback comes from the nested Builder, whose fields initView reads through the inherited
 * builder reference. initView fills the views, sends the show tracking code and wires the two
 * buttons. The left button reports refusal and the right button reports acceptance to the
 * listener; acceptance first saves the agreement log when one was set. The click handlers here do
 * not dismiss the dialog; the listener gets the dialog instance to close it.
 */
package com.calrero.guide.dialog;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.core.ui.linearlayout.LPMaxSizeLinearLayout;
import com.calrero.core.utils.LPScreenUtils;
import com.calrero.guide.R;
import com.calrero.guide.utils.GuideUtils;
import com.calrero.td.base.model.SaveModel;
import com.calrero.td.base.net.param.AgreementLogParam;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 同意用户协议和隐私政策弹窗
 */
public class PrivacyDialogFragment extends BaseDialogFragment<PrivacyDialogFragment.Builder> {

    @Override
    protected int onLayoutId() {
        return R.layout.guide_login_privacy;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        LPMaxSizeLinearLayout llRoot = findView(R.id.llRoot);
        // Caps the root layout at 60% of screen height so long content cannot grow the dialog past
        // that; on a 2000 px screen the cap is (int)(2000 * 0.6f) = 1200 px.
        llRoot.setMaxHeight((int) (LPScreenUtils.getScreenHeight(hostActivity) * 0.6f));
        GuideUtils.sendTLog(builder.showCode);
        TextView tvTitle = findView(R.id.tvTitle);
        tvTitle.setText(builder.title);
        TextView tvSubtitle = findView(R.id.tvSubtitle);
        // A null or empty subtitle hides the view with GONE, so it takes no space rather than
        // leaving a blank line.
        if (TextUtils.isEmpty(builder.subtitle)) {
            tvSubtitle.setVisibility(View.GONE);
        } else {
            tvSubtitle.setText(builder.subtitle);
        }
        TextView tvContent = findView(R.id.tvContent);
        tvContent.setText(builder.content);
        // LinkMovementMethod lets clickable spans in the content receive taps; without it the
        // spans render but do not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        LeftRightBtnLayout lefRightBtnLayout = findView(R.id.lefRightBtnLayout);
        TextView tvLeft = lefRightBtnLayout.findViewById(R.id.tvLeft);
        TextView tvRight = lefRightBtnLayout.findViewById(R.id.tvRight);
        // Colours are applied only while a context is available; otherwise the layout's default
        // colours stay.
        if (getContext()!=null) {
            tvLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.color_07132b));
            tvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6400));
        }
        // Button labels are replaced only when non-empty, so unset texts keep the layout's
        // defaults.
        if (!TextUtils.isEmpty(builder.leftClickText)) {
            tvLeft.setText(builder.leftClickText);
        }
        if (!TextUtils.isEmpty(builder.rightClickText)) {
            tvRight.setText(builder.rightClickText);
        }
        lefRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                // The tracking code is sent before the listener check, so it goes out even when no
                // listener was set.
                GuideUtils.sendTLog(builder.leftClickCode);
                if (builder.clickListener !=null) {
                    builder.clickListener.onClickRefuse(PrivacyDialogFragment.this);
                }
            }

            @Override
            public void onRightBtnClick(View view) {
                GuideUtils.sendTLog(builder.rightClickCode);
                // The log is saved only on accept and only if the caller set a param. It runs
                // before onClickAccept, so the save starts before the listener can close the
                // dialog or navigate.
                if(builder.mAgreementLogParam != null){
                    new SaveModel().toSaveAgreementLog(getContext(), builder.mAgreementLogParam);
                }
                if (builder.clickListener !=null) {
                    builder.clickListener.onClickAccept(PrivacyDialogFragment.this);
                }
            }
        });
        // This map holds only the title. It is attached to the root view's exposure tracking and
        // to both buttons' click tracking, so those events carry the dialog title.
        Map otherInfo = new HashMap<>();
        otherInfo.put("title", builder.title);
        //曝光
        AutoTlogHelper.enableExposure(rootView, otherInfo, 1500);
        //点击
        AutoTlogHelper.setClickDataInfo(tvLeft, otherInfo);
        AutoTlogHelper.setClickDataInfo(tvRight, otherInfo);
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Starts from the shared default config and overrides horizontal distance (100 dp), window
        // animation (-1) and location (2); BaseDialogConfig interprets these values.
        return BaseDialogConfig.getDefaultConfig()
                .setHorizontalDistanceDp(100)
                .setWindowAnimation(-1)
                .setLocation(2);
    }

    /**
     * Both callbacks receive the dialog itself, so the caller decides whether to dismiss it.
     */
    public interface OnPrivacyDialogClickListener {

        void onClickAccept(PrivacyDialogFragment dialog);

        void onClickRefuse(PrivacyDialogFragment dialog);
    }

    /**
     * Each setter stores one value and returns this for chaining. Fields left unset stay null;
     * initView tolerates a null subtitle, button texts, listener and log param.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {

        private OnPrivacyDialogClickListener clickListener;
        private CharSequence title;
        private CharSequence subtitle;
        private CharSequence content;
        private String showCode;
        private String leftClickCode;
        private String rightClickCode;
        private String leftClickText;
        private String rightClickText;
        private AgreementLogParam mAgreementLogParam;

        /**
         * 用来记录用户点同意按钮时的协议状态埋点，
         * 用户不点同意的情况，不用设置此参数
         * @param agreementLogParam 协议状态
         * @return Builder
         */
        public Builder setAgreementLogParam(AgreementLogParam agreementLogParam) {
            mAgreementLogParam = agreementLogParam;
            return this;
        }

        public Builder setClickListener(OnPrivacyDialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }


        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setShowCode(String showCode) {
            this.showCode = showCode;
            return this;
        }

        public Builder setLeftClickCode(String leftClickCode) {
            this.leftClickCode = leftClickCode;
            return this;
        }

        public Builder setRightClickCode(String rightClickCode) {
            this.rightClickCode = rightClickCode;
            return this;
        }

        public Builder setLeftClickText(String leftClickText) {
            this.leftClickText = leftClickText;
            return this;
        }

        public Builder setRightClickText(String rightClickText) {
            this.rightClickText = rightClickText;
            return this;
        }

        @Override
        public BaseDialogFragment createDialog() {
            // Returns a bare fragment with no arguments; the fragment reads the builder's fields
            // through the inherited builder reference.
            return new PrivacyDialogFragment();
        }


    }
}
