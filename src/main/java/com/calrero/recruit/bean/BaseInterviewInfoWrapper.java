/*
 * Turns an interview fast-resume result into the same kind of display values as BaseInfoWrapper,
 * with matching getter names. The constructor pulls the nested sysResumeForm out once into
 * mResume. Profile and want-job getters read mResume, while work years, age, salaries, name and
 * sex come from the ResumeFastShow object. Missing data gives null, an empty string, or 9 for the
 * sex code. Want-job text is built by joining the title and area names with a middle dot.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import com.calrero.recruit.inter.ResumeDataWrapper;
import com.calrero.recruit.net.result.InterviewFastResumeDetailResult;

public class BaseInterviewInfoWrapper implements ResumeDataWrapper {
    private final InterviewFastResumeDetailResult.ResumeFastShow mResumeFastShow;
    private InterviewFastResumeDetailResult.SysResume mResume;

    public BaseInterviewInfoWrapper(InterviewFastResumeDetailResult.ResumeFastShow mResumeFastShow){
        this.mResumeFastShow=mResumeFastShow;
        // mResume is null if either mResumeFastShow or its resumeForm is null, so later getters
        // only need to test mResume.
        mResume=(mResumeFastShow!=null&&mResumeFastShow.resumeForm!=null)?mResumeFastShow.resumeForm.sysResumeForm:null;
    }

    public String getPhoto(){
        if(mResume!=null){
            return mResume.c_photo;
        }
        return null;
    }

    public int getSexCode(){
        if(mResumeFastShow!=null){
            return mResumeFastShow.sex;
        }
        // Falls back to 9, unlike BaseInfoWrapper, which returns 0.
        return 9;
    }

    public String getUserName(){
        String name=(mResumeFastShow!=null)?mResumeFastShow.canName:null;
        return name==null?"":name;
    }

    public String getCurrentCompanyPosition(){
        if(mResume!=null){
            StringBuilder compPosition=new StringBuilder();
            if(!TextUtils.isEmpty(mResume.res_company)){
                compPosition.append(mResume.res_company);
                compPosition.append("\u00b7");
            }
            if(!TextUtils.isEmpty(mResume.res_title)){
                compPosition.append(mResume.res_title);
            }
            return compPosition.toString();
        }
        return null;
    }

    /**
     * mResume can be non-null only when mResumeFastShow is non-null, so the unchecked
     * mResumeFastShow reads below are reached only in that case.
     */
    public boolean isHasAreaEduLayout(){
        return mResume!=null&&
                (!TextUtils.isEmpty(mResume.res_dq)||
                        !TextUtils.isEmpty(mResume.res_edulevel)||
                        !TextUtils.isEmpty(mResumeFastShow.resWorkYearsShow)||
                        !TextUtils.isEmpty(mResumeFastShow.resAgeShow));
    }

    public String getArea(){
        if(mResume!=null){
            return mResume.res_dq_name;
        }
        return null;
    }

    public String getEduLevelDesc(){
        if(mResume!=null){
            return mResume.res_edulevel_name;
        }
        return null;
    }

    public String getMarriageDesc(){
        if(mResume!=null){
            return mResume.res_marriage_name;
        }
        return null;
    }

    public String getNativeDesc(){
        if(mResume!=null){
            return mResume.res_nationality_name;
        }
        return null;
    }

    public String getWorkYearDesc(){
        if(mResumeFastShow!=null){
            return mResumeFastShow.resWorkYearsShow;
        }
        return null;
    }
    public String getAgeDesc(){
        if(mResumeFastShow!=null){
            return mResumeFastShow.resAgeShow;
        }
        return null;
    }

    public String getSeekJobStatusDesc(){
        String seekJobStatusDesc=(mResume!=null)
                ?mResume.res_hope_name:null;
        return seekJobStatusDesc==null?"":seekJobStatusDesc;
    }

    public String getNowSalary(){
        if(mResumeFastShow!=null){
            return mResumeFastShow.resNowSalaryShow;
        }
        return null;
    }

    public boolean hasWantJob(){
        // With mResume present, getWantJobPositionArea returns "" only when both names are empty,
        // so this is true if either want-job name or the industry name has text.
        return mResume!=null&&(!TextUtils.isEmpty(getWantJobPositionArea())||!TextUtils.isEmpty(getWantIndustryDesc()));
    }

    /**
     * Example: res_wantjobtitle_name "T" and res_wantdq_name "D" give "T·D"; only the title gives
     * "T·".
     */
    public String getWantJobPositionArea(){
        if(mResume!=null){
            StringBuilder wantJobPosition=new StringBuilder();
            if(!TextUtils.isEmpty(mResume.res_wantjobtitle_name)){
                wantJobPosition.append(mResume.res_wantjobtitle_name);
                wantJobPosition.append("\u00b7");
            }
            if(!TextUtils.isEmpty(mResume.res_wantdq_name)){
                wantJobPosition.append(mResume.res_wantdq_name);
            }
            return wantJobPosition.toString();
        }
        return "";
    }

    /**
     * May return null, whereas the BaseInfoWrapper version returns "".
     */
    public String getWantIndustryDesc(){
        if(mResume!=null){
            return mResume.res_wantindustry_name;
        }
        return null;
    }

    public String getWantSalaryDesc(){
        if(mResumeFastShow!=null){
            return mResumeFastShow.resWantSalaryShow;
        }

        return null;
    }

    /**
     * The same constant that BaseInfoWrapper returns.
     */
    @Override
    public int getItemType() {
        return 65537;
    }
}
