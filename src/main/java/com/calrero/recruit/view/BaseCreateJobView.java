/*
 * Callbacks for a job-creation screen. The code driving the screen reads the host activity and
 * recruitment type from it. Each finished step, such as position, location, cities, tags, company,
 * contact or the pre-publish check, is then reported back through the matching complete-style
 * method. Two nested annotations group the int constants for recruitment tabs and extra options.
 */
package com.calrero.recruit.view;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.PublishBeforeCheckResult;
import com.ellaria.area.model.AreaSelectedResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public interface BaseCreateJobView {

    FragmentActivity getActivity();

    int getRecruitmentType();

    void inputLocationComplete(String result);

    void selectPositionComplete(NameCodeModel model);

    /**
     * Delivers every field of one position choice in a single call, so the screen updates title,
     * industry and profession together.
     */
    void selectPositionInfoComplete(String _jobTitleCode, String _jobTitle,
                                    String _industryCode, String _industry,
                                    String _profession, String _professionName);

    void onCityChoice(List<AreaSelectedResult> result);

    void loadJobTagsComplete(List<String> tags);

    void loadJobNameComplete(String _jobName);

    void loadMatchesTagsComplete(List<String> tags);

    void clearPositionLabel();


    /**
     * SOURCE retention means the compiler drops the annotation, so it documents which int values
     * are intended without any run-time check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    public static @interface IdTabs {
        int TAB_RE_SOCIAL = 0;        // 社招
        int TAB_RE_CAMPUS = 1;        // 校招
        int TAB_RE_INTERN = 2;        // 实习
    }

    /**
     * Same pattern as IdTabs, with values 0 to 2 naming the extra option kinds.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    public static @interface ExtraOption {

        int EXTRA_OP_WORK_EXPERIENCE = 0;       //工作经验
        int EXTRA_OP_EDUCATION_MIN = 1;         //学历
        int EXTRA_OP_SALARY_RANGE = 2;          //薪水范围
    }


    /**
     * 加载简历联系方式的完成时回调
     */
    void loadConnectComplete(String _connect);

    /**
     * 加载公司完成时的回调
     */
    void loadCompanyComplete(long _corpId, String _corpName);

    void showCompany(boolean _isShow);

    void setJobType(boolean _isSocialType, String _type);

    void showRecruitCnt(int cnt);

    /**
     * Takes a boxed Long, so null is a possible argument.
     */
    void showExpireDate(Long expireDate);

    void showInternInfo(int internDays, int internCnt);

    void showAbroadExp(boolean isAbroad, List<String> data);

    void finish();

    void beforeCheckComplete(PublishBeforeCheckResult.Data data);

    void showFormatJob(String result);

}
