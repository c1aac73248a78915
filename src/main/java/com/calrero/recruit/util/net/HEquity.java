/*
 * Claims results with code "7006" or "8000" and, when the result carries a message, shows a
 * one-button alert that cannot be cancelled. The alert uses a fixed title, a fixed button label
 * and the result's message as content. It is shown on the application's top activity, and handle
 * returns false in every case.
 */
package com.calrero.recruit.util.net;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.widget.alert.core.RecruitBaseDialogBuilder;
import com.calrero.recruit.widget.alert.type.RecruitLPDialogStyleC;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class HEquity implements Status {





    @Override
    public boolean checkCode(BaseResult result) {
        return "7006".equals(result.code) || "8000".equals(result.code);
    }

    @Override
    public boolean handle(BaseResult result, boolean hasTip) {


        // A null or empty message shows nothing at all.
        if (!TextUtils.isEmpty(result.msg)) {


            // setOneBtn(true) leaves only the right button, whose label is set below. The left
            // listener is still attached.
            RecruitLPDialogStyleC recruitLPDialogStyleC = new RecruitLPDialogStyleC.RecruitBuilder()
                    .setContent(result.msg)
                     .setCancelable(false)
                    .setOneBtn(true)
                    .setBottomRightBtnContent("我知道了")
                    .setTitle("提示信息").setBottomLeftBtnClickListener(new RecruitBaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                        @Override
                        public void OnBtnClick(DialogFragment dialog, View view) {
                            // Both listeners only defer to the wrapper's default click handling.
                            super.OnBtnClick(dialog, view);
                        }
                    }).setBottomRightBtnClickListener(new RecruitBaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper(){
                        @Override
                        public void OnBtnClick(DialogFragment dialog, View view) {
                            super.OnBtnClick(dialog, view);

                        }
                    }).create();

            // The top activity is cast to FragmentActivity so the dialog's safeShow can take it.
            recruitLPDialogStyleC.safeShow((FragmentActivity) RecruitApplication.getInstance().getTopActivity());

        }

        return false;
    }

}
