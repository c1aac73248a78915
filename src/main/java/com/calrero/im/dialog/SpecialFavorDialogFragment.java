/*
 * Shows a dialog with an avatar, a name, a second text line and a message body, all taken from the
 * Builder, plus a two-button bar; initParam marks the builder non-cancelable. initView looks up
 * the views first and only then fills them and wires the buttons, because both of those steps read
 * the view fields it sets. The left button only dismisses, while the right button calls the
 * builder's CallBack and then dismisses.
 */
package com.calrero.im.dialog;

import android.view.View;
import android.widget.TextView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.im.R;
import com.calrero.im.widget.AvatarBorderImgLayout;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

public class SpecialFavorDialogFragment extends BaseDialogFragment<SpecialFavorDialogFragment.Builder> {
    private AvatarBorderImgLayout mAvatar;
    private TextView mTvName;
    private TextView mTvMsg;
    private TextView mTvContent;

    private LeftRightBtnLayout mLeftRightBtnLayout;

    @Override
    protected int onLayoutId() {

        return R.layout.im_dialog_special_favor;
    }

    @Override
    protected void initView() {
        mAvatar = (AvatarBorderImgLayout) findView(R.id.avatar);

        mTvName = (TextView) findView(R.id.tvName);
        mTvMsg = (TextView) findView(R.id.tvMsg);
        mTvContent = (TextView) findView(R.id.tvContent);

        // The button bar's id comes from another module's R class, so this layout must include
        // that shared widget or initData will fail on a null view.
        mLeftRightBtnLayout = (LeftRightBtnLayout) findView(com.calrero.td.base.R.id.lefRightBtnLayout);

        initData();
        registerListener();
    }

    private void initData() {
        mLeftRightBtnLayout.setLeftBtnContent("取消");
        mLeftRightBtnLayout.setRightBtnContent("立即回复");

        mTvName.setText(builder.name);
        mTvMsg.setText(builder.company);
        mTvContent.setText(builder.text);

        // The avatar URL is IMG_DOMAIN_MIDDLE with the builder's icon appended and no separator
        // added, so icon must be a path that fits directly after that prefix.
        mAvatar.loadAvatarUI(BaseUrlConstants.IMG_DOMAIN_MIDDLE + builder.icon);
    }

    private void registerListener() {
        mLeftRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onRightBtnClick(View v) {
                // callBack is called without a null check, so setCallBack must be called before
                // the dialog is shown; the callback runs before the dismiss.
                builder.callBack.success();
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initParam() {
        builder.setCancelable(false);
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setWindowAnimation(-1);
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        /**
         * Each field feeds one view in initData: name goes to tvName, company to tvMsg, text to
         * tvContent, and icon to the avatar URL.
         */
        private String name;
        private String company;
        private String text;
        private String icon;

        private CallBack callBack;

        public Builder setName(String content) {
            name = content;

            return this;
        }

        public Builder setCompany(String content) {
            company = content;

            return this;
        }

        public Builder setTextInfo(String content) {
            text = content;

            return this;
        }

        public Builder setIcon(String content) {
            icon = content;

            return this;
        }

        public Builder setCallBack(CallBack cb) {
            callBack = cb;

            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new SpecialFavorDialogFragment();
        }
    }

    public interface CallBack {
        void success();
    }
}
