/*
 * Shows a job-search status picker dialog and saves the chosen status; an integer screen code set
 * by the caller decides what it does. Callers chain the setters, with setFragmentActivity required
 * before show, and then call show. show fetches job status data through a callback, and checkAB
 * picks a Chinese or English list for student or social users. checkAB then shows the dialog when
 * the screen or the stored AB result allows it, and afterwards always posts a window check. Small
 * lookup methods switch features per screen code: English texts on 2, 7 and 8, saving on 2 and 4
 * to 8, tip popups on 1, 2 and 8, and a success icon on 5.
 */
package com.calrero.base.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.NameCodeTagBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.mvp.model.ResumePreviewModel;
import com.calrero.base.net.param.ApplyStatusSaveParam;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.net.result.JobStatusV1Result;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.NetUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.dialog.TDApplyStatusDialogFragment;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.toast.LPToast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * des : 求职状态执行
 */
public class ApplyStatusPopManager extends BaseManager {
    /**
     * Window-check tags; getWindowCheckParam maps screens 5, 6 and 4 to the other three tags and
     * every other screen to this one.
     */
    public final String NOT_MODIFY_WORK_STATUS = "not_modify_work_status";
    public final String APPLY_WORK_STATUS = "apply_work_status";
    public final String INDEX_WORK_STATUS = "index_work_status";
    public final String NOT_LOGIN_WORK_STATUS = "not_login_work_status";

    /**
     * Held weakly so the manager does not keep the activity alive; it is checked with
     * isActivitySafe before each dialog.
     */
    private WeakReference<FragmentActivity> activity;
    private int screen = 0;
    /**
     * Null means the stored user flag decides in getApplyStatusList.
     */
    private Boolean isStudent;
    private String defaultSelected;
    private ApplyStatusPopListener listener;

    /**
     * Callbacks with empty default bodies, so callers override only the ones they need.
     */
    public static class ApplyStatusPopListener {
        public void onClickItem(NameCodeBean item) {
        }

        public void saveApplyStatusSuccess(NameCodeTagBean item) {
        }
    }

    public void show() {
        MemoryCacheManager.getInstance().getJobState(new ICommonCallback<JobStatusV1Result>() {
            @Override
            public void onCommonCallback(JobStatusV1Result result) {
                // Continues only when the result passes the provider's filter and carries data.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                        && result.data != null) {
                    checkAB(result.data);
                }

            }
        });
    }

    private void checkAB(JobStatusV1Result.Data data) {
        List<NameCodeTagBean> itemList = getItemList(data);
        // A null list stops here, so neither the dialog nor the window check happens.
        if (ListUtils.isEmpty(itemList)) {
            return;
        }

        // Requires setFragmentActivity first, because the reference is dereferenced here; an
        // activity that isActivitySafe rejects also stops here, with no window check.
        if (!BaseUtils.isActivitySafe(activity.get())) {
            return;
        }
        // Only the code is set, taken from setDefaultSelected; the bean is passed as the dialog's
        // selected item.
        NameCodeTagBean defaultBean = new NameCodeTagBean();
        defaultBean.setCode(defaultSelected);
        // Screens 1, 2 and 4 to 8 always show the dialog; other screens show it when no AB result
        // is stored or the result reports isWorkStatus. For example, screen 3 with a stored result
        // whose isWorkStatus is false skips the dialog but still posts the window check below.
        if (getNewPopScreen() || LPABTestUtils.getABTestResult() == null || LPABTestUtils.getABTestResult().isWorkStatus()) {
            new TDApplyStatusDialogFragment.Builder()
                    .setItemList(itemList)
                    .setShowSuccessIcon(showSuccessIcon())
                    .setTitle(getTitle())
                    .setSubTitle(getSubTitle())
                    .setSelectedItem(defaultBean)
                    .setScreen(screen)
                    .setItemClickListener(new TDApplyStatusDialogFragment.OnListenerAdapter() {
                        @Override
                        public void onClickItem(TDApplyStatusDialogFragment fragment, View v, int position, NameCodeTagBean data) {
                            // On a saving screen while offline, a toast appears and the dialog
                            // stays open, with no save and no listener call.
                            if (getNeedSaveScreen()) {
                                if (!NetUtils.isConnected()) {
                                    LPToast.normal("网络连接错误, 请稍候重试");
                                    return;
                                }
                                saveApplyStatus(data);
                            }
                            if (listener != null) {
                                listener.onClickItem(data);
                            }
                            // On screens 1, 2 and 8, an item that carries a tip message opens a
                            // one-button popup while the picker is dismissed.
                            if (getShowNegativeScreen() && BaseUtils.isActivitySafe(activity.get())) {
                                if (data != null && !TextUtils.isEmpty(data.getTipMsg())) {
                                    fragment.setNeedClear(false);
                                    new TDPopupDialogFragment.Builder()
                                            .setContent(data.getTipMsg())
                                            .setCancelable(false)
                                            .setOneBtn(true)
                                            .setRightBtnContent("我知道了")
                                            .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                                                @Override
                                                public void onRightBtnClick(TDPopupDialogFragment fragment, View v) {
                                                    super.onRightBtnClick(fragment, v);
                                                }
                                            }).create().safeShow(activity.get());
                                }
                            }
                            // The picker is dismissed after every click that gets past the network
                            // check.
                            if (fragment != null) {
                                fragment.safeDismiss();
                            }
                        }
                    }).create().safeShow(activity.get());
        }
        // Runs whether or not the dialog was shown.
        new ApplyBaseModel().toWindowCheck(getWindowCheckParam(screen));
    }


    private WindowCheckParam getWindowCheckParam(int screen) {
        // For example, screen 5 sends apply_work_status, while screen 3 falls through to
        // not_modify_work_status.
        if (screen == 5) {
            return new WindowCheckParam(APPLY_WORK_STATUS);
        } else if (screen == 6) {
            return new WindowCheckParam(INDEX_WORK_STATUS);
        } else if (screen == 4) {
            return new WindowCheckParam(NOT_LOGIN_WORK_STATUS);
        } else {
            return new WindowCheckParam(NOT_MODIFY_WORK_STATUS);
        }
    }


    private void saveApplyStatus(final NameCodeTagBean itemBean) {
        // A null item is ignored, so no request is sent and no success callback follows.
        if (null == itemBean) {
            return;
        }
        new ResumePreviewModel().saveApplyStatus(new ApplyStatusSaveParam(itemBean.getCode()), new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                // Success is reported only when the provider filter accepts the response; a
                // rejected response gives no callback.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseResult)
                        && listener != null) {
                    listener.saveApplyStatusSuccess(itemBean);
                }
            }
        });
    }


    private List<NameCodeTagBean> getItemList(JobStatusV1Result.Data data) {
        // On English-capable screens the Chinese list is used only when the default resume is the
        // Chinese one; every other screen always uses the Chinese list.
        if (getHasEnglishScreen()) {
            return getApplyStatusList(data, BaseUtils.equals(ResumeInfoManager.getInstance().getDefaultResumeId(), ResumeInfoManager.getInstance().getChineseResId()), isStudent);
        }
        return getApplyStatusList(data, true, isStudent);
    }

    private boolean showSuccessIcon() {
        return screen == 5;
    }

    public List<NameCodeTagBean> getApplyStatusList(JobStatusV1Result.Data data, boolean isChinese,
                                                    Boolean isStudent) {
        // A value given through setStudent wins; otherwise the stored user flag decides.
        boolean isStudentUse;
        if (isStudent != null) {
            isStudentUse = isStudent;
        } else {
            isStudentUse = UserInfoStore.isStudent();
        }
        // Null data yields null, the same result as an empty list.
        if (null == data) {
            return getListData(null);
        }
        if (isChinese) {
            if (isStudentUse) {
                return getListData(data.campusResHopeChList);
            } else {
                return getListData(data.socialResHopeChList);
            }
        }
        if (isStudentUse) {
            return getListData(data.campusResHopeEnList);
        } else {
            return getListData(data.socialResHopeEnList);
        }
    }

    /**
     * Turns an empty list into null, so callers need only one check.
     */
    private List<NameCodeTagBean> getListData(List<NameCodeTagBean> chList) {
        if (!ListUtils.isEmpty(chList)) {
            return chList;
        } else {
            return null;
        }
    }

    private String getSubTitle() {
        // The English subtitle appears only on screens 2, 7 and 8, and only when the default
        // resume is English.
        if (getHasEnglishScreen() && ResumeInfoManager.getInstance().isDefaultEnglishRes()) {
            return "Please choose the current status correctly";
        } else {
            return "求职状态会影响招聘方的决策、以及你的简历被推荐的频率";
        }
    }

    private String getTitle() {
        // English-capable screens skip the per-screen titles, so screen 8 with a Chinese default
        // resume gets the plain default title.
        if (getHasEnglishScreen()) {
            if (ResumeInfoManager.getInstance().isDefaultEnglishRes()) {
                return "Current Status";
            } else {
                return "选择求职状态";
            }
        } else {
            if (screen == 5) {
                return "Hi，你当前的求职状态是？";
            } else if (screen == 4) {
                return "嗨，好久不见，最近在找工作吗？";
            } else if (screen == 6) {
                return "你当前的求职状态是？";
            } else {
                return "选择求职状态";
            }
        }
    }

    /**
     * Each setter returns this so the calls can be chained before show.
     */
    public ApplyStatusPopManager setDefaultSelected(String defaultSelected) {
        this.defaultSelected = defaultSelected;
        return this;
    }


    public ApplyStatusPopManager setStudent(Boolean student) {
        isStudent = student;
        return this;
    }

    public ApplyStatusPopManager setListener(ApplyStatusPopListener listener) {
        this.listener = listener;
        return this;
    }

    public ApplyStatusPopManager setScreen(int screen) {
        this.screen = screen;
        return this;
    }

    public ApplyStatusPopManager setFragmentActivity(FragmentActivity act) {
        this.activity = new WeakReference<>(act);
        return this;
    }

    private boolean getHasEnglishScreen() {
        // Screens that pick English or Chinese lists and texts from the default resume.
        if (screen == 2 || screen == 7 || screen == 8) {
            return true;
        } else {
            return false;
        }
    }

    private boolean getNewPopScreen() {
        // Screens on which the dialog is shown whatever the stored AB result says.
        if (screen == 1 || screen == 2 || screen == 4 || screen == 5 || screen == 6 || screen == 7 || screen == 8) {
            return true;
        } else {
            return false;
        }
    }

    private boolean getNeedSaveScreen() {
        // Screens on which a chosen status is sent to the server; screen 1 shows the dialog but
        // does not save.
        if (screen == 2 || screen == 4 || screen == 5 || screen == 6 || screen == 7 || screen == 8) {
            return true;
        } else {
            return false;
        }
    }

    private boolean getShowNegativeScreen() {
        // Screens that show an item's tip message after it is chosen.
        if (screen == 1 || screen == 2 || screen == 8) {
            return true;
        } else {
            return false;
        }
    }
}
