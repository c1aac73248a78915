/*
 * Shows and edits the user's notification settings. A screen load fetches the settings, and
 * onResponse copies them into the switch views, the statusBean field and the presenter. Each tap
 * then updates a switch view and passes the new value to the presenter. Turning recommendations,
 * SMS or voice calls off first asks for confirmation in a dialog and changes nothing unless it is
 * confirmed, while turning them on takes effect at once. statusBean is shared by onResponse, the
 * bus event handler and the row that opens the second settings screen, which refuses to open until
 * a bean exists. The presenter from initParam is used by every click handler and released in
 * onDestroy, where the event bus registration made at the end of initView is also undone.
 */
package com.calrero.apply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.event.NoticeSwitchStatusEvent;
import com.calrero.apply.fragment.dialogfragment.MsgNoticeCloseReasonDialogFragmentNew;
import com.calrero.apply.fragment.dialogfragment.MsgNoticeTimeSelectorDialogFragment;
import com.calrero.apply.inter.presenter.MsgNoticePresenter;
import com.calrero.base.activity.baseactivity.BaseStatusActivity;
import com.calrero.base.bean.userinfo.MsgNoticeStatusBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.net.result.MsgNoticeStatusResult;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知设置
 */

public class MsgNoticeActivity extends BaseStatusActivity<BaseParam, MsgNoticeStatusResult> {

    /**
     * A switch's selected state stands for "on", so each view holds the current value that is sent
     * to the presenter.
     */
    private ImageView ivMsgDetailSwitch;
    private ImageView ivRecommend;
    private ImageView ivSoundSwitch;
    private TextView tvTime;

    /**
     * Created in initParam; it receives every switch change and the latest status bean.
     */
    private MsgNoticePresenter presenter;
    /**
     * Receive window bounds as the server or the time picker give them; they also seed the
     * picker's defaults.
     */
    private String startTime;
    private String endTime;
    private ImageView ivSMSSwitch;//短信通知开关
    private ImageView ivAudioSwitch;//语音电话通知开关
    /**
     * Last known settings; null until onResponse or a code-10 event supplies one.
     */
    private MsgNoticeStatusBean statusBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setSwipeBackEnable(false);
        ivMsgDetailSwitch = findViewById(R.id.ivMsgDetailSwitch);
        ivRecommend = findViewById(R.id.ivRecommend);
        ivSoundSwitch = findViewById(R.id.ivSoundSwitch);
        tvTime = findViewById(R.id.tvTime);

        // Starts off until onResponse overwrites it with the server value.
        ivMsgDetailSwitch.setSelected(false);
        ivMsgDetailSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not break the click
                }
                // The view is flipped first, so the presenter gets the new value: a tap on an off
                // switch sends true.
                ivMsgDetailSwitch.setSelected(!ivMsgDetailSwitch.isSelected());
                presenter.clickMsgDetailSwitch(ivMsgDetailSwitch.isSelected());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivRecommend.setSelected(false);
        ivRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not break the click
                }
                // Closing recommendations needs confirmation: the callback clears the switch only
                // when it receives true, and false leaves it on.
                if (ivRecommend.isSelected()) {
                    showCloseRecommendDialog(new ICommonCallback<Boolean>() {
                        @Override
                        public void onCommonCallback(Boolean param) {
                            if (param) {
                                ivRecommend.setSelected(false);
                                presenter.clickRecommendSwitch(false);
                            }
                        }
                    });
                } else {
                    // Opening needs no confirmation; the view, the presenter and the toast all
                    // update at once.
                    ivRecommend.setSelected(true);
                    presenter.clickRecommendSwitch(true);
                    LPToast.normal("已为您开启首页精准职位推荐");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivSoundSwitch.setSelected(false);
        ivSoundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not break the click
                }
                ivSoundSwitch.setSelected(!ivSoundSwitch.isSelected());
                presenter.clickSoundSwitch(ivSoundSwitch.isSelected());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.llTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not break the click
                }
                selectTime();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Wires the row that opens the second notice screen.
        initClick();

        //短信通知开关
        ivSMSSwitch = findView(R.id.ivSMSSwitch);
        // Unlike the switches above, SMS and voice start selected, so a tap made before server
        // data arrives opens the close dialog.
        ivSMSSwitch.setSelected(true);
        ivSMSSwitch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not break the click
                }
                // On means ask why and confirm before closing; off means reopen immediately
                // without a dialog.
                if (ivSMSSwitch.isSelected()) {
                    showSMSCloseDialog();
                } else {
                    ivSMSSwitch.setSelected(true);
                    presenter.updateSMSSwitch(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //语音开关
        ivAudioSwitch = findView(R.id.ivAudioSwitch);
        ivAudioSwitch.setSelected(true);
        ivAudioSwitch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not break the click
                }
                // Same pattern as SMS: closing goes through the reason dialog, and reopening is
                // immediate.
                if (ivAudioSwitch.isSelected()) {
                    showAudioCloseDialog();
                } else {
                    ivAudioSwitch.setSelected(true);
                    presenter.updateAudioSwitch(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Needed for onEventMainThread to receive bus events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Offers five fixed reasons under scene "1". Only onCloseBtnClick turns the switch off and
     * informs the presenter; any other way out of the dialog leaves SMS on.
     */
    private void showSMSCloseDialog() {
        List<String> itemList = new ArrayList<>();
        itemList.add("短信太多，太打扰");
        itemList.add("不喜欢接收短信");
        itemList.add("暂时没有找工作需求");
        itemList.add("担心隐私泄露");
        itemList.add("其他原因");
        new MsgNoticeCloseReasonDialogFragmentNew.Builder()
            .setTitle("确认要关闭短信通知吗？")
            .setSubtitle("请选择关闭原因，关闭后可能错过重要消息提醒")
            .setItemList(itemList)
            .setScene("1")
            .setResultListener(new MsgNoticeCloseReasonDialogFragmentNew.OnResultListenerAdapter() {
                @Override public void onCloseBtnClick() {
                    // The view is cleared before the presenter call, so the screen shows off even
                    // while the update is in flight.
                    ivSMSSwitch.setSelected(false);
                    presenter.updateSMSSwitch(false);
                }
            })
            .create().safeShow(this);
    }

    /**
     * Mirrors showSMSCloseDialog with call-specific reasons under scene "2"; only the close button
     * turns voice calls off.
     */
    private void showAudioCloseDialog() {
        List<String> itemList = new ArrayList<>();
        itemList.add("电话太多，太打扰");
        itemList.add("不喜欢接收电话通知");
        itemList.add("暂时没有找工作需求");
        itemList.add("电话拨打时间不合适");
        itemList.add("其他原因");

        new MsgNoticeCloseReasonDialogFragmentNew.Builder()
            .setTitle("确认要关闭语音电话通知吗？")
            .setSubtitle("请选择关闭原因，关闭后可能错过重要消息提醒")
            .setItemList(itemList)
            .setScene("2")
            .setResultListener(new MsgNoticeCloseReasonDialogFragmentNew.OnResultListenerAdapter() {
                @Override public void onCloseBtnClick() {
                    ivAudioSwitch.setSelected(false);
                    presenter.updateAudioSwitch(false);
                }
            })
            .create().safeShow(this);
    }

    /**
     * Opens the picker seeded with the current window. On selection it stores both bounds, joins
     * them with a dash for the label (picks "a" and "b" show "a-b"), and sends start, then end, to
     * the presenter.
     */
    private void selectTime() {
        new MsgNoticeTimeSelectorDialogFragment.Builder()
            .setStartDefaultTime(startTime)
            .setEndDefaultTime(endTime)
            .setSelectListener(new MsgNoticeTimeSelectorDialogFragment.OnTimeSelectListener() {
                @Override
                public void afterTimeSelect(String timeStart, String timeEnd) {
                    startTime = timeStart;
                    endTime = timeEnd;
                    tvTime.setText(startTime + "-" + endTime);
                    presenter.updateStartTime(startTime);
                    presenter.updateEndTime(endTime);
                }
            }).create().safeShow(this);
    }

    /**
     * Asks before closing recommendations, with cancelable set to false. The left button
     * ("continue closing") reports true, and the right button ("cancel") reports false.
     */
    private void showCloseRecommendDialog(final ICommonCallback<Boolean> closeCallback) {
        new TDPopupDialogFragment.Builder()
            .setTitle("是否确认关闭")
            .setContent("如果关闭了个性化推荐，我们将无法在首页以及其它场景为您推荐相关职位")
            .setCancelable(false)
            .setLeftBtnContent("继续关闭")
            .setRightBtnContent("取消操作")
            .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                @Override
                public void onLeftBtnClick(TDPopupDialogFragment dialogFragment, View v) {
                    // The adapter's default handling runs first; then the answer goes to the
                    // caller.
                    super.onLeftBtnClick(dialogFragment, v);
                    closeCallback.onCommonCallback(true);
                }

                @Override
                public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View v) {
                    super.onRightBtnClick(dialogFragment, v);
                    closeCallback.onCommonCallback(false);
                }
            })
            .create().safeShow(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initParam() {
        super.initParam();
        // Click handlers and onDestroy call the presenter without a null check, so it must exist
        // before any tap or teardown.
        presenter = new MsgNoticePresenter();
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    public String onDataUrlV1() {
        // Settings are fetched from this gateway path with the empty parameter object from
        // onRequestParam.
        return BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.v2.my-push-setting";
    }

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.activity_msg_notice;
    }

    @Override
    protected BaseParam onRequestParam() {
        return new BaseEmptyParam();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the bus registration so no events arrive for a
        // destroyed screen.
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponse(MsgNoticeStatusResult baseResult) {
        // With null data this returns before onContent, so the content view is not shown and the
        // switches keep their initial states.
        if (baseResult.data == null) {
            return;
        }
        onContent();
        MsgNoticeStatusBean bean = baseResult.data;
        statusBean = bean;
        // The sound flag is also written to shared preferences under "sound_open", and the whole
        // bean is saved through UserInfoManager, so these settings persist outside this screen.
        SPUtils.put("sound_open", bean.isSoundOn());
        UserInfoManager.getInstance().saveUserSettingInfo(bean);
        // The presenter gets the same bean that the views reflect, presumably as the base for
        // later partial updates.
        presenter.setStatusBean(bean);
        ivMsgDetailSwitch.setSelected(bean.isPushDetail());
        ivRecommend.setSelected(bean.isAllowRecommend());
        ivSoundSwitch.setSelected(bean.isSoundOn());
        // The label and both time fields come from the same receive window, so the picker opens at
        // what the label shows.
        tvTime.setText(bean.getReceiveStart() + "-" + bean.getReceiveEnd());
        startTime = bean.getReceiveStart();
        endTime = bean.getReceiveEnd();
        // These overwrite the selected-by-default state set in initView with the server values.
        ivSMSSwitch.setSelected(bean.isSmsNoticeStatus());
        ivAudioSwitch.setSelected(bean.isTelNoticeStatus());
    }

    @Override
    protected CharSequence onPageTitle() {
        return "新消息通知";
    }

    private void initClick() {
        findViewById(R.id.lin_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not break the click
                }
                // Opens the second screen only when statusBean is set, passing it as the
                // "notice_msg_info" extra; otherwise a "data error" toast appears and nothing
                // opens.
                Intent intent = new Intent(MsgNoticeActivity.this, MsgNoticeActivity2.class);
                if (statusBean != null) {
                    intent.putExtra("notice_msg_info", statusBean);
                    startActivity(intent);
                } else {
                    LPToast.normal("数据异常");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Accepts only events with code 10 and a non-null bean, replacing statusBean and the
     * presenter's bean. The switch views are not redrawn here.
     */
    public void onEventMainThread(NoticeSwitchStatusEvent event) {
        if (event.getCode() == 10) {
            MsgNoticeStatusBean bean = event.getBean();
            if (bean != null) {
                statusBean = bean;
                presenter.setStatusBean(bean);
            }
        }
    }

    /**
     * Each lifecycle override below wraps the super call with performance tracing: begin markers
     * come before super, and end markers after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press, then returns super's result unchanged.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start before super and the end after it, so the traced span covers the base
        // class's own start handling.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Only a stop report is made, before super; no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
