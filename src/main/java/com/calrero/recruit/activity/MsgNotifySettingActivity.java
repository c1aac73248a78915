/*
 * Lets the user switch push notifications on or off as a whole and per type. It works on a
 * PushSettingResult.Data that arrives in the NOTIFY_SETTING_RESULT intent extra or is later
 * replaced by a MsgNotifySettingEvent. The main switch reads on only when msgOn is non-zero and
 * SDKSafeSpUtils allows app push; while push is not allowed, a consent dialog is shown, and its
 * answer unlocks or locks the switch. Flipping the switch writes the same setting to every detail
 * item and shows or hides the type list. Leaving through Back stores the switch into msgOn,
 * returns the data as the result and saves it through NotifySettingPresenter.
 */
package com.calrero.recruit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.SettingMsgNotifyAdapter;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.event.MsgNotifySettingEvent;
import com.calrero.recruit.net.result.PushSettingResult;
import com.calrero.recruit.presenter.NotifySettingPresenter;
import com.calrero.recruit.widget.SwitchButton;
import com.calrero.recruit.widget.dialog.DialogUtils;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class MsgNotifySettingActivity extends BaseActivityV2 {
    public NBSTraceUnit _nbs_trace;
    /**
     * Overlay over the main switch, shown while push is refused; tapping it shows the consent
     * dialog again.
     */
    private View mNotifyMainOver;
    private SwitchButton mNotifyMain;
    private LinearLayout mNotifyTypeParent;
    private RecyclerView mRvSettings;
    private SettingMsgNotifyAdapter adapter;

    private PushSettingResult.Data mNoticeSettingResult;//消息通知对象

    /**
     * True only when settings are loaded, msgOn is non-zero and the SDK allows app push. If push
     * is disallowed, the switch shows off even when msgOn is 1.
     */
    boolean isMessageOn() {
        if (null != mNoticeSettingResult && mNoticeSettingResult.msgOn != 0 && SDKSafeSpUtils.isAllowInitLPAppPush()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_msg_notify_setting);
        // Registration comes before the data is filled in, because onEventMainThread may replace
        // the data at any point until onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // The dialog runs after fillViewData, so its answer overrides the switch state that was
        // just set.
        if (!SDKSafeSpUtils.isAllowInitLPAppPush()) {
            showPushDialogArgument();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Button 0 unlocks the switch, turns it on, hides the overlay, shows the type list and sets
     * every item to 1. Button 1 turns the switch off, disables it and shows the overlay. Any other
     * value does nothing.
     */
    private void showPushDialogArgument() {
        DialogUtils.showPushAgreement(new LPRDialog.OnClickListener() {
            @Override
            public void onClick(int num) {
                if (0 == num) {
                    if (null != mNotifyMain) {
                        mNotifyMain.setEnabled(true);
                        mNotifyMain.setChange(true);
                        mNotifyMainOver.setVisibility(View.GONE);
                        mNotifyTypeParent.setVisibility(View.VISIBLE);
                        setNotifySettingsOnMsgSettingChanged(false);
                    }
                } else if (1 == num) {
                    if (null != mNotifyMain) {
                        mNotifyMain.setChange(false);
                        mNotifyMain.setEnabled(false);
                        mNotifyMainOver.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initData() {
        // Null when the extra is missing; fillViewData then shows an empty list with the switch
        // off, and Back returns RESULT_CANCELED.
        mNoticeSettingResult = getIntent().getParcelableExtra("NOTIFY_SETTING_RESULT");
        fillViewData();
    }

    /**
     * Both the list and the switch come from mNoticeSettingResult; the type list is visible only
     * when the switch reads on.
     */
    private void fillViewData() {
        adapter.setNewData(null == mNoticeSettingResult?null:mNoticeSettingResult.noticeSettingDetailVoList);
        mNotifyMain.setChange(isMessageOn());
        if (mNotifyMain.status()) {
            mNotifyTypeParent.setVisibility(View.VISIBLE);
        } else {
            mNotifyTypeParent.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mNotifyMainOver = findViewById(R.id.notify_dialog);
        mNotifyMain = findViewById(R.id.notify_main);
        mNotifyTypeParent = findViewById(R.id.notify_type_parent);
        // A status of true asks for confirmation before closing; false reopens the type list and
        // sets every item to 1.
        mNotifyMain.setOnChangeListener(new SwitchButton.ChangListener() {
            @Override
            public void onChange(View view, boolean status) {
                if (status) {
                    showCloseHint();
                } else {
                    mNotifyTypeParent.setVisibility(View.VISIBLE);
                    setNotifySettingsOnMsgSettingChanged(false);
                }
            }
        });
        mNotifyMainOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                showPushDialogArgument();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRvSettings = findViewById(R.id.rv_notify_settings);
        mRvSettings.setLayoutManager(new LinearLayoutManager(this));
        // The divider drawable is drawn 18dp in from each side; see NotifySettingItemDecoration.
        NotifySettingItemDecoration itemDecoration = new NotifySettingItemDecoration(getResources().getDrawable(R.drawable.shape_divider_msg_notify_setting));
        mRvSettings.addItemDecoration(itemDecoration);
        adapter = new SettingMsgNotifyAdapter();
        mRvSettings.setAdapter(adapter);
    }

    /**
     * Writes one value to every detail item, 0 when isMsgClose and otherwise 1, so choices made
     * per item are overwritten; without data it does nothing.
     */
    private void setNotifySettingsOnMsgSettingChanged(boolean isMsgClose) {
        if (null != mNoticeSettingResult && null != mNoticeSettingResult.noticeSettingDetailVoList) {
            for (PushSettingResult.NoticeSettingDetailVo detailVo : mNoticeSettingResult.noticeSettingDetailVoList) {
                detailVo.setting = isMsgClose ? 0 : 1;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closing needs confirmation. Cancel turns the switch back on; confirm hides the type list and
     * sets every item to 0. Touching outside does not dismiss the dialog.
     */
    private void showCloseHint() {
        new BaseTwoButtonDialog(getActivity())
                .setCancelOnTouchOutside(false)
                .setContent("关闭后，无法及时收到候选人的投递和最新招聘动态")
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        mNotifyMain.setChange(true);
                    }
                })
                .setRight("确认关闭")
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        mNotifyTypeParent.setVisibility(View.GONE);
                        setNotifySettingsOnMsgSettingChanged(true);
                    }
                }).show();

    }

    /**
     * Replaces the whole settings object, redraws the screen as initData does, and shows the
     * consent dialog again while push is disallowed.
     */
    public void onEventMainThread(MsgNotifySettingEvent event) {
        mNoticeSettingResult = event.getNotifySettingResult();
        adapter.setNewData(null == mNoticeSettingResult?null:mNoticeSettingResult.noticeSettingDetailVoList);
        fillViewData();
        if (!SDKSafeSpUtils.isAllowInitLPAppPush()) {
            showPushDialogArgument();
        }
    }

    /**
     * msgOn is read from the switch on exit, so the main switch and the item settings are returned
     * and saved together; the save runs whenever data exists, whether or not anything changed.
     */
    @Override
    public void Back(View view) {
        Intent result = new Intent();
        if (null != mNoticeSettingResult) {
            mNoticeSettingResult.msgOn = mNotifyMain.status() ? 1 : 0;
            result.putExtra("NOTIFY_SETTING_RESULT", mNoticeSettingResult);
            setResult(RESULT_OK, result);
            NotifySettingPresenter notifySettingPresenter = new NotifySettingPresenter();
            notifySettingPresenter.save(mNoticeSettingResult);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.Back(view);
    }

    @Override
    public void onBackPressed() {
        Back(null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

    /**
     * Draws the divider under each visible child except the last, inset 18dp on each side, and
     * reserves the divider's height below every item, including the last.
     */
    static class NotifySettingItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;
        private Rect mBounds = new Rect();

        public NotifySettingItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Nothing is drawn without a layout manager or a divider drawable.
            if (parent.getLayoutManager() == null || mDivider == null) {
                return;
            }
            c.save();
            final boolean clipToPadding = parent.getClipToPadding();
            final int left;
            final int right;
            // With clipToPadding, the canvas is clipped to the padded area so dividers stay out of
            // the padding; save and restore undo the clip afterward.
            if (clipToPadding) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            int l = left + SizeUtils.dp2px(18F);
            int r = right - SizeUtils.dp2px(18F);
            final int childCount = parent.getChildCount();
            // Stopping at childCount - 1 leaves no line under the last visible child.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding the translation makes dividers follow rows during item animations.
                // Example: bounds bottom 300, translationY 10.4 and divider height 2 give bottom
                // 310 and top 308.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(l, top, r, bottom);
                mDivider.draw(c);
            }
            c.restore();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mDivider != null) {
                // The reserved bottom space equals the divider height, so each divider is drawn
                // inside its own row's decorated bounds.
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
