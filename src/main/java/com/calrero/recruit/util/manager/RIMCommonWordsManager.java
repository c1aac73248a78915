/*
 * Manages the chat's saved quick phrases, with the list itself held by Global: commonWords reads
 * it and localSave writes it back. add first runs beforeAdding against the current list, then
 * posts the phrase to the server. Only when the server succeeds is the phrase put into the local
 * list, so a failed request leaves the local list unchanged. Each outcome is reported through
 * OnAddListener.
 */
package com.calrero.recruit.util.manager;

import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.CAParam;
import com.calrero.recruit.net.result.CAResult;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Im常用语单例，在线聊天使用
 */
public class RIMCommonWordsManager {
    private static RIMCommonWordsManager manager;

    private RIMCommonWordsManager(){}

    /**
     * Lazily creates the single instance on first call; the lock plus the second null check stop
     * two threads that both saw null from each building one.
     */
    public static RIMCommonWordsManager manager(){
        if(manager == null){
            synchronized (RIMCommonWordsManager.class){
                if(manager == null){
                    manager = new RIMCommonWordsManager();
                }
            }
        }
        return manager;
    }

    /**
     * 获取常用语
     * @return  常用语
     */
    public List<CLResult.CLRData> commonWords(){
        return Global.getCommonWords();
    }

    /**
     * Puts the new phrase at index 0 so the newest shows first, then writes the whole list back to
     * Global; a null or empty stored list is replaced by a new list holding just this entry.
     */
    private void localSave(int code,String commonWord){
        List<CLResult.CLRData> commonWords = commonWords();
        if(ListUtils.isEmpty(commonWords)){
            commonWords= new ArrayList<>();
        }
        CLResult.CLRData data = new CLResult.CLRData();
        data.commonWord = commonWord;
        data.code = code;

        commonWords.add(0,data);
        Global.setCommonWords(commonWords);
    }

    /**
     * Returns false without calling the listener for null or empty text. For a full or duplicate
     * list it reports failure with code 1. A null or empty stored list always passes.
     */
    private boolean beforeAdding(String commonWord, OnAddListener addListener){
        if(TextUtils.isEmpty(commonWord)){
            return false;
        }
        List<CLResult.CLRData> commonWords = commonWords();
        if(!(commonWords==null || commonWords.size()<=0)){
            // The cap counts what is already stored: with 14 phrases the add goes ahead and leaves
            // 15; with 15 it is refused.
            if(commonWords.size()>=15){
                if(addListener!=null){
                    addListener.onResult(false,"常用语已达15条上限，请删除后尝试",1);
                }
                return false;
            }
            for(CLResult.CLRData data:commonWords){
                // Duplicates are exact text matches only, so the same phrase with different
                // spacing or case is accepted.
                if(TextUtils.equals(data.commonWord,commonWord)){
                    if(addListener!=null){
                        addListener.onResult(false,"已存在相同的常用语",1);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 添加新的常用语
     * @param commonWord   常用语内容
     */
    public void add(final String commonWord,final OnAddListener addListener){
        if(!beforeAdding(commonWord,addListener)){
            return;
        }

        CAParam param = new CAParam();
        param.commonWord = commonWord;
        new ENet<CAResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.im.crecruit.commonlanguage.save-common-language")
                .param(param)
                .doRequest(new INet.RequestCallBack<CAResult>() {
                    @Override
                    public void onSuccess(CAResult result) {
                        // The code returned by the server is saved with the phrase and passed on
                        // to the listener.
                        localSave(result.data.code,commonWord);
                        if(addListener!=null){
                            addListener.onResult(true,null,result.data.code);
                        }
                    }

                    @Override
                    public void onFail(CAResult result) {
                        super.onFail(result);
                        if(addListener!=null){
                            // Server failures report code 0, which tells them apart from the local
                            // rejections in beforeAdding that use code 1.
                            addListener.onResult(false,result.msg,0);
                        }
                    }
                })
        ;
    }

    public interface OnAddListener{
        void onResult(boolean status, String errMsg, int code);
    }
}
