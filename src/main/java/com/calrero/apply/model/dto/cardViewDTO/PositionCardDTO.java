/*
 * Holds the fields shared by position cards and the generic converter that subclasses reuse:
 * convertFromPosition fills a caller-supplied instance of any subclass from a Position and returns
 * that same instance, so a subclass only has to create the object. The avatar frame is resolved
 * through the memory cache manager's callback, which writes into that same instance.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.bean.TitleRichTag;
import com.calrero.apply.util.Utils;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位信息基类
 */
public class PositionCardDTO extends BaseCardViewDTO {

    public String position;
    public String salary;
    public String jobKind;
    /**
     * Starts as an empty list on every instance so converters can addAll without a null check.
     */
    public List<String> jobCardTags = new ArrayList<>();
    public String highlightLabel; // 高亮的标签

    public String companyInfo;

    public TitleRichTag localTag; //左上角标
    public String userPhoto;
    public String photoFrame; // 头像框
    public String userInfo;
    public boolean advViewFlag = false;//不是广告
    public String fullCompanyName;

    public List<TitleRichTag> richTag;

    public String radius;

    /**
     * position is read without a null check, so callers must pass a non-null Position; tags are
     * appended to whatever t.jobCardTags already holds.
     */
    public static <T extends PositionCardDTO> T convertFromPosition(final T t, Position position) {
        t.id = position.job_id;
        t.jobKind = position.job_kind;
        t.position = position.title;
        t.salary = position.salary;
        t.companyInfo = Utils.generateMarkGapString("  ", position.company, position.compStage, position.compScale);
        if (!ListUtils.isEmpty(position.jobCardTags)) {
            t.jobCardTags.addAll(position.jobCardTags);
        }
        t.userPhoto = Global.sCompanyUrl120x120 + position.photo;
        // With null userTags, userInfo stays null rather than empty.
        if(position.userTags != null){
            t.userInfo = Utils.generateMarkGapString(" · ", position.userTags);
        }
        t.richTag = position.titleRichTags;
        t.localTag = position.localTag;

        t.radius = BaseUtils.generateMarkGapString(" ", position.dq, position.radius);

        t.advViewFlag = position.advViewFlag;

        t.fullCompanyName = position.getFullCompanyName();

        // The callback writes photoFrame on t itself; an empty or null path stores an empty
        // string, and the field keeps its prior value until the callback runs.
        MemoryCacheManager.getInstance().getAvatarFrame(position.photoFrame, new ICommonCallback<String>() {
            @Override
            public void onCommonCallback(String framePath) {
                if (!TextUtils.isEmpty(framePath)) {
                    t.photoFrame = Global.IMG_URL + framePath;
                } else {
                    t.photoFrame = "";
                }
            }
        });
        return t;
    }
}
