package com.calrero.im.mvp.presenter;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.im.bean.IMEvaluationConfigBean;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.view.IHunterEvaluationActivityView;
import com.calrero.im.net.param.EvaluationSubmitParam;
import com.calrero.im.net.param.HunterEvaluationInfoParam;
import com.calrero.im.net.result.HunterEvaluationConfigResult;
import com.calrero.im.net.result.HunterEvaluationInfoResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 猎头评价: loads the evaluation's state and the tags of each level, and submits the evaluation.
 */
public class HunterEvaluationActivityPresenter {

    private final IHunterEvaluationActivityView view;
    private final IMModel imModel = new IMModel();
    private long assessId;
    private List<IMEvaluationConfigBean> configList;

    public HunterEvaluationActivityPresenter(IHunterEvaluationActivityView view) {
        this.view = view;
    }

    public long getAssessId() {
        return assessId;
    }

    public void setAssessId(long assessId) {
        this.assessId = assessId;
    }

    /**
     * The level tags are loaded first, so the info's level can show its tags when it arrives.
     */
    public void loadEvaluationStatus(final HunterEvaluationInfoParam param) {
        if (!param.isParamValid()) {
            return;
        }
        imModel.loadEvaluationConfig(new RequestCallbackAdapter<HunterEvaluationConfigResult>() {
            @Override
            public void onResponse(HunterEvaluationConfigResult result) {
                super.onResponse(result);
                if (result != null && result.data != null) {
                    configList = result.data.listVo;
                }
                loadEvaluationDetail(param);
            }

            @Override
            public void onErrorResponse(com.calrero.swift.httpclient.error.HttpErrorProxy errorProxy) {
                super.onErrorResponse(errorProxy);
                loadEvaluationDetail(param);
            }
        });
    }

    private void loadEvaluationDetail(HunterEvaluationInfoParam param) {
        imModel.loadEvaluationDetail(param, new RequestCallbackAdapter<HunterEvaluationInfoResult>() {
            @Override
            public void onResponse(HunterEvaluationInfoResult result) {
                super.onResponse(result);
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result) || result.data == null) {
                    return;
                }
                view.onEvaluationInfo(result.data);
            }
        });
    }

    /**
     * The tags offered for a level; none when the level is unknown.
     */
    public List<String> getTagListFromLevel(int level) {
        if (configList != null) {
            for (IMEvaluationConfigBean configBean : configList) {
                if (configBean != null && configBean.getLevel() == level && configBean.getTagList() != null) {
                    return configBean.getTagList();
                }
            }
        }
        return new ArrayList<>();
    }

    public void submit(EvaluationSubmitParam param) {
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        imModel.submitEvaluation(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)) {
                    return;
                }
                view.onEvaluateSuccess();
            }
        });
    }
}
