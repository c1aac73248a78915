/*
 * Bottom dialog that asks the user to complete a resume, driven by a ShowWorkDutyGuide passed in
 * through the nested Builder. initView looks up the views and wires the close button, and
 * initParam then fills in the work entry and picks one of two layouts by the guide's scene value,
 * 2 or 3. Every click goes through onClick, which routes it to dismissal, to the listener's left
 * action, or to the right action, which also calls guide.enter. getDataInfo supplies a one-entry
 * map whose text depends on the same scene value.
 */
package com.calrero.base.dialog;

import android.view.View;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.bean.ShowWorkDutyGuide;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;

public class CompleteResumeDialogFragment extends TDBaseBottomDialogFragment<CompleteResumeDialogFragment.Builder> implements View.OnClickListener {
	/**
	 * Two-button row, shown only in scene 2, where its left and right buttons are wired
	 * separately.
	 */
	private LPTenoButtonCombination bottomBtns1;
	/**
	 * Single button, shown only in scene 3, and handled the same way as the row's right button.
	 */
	private LPTenoButton bottomBtns2;
	private TextView title;
	private TextView subtitle;
	private TextView companyName;
	private TextView workTime;
	private TextView industryName;
	private TextView problem;
	private View contentLayout;
	private View close;
	private View topLine;
	private View topSuccessLayout;


	@Override
	protected int onLayoutId() {
		return R.layout.base_complete_resume_dialog;
	}

	@Override
	protected void initView() {
		bottomBtns1 = findView(R.id.bottom_btns_1);
		bottomBtns2 = findView(R.id.bottom_btns_2);
		title = findView(R.id.title);
		close = findView(R.id.close);
		topLine = findView(R.id.topLine);
		topSuccessLayout = findView(R.id.top_success_layout);
		subtitle = findView(R.id.subtitle);
		contentLayout = findView(R.id.content_layout);
		companyName = findView(R.id.companyName);
		workTime = findView(R.id.workTime);
		industryName = findView(R.id.industryName);
		problem = findView(R.id.problem);

		close.setOnClickListener(this);
	}
	
	@Override
	protected void initParam() {
		// Without a guide nothing is filled or wired, so only the close button responds and
		// contentLayout gets no listener.
		if (builder.guide == null)
			return;
		// Both scenes show the same company, time range, job title and problem text; the time is
		// the start and end joined by a hyphen, so A and B become A-B.
		if (builder.guide.getScene() == 2 || builder.guide.getScene() == 3){
			companyName.setText(builder.guide.getCompanyName());
			workTime.setText(builder.guide.getStartTime()+"-"+builder.guide.getEndTime());
			industryName.setText(builder.guide.getJobtitleName());
			problem.setText(builder.guide.getProblem());
		}
		if (builder.guide.getScene() == 2){
			title.setText("完善简历提醒");
			subtitle.setText(builder.guide.getDescribe());
			bottomBtns1.setVisibility(View.VISIBLE);
			bottomBtns2.setVisibility(View.GONE);
			bottomBtns1.getLeftButton().setOnClickListener(this);
			bottomBtns1.getLeftButton().setText("继续投递");
			bottomBtns1.getRightButton().setOnClickListener(this);
			bottomBtns1.getRightButton().setText("立即完善");
			// Caps the company name at 180 dp, converted to pixels, in both scenes.
			companyName.setMaxWidth(dp2px(180));
		}else if (builder.guide.getScene() == 3){
			title.setVisibility(View.GONE);
			topLine.setVisibility(View.GONE);
			subtitle.setText(builder.guide.getDescribe());
			topSuccessLayout.setVisibility(View.VISIBLE);
			bottomBtns1.setVisibility(View.GONE);
			bottomBtns2.setVisibility(View.VISIBLE);
			bottomBtns2.setOnClickListener(this);
			bottomBtns2.setText("立即完善");
			companyName.setMaxWidth(dp2px(180));
		}
		// A tap in the content area acts like the right button through clickContent; for any scene
		// other than 2 or 3 the tap does nothing.
		contentLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {}
		// Handler exceptions are caught and printed, so the instrumentation exit call below still
		// runs after the enter call above.
		try {
			if (v == close) {
				safeDismiss();
			}else if (v == bottomBtns1.getLeftButton()){
				toSubmit();
			}else if (v == bottomBtns1.getRightButton() || v == bottomBtns2){
				rightBtnClick();
			}else if (v == contentLayout){
				clickContent();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Reads builder.guide without a null check; this listener is only attached after initParam has
	 * passed its guide check.
	 */
	private void clickContent() {
		if (builder.guide.getScene() == 2 ||
				builder.guide.getScene() == 3){
			rightBtnClick();
		}
	}

	/**
	 * Does nothing unless a submit listener was set; otherwise it calls onSubmitRight, then
	 * guide.enter with the current activity, then dismisses, in that order.
	 */
	public void rightBtnClick(){
		if (null != builder.mSubmitListener) {
			builder.mSubmitListener.onSubmitRight();
			builder.guide.enter(getActivity());
			safeDismiss();
		}
	}

	/**
	 * Calls onSubmitLeft and dismisses only when a submit listener was set; without one the dialog
	 * stays open.
	 */
	private void toSubmit() {
		if (null != builder.mSubmitListener) {
			builder.mSubmitListener.onSubmitLeft();
			safeDismiss();
		}
	}

	@Override
	public Object getDataInfo() {
		// Scenes 2 and 3 each return a map keyed pop_text with a scene-specific text; a missing
		// builder or guide, or any other scene, falls back to the superclass value.
		if (builder != null && builder.guide != null){
			if (builder.guide.getScene() == 2){
				return BaseUtils.getQuickMap("pop_text","投递前完善弹窗");
			}else if (builder.guide.getScene() == 3){
				return BaseUtils.getQuickMap("pop_text","投递成功完善弹窗");
			}
		}
		return super.getDataInfo();
	}

	public static class Builder extends TDBaseBottomDialogBuilder<Builder> {

		private OnSubmitListener mSubmitListener;
		private ShowWorkDutyGuide guide;

		public Builder setOnSubmitListener(OnSubmitListener listener) {
			mSubmitListener = listener;
			return this;
		}

		public Builder setGuide(ShowWorkDutyGuide showWorkDutyGuide) {
			guide = showWorkDutyGuide;
			return this;
		}

		@Override
		protected CompleteResumeDialogFragment createDialog() {
			return new CompleteResumeDialogFragment();
		}
	}

	public interface OnSubmitListener {
		void onSubmitLeft();
		void onSubmitRight();

	}
}
