/*
 * Shows the message-notification settings screen as one flat list of switch rows, built from the
 * MsgNoticeStatusBean passed in the "notice_msg_info" extra. initData reads that bean,
 * composeListLogic flattens it into mList (a system-notification row first, then every module's
 * switches), and initAdapter binds mList and handles taps on each row's switch. The rows in mList
 * are the same objects held by statusBean, so toggles change statusBean directly. onDestroy posts
 * statusBean on the EventBus so other screens can read the final switch states.
 */
package com.calrero.apply.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrero.apply.R;
import com.calrero.apply.adapter.MsgNotice2Adapter;
import com.calrero.apply.event.NoticeSwitchStatusEvent;
import com.calrero.apply.fragment.dialogfragment.MsgNoticeCloseReasonDialogFragmentNew;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.userinfo.MsgNoticeStatusBean;
import com.calrero.base.bean.userinfo.NoticeModuleSettingBean;
import com.calrero.base.bean.userinfo.PushSwitchBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SDKUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgNoticeActivity2 extends BaseActivity {
    private LPStatusFrameLayout lpStatus;
    private XRecyclerView recycleView;
    private MsgNotice2Adapter mAdapter;
    private List<NoticeModuleSettingBean> tempList;
    /**
     * Rows shown by the adapter; index 0 is the synthetic system-notification row, and adapter
     * positions run one higher than these indices.
     */
    private List<PushSwitchBean> mList;
    /**
     * Holds the module beans that mList rows point into, so switch edits in mList are visible
     * here.
     */
    private MsgNoticeStatusBean statusBean;
    /**
     * Reassigned on every child click; it only holds the tapped switch view.
     */
    private ImageView ivSwitch;

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_msg_notice2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lpStatus = findViewById(R.id.lp_notice_status);
        recycleView = findViewById(R.id.notice_xr);

        // initData depends on these two lists already existing, because it fills tempList and
        // builds mList.
        tempList = new ArrayList<>();
        mList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // mAdapter stays null when initData returned early. Otherwise every row is rebound on
        // return, for example from system settings, but the stored switchStatus values are not
        // recomputed here.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        NBSAppInstrumentation.activityResumeEndIns();
    }



    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycleView.setLayoutManager(layoutManager);

        // The list is a fixed settings page with no refresh or paging.
        recycleView.setPullRefreshEnabled(false);
        recycleView.setLoadingMoreEnabled(false);

        // The adapter shares mList itself, so changing a row bean and then calling notify is
        // enough to update its row.
        mAdapter = new MsgNotice2Adapter(mList);
        recycleView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // id tells which child was tapped; only the switch image changes state.
                int id = view.getId();
                // When view itself carries this id, findViewById returns view, so ivSwitch is the
                // tapped switch and its selected flag is the state being shown.
                ivSwitch = view.findViewById(R.id.iv_switch);
                // Adapter position p maps to mList index p - 1, so valid positions are 1 to
                // mList.size(); position 1 is the system row.
                if (position > 0 && position <= mList.size()) {
                    if (position ==1 && id == R.id.iv_switch) { // 系统通知开关
                        // A selected switch means on, so tapping it starts the turn-off flow
                        // instead of toggling right away.
                        if (ivSwitch.isSelected()) {//开
                            showCloseTotalSwitchNotice();
                        }else {
                            // If push may not be initialised yet, the in-app permission dialog
                            // comes first; only a true answer turns everything on, logs in push
                            // and opens system settings.
                            if (!SDKUtils.isAllowInitPush()) {
                                SDKUtils.setPushPermissionDialogScene("message");
                                SDKUtils.showPushPermissionDialog(MsgNoticeActivity2.this, new ICommonCallback<Boolean>() {
                                    @Override
                                    public void onCommonCallback(Boolean flag) {
                                        if (flag!=null && flag){
                                            // This turns on every row, not only the system row,
                                            // and also marks statusBean open.
                                            setSwitchStatus(true);
                                            adapter.notifyDataSetChanged();
                                            //登录推送
                                            BaseUtils.loginPush();
                                            //打开系统设置权限
                                            BaseUtils.openNotification(MsgNoticeActivity2.this);
                                        }
                                    }
                                });
                                // This return skips opening settings a second time; the callback
                                // already does that after consent.
                                return;
                            }
                            // When push is already allowed, opening system settings is the only
                            // way to grant the permission.
                            BaseUtils.openNotification(MsgNoticeActivity2.this);
                        }
                    }
                }

                if (position > 0 && position <= mList.size()) {
                    // Module rows start at position 2, which is mList index 1.
                    if (position > 1 && id == R.id.iv_switch) { // 模块开关
                        if (mList.size()>=position) {
                            PushSwitchBean switchBean = mList.get(position - 1);
                            // Without system permission, module switches cannot be changed and
                            // only a toast is shown.
                            if (BaseUtils.hasNotificationPermission()){
                                if (ivSwitch.isSelected()) {//开
                                    // Turning off needs confirmation; the switch only goes off in
                                    // the dialog's confirm handler.
                                    showCloseVideoSwitchNotice(switchBean.switchTips, switchBean, mAdapter, position);
                                }else {
                                    // Turning on needs no confirmation.
                                    switchBean.switchStatus = true;
                                }
                                // This runs right after the dialog is shown, before the user
                                // answers, so an off request rebinds with its old state until
                                // confirm rebinds it again.
                                adapter.notifyItemChanged(position);
                            }else {
                                LPToast.normal("请先打开系统通知权限");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Comes from the caller's intent. Because the rows are its own objects, switch changes
        // edit it in place.
        statusBean = (MsgNoticeStatusBean) getIntent().getSerializableExtra("notice_msg_info");

        // On a missing bean or an empty module list the method returns early, so no list or
        // adapter is built and mAdapter stays null.
        if (statusBean==null || statusBean.userModuleSettingVoList==null || statusBean.userModuleSettingVoList.size()==0) {
            return;
        }
        tempList.addAll(statusBean.userModuleSettingVoList);

        // This order matters: mList must be filled before the adapter is created with it.
        composeListLogic();
        initAdapter();
    }

    @Override
    protected CharSequence onPageTitle() {
        return "消息通知设置";
    }

    /**
     * 关闭消息通知
     */
    private void showCloseTotalSwitchNotice() {
        // These are the close reasons offered in the dialog. Choosing one does not change any
        // switch here.
        List<String> list = new ArrayList<>();
        list.add("消息条数太多，太打扰");
        list.add("推送的消息没有价值");
        list.add("怕其他人看到自己使用招聘软件");
        list.add("暂时没有求职打算了");
        // Only the close button is handled, and it sends the user to system settings, because the
        // system switch can only be turned off there.
        MsgNoticeCloseReasonDialogFragmentNew dialog = new MsgNoticeCloseReasonDialogFragmentNew.Builder()
                .setItemList(list)
                .setScene("3")
                .setResultListener(new MsgNoticeCloseReasonDialogFragmentNew.OnResultListenerAdapter() {
                    @Override
                    public void onCloseBtnClick() {
                        //打开系统设置权限
                        BaseUtils.openNotification(getActivity());
                    }
                })
                .create();

        dialog.safeShow(this);
    }

    /**
     * 关闭单项开关前的确认提醒
     *
     * @param switchTips
     * @param switchBean
     * @param mAdapter
     * @param position
     */
    private void showCloseVideoSwitchNotice(String switchTips, PushSwitchBean switchBean, MsgNotice2Adapter mAdapter, int position) {

        // mAdapter here is the parameter passed in by the caller; it shadows the field of the same
        // name.
        TDPopupDialogFragment dialog = (TDPopupDialogFragment) new TDPopupDialogFragment.Builder()
                .setLeftBtnContent("取消")
                .setRightBtnContent("确认关闭")
                .setContent(switchTips)
                .setShowAutoTLogDataInfo(getDataInfo(switchBean))
                .setLeftClickAutoTLogDataInfo(getDataInfo(switchBean))
                .setRightClickAutoTLogDataInfo(getDataInfo(switchBean))
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onLeftBtnClick(TDPopupDialogFragment dialog, View v) {
                        super.onLeftBtnClick(dialog, v);

                    }

                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View v) {
                        super.onRightBtnClick(dialog, v);
                        // Only the right button writes false; the left button leaves the bean as
                        // it was.
                        switchBean.switchStatus = false;
                        mAdapter.notifyItemChanged(position);
                    }
                })
                .create();
        dialog.safeShow(this);
    }



    /**
     * 组装开关列表，第一行为系统通知开关
     */
    private void composeListLogic() {
        // Example: modules A with two switches and B with one give mList [system, A1, A2, B1], at
        // adapter positions 1 to 4.
        int moduleSize = tempList.size();

        // 系统通知
        PushSwitchBean listBean = new PushSwitchBean();
        // The system row belongs to no module, so its module is empty, and its state is read from
        // the current system permission.
        listBean.module = "";
        listBean.switchName = "消息通知";
        listBean.switchMsg = "可能无法及时收到应聘进展，点击开启消息通知";
        listBean.switchStatus = BaseUtils.hasNotificationPermission();
        mList.add(listBean);
        for (int i = 0; i < moduleSize; i++) {
            NoticeModuleSettingBean bean = tempList.get(i);
            // A null module stops the whole loop, leaving only the rows added so far.
            if (bean == null) {
                LPToast.normal("数据异常");
                return;
            }
            // A module with a null or empty switch list adds no rows.
            composeModuleToNoticeSettingBean(bean.module, bean.pushSwitchVoList);
        }
    }

    /**
     * 每一个Module中的开关项
     *
     * @param module         module 名称
     * @param pushSwitchVoList 子项
     */
    private void composeModuleToNoticeSettingBean(String module, List<PushSwitchBean> pushSwitchVoList) {
        if (pushSwitchVoList == null || pushSwitchVoList.size() == 0)
            return;

        int pushSwitchVoSize = pushSwitchVoList.size();
        for (int i = 0; i < pushSwitchVoSize; i++) {
            PushSwitchBean vo = pushSwitchVoList.get(i);
            // This writes the module name into the shared bean itself, so statusBean's copy is
            // tagged too.
            vo.module = module;
            mList.add(vo);
        }
    }

    /**
     * 统一设置所有开关状态
     */
    private void setSwitchStatus(boolean status) {
        // This covers every row, including the system row at index 0.
        int size = mList.size();
        // This needs statusBean to be non-null. It is reached only from the permission callback,
        // which exists only after initData built the list.
        statusBean.setOpen(status);
        for (int i = 0; i < size; i++) {
            PushSwitchBean bean = mList.get(i);
            bean.switchStatus = status;
        }

    }

    /**
     * The event carries statusBean with its rows as edited on this screen.
     */
    private void setResultInfo() {
        EventBus.getDefault().post(new NoticeSwitchStatusEvent(statusBean, 10));
    }

    @Override
    protected void onDestroy() {
        // This is posted on every destroy, including when initData returned early and statusBean
        // may be null.
        setResultInfo();
        super.onDestroy();
    }

    /**
     * Builds the analytics data for the confirm dialog's show and button clicks. It returns an
     * empty map when switchMsg is empty, or when reading switchBean throws.
     */
    public Object getDataInfo(PushSwitchBean switchBean) {
        Map<String, Object> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(switchBean.switchMsg)) {
                map.put("notify_type", switchBean.switchTips);
                map.put("switch_key", switchBean.switchKey);
                map.put("switch_title", switchBean.switchName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps the super call in the monitoring library's begin and
        // end calls, and the ordering around super keeps that timing.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
