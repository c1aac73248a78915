/*
 * Shows a non-cancelable dialog with the bank details for a public transfer payment and lets the
 * user copy each one. show hands this object to SmoothDialogInitiator as the init callback for the
 * public-pay layout. onInitView then binds the views and fills the account fields from the
 * PublicPayAmount, and afterwards bolds the company name in the title. Copy taps read the text
 * currently on screen and put it on the system clipboard.
 */
package com.calrero.recruit.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.PublicPayAmountResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.BoldStyle;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.HashMap;
import java.util.Map;

public class PublicPayDialog implements SmoothDialogInitiator.SmoothDialogInitView {
    private final String mCompanyName;
    private final PublicPayAmountResult.PublicPayAmount mAccount;
    private ClipboardManager mClipManager;
    private TextView mMoneyTv;
    private TextView mTitleTipTv;
    private TextView mBankTv;
    private TextView mAccountNameTv;
    private TextView mAccountTv;
    private TextView mMoneyTipTv;

    /**
     * A null account leaves the fields as the layout defines them; an empty company name leaves
     * the title untouched.
     */
    public PublicPayDialog(String companyName, PublicPayAmountResult.PublicPayAmount account) {
        mCompanyName = companyName;
        mAccount = account;
    }

    @Override
    public void onInitView(ViewWrapper viewWrapper) {
        initView(viewWrapper);
        initData(viewWrapper);
    }


    private void initView(final ViewWrapper viewWrapper) {
        mTitleTipTv = viewWrapper.getRootView().findViewById(R.id.tv_title_info);
        mAccountNameTv = viewWrapper.getRootView().findViewById(R.id.tv_account_name_value);
        TextView accountNameCopyTv = viewWrapper.getRootView().findViewById(R.id.tv_account_name_copy);
        mAccountTv = viewWrapper.getRootView().findViewById(R.id.tv_account_value);
        TextView accountCopyTv = viewWrapper.getRootView().findViewById(R.id.tv_account_copy);
        mBankTv = viewWrapper.getRootView().findViewById(R.id.tv_account_bank_value);
        TextView bankCopyTv = viewWrapper.getRootView().findViewById(R.id.tv_account_bank_copy);
        mMoneyTv = viewWrapper.getRootView().findViewById(R.id.tv_account_money_value);
        TextView getMoneyTv = viewWrapper.getRootView().findViewById(R.id.tv_get_money);
        StatusView statusView = viewWrapper.getRootView().findViewById(R.id.status_view);
        LPTenoButton nextBtn = viewWrapper.getRootView().findViewById(R.id.btn_next);
        mMoneyTipTv = viewWrapper.getRootView().findViewById(R.id.tv_money_tip);
        viewWrapper.getRootView().findViewById(R.id.tv_bottom_tip).setVisibility(View.GONE);
        statusView.showContent();
        nextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });
        nextBtn.setEnabled(true);
        nextBtn.setText("我知道了");
        // Each copy button reads its field's current text, so a field the account left empty
        // copies whatever the layout shows by default.
        accountNameCopyTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                copyInfo(mAccountNameTv.getText().toString());
            }
        });
        accountCopyTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                copyInfo(mAccountTv.getText().toString());
            }
        });
        bankCopyTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                copyInfo(mBankTv.getText().toString());
            }
        });
        getMoneyTv.setVisibility(View.GONE);
        fillMoneyData(mAccount);
    }

    /**
     * Each field is written only when its value is non-empty. With a money amount, the amount is
     * shown in #333333 and, if a limit time exists, the tip reads "valid before <limitDateTime>"
     * in Chinese. Without an amount, the money text is cleared and the remark, if any, becomes the
     * tip.
     */
    private void fillMoneyData(PublicPayAmountResult.PublicPayAmount account) {
        if (mAccount == null) {
            return;
        }
        if (!TextUtils.isEmpty(account.bankName)) {
            mBankTv.setText(account.bankName);
        }
        if (!TextUtils.isEmpty(account.account)) {
            mAccountTv.setText(account.account);
        }
        if (!TextUtils.isEmpty(account.compName)) {
            mAccountNameTv.setText(account.compName);
        }
        if (!TextUtils.isEmpty(account.money)) {
            mMoneyTv.setText(account.money);
            mMoneyTv.setTextColor(new Color().parseColor("#333333"));
            if (!TextUtils.isEmpty(account.limitDateTime)) {
                mMoneyTipTv.setVisibility(View.VISIBLE);
                mMoneyTipTv.setText("在" + account.limitDateTime + "前有效");
            }
        } else {
            mMoneyTv.setText("");
            if (!TextUtils.isEmpty(account.remark)) {
                mMoneyTipTv.setVisibility(View.VISIBLE);
                mMoneyTipTv.setText(account.remark);
            }
        }
    }

    /**
     * Empty text is ignored. The clipboard service is looked up once and cached. The content
     * serves as both clip label and clip text, and the "copied" toast follows only when the
     * service was found.
     */
    private void copyInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mClipManager == null) {
            mClipManager = (ClipboardManager) RecruitApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (mClipManager != null) {
            // 将文本内容放到系统剪贴板里。
            mClipManager.setPrimaryClip(ClipData.newPlainText(content, content));
            LPToast.normal("复制成功");
        }
    }

    private void addTLog(View view, String sPah) {
        Map<String, Object> param = new HashMap<>();
        param.put("key", sPah);
        AutoTlogHelper.setClickDataInfo(view, param);
        AutoTlogHelper.enableExposure(view, param, 0);
    }

    private void sendSLog(ViewWrapper viewWrapper, String key) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", key);
        String xPath = Utils.getXPah(this.getClass());
        String fromPath = Utils.getXPah(viewWrapper.getActivity().getClass());
        LPTLogManager.getInstance().sendTlogS("", "", xPath, map, fromPath);
    }

    /**
     * Skipped when the company name is empty; otherwise it formats the title resource with the
     * name and bolds the bracketed 【name】 text inside it.
     */
    private void initData(ViewWrapper viewWrapper) {
        if (!TextUtils.isEmpty(mCompanyName)) {
            final String infoText = String.format(viewWrapper.getContext().getString(R.string.recruit_public_payment_title_info), mCompanyName);
            String endText = String.format("【%1$s】", mCompanyName);
            int mColor = new Color().parseColor("#FF6400");

            LPSpanStringBuilder.newBuilder(infoText)
                    .addSpan(new BoldStyle(Typeface.BOLD), endText, 0)
                    .bindView(mTitleTipTv);
        }
    }

    /**
     * The dialog is built as non-cancelable, so in the shown code it is closed through the next
     * button's exit call.
     */
    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_public_pay)
                .setOnInitView(this)
                .setIsCancelAble(false)
                .build()
                .show();
    }

}
