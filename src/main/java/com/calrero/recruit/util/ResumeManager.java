/*
 * Opens resume details from a list of resume cards, keeping one ResumeViewModel per integer tag
 * inside the ResumeModel taken from Store. Callers fill a Builder with cards, tag, start index and
 * source, and build() clamps the index. toOldResume() then creates the view model for that tag or
 * refreshes its cards, and starts ResumeDetailsActivity with the tag. The static viewModelBy()
 * lets a holder fetch or create the view model for its own tag and subscribe to it. toResume()
 * hands the whole Builder to RecruitResumeManager instead.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.activity.ResumeDetailsActivity;
import com.calrero.recruit.base.store.Model;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.bean.PagedLoadStatus;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.model.ResumeModel;
import com.calrero.recruit.bean.model.ResumeViewModel;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.util.manager.REUserInfoManager;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：打开简历管理类
 */
public class ResumeManager {
    /**
     * Set once by build(); toOldResume() reads its tag, cards, index, source and update flag.
     */
    Builder builder;

    /**
     * Looks up the view model under the holder's modelTag() in rm.getData(); when none is found, a
     * new one is created and put through rm.getActions() under the same tag.
     */
    public static ResumeViewModel viewModelBy(IResumeViewModelHolder viewModelHolder) {
        ResumeModel rm = Store.get().get(ResumeModel.class);
        ResumeViewModel result = rm.getData().get(viewModelHolder.modelTag());
        if (result == null) {
            result = new ResumeViewModel();
            try {
                // The new instance's restore() gets the negation of its own needClear(); the
                // reflected write below needs Model to declare a field named isInited, and a
                // missing field or access failure is swallowed, leaving the flag as it was.
                result.restore(!result.needClear());
                // 使用反射来完成Model中的isInited的设置.
                Field f = Model.class.getDeclaredField("isInited");
                if (f != null) {
                    f.setAccessible(true);
                    f.set(result, true);
                }
            } catch (IllegalAccessException | NoSuchFieldException e) {
            }
            rm.getActions().put(viewModelHolder.modelTag(), result);
        }

        // The observer is added on every call, including when the view model already existed; a
        // null modelHolder() returns the model without subscribing.
        if (viewModelHolder.modelHolder() != null) {
            result.addObserver(viewModelHolder.modelHolder());
        }

        return result;
    }


    /**
     * Private, so instances come only from Builder.build() with an already clamped index.
     */
    private ResumeManager(Builder builder) {
        this.builder = builder;
    }

    /**
     * Passes the whole Builder to the RecruitResumeManager singleton.
     */
    public void toResume(Context context) {
        RecruitResumeManager.getInstance().startResume(builder);
    }

    /**
     * 使用简历列表进入简历详情
     */
    public void toOldResume(Context context) {
        // With no view model under builder.tag, one is created holding the builder's cards; with
        // one present, its cards are replaced only when update is true, otherwise the screen opens
        // on the cards already stored under that tag.
        ResumeModel rm = Store.get().get(ResumeModel.class);
        ResumeViewModel resumeViewModel = rm.getData().get(builder.tag);
        if (resumeViewModel == null) {
            resumeViewModel = new ResumeViewModel();
            resumeViewModel.getActions().addAll(builder.resumes);
            rm.getActions().put(builder.tag, resumeViewModel);
        } else if (builder.update) {
            resumeViewModel.getActions().replaceAll(builder.resumes);
        }
        // The activity receives only tag, index and source, so it finds the cards through the view
        // model stored under the same tag above.
        ResumeDetailsActivity.startActivity(context, builder.tag, builder.index, builder.source);

    }

    public static class Builder {

        /**
         * Filled by addAll(); each call appends to the cards already collected.
         */
        ArrayList<ResumeCardBean> resumes = new ArrayList<>();
        @PagedLoadStatus
        int status;

        int tag;  // 唯一标示, 替换对应的model
        int index; // 打开简历的位置
        /**
         * When true, toOldResume() replaces the cards of an existing view model; the constructor
         * sets it to true.
         */
        boolean update;

        String source; // 进入简历管理的类型,如消息列表...

        /**
         * Defaults are index 0, tag COMMON, page status 0 and update true.
         */
        public Builder() {
            index(0).tag(ResumeReference.COMMON).userId(REUserInfoManager.getInstance().getUserId());
            status = 0;
            update = true;
        }

        /**
         * A null or empty list adds nothing, but the update flag is still set.
         */
        public Builder addAll(List<ResumeCardBean> resumes, boolean update) {
            if (resumes != null && resumes.size() > 0) {
                this.resumes.addAll(resumes);
            }
            this.update = update;
            return this;
        }

        public Builder addAll(List<ResumeCardBean> resumes) {
            return addAll(resumes, true);
        }

        public Builder pageStatus(@PagedLoadStatus int status) {
            this.status = status;
            return this;
        }

        public Builder userId(String userId) {
            return this;
        }

        public Builder tag(int tag) {
            this.tag = tag;
            return this;
        }


        public Builder setSource(String pageFrom) {
            this.source = pageFrom;
            return this;
        }

        /**
         * 默认index=0
         */
        public Builder index(int index) {
            this.index = index;
            return this;
        }


        public ResumeManager build() {
            // Example: with 5 cards, index 7 becomes 4 and index -2 becomes 0; with no cards,
            // index 0 is not below 0 but is not less than size 0, so it becomes -1.
            if (index < 0) index = 0;
            else if (index >= resumes.size()) index = resumes.size() - 1;
            return new ResumeManager(this);
        }
    }

    /**
     * 启用简历管理的来源类型
     *
     * @see ResumeManager.Builder#tag(int)
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface ResumeReference {
        // Values passed to Builder.tag() to pick which view model is created or replaced.
        int COMMON = 0;
        int UNREAD_CONTACTS = 1;
    }
}
