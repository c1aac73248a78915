/*
 * View contract for a city chooser; its getters supply the operation type, language, preset list,
 * selection type, launch source and list widget.
 */
package com.calrero.apply.activity.choice;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.inter.view.ILPBaseView;
import com.calrero.apply.model.NameCodeForm;

import java.util.List;

public interface ICityChoiceView extends ILPBaseView {
    /**
     * 当前操作类型
     */
    int getType();
    /**
     * 语言环境
     */
    String getLanguage();
    /**
     * 展示列表数据
     */
    List<NameCodeForm> getDefaultData();
    /**
     * recyclerview
     */
    RecyclerView getRecyclerView();
    /**
     * 选择类型
     */
    int getSelectType();
    /**
     * 启动来源
     */
    int getFrom();
    /**
     * 无数据时显示空布局
     */
    void showEmpty();
}
