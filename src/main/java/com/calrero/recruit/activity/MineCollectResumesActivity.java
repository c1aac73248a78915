/*
 * Shows the user's favorited resumes on the shared resume-list base screen, supplying its adapter,
 * title, list path and refer value, and adds removal of favorites. A long press on an item opens a
 * confirmation dialog, and confirming sends a delete request. On success the item leaves both the
 * adapter and the base class's mResumeList, and the empty state shows when nothing remains.
 * RemoveCollect events from EventBus remove the item with a matching resId the same way, between
 * registration in onCreate and unregistration in onDestroy.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.calrero.recruit.adapter.MineResumeBaseAdapter;
import com.calrero.recruit.adapter.MineResumeCollectAdapter;
import com.calrero.recruit.dialog.CancelCollectDialog;
import com.calrero.recruit.event.RemoveCollect;
import com.calrero.recruit.net.param.FavoriteParam;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 我的-收藏的简历列表
 *
 */
public class MineCollectResumesActivity extends MineResumesBaseActivity implements BaseQuickAdapter.OnItemLongClickListener {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // mAdapter is used right after super.onCreate, so the base class must have set it by then.
        mAdapter.setOnItemLongClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Returns a new collect adapter on each call.
     */
    @Override
    protected MineResumeBaseAdapter getAdapter() {
        return new MineResumeCollectAdapter();
    }

    @Override
    protected void onDestroy() {
        // Unregisters after super.onDestroy, pairing the register in onCreate so EventBus stops
        // delivering RemoveCollect events to this screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getRefer() {
        return "10";
    }

    @Override
    protected String getTitleStr() {
        return "收藏的简历";
    }

    @Override
    protected String getUrl() {
        return "/api/com.calrero.resmgt.crecruit.favorite.get-list";
    }

    @Override
    public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, int position) {
        UserCardForm item = mAdapter.getItem(position);
        if (null != item) {
            showCancelDialog(item);
            return true;
        }
        return false;
    }

    private void showCancelDialog(final UserCardForm data) {
        // Confirming starts the delete request and closes the dialog at once; the list changes
        // later, and only when the request succeeds.
        new CancelCollectDialog(getActivity()).setListener(new CancelCollectDialog.OnClickListener() {
            @Override
            public void onClick(AppCompatDialog dialog) {
                removeCollect(data);
                dialog.dismiss();
            }
        }).show();
    }

    private void removeCollect(final UserCardForm data) {
        // Only onSuccess is handled, so when the request fails the item stays in the list and this
        // code shows no message.
        FavoriteParam param = new FavoriteParam(data.resId);
        new ENet<BaseResult>(getActivity())
                .url("/api/com.calrero.resmgt.crecruit.favorite.del")
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        LPToast.normal("取消收藏");
                        removeItem(data);
                    }
                });
    }

    private void removeItem(UserCardForm data) {
        // The adapter position is reused as the index into mResumeList, which treats the two lists
        // as being in the same order. The bounds check skips that removal when the item is absent
        // (index -1) or mResumeList is too short. The adapter's copy is then removed by equality
        // and the list redrawn, and an emptied list shows the empty state.
        int index = mAdapter.getData().indexOf(data);
        if (null != mResumeList && index >= 0 && index < mResumeList.size()) {
            mResumeList.remove(index);
        }
        mAdapter.getData().remove(data);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getData().size() == 0) {
            mStatusView.showEmpty();
        }
    }

    public void onEventMainThread(RemoveCollect event) {
        // Removes only the first item whose resId equals the event's, skipping items with a null
        // resId. The loop must break right after, because removeItem shrinks the list being
        // iterated and continuing would throw ConcurrentModificationException.
        for (UserCardForm data : mAdapter.getData()) {
            if (null != data.resId && data.resId.equals(event.resId)) {
                removeItem(data);
                break;
            }
        }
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
}
