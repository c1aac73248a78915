/*
 * Opens the resume detail page for one resume described by the link's params JSON. The JSON, raw
 * or URL-encoded, is read field by field with opt getters, so absent strings become empty and
 * absent numbers become 0. The values go into a single ResumeCardBean and its nested
 * ResumeDetailParam. ResumeManager's builder is then given that one-item list with index 0 and
 * opens it from the top activity. Any failure, including a missing params value, is caught and
 * printed, and no page opens.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 简历详情
 */
public class SchemeResumeDetail implements ISchemeTask {

    @Override
    public void execute(Context context, Uri uri) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            try {
                String params = uri.getQueryParameter("params");

                // A missing params value makes trim throw here, and the catch below absorbs it.
                String decode = params.trim().startsWith("{") ? params : URLDecoder.decode(params);
                JSONObject jsonObject = new JSONObject(decode);
                String userId = jsonObject.optString("userId");
                String resId = jsonObject.optString("resId");
                String userName = jsonObject.optString("userName");
                String viewScene = jsonObject.optString("viewScene");
                String refer = jsonObject.optString("refer");
                long jobId = jsonObject.optLong("jobId");
                String jobKind = jsonObject.optString("jobKind");
                long colleagueShareId = jsonObject.optLong("colleagueShareId");
                String pageTitle = jsonObject.optString("pageTitle");
                String resumeKind = jsonObject.optString("resumeKind");
                String bsSource = jsonObject.optString("bsSource");
                String bsInfo = jsonObject.optString("bsInfo");
                String sfrom = jsonObject.optString("sfrom");

                ArrayList<ResumeCardBean> beans = new ArrayList<>();
                ResumeCardBean bean = new ResumeCardBean();
                bean.refer = refer;
                bean.userName = userName;
                bean.cJobTitle = pageTitle;
                bean.param.usercId = userId;
                bean.param.resId = resId;
                bean.param.viewScene = viewScene;
                bean.param.sceneId = colleagueShareId;
                // A fresh BsDataForm is assigned before its fields are filled, so jobKind, jobId,
                // bsSource and bsInfo below all land in this new object.
                bean.param.bsData = new ResumeDetailParam.BsDataForm();
                bean.param.bsData.jobKind = jobKind;
                bean.param.bsData.jobId = jobId;
                // An empty or absent resumeKind falls back to "1"; any other value is kept as
                // given.
                if(TextUtils.isEmpty(resumeKind)){
                    bean.resumeKind = "1";
                }else{
                    bean.resumeKind = resumeKind;
                }
                bean.param.bsData.bsSource = bsSource;
                bean.param.bsData.bsInfo = bsInfo;
                bean.sfrom = sfrom;

                beans.add(bean);

                // index 0 selects the only bean in the list. tag and pageStatus are passed as
                // fixed values.
                new ResumeManager.Builder()
                        .tag(0)
                        .index(0)
                        .addAll(beans)
                        .pageStatus(3)
                        .build()
                        .toResume(topActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
