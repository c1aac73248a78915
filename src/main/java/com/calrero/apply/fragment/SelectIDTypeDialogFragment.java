/*
 * Shows a full-screen dialog listing ID types and returns the one the user picks. onStart asks a
 * presenter to load the types, and the presenter answers through loadIDType, showError or
 * showNoNetwork. Those switch the note view between the list and its error or no-network states,
 * and any retry click there reloads. Tapping an item dismisses the dialog and passes the position
 * and item to the registered listener. onCreate and onResume hand their real work to a timing
 * aspect through closures, and session tracing calls bracket the other lifecycle steps.
 */
package com.calrero.apply.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calrero.apply.R;
import com.calrero.apply.adapter.CommonRecyclerViewAdapter;
import com.calrero.apply.adapter.SelectIDTypeAdapter;
import com.calrero.apply.inter.presenter.SelectIDTypePresenter;
import com.calrero.apply.inter.view.recruitment.ISelectIDTypeView;
import com.calrero.apply.net.result.IDTypeResult;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.apply.util.statusview.IStatusView;
import com.calrero.apply.widget.noteview.NetNoteLayoutImpl;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectIDTypeDialogFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener,
		CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener, ISelectIDTypeView, NetNoteLayoutImpl.OnNetNoteViewClickListener {

	/**
	 * The adapter is created in init and read again on every item click to look up the tapped
	 * item.
	 */
	private SelectIDTypeAdapter idTypeAdapter;
	/**
	 * Optional; if it is never set, picking an item only dismisses the dialog.
	 */
	private OnIDItemSelectedListener selectedListener;
	private SelectIDTypePresenter presenter;
	/**
	 * Switches between the list content, the load-error view and the no-network view.
	 */
	private NetNoteLayoutImpl noteViewContainer;

	public interface OnIDItemSelectedListener {
		/**
		 * position is the adapter index; selectedItem is the adapter's item at that index and is
		 * never null here.
		 */
		void onIDItemSelectedListener(int position, IDTypeResult.ID selectedItem);
	}

	public void setOnIDItemSelectedListener(OnIDItemSelectedListener listener) {
		this.selectedListener = listener;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The tracing begin and end calls bracket only the layout inflation.
		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.apply.fragment.SelectIDTypeDialogFragment", container);
		// attachToRoot is false because the dialog attaches the returned view itself.
		View view = inflater.inflate(R.layout.dialog_select_id_type, container, false);
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.apply.fragment.SelectIDTypeDialogFragment");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	private void init(View view) {
		noteViewContainer = view.findViewById(R.id.note_view);
		// This fragment handles the note view's retry clicks, and each of them calls
		// presenter.getIDTypes again.
		noteViewContainer.setClickListener(this);
		view.findViewById(R.id.iv_back).setOnClickListener(this);
		XRecyclerView xRecyclerView = view.findViewById(R.id.recycler_view);
		xRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
		// The list is a fixed, one-shot result: pull-to-refresh, load-more and nested scrolling
		// are all off.
		xRecyclerView.setPullRefreshEnabled(false);
		xRecyclerView.setLoadingMoreEnabled(false);
		xRecyclerView.setNestedScrollingEnabled(false);
		xRecyclerView.setHasFixedSize(true);

		idTypeAdapter = new SelectIDTypeAdapter(R.layout.item_selected_id_type, this);
		// The caller can pass the currently chosen name under "selected_item_name" to mark it in
		// the list. Without arguments, nothing is preselected.
		if (getArguments() != null) {
			idTypeAdapter.setSelectedPosition(getArguments().getString("selected_item_name"));
		}
		xRecyclerView.setAdapter(idTypeAdapter);

		// The presenter is created last so that the adapter and note view already exist when its
		// callbacks arrive.
		presenter = new SelectIDTypePresenter(getActivity(), this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// getWindow can be null, so the animation is only set when a window exists.
		if (dialog.getWindow() != null) {
			/**设置窗口进入和退出动画*/
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialogRightInRightOut;
		}
		setStyle(STYLE_NO_TITLE, 0);
		return dialog;
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.apply.fragment.SelectIDTypeDialogFragment");
		super.onStart();
		// getDialog is assumed non-null here, which holds while this fragment is shown as a
		// dialog.
		Window window = getDialog().getWindow();

		if (window != null) {
			// A transparent background plus a -1, -1 layout (MATCH_PARENT both ways) makes the
			// dialog cover the whole screen.
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setLayout(-1, -1);
		}

		// The types are reloaded on every onStart, so the list refreshes each time the dialog
		// comes back to the foreground.
		presenter.getIDTypes();
		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.apply.fragment.SelectIDTypeDialogFragment");
	}

	@Override
	public void onRecyclerViewItemClick(View v, int position) {
		// The dialog closes first. The listener is only called when the adapter has an item at
		// that position.
		dismiss();
		if (selectedListener != null && idTypeAdapter.getItem(position) != null) {
			selectedListener.onIDItemSelectedListener(position, idTypeAdapter.getItem(position));
		}
	}


	@Override
	public void loadIDType(List<IDTypeResult.ID> idTypes) {
		// The content view is shown before the data is reset, so a recovery from an error state
		// reveals the new list.
		noteViewContainer.showContentView();
		idTypeAdapter.resetData(idTypes);
	}

	@Override
	public void showError() {
		noteViewContainer.showLoadErrorView();
	}

	@Override
	public void showNoNetwork() {
		noteViewContainer.showNoNetView();
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// A failure in click tracking is swallowed so the back button still dismisses.
		try {
			AspectExecution.onViewClick(view);
		} catch (Exception e) {
			// click tracking failures must not affect the click itself
		}
		if (view.getId() == R.id.iv_back) {
			dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener onKeyBackListener) {

	}

	@Override
	public void setOnRetryListener(IStatusView.RetryListener retryListener) {

	}

	@Override
	public Dialog showLoadingView() {
		return null;
	}

	@Override
	public void hideView() {

	}

	@Override
	public void hideLoadingView() {

	}

	@Override
	public Dialog showLoadingView(int tipContentId, String tipContent) {
		return null;
	}

	@Override
	public void showError(int code, CharSequence charSequence, String s) {

	}

	@Override
	public void onNoNetClick(View view) {
		// The no-network, no-data and load-error retries all trigger the same full reload.
		presenter.getIDTypes();
	}

	@Override
	public void onNoDataClick(View view) {
		presenter.getIDTypes();
	}

	@Override
	public void onLoadErrorClick(View view) {
		presenter.getIDTypes();
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
		super.onPause();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	// join points for the onResume / onCreate timing aspects
	private static JoinPoint.StaticPart onResumeStaticPart = null;

	/**
	 * Both static parts are filled once in the static initializer, before any instance calls
	 * onCreate or onResume.
	 */
	private static JoinPoint.StaticPart onCreateStaticPart = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// Each signature names the method, its parameter types and names, and its return type, so
		// the aspect can identify which lifecycle call it is timing.
		Factory factory = new Factory("SelectIDTypeDialogFragment.java", SelectIDTypeDialogFragment.class);
		onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.SelectIDTypeDialogFragment", "", "", "", "void"), 0);
		onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.SelectIDTypeDialogFragment", "android.os.Bundle", "arg0", "", "void"), 0);
	}

	/**
	 * These wrappers let the static body methods reach the superclass implementations, which a
	 * static method cannot call through super.
	 */
	private void superOnCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	private void superOnResume() {
		super.onResume();
	}

	/**
	 * The actual onCreate work, run through SelectIDTypeDialogFragmentOnCreateClosure by FragmentCreateTimeAop.
	 */
	final static void onCreateBody(SelectIDTypeDialogFragment fragment, Bundle bundle, JoinPoint joinPoint) {
		// Tracing starts before the superclass onCreate runs and ends after it.
		NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
		fragment.superOnCreate(bundle);
		NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass()
				.getName());
	}

	@Override
	public void onCreate(Bundle bundle) {
		// The body runs only if the aspect invokes the closure. The array order {fragment, bundle,
		// joinPoint} must match the indices SelectIDTypeDialogFragmentOnCreateClosure reads.
		JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
		// The superclass onCreate runs only if the aspect invokes the closure. The array order
		// {fragment, bundle, joinPoint} must match the indices
		// SelectIDTypeDialogFragmentOnCreateClosure reads.
		FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
		Object[] args = new Object[]{this, bundle, joinPoint};
		aspect.onPageCollectionCreateTimesV4(new SelectIDTypeDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
	}

	final static void onResumeBody(SelectIDTypeDialogFragment fragment, JoinPoint joinPoint) {
		// The resume begin and end calls bracket the superclass onResume.
		NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.apply.fragment.SelectIDTypeDialogFragment");
		fragment.superOnResume();
		NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.apply.fragment.SelectIDTypeDialogFragment");
	}

	@Override
	public void onResume() {
		// The array order {fragment, joinPoint} must match the indices SelectIDTypeDialogFragmentOnResumeClosure reads.
		JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
		// Like onCreate, the superclass onResume runs only if the aspect invokes this closure.
		FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
		Object[] args = new Object[]{this, joinPoint};
		aspect.onPageCollectionResumeV4(new SelectIDTypeDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
	}

}
