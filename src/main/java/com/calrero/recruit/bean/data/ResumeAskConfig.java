package com.calrero.recruit.bean.data;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.ResumeAskResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

import java.util.List;

public class ResumeAskConfig {

    /**
     * Null until a response with data arrives, and again after clearResumeAskWord.
     */
    public static ResumeAskResult.Data config;

    public static void loadConfig(){

        // Only a stored config stops a request, so calls made before the first reply each send
        // their own request.
        if(config!=null)
            return;

        new ENet<>(RecruitApplication.getContext())
                .url("/api/com.calrero.im.crecruit.sayhi.get-say-hi-messages-for-ask")
                .doRequest(new INet.RequestCallBack<ResumeAskResult>(){

                    @Override
                    public void onSuccess(ResumeAskResult result) {
                        // A response without data leaves config null, so a later loadConfig
                        // fetches again.
                        if(result.data!=null) {
                            config = result.data;
                        }else {
                            config = null;
                        }
                    }
                });
    }

    /**
     * Returns null, not an empty list, while nothing is loaded.
     */
    public static List<ResumeAskResult.AskItem> getResumeAskWord(){
        if (config == null){
            return null;
        }
        return config.list;
    }

    public static void clearResumeAskWord(){
        if (config!=null){
            config = null;
        }
    }
}
