/*
 * Drives the personal tab. It loads user basic info, resume status and the page's main data, and
 * hands each to the view. It also acts as a hint listener, turning scene data into counts and red
 * points. init registers it with the hint manager and release removes that registration. getHome
 * stores each successful page result as JSON. On any failure it shows that stored copy instead and
 * records the key in the fragment's offline list.
 */
package com.calrero.apply.inter.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.fragment.tabhome.MyFragment;
import com.calrero.apply.inter.view.IMyFragmentView;
import com.calrero.apply.model.MineModel;
import com.calrero.apply.model.ResumeStatusModel;
import com.calrero.apply.net.result.NewMyResult;
import com.calrero.apply.net.result.ResumeStatusResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.interfaces.ProcessResultListenerAdapter;
import com.calrero.base.interfaces.SocialCampusSwitchListenerAdapter;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.manager.hint.HintListener;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.manager.hint.HintSceneBean;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.base.net.result.UserBasicInfoResult;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.utils.RoleSwitchUtils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

public class MyFragmentPresenter extends ICommonPresenter implements HintListener {
    private final IMyFragmentView iMyFragmentView;
    private final ResumeStatusModel resumeStatusModel;

    public MyFragmentPresenter(IMyFragmentView MyFragmentView) {
        this.iMyFragmentView = MyFragmentView;
        // The resume model is built once, from the view's context, in the constructor. getHome
        // instead builds a new model on every call.
        resumeStatusModel = new ResumeStatusModel(getContext(iMyFragmentView));
    }

    public void init() {
        // release removes this same registration.
        HintManager.getInstance().addListenerSticky(this);
    }

    public void toBeRecruiter(String jumpUrl) {
        RoleSwitchUtils.switchToRecruit(RoleProviderManager.getInstance().getSchemeToRecruit(jumpUrl), new ProcessResultListenerAdapter() {
        });
    }

    /**
     * The view is told to refresh on both success and failure, so it must read the current user
     * info itself rather than from the result.
     */
    public void updateUserInfo() {
        UserInfoManager.getInstance().updateUserBasicInfo(new UserInfoManager.LoadInfoListener<UserBasicInfoResult>() {
            @Override
            public void loadComplete(UserBasicInfoResult userBasicInfoResult) {
                iMyFragmentView.onUpdateUserInfo();
            }

            @Override
            public void loadFail() {
                iMyFragmentView.onUpdateUserInfo();
            }
        });
    }

    public void getResumeStatus() {
        resumeStatusModel.getResumeStatus(new NetOperate.SimpleRequestCallBack<ResumeStatusResult>() {
            @Override
            public void onResponse(ResumeStatusResult resumeStatusResult) {
                if (Utils.handleStatus(ApplyApplication.getAppContext(), resumeStatusResult)) {
                    // A success status with an empty title or subtitle counts as nothing to show.
                    // The view then gets null, just as for a failed status or a network error.
                    if (TextUtils.isEmpty(resumeStatusResult.data.title) || TextUtils.isEmpty(resumeStatusResult.data.subTitle)) {
                        iMyFragmentView.onShowResumeParseResult(null);
                    } else {
                        iMyFragmentView.onShowResumeParseResult(resumeStatusResult);
                    }
                } else {
                    iMyFragmentView.onShowResumeParseResult(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                iMyFragmentView.onShowResumeParseResult(null);
            }
        });
    }

    public void changeApplyIdentity() {
        RoleSwitchUtils.autoSwitchSocialCampusRole(new SocialCampusSwitchListenerAdapter() {
            @Override
            public void onSwitchFail(String failMessage) {
                super.onSwitchFail(failMessage);
                LPToast.normal(failMessage);
            }
        });
    }

    public void getHome() {
        new MineModel(getContext(iMyFragmentView)).getMyInfo(new NetOperate.SimpleRequestCallBack<NewMyResult>() {

            @Override
            public void onResponse(NewMyResult newMyResult) {
                // A bad status is sent through the error path, so cached data is shown for it as
                // well.
                if (Utils.handleStatus(MyFragmentPresenter.this.getContext(iMyFragmentView), newMyResult)) {
                    iMyFragmentView.onSetMyData(newMyResult.data);
                    // Only the data part is stored, as JSON under keyNewMyResult, which is the key
                    // onErrorResponse reads back.
                    SPUtils.put("keyNewMyResult", NBSGsonInstrumentation.toJson(new Gson(), newMyResult.data));
                } else {
                    // Called with null, because the error handler never reads its argument.
                    onErrorResponse(null);
                }
                // On the bad-status path, the view gets onEndLoading twice: once inside
                // onErrorResponse and once here.
                iMyFragmentView.onEndLoading();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // fall back to the cached data of the last successful request
                try {
                    // If there is no cached string, or it is empty, the view keeps its current
                    // data and only loading ends.
                    String result = SPUtils.getString("keyNewMyResult");
                    if (!TextUtils.isEmpty(result)) {
                        // The key is added to the fragment's static list every time cached data is
                        // shown.
                        MyFragment.myFragmentNoNetList.add("keyNewMyResult");
                        iMyFragmentView.onSetMyData((NewMyResult.Data) NBSGsonInstrumentation.fromJson(new Gson(), result, NewMyResult.Data.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iMyFragmentView.onEndLoading();
            }
        });
    }

    public void release() {
        HintManager.getInstance().removeListener(this);
    }

    @Override
    public List<String> getSceneList() {
        return Utils.getMinePageScenes();
    }

    @Override
    public void onSceneResult(HintSceneBean hintSceneBean) {
        Log.d("ws", "myFragmentPresenter::" + hintSceneBean);
        // A null scene or an empty data map sends nothing to the view, so the counts and red
        // points it already shows stay as they are.
        if (hintSceneBean != null && !MapUtils.isEmpty(hintSceneBean.getDataMap())) {
            HintBean hintBean_fav_positon = hintSceneBean.getDataMap().get(HintUtils.getFolPositionKey());
            // A missing hint counts as 0. For example, a scene with no favourite-position entry
            // shows 0 saved positions.
            int print_fav = hintBean_fav_positon == null ? 0 : hintBean_fav_positon.getTypeCount();
            iMyFragmentView.onCollectPositionCount(print_fav);

            HintBean hintBean_fc = hintSceneBean.getDataMap().get(HintUtils.getFolCompKey());
            int printfc_fav = hintBean_fc == null ? 0 : hintBean_fc.getTypeCount();
            iMyFragmentView.onCollectCompanyCount(printfc_fav);

            HintBean hintApplyHistory = hintSceneBean.getDataMap().get(HintUtils.getApplyHistoryKey());
            // The red-point calls pass the hint bean as found, which may be null, and leave the
            // display decision to the view.
            iMyFragmentView.onApplyHistoryRedPoint(hintApplyHistory);

            HintBean hintWhoSeeMe = hintSceneBean.getDataMap().get(HintUtils.getWhoSeeMeKey());
            iMyFragmentView.onWhoSeeMeRedPoint(hintWhoSeeMe);

            HintBean hintWorkStatus = hintSceneBean.getDataMap().get(HintUtils.getWorkStatus());
            iMyFragmentView.onWorkStatusRedPoint(hintWorkStatus);

            HintBean hintCheckJobWant = hintSceneBean.getDataMap().get(HintUtils.getCheckJobWant());
            iMyFragmentView.onCheckJobWantRedPoint(hintCheckJobWant);
        }

    }
}
