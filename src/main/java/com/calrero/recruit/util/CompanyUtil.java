/*
 * Helpers for company detail screens: a check for missing work-time data, a joiner that separates
 * non-empty strings with a mark, and a fixed RecyclerView setup.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.CompanyDetailInfoBean;
import com.calrero.recruit.widget.CustomLinearLayoutManager;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class CompanyUtil {

    public static boolean isNoTimeInfo(CompanyDetailInfoBean headerView) {
        // False for a null bean; true only when both the work-time name and the tag list are
        // empty.
        return (null != headerView) && (TextUtils.isEmpty(headerView.getWorkTimeName()) && ListUtils.isEmpty(headerView.getWorkTimeTag()));
    }

    /**
     * @param splitMark 格式分隔符，追加在每个非空项后，末尾的会被去掉
     */
    public static String generateMarkGapString(String splitMark, List<String> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        } else {
            return generateMarkGapString(splitMark, list.toArray(new String[list.size()]));
        }
    }

    /**
     * @param splitMark 格式分隔符，追加在每个非空项后，末尾的会被去掉
     */
    public static String generateMarkGapString(String splitMark, String... values) {
        // Example: with mark "/" and values "a", "", "b", the builder holds "a/b/" and the
        // trailing mark is cut to give "a/b"; with no non-empty value the result is "".
        StringBuilder str = new StringBuilder();
        if (null != values && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                if (!TextUtils.isEmpty(values[i])) {
                    str.append(values[i]).append(splitMark);
                }
            }
        }
        String s = str.toString();
        if (!TextUtils.isEmpty(s)) {
            // The last occurrence is the mark appended after the final value; an empty mark makes
            // lastIndexOf return the length, so nothing is cut.
            int i = s.lastIndexOf(splitMark);
            if (i >= 0) {
                s = s.substring(0, i);
            }
        }
        return s;
    }

    public static void initRecyclerView(RecyclerView recyclerView, boolean isColleague) {
        if (null != recyclerView) {
            CustomLinearLayoutManager stickyLayoutManager = new CustomLinearLayoutManager(RecruitApplication.getContext(),isColleague);
            recyclerView.setLayoutManager(stickyLayoutManager);
            // Nested scrolling is turned off, and fixed size tells the RecyclerView that item
            // changes do not alter its own size.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
        }
    }
}
