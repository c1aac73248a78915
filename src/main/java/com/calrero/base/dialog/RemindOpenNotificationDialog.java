/*
 * Bottom prompt asking the user to turn on notifications, with a close icon and an open button.
 * initView finds both views and registers this fragment as their click listener. onClick tells the
 * two apart by view id: the open button calls BaseUtils.openNotification with the activity and
 * then dismisses, while the close icon only dismisses.
 */
package com.calrero.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RemindOpenNotificationDialog extends BaseDialogFragment<RemindOpenNotificationDialog.Builder> implements View.OnClickListener{


	ImageView iv_close;
	TextView open;


	@Override
	protected int onLayoutId() {
		return R.layout.fragment_dialog_remind_open_notifycation;
	}

	@Override
	protected void initView() {
		iv_close = findView(R.id.iv_colse_remind);
		open = findView(R.id.open_remind);
		registerListener();
	}

	private void registerListener() {
		iv_close.setOnClickListener(this);
		open.setOnClickListener(this);
	}

	@Override
	protected void initParam() {
		// Marks the builder not cancelable each time parameters are applied, whatever the caller
		// set.
		builder.setCancelable(false);
	}

	@Override
	protected BaseDialogConfig onConfigBuild() {
	       return BaseDialogConfig.getDefaultConfig().setLocation(3);
	}

	@Override
	public void onClick(View v) {
		// Clicks are bracketed by instrumentation enter and exit calls, and an exception from the
		// aspect hook is swallowed so the click handling still runs.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {}
		if (v.getId() == R.id.iv_colse_remind){
			safeDismiss();
		}else if (v.getId() == R.id.open_remind){
			BaseUtils.openNotification(getActivity());
			safeDismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}


	public static class Builder extends BaseDialogBuilder<Builder> {

		@Override
		protected BaseDialogFragment createDialog() {
			return new RemindOpenNotificationDialog();
		}
	}
}
