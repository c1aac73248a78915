/*
 * Shows a bottom sheet describing phone-number privacy protection, filled from
 * PrivacyDialogContentResult.Data passed through Builder. initView sets the title and subtitle,
 * builds one row per body item in loadContentUI, sizes the scroll area to a background image, and
 * wires the close icon and the confirm button. Confirming dismisses the sheet. When the builder
 * asked for it, confirming also calls save, which posts a request that turns phone protection on
 * and shows a toast when the result passes ApplyProviderManager.filterResult.
 */
package com.calrero.resume.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.base.widget.xid.TDXIDButton;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.ResumePrivacyDialogItemInfoBean;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.ResumePhonePrivacySaveParam;
import com.calrero.resume.net.result.PrivacyDialogContentResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ResumePrivacyDialogFragment extends TDBaseBottomDialogFragment<ResumePrivacyDialogFragment.Builder> {

    @Override
    protected int onLayoutId() {
        return R.layout.resume_dialog_resume_privacy;
    }

    @Override
    protected void initView() {
        ScrollView scrollView = findView(R.id.scrollView);
        // Runs after the view has been laid out, when getWidth returns the real width instead of
        // 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.resume_bg_dialog_res_privacy_content);
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.width = scrollView.getWidth();
                // Keeps the scroll area at the drawable's aspect ratio. For a 1000 px wide view
                // and a 750 by 900 px bitmap, the height is round(1000 * 900 / 750) = 1200 px. The
                // 1.0f factor makes the division a float division rather than an integer one.
                params.height = Math.round(scrollView.getWidth() * bitmap.getHeight() * 1.0f / bitmap.getWidth());
                scrollView.setLayoutParams(params);
            }
        });

        TextView tvTitle = findView(R.id.tvTitle);
        // A null uiData leaves both title lines empty, and loadContentUI likewise shows no rows
        // for it.
        tvTitle.setText(builder.uiData == null ? "" : builder.uiData.title);
        TextView tvSubtitle = findView(R.id.tvSubtitle);
        tvSubtitle.setText(builder.uiData != null ? builder.uiData.subTitle : "");

        loadContentUI();
        ((TDXIDButton) findView(R.id.flSure)).setButtonText(builder.btnText);
        ImageView ivClose = findView(R.id.ivClose);
        // Without needCloseIcon the icon is INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        ivClose.setVisibility(builder.needCloseIcon ? View.VISIBLE : View.INVISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findView(R.id.flSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The sheet closes first. When needSave is set, the save request runs afterwards
                // and reports through a toast, not through the dialog.
                safeDismiss();
                if (builder != null && builder.needSave) {
                    save();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void loadContentUI() {
        LinearLayout llContent = findView(R.id.llContent);
        // Clears old rows first so that a repeated call does not stack duplicate rows.
        llContent.removeAllViews();
        if (builder.uiData == null || ListUtils.isEmpty(builder.uiData.bodyTextVos)) {
            return;
        }
        for (ResumePrivacyDialogItemInfoBean itemInfoVo : builder.uiData.bodyTextVos) {
            llContent.addView(getContentItemView(llContent, itemInfoVo));
        }
    }

    private View getContentItemView(ViewGroup parentView, ResumePrivacyDialogItemInfoBean itemInfoVo) {
        View view = inflater.inflate(R.layout.resume_item_privacy_dialog, parentView, false);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvSubtitle = view.findViewById(R.id.tvSubtitle);
        View placeHolder = view.findViewById(R.id.placeHolder);
        // The icon URL is the image domain constant followed by the item's icon value.
        ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + itemInfoVo.getIcon(), ivIcon, R.drawable.resume_icon_shield_pricacy_content, R.drawable.resume_icon_shield_pricacy_content);
        tvTitle.setText(itemInfoVo.getMainText());
        tvSubtitle.setText(itemInfoVo.getSubText());
        // Hides the spacer under the last row only. With three items, the row at index 2 equals
        // size - 1 and gets GONE, while the others stay VISIBLE.
        placeHolder.setVisibility(builder.uiData.bodyTextVos.indexOf(itemInfoVo) == builder.uiData.bodyTextVos.size() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    private void save() {
        ResumePhonePrivacySaveParam param = new ResumePhonePrivacySaveParam();
        // The request only ever enables protection.
        param.telProtectOpen = true;
        new ResumeModel().saveTelPrivacy(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                // The toast appears only when filterResult accepts the response; otherwise nothing
                // is shown here.
                boolean isSuccess = ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseResult);
                if (isSuccess) {
                    LPToast.normal("开启成功");
                }
            }
        });
    }

    @Override
    protected void initParam() {

    }

    /**
     * Carries the button label, the close-icon flag, the content data and the save flag. Each
     * stays null or false until its setter is called.
     */
    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {

        private CharSequence btnText;
        private boolean needCloseIcon;
        private PrivacyDialogContentResult.Data uiData;
        private boolean needSave;

        public Builder setNeedSave(boolean needSave) {
            this.needSave = needSave;
            return this;
        }

        public Builder setBtnText(CharSequence btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setNeedCloseIcon(boolean needCloseIcon) {
            this.needCloseIcon = needCloseIcon;
            return this;
        }

        public Builder setUiData(PrivacyDialogContentResult.Data uiData) {
            this.uiData = uiData;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumePrivacyDialogFragment();
        }
    }
}
