/*
 * Turns a ResumeViewDetailBean into display-ready values for a resume item, reading its resume
 * part for profile fields and its viewCtrl part for contact visibility. Each getter null-checks
 * both the bean and the part it reads. When data is missing it falls back to null, an empty
 * string, 0 or false, depending on the method. Some getters join two fields with a middle dot. The
 * career-objective getters read only the first entry of usercWantList and rely on
 * getCareerObjectiveSize to guard the nested access. buildWantIndustryLable turns each string from
 * getWantIndustryLables into a styled TextView.
 */
package com.calrero.recruit.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.inter.ResumeDataWrapper;

import java.util.List;

public class BaseInfoWrapper implements ResumeDataWrapper {
    private ResumeViewDetailBean mResumeViewDetailBean;

    /**
     * The bean may be null; every getter checks for that, so a wrapper can be built before any
     * data exists.
     */
    public BaseInfoWrapper(ResumeViewDetailBean mResumeViewDetailBean){
        this.mResumeViewDetailBean=mResumeViewDetailBean;
    }

    public String getPhoto(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            return mResumeViewDetailBean.resume.portrait;
        }
        return null;
    }

    /**
     * Returns 0 when the bean or resume is missing.
     */
    public int getSexCode(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            return mResumeViewDetailBean.resume.sexCode;
        }
        return 0;
    }

    /**
     * Returns an empty string rather than null, so the result can be used as text directly.
     */
    public String getUserName(){
        String name=(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null)?mResumeViewDetailBean.resume.userName:null;
        return name==null?"":name;
    }

    public String getNameStatus(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            // The notice is returned as stored and may itself be null.
            return mResumeViewDetailBean.resume.nameStatusNotic;
        }
        return null;
    }

    /**
     * Example: compName "X" and jobPosition "Y" give "X·Y"; only compName gives "X·" with the dot
     * left at the end; only jobPosition gives "Y"; both empty give "".
     */
    public String getCurrentCompanyPosition(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            StringBuilder compPosition=new StringBuilder();
            if(!TextUtils.isEmpty(mResumeViewDetailBean.resume.compName)){
                compPosition.append(mResumeViewDetailBean.resume.compName);
                compPosition.append("\u00b7");
            }
            if(!TextUtils.isEmpty(mResumeViewDetailBean.resume.jobPosition)){
                compPosition.append(mResumeViewDetailBean.resume.jobPosition);
            }
            return compPosition.toString();
        }
        return null;
    }

    /**
     * True when at least one of the four descriptions is non-empty; false when the bean or resume
     * is missing.
     */
    public boolean isHasAreaEduLayout(){
         return mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null&&
                 (!TextUtils.isEmpty(mResumeViewDetailBean.resume.dqName)||
                         !TextUtils.isEmpty(mResumeViewDetailBean.resume.eduLevelDesc)||
                         !TextUtils.isEmpty(mResumeViewDetailBean.resume.workYearDesc)||
                         !TextUtils.isEmpty(mResumeViewDetailBean.resume.ageDesc));
    }

    public String getArea(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            return mResumeViewDetailBean.resume.dqName;
        }
        return null;
    }

    public String getEduLevelDesc(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            return mResumeViewDetailBean.resume.eduLevelDesc;
        }
        return null;
    }
    public String getWorkYearDesc(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            return mResumeViewDetailBean.resume.workYearDesc;
        }
        return null;
    }
    public String getAgeDesc(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            return mResumeViewDetailBean.resume.ageDesc;
        }
        return null;
    }

    public String getSeekJobStatusDesc(){
        String seekJobStatusDesc=(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null)
                ?mResumeViewDetailBean.resume.seekJobStatusDesc:null;
        return seekJobStatusDesc==null?"":seekJobStatusDesc;
    }

    public String getOnlineDesc(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            return mResumeViewDetailBean.resume.onlineDesc;
        }
        return null;
    }

    public String getSelfEvaluation(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null){
            return mResumeViewDetailBean.resume.selfEvaluation;
        }
        return null;
    }

    /**
     * True for contectShowStatus values 1, 2 and 3; any other value, including the default 0,
     * gives false.
     */
    public boolean isShowContact(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.viewCtrl!=null){
            return mResumeViewDetailBean.viewCtrl.contectShowStatus== 2||
                    mResumeViewDetailBean.viewCtrl.contectShowStatus== 3||
                    mResumeViewDetailBean.viewCtrl.contectShowStatus== 1;
        }
        return false;
    }

    /**
     * Status 1 is one of the three values for which isShowContact is also true.
     */
    public boolean isContactCannotUnlock(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.viewCtrl!=null){
            return mResumeViewDetailBean.viewCtrl.contectShowStatus== 1;
        }
        return false;
    }

    /**
     * Status 3 is also one of the values isShowContact accepts, so this is the narrower case.
     */
    public boolean isContactUnlock(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.viewCtrl!=null){
            return mResumeViewDetailBean.viewCtrl.contectShowStatus== 3;
        }
        return false;
    }

    /**
     * Reads phoneBtn, not contectShowStatus, and is true only when it equals 3.
     */
    public boolean isCPrivacy(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.viewCtrl!=null){
            return mResumeViewDetailBean.viewCtrl.phoneBtn== 3;
        }
        return false;
    }

    /**
     * Returns "" only when viewCtrl is missing; phoneBtnNotic itself is returned as stored and may
     * be null.
     */
    public String getCPrivacyNotice(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.viewCtrl!=null){
            return mResumeViewDetailBean.viewCtrl.phoneBtnNotic;
        }
        return "";
    }

    /**
     * Puts phoneShow into the recruit_resume_phone format string; returns null when the value is
     * null or empty, so no label is built.
     */
    public String getPhoneShow(Context context){
        if(mResumeViewDetailBean!=null&&
                mResumeViewDetailBean.resume!=null&&
                !TextUtils.isEmpty(mResumeViewDetailBean.resume.phoneShow)){
            return String.format(context.getString(R.string.recruit_resume_phone),mResumeViewDetailBean.resume.phoneShow);
        }
        return null;
    }

    /**
     * Same pattern as getPhoneShow, using the recruit_resume_email format string and the mail
     * field.
     */
    public String getMail(Context context){
        if(mResumeViewDetailBean!=null&&
                mResumeViewDetailBean.resume!=null&&
                !TextUtils.isEmpty(mResumeViewDetailBean.resume.mail)){
            return String.format(context.getString(R.string.recruit_resume_email),mResumeViewDetailBean.resume.mail);
        }
        return null;
    }

    /**
     * Returns 0 when the bean, resume or list is missing, which lets the objective getters use it
     * as their guard.
     */
    public int getCareerObjectiveSize(){
        if(mResumeViewDetailBean!=null&&mResumeViewDetailBean.resume!=null&&
                mResumeViewDetailBean.resume.usercWantList!=null){
            return mResumeViewDetailBean.resume.usercWantList.size();
        }
        return 0;
    }

    public String getWantJobPositionArea(){
        // A positive size proves that the bean, resume and list are all non-null, so the direct
        // access below needs no more checks; only entry 0 is read.
        if(getCareerObjectiveSize()>0){
            ResumeViewDetailBean.UsercWantForm objective=mResumeViewDetailBean.resume.usercWantList.get(0);
            if(objective!=null){
                StringBuilder wantJobPosition=new StringBuilder();
                if(!TextUtils.isEmpty(objective.wantJobPosition)){
                    wantJobPosition.append(objective.wantJobPosition);
                    // Example: wantJobPosition "P" and wantAreaName "A" give "P·A"; an empty area
                    // leaves a trailing dot, as in "P·".
                    wantJobPosition.append("\u00b7");
                }
                if(!TextUtils.isEmpty(objective.wantAreaName)){
                    wantJobPosition.append(objective.wantAreaName);
                }
                return wantJobPosition.toString();
            }
        }
        // Reached when there is no objective or when the first entry is null.
        return "";
    }

    public String getWantIndustryDesc(){
        String wantIndustryDesc=null;
        if(getCareerObjectiveSize()>0){
            ResumeViewDetailBean.UsercWantForm objective=mResumeViewDetailBean.resume.usercWantList.get(0);
            if(objective!=null){
                wantIndustryDesc=objective.wantIndustryDesc;
            }
        }
        return wantIndustryDesc==null?"":wantIndustryDesc;
    }

    /**
     * Returns the first objective's labels list as stored; the result is null when there is no
     * objective, and the list itself may be null.
     */
    public List<String> getWantIndustryLables(){
        if(getCareerObjectiveSize()>0){
            ResumeViewDetailBean.UsercWantForm objective=mResumeViewDetailBean.resume.usercWantList.get(0);
            if(objective!=null){
              return objective.labels;
            }
        }
        return null;
    }

    /**
     * Text size 11 is in sp; the padding is 8dp horizontally and 3dp vertically, converted with
     * SizeUtils.dp2px; the label is limited to one line.
     */
    public TextView buildWantIndustryLable(Context context, String labelStr){
        TextView lable=new TextView(context);
        lable.setTextSize(11);
        lable.setTextColor(context.getResources().getColor(R.color.recruit_color_617185));
        lable.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(3), SizeUtils.dp2px(8), SizeUtils.dp2px(3));
        lable.setBackground(ResourcesCompat.getDrawable(context.getResources(),R.drawable.recruit_bg_f5f7fa_r6x4, null));
        lable.setText(labelStr);
        lable.setMaxLines(1);
        return lable;
    }

    /**
     * Like getWantIndustryDesc, this falls back to "" when there is no objective or no salary
     * text.
     */
    public String getWantSalaryDesc(){
        String wantSalaryDesc=null;
        if(getCareerObjectiveSize()>0){
            ResumeViewDetailBean.UsercWantForm objective=mResumeViewDetailBean.resume.usercWantList.get(0);
            if(objective!=null){
                wantSalaryDesc=objective.wantSalaryDesc;
            }
        }
        return wantSalaryDesc==null?"":wantSalaryDesc;
    }

    /**
     * The same constant that BaseInterviewInfoWrapper returns.
     */
    @Override
    public int getItemType() {
        return 65537;
    }
}
