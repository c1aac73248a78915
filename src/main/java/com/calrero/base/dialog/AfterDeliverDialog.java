/*
 * Shows a dialog listing three fixed notification topics, each pre-checked, in a RecyclerView,
 * with a close button and an open button. initView binds the two buttons, builds the list,
 * attaches the adapter and only then registers clicks, and the nested Builder supplies a new
 * instance through createDialog. initParam clears the builder's cancelable flag. On click, close
 * just dismisses, while open calls BaseUtils.openNotification with the host activity and then
 * dismisses.
 */
package com.calrero.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.adapter.RemindNotificationAfterDeliverAdapter;
import com.calrero.base.bean.RemindNotificationAfterDeliverBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so both buttons route into onClick below.
 */
public class AfterDeliverDialog extends BaseDialogFragment<AfterDeliverDialog.Builder> implements View.OnClickListener{
    ImageView iv_close;
    TextView open;
    public static class Builder extends BaseDialogBuilder {
        @Override
        protected BaseDialogFragment createDialog() {
            return new AfterDeliverDialog();
        }
    }
    @Override
    protected int onLayoutId() {
        return R.layout.fragment_dialog_after_deliver;
    }

    @Override
    protected void initView() {
        // The ids passed here must match the ones tested in onClick, or a click falls through both
        // branches and only the instrumentation calls run.
        iv_close = findView(R.id.iv_colse_deliver);
        open = findView(R.id.open_deliver);
        List<RemindNotificationAfterDeliverBean> list = initListData();
        RemindNotificationAfterDeliverAdapter adapter = new RemindNotificationAfterDeliverAdapter(R.layout.item_remind_notification_after_deliver,list);
        RecyclerView recyclerView = findView(R.id.rcv_deliver);
        BaseUtils.initRecyclerView(recyclerView, false);
        recyclerView.setAdapter(adapter);
        // Registered last because it dereferences iv_close and open, which are null until the
        // findView calls above have filled them.
        registerListener();
    }

    private void registerListener() {
        iv_close.setOnClickListener(this);
        open.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private List<RemindNotificationAfterDeliverBean> initListData(){
        List<RemindNotificationAfterDeliverBean> list = new ArrayList<>();
        // One pass per case below; the switch has no default, so raising the count past 3 would
        // add items whose title is never set.
        for(int i = 0;i<3;i++){
            RemindNotificationAfterDeliverBean bean = new RemindNotificationAfterDeliverBean();
            // Every item starts checked, whichever topic it gets.
            bean.setChecked(true);
            switch (i){
                case 0:
                    bean.setTitle("已投递岗位的进度反馈");
                    break;
                case 1:

                    bean.setTitle("HR/猎头的新消息");
                    break;
                case 2:
                    bean.setTitle("应聘/面试邀请");
                    break;
            }
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void initParam() {
        // Set on the builder in initParam rather than on the dialog itself.
        builder.setCancelable(false);
    }
    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }
    @Override
    public void onClick(View view) {
        // Enter and exit calls bracket the handler; the analytics call sits in a try whose empty
        // catch swallows any exception, so a failing hook cannot stop the dismiss logic below.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        if (view.getId() == R.id.iv_colse_deliver) {
            safeDismiss();
        }else if (view.getId() == R.id.open_deliver){
            // Called before safeDismiss, while hostActivity is still available to the dialog.
            BaseUtils.openNotification(hostActivity);
            safeDismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
