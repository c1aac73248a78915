/*
 * View contract for the industry chooser; it exposes language, preselected data, the selection
 * limit and count, and refresh, save and empty-state actions.
 */
package com.calrero.apply.activity.choice;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.inter.view.ILPBaseView;
import com.calrero.apply.model.NameCodeForm;

import java.util.List;

public interface IIndustryChoiceView extends ILPBaseView {
    String getLanguage();

    /**
     * Redraws the selected-items area from the current selection.
     */
    void updateChoiceData();

    /**
     * 结果处理，保存
     */
    void save();

    void showEmpty();

    /**
     * recyclerview
     */
    RecyclerView getRecyclerView();

    List<NameCodeForm> getSelectedData();
    /**
     * 获取当前可选择的总数
     */
    int getMaxCount();
    /**
     * 获取当前选中的总数
     */
    int getSelectedCount();
}
