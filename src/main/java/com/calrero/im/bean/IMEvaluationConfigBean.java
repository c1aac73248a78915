/*
 * Pairs an evaluation level with the tag strings offered for it. getTagList returns the stored
 * list itself, which is null if it was never filled.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

public class IMEvaluationConfigBean extends BaseBean {

    /**
     * level : 1
     * tagList : ["考虑不周","很会砍价","宏物关怀","咆哮体"]
     */

    private int level;
    private List<String> tagList;

    public int getLevel() {
        return level;
    }

    public List<String> getTagList() {
        return tagList;
    }
}
