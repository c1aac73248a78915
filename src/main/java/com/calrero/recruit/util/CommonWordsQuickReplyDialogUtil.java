/*
 * Shows an input dialog for creating or editing a saved chat phrase, then saves it on the server
 * and updates the phrase cache in Global. showDialog stores the target phrase, the mode and the
 * listener in fields that showInputDialog and the request callbacks read later. After a successful
 * save, the edited phrase object is handed to whichever listener is set, with the
 * OnSendCommonWordsListener checked first. That listener is then cleared, so one dialog notifies
 * at most once.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.CADParam;
import com.calrero.recruit.net.param.CAParam;
import com.calrero.recruit.net.result.CADResult;
import com.calrero.recruit.net.result.CAResult;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.util.imwapper.ui.listener.ILPChatSendCommonWordsListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonWordsQuickReplyDialogUtil {

    /**
     * Text pre-filled into the dialog; it is only overwritten when the phrase has non-empty text,
     * so a reused instance can keep the previous text.
     */
    private String commonWordsStr="";
    private String hintStr="";
    private FragmentActivity context;
    private CLResult.CLRData commonWords;
    private boolean isCreate;//是否是新建常用语
    public void showDialog(FragmentActivity context,
                                 CLResult.CLRData commonWords,
                                 OnSendCommonWordsListener listener,boolean isCreate,String hintStr) {
        // Each overload sets only its own listener field; if both were ever set, the callbacks
        // notify listener and skip the other one.
        this.context=context;
        this.listener=listener;
        this.commonWords=commonWords;
        this.isCreate=isCreate;
        this.hintStr=hintStr;
        showInputDialog();
    }
    public void showDialog(FragmentActivity context,
                                 CLResult.CLRData commonWords,
                                 ILPChatSendCommonWordsListener mILPChatSendCommonWordsListener, boolean isCreate, String hintStr) {
        this.context=context;
        this.mILPChatSendCommonWordsListener=mILPChatSendCommonWordsListener;
        this.commonWords=commonWords;
        this.isCreate=isCreate;
        this.hintStr=hintStr;
        showInputDialog();
    }
    private OnSendCommonWordsListener listener;
    private ILPChatSendCommonWordsListener mILPChatSendCommonWordsListener;
    public interface OnSendCommonWordsListener{
        void onSaveCommonWordsListener(CLResult.CLRData commonWords);
    }
    private void showInputDialog() {
        if (commonWords!=null&&!TextUtils.isEmpty(commonWords.commonWord)) {
            commonWordsStr=commonWords.commonWord;
        }
        // Input is limited to 200 characters and may span several lines.
        DefaultDialogHelper.getDialogOptimize()
                .setHint(hintStr)
                .setLeftBtnText("取消")
                .setRightBthText("保存")
                .setHintCountColor("#FF6400")
                .setContent(commonWordsStr)
                .setInputMaxlength(200)
                .setMultipleLine(true)
                .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                    @Override
                    public void onCLickLeftBtn(LPInputDialogFragment dialog, View v, String inputText) {
                        super.onCLickLeftBtn(dialog,v,inputText);
                    }

                    @Override
                    public void onCLickRightBtn(LPInputDialogFragment dialog, View v, final String resultStr) {
                        super.onCLickRightBtn(dialog,v,resultStr);
                        // Empty text sends no request.
                        if (!TextUtils.isEmpty(resultStr)) {
                            saveWords(resultStr);
                        }
                    }
                })
                .create()
                .safeShow(context);
    }

    /**
     * @param resultStr 弹框内容
     */
    private void saveWords(final String resultStr) {
        // Both branches need commonWords to be non-null: create mode writes its text and code, and
        // edit mode reads its code.
        if (isCreate){
            CAParam param=new CAParam();
            param.commonWord= resultStr;
            new ENet<>(RecruitApplication.getContext()).url("/api/com.calrero.im.crecruit.commonlanguage.save-common-language").param(param).doRequest(new INet.RequestCallBack<CAResult>(){
                @Override
                public void onSuccess(CAResult caResult) {
                    // The cache is updated before notifying, so the listener sees the new phrase
                    // already at the head of Global's list.
                    save(caResult.data.code,resultStr);
                    if (listener!=null){
                        commonWords.commonWord=resultStr;
                        listener.onSaveCommonWordsListener(commonWords);
                        // Cleared after one call, so a later save through this instance does not
                        // notify again.
                        listener=null;
                    }else if (mILPChatSendCommonWordsListener !=null){
                        commonWords.commonWord=resultStr;
                        mILPChatSendCommonWordsListener.onSaveCommonWordsListener(commonWords);
                        mILPChatSendCommonWordsListener =null;
                    }
                }
            });

        }else {
            CADParam param = new CADParam();
            // Captured in a final local for the anonymous callback.
            final int code=commonWords.code;
            param.code=code;
            param.commonWord=resultStr;
            new ENet<>(RecruitApplication.getContext()).url("/api/com.calrero.im.crecruit.commonlanguage.update-common-language").param(param).doRequest(new INet.RequestCallBack<CADResult>(){

                @Override
                public void onSuccess(CADResult cadResult) {
                    // The cache and listener are touched only when the server reports success.
                    if (cadResult.data.result){
                        List<CLResult.CLRData> wordList = Global.getCommonWords();
                        if (ListUtils.isEmpty(wordList)) {
                            wordList = new ArrayList<>();
                        }
                        // Every cached entry with the same code gets the new text in place.
                        for (int i = 0; i <wordList.size() ; i++) {
                            if(wordList.get(i).code==code){
                                wordList.get(i).commonWord=resultStr;
                            }
                        }
                        CLResult.CLRData resultBean=new CLResult.CLRData();
                        resultBean.code=code;
                        resultBean.commonWord=resultStr;
                        // An empty or missing cache is stored back as an empty list, since no
                        // entry could match.
                        Global.setCommonWords(wordList);
                        if (listener!=null){
                            commonWords.commonWord=resultStr;
                            listener.onSaveCommonWordsListener(commonWords);
                            listener=null;
                        }else if (mILPChatSendCommonWordsListener !=null){
                            commonWords.commonWord=resultStr;
                            mILPChatSendCommonWordsListener.onSaveCommonWordsListener(commonWords);
                            mILPChatSendCommonWordsListener =null;
                        }
                    }
                }
            });
        }

    }

    private void save(int code, String resultStr) {
        // Builds on a new empty list when Global holds none.
        List<CLResult.CLRData> wordList = Global.getCommonWords();
        if (ListUtils.isEmpty(wordList)) {
            wordList = new ArrayList<>();
        }
        // Mutates the caller's phrase object, so the listener later receives it with the
        // server-assigned code; for example, a cache of [A, B] becomes [new, A, B].
        commonWords.commonWord = resultStr;
        commonWords.code=code;
        wordList.add(0, commonWords);//添加到集合头部
        Global.setCommonWords(wordList);
    }
}
