/*
 * Builds one completeness rule per home-page section taken from the PageHomeModel singleton, with
 * integer weights that sum to exactly 100 whenever there is at least one section.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.bean.model.PageHomeItemSel;
import com.calrero.recruit.bean.model.PageHomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇主主页完善度的计算规则: 主页的每一栏占同样的比重, 填写后计入.
 */
public class EMProgIntro {

    public static class Condition {
        public String subject;
        /**
         * 占完善度的百分比
         */
        public int weight;
        public String condition;
    }

    /**
     * 主页各栏的规则, 各栏比重之和为 100
     */
    public List<Condition> parse(Context context) {
        List<Condition> conditions = new ArrayList<>();
        List<PageHomeItemSel> selections = PageHomeModel.instance().selections();
        // No sections gives an empty list, which also keeps the division below from dividing by
        // zero.
        if (selections == null || selections.isEmpty()) {
            return conditions;
        }
        int count = selections.size();
        for (int i = 0; i < count; i++) {
            Condition condition = new Condition();
            condition.subject = selections.get(i).mTitle;
            // 除不尽的余数分给前面几栏
            condition.weight = 100 / count + (i < 100 % count ? 1 : 0);
            condition.condition = "填写后计入";
            conditions.add(condition);
        }
        return conditions;
    }
}
