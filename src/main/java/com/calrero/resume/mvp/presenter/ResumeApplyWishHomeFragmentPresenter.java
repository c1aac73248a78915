/*
 * Holds the job-intention data for a fragment and keeps its job-status fields in step with the
 * user's choice, while also listening for hint updates on the work-status scene. setResultInfo
 * must supply the data object before loadApplyStatusList runs, and before updates can take effect.
 * init registers this presenter with HintManager, after which onSceneResult pushes the work-status
 * hint to the view as a red point.
 */
package com.calrero.resume.mvp.presenter;

import android.util.Log;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.manager.hint.HintListener;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.manager.hint.HintSceneBean;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.resume.model.bean.ApplyWishListResultInfo;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IResumeApplyWishHomeFragmentView;
import com.calrero.swift.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职意向列表主管理页Presenter
 */
public class ResumeApplyWishHomeFragmentPresenter extends BasePresenter implements HintListener {

    private final IResumeApplyWishHomeFragmentView iApplyWishView;
    private final ResumeModel resumeModel;

    /**
     * Shared data object; updates write into it in place, so whoever passed it in sees the new
     * status code and name.
     */
    private ApplyWishListResultInfo resultInfo;

    public ResumeApplyWishHomeFragmentPresenter(IResumeApplyWishHomeFragmentView iApplyWishView) {
        this.iApplyWishView = iApplyWishView;
        resumeModel = new ResumeModel();
    }

    public void setResultInfo(ApplyWishListResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * 初始化那个求职状态的数据
     */
    public void loadApplyStatusList() {
        // Reads resultInfo without a null check, so setResultInfo must have been given a non-null
        // value first.
        iApplyWishView.onApplyStatusList(resultInfo.workStatusCode);
    }

    /**
     * 更新数据面为求职状态的选项
     *
     * @param nameCodeBean 选中的求职状态
     */
    public void updateResultInfoForApplyStatus(NameCodeBean nameCodeBean) {
        if (resultInfo != null) {
            resultInfo.workStatusCode = nameCodeBean.getCode();
            resultInfo.workStatusName = nameCodeBean.getName();
        }
    }

    public void init() {
        Log.d("ws", "init:  add listener");
        HintManager.getInstance().addListenerSticky(this);
    }

    @Override
    public List<String> getSceneList() {
        List<String> scenes = new ArrayList<>();
        // Only the work-status scene is requested, and onSceneResult reads that same key back out
        // of the data map.
        scenes.add(HintUtils.getWorkStatus());
        return scenes;
    }

    @Override
    public void onSceneResult(HintSceneBean hintSceneBean) {
        if (hintSceneBean == null || MapUtils.isEmpty(hintSceneBean.getDataMap())) {
            return;
        }
        // If the map lacks this key, hintBean is null and is still passed on to the view.
        HintBean hintBean = (HintBean) hintSceneBean.getDataMap().get(HintUtils.getWorkStatus());
        // 调用界面展示
        if (null == iApplyWishView) {
            return;
        }
        iApplyWishView.onWorkStatusRedPoint(hintBean);
    }
}
