/*
 * Asks the user to correct a job category when the cached update_jobtitle window check has code 5
 * or 6, the home tab can show popups and a context is set. getUpdateJobTitle then requests details
 * for that code. If the response still allows it, the task shows a one-button dialog and reports
 * the window through getWindowCall. A pick in the position picker stores its code in
 * jobTitleCodes, and the dialog's right button reads it to send cleanJobTitle. Success there posts
 * ReloadMainPositionChildFragment and closes the dialog. Code 5 sends jobWantId and code 6 sends
 * workId.
 */
package com.calrero.apply.util.dialogtask;

import android.text.TextUtils;
import android.view.View;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.model.WindowCheckCallModel;
import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.apply.net.param.CleanJobtitleParam;
import com.calrero.apply.net.param.NeedUpdateJobTitleParam;
import com.calrero.apply.net.result.NeedUpdateJobTitleResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.dialog.TDSelectedPopupDialogFragment;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.manager.PositionTypeManager;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.widget.toast.LPToast;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainWindowUpdateJobTitleDialogTask extends BaseTask {

    /**
     * These must match the codes accepted in onStart. For any other type, showUpdateJobTitle shows
     * nothing and getDataInfo returns an empty map.
     */
    private String TYPE_5 = "5";
    private String TYPE_6 = "6";
    /**
     * Built once per task from the application context. It serves the details request, the window
     * report and the clean request.
     */
    private final WindowCheckCallModel windowCheckCallModel = new WindowCheckCallModel(ApplyApplication.getAppContext());
    /**
     * Holds the picked category code. startPositionPage clears it before adding, so it has at most
     * one entry, and the right button will not submit while it is empty.
     */
    private List<String> jobTitleCodes = new ArrayList<>();
    private List<String> nowIndusList = new ArrayList<>();

    @Override
    protected void onStart() {
        final WindowCheckBean windowCheckBean = PositionTabDialogCacheHelper.getInstance().getWindowCheckBean("update_jobtitle");
        if (windowCheckBean == null) {
            mNext.onNext(MainWindowUpdateJobTitleDialogTask.class);
            return;
        }
        if (!BaseUtils.equals(windowCheckBean.getCode(), "5") && !BaseUtils.equals(windowCheckBean.getCode(), "6")) {
            mNext.onNext(MainWindowUpdateJobTitleDialogTask.class);
            return;
        }
        if(!canShow() || mContext == null) {
            mNext.onNext(MainWindowUpdateJobTitleDialogTask.class);
            return;
        }
        getUpdateJobTitle(windowCheckBean.getCode());
    }

    /**
     * Every failure path hands control to the next task: a response rejected by
     * Utils.handleStatus, null data, a page that can no longer show popups, or a network error.
     */
    private void getUpdateJobTitle(final String type) {
        windowCheckCallModel.getUpdateJobTitle(new NeedUpdateJobTitleParam(type), new NetOperate.SimpleRequestCallBack<NeedUpdateJobTitleResult>() {
            @Override
            public void onResponse(NeedUpdateJobTitleResult response) {
                if(Utils.handleStatus(mContext, response)) {
                    // canShow and mContext are checked again because the user may have left the
                    // home tab while the request was in flight.
                    if(response.data != null && canShow() && mContext != null) {
                        showUpdateJobTitle(type,response.data);
                        windowCheckCallModel.getWindowCall(new WindowCheckParam("update_jobtitle"));
                    } else {
                        mNext.onNext(MainWindowUpdateJobTitleDialogTask.class);
                    }
                } else {
                    mNext.onNext(MainWindowUpdateJobTitleDialogTask.class);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                mNext.onNext(MainWindowUpdateJobTitleDialogTask.class);
            }
        });
    }

    /**
     * Fills a CleanJobtitleParam for the type and opens the dialog, passing the same getDataInfo
     * map as both the show and right-button log data. Any exception while building is printed and
     * swallowed.
     */
    private void showUpdateJobTitle(String type, NeedUpdateJobTitleResult.Data data) {
        try {
            if(TYPE_5.equals(type)){
                CleanJobtitleParam param = new CleanJobtitleParam();
                param.type = TYPE_5;
                param.encryResId = data.encryResId;
                param.jobWantId = data.jobWantId;
                showPopDialog(TYPE_5, "请确认您的期望职位", "请选择期望职类", getContentFor5(data.nowJobtitleName), isOneBtn(), param, getDataInfo(type), getDataInfo(type));
            } else if(TYPE_6.equals(type)) {
                CleanJobtitleParam param = new CleanJobtitleParam();
                param.type = TYPE_6;
                param.encryResId = data.encryResId;
                param.workId = data.workId;
                // A null or empty compName becomes an empty string because getContentFor6 calls
                // length() on it.
                showPopDialog(TYPE_6, "请确认您的工作职类", "请选择工作职类", getContentFor6(TextUtils.isEmpty(data.compName) ? "":data.compName, data.nowJobtitleName), isOneBtn(), param, getDataInfo(type), getDataInfo(type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: type 5 yields {type=1}, type 6 yields {type=2}, and any other type an empty map.
     */
    private Object getDataInfo(String type) {
        Map<String,String> map = new HashMap<>();
        if(TYPE_5.equals(type)) {
            map.put("type","1");
        } else if (TYPE_6.equals(type)) {
            map.put("type","2");
        }
        return map;
    }

    /**
     * toastText is both the hint shown when nothing has been picked and the only feedback for that
     * case.
     */
    private void showPopDialog(final String type, CharSequence title, final String toastText, CharSequence content, boolean isOneBtn, final CleanJobtitleParam param, Object showInfo, Object rightInfo) {
        new TDSelectedPopupDialogFragment.Builder()
                .setTitle(title)
                .setContent(content)
                .setCancelable(false)
                .setShowAutoTLogDataInfo(showInfo)
                .setRightBtnClickAutoTLogDataInfo(rightInfo)
                .setOneBtn(isOneBtn)
                .setSelectedContent("请选择")
                .setLeftBtnContent("下次再说")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDSelectedPopupDialogFragment>(){
                    @Override
                    public void onRightBtnClick(final TDSelectedPopupDialogFragment dialog, View v) {
                        // Without a pick, the dialog shows only the toast and stays open.
                        // super.onRightBtnClick runs only on the submit path, and only the first
                        // stored code is sent.
                        if(ListUtils.isEmpty(jobTitleCodes)) {
                            LPToast.normal(toastText);
                        } else {
                            super.onRightBtnClick(dialog, v);
                            param.jobtitleCode = jobTitleCodes.get(0);
                            cleanJobTitle(dialog, param);
                        }
                    }
                }).setSelectedClickListener(new TDSelectedPopupDialogFragment.SelectedClickListener<TDSelectedPopupDialogFragment>() {
            @Override
            public void onClickListener(final TDSelectedPopupDialogFragment dialog, View v) {
                startPositionPage(type, dialog);
            }
        }).create().safeShow(mContext);
    }

    /**
     * The dialog is dismissed only when Utils.handleStatus accepts the status. A rejected status
     * or a network error leaves it open, so the user can submit again.
     */
    private void cleanJobTitle(final TDSelectedPopupDialogFragment dialog, CleanJobtitleParam param) {
        windowCheckCallModel.cleanJobTitle(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if(Utils.handleStatus(mContext, response)) {
                    EventBus.getDefault().post(new ReloadMainPositionChildFragment());
                    dialog.safeDismiss();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                LPToast.normal("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Opens the shared position picker limited to one choice. Every case other than a student on
     * type 5 passes an empty scene code.
     */
    private void startPositionPage(String type,final TDSelectedPopupDialogFragment dialog) {
        String strCode = "";
        if(TYPE_5.equals(type) && UserInfoStore.isStudent()) {
            strCode = "2";//应届生sceneCode传2
        }
        PositionTypeManager.getInstance().getDefaultPosition()
                .setLange("0")
                .setMaxCount(1)
                .setSceneCode(strCode)
                .setListener(new Position.OnPositionSelectedListener() {
                    @Override
                    public void onSelected(List<PositionForm> list) {
                        // An empty result keeps the previous pick and dialog text. Otherwise the
                        // first item replaces the stored code and name and is shown highlighted in
                        // the dialog.
                        if (!ListUtils.isEmpty(list)) {
                            String jobName =list.get(0).name;
                            dialog.setSelected(SpannableStringUtils.getHighLightTextV1(jobName, jobName));
                            jobTitleCodes.clear();
                            jobTitleCodes.add(list.get(0).code);
                            nowIndusList.clear();
                            nowIndusList.add(jobName);
                        }
                    }
                }).start(mContext);
    }

    /**
     * For a name such as Sales, the text ends with 由“Sales”改为： and only Sales is highlighted. For
     * an empty name, the quotes hold a space and nothing is highlighted.
     */
    private CharSequence getContentFor5(String jobtitleName) {
        String contentStr = "为了更精准的匹配职位，建议您将该期望职位由"+ getMiddleContent(jobtitleName)+"改为：";
        if(TextUtils.isEmpty(jobtitleName)) {
            return contentStr;
        }
        return SpannableStringUtils.getHighLightTextV1(contentStr,jobtitleName);
    }

    /**
     * Names longer than 10 characters keep their first 10 plus an ellipsis, so ABCDEFGHIJKL shows
     * as ABCDEFGHIJ... The company and the category are highlighted with their curly quotes unless
     * the category is empty.
     */
    private CharSequence getContentFor6(String compName, String nowJobtitleName) {
        if(compName.length() > 10) {
            String shortCompName = compName.substring(0, 10);
            compName = shortCompName + "...";
        }
        String contentStr = "为了更精准的匹配职位，建议您修改在“"+compName+"”的职位类别，由“"+nowJobtitleName+"”改为：";
        if(TextUtils.isEmpty(nowJobtitleName)) {
            return contentStr;
        }
        return SpannableStringUtils.getHighLightTextV1(contentStr, getNeedHighText(compName), getNeedHighText(nowJobtitleName));
    }

    private String getMiddleContent (String jobtitleName) {
        if(TextUtils.isEmpty(jobtitleName)) {
            return "“ ”";
        }
        return "“" + jobtitleName + "”";
    }

    /**
     * Uses the same curly quotes as the text in getContentFor6, so the highlighted strings match
     * the quoted text exactly.
     */
    private String getNeedHighText (String str) {
        return "“" + str + "”";
    }

    /**
     * Always true, so every dialog here is requested in its one-button form even though a left
     * button text is set.
     */
    private boolean isOneBtn() {
        return true;
    }
}
