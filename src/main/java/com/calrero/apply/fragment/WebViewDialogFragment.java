/*
 * Shows a dialog with an HTML string in a web view, a close icon and an optional confirm button.
 * Callers set the HTML and the button flag before the view is created, because initView reads them
 * only once; the listeners are read only when a click arrives. onCreate and onResume pass their
 * superclass calls to aspect closures. Those closures run the static around bodies, which wrap
 * each call in fragment tracing. onCreateView, onStart, onPause and setUserVisibleHint report to
 * the tracing session directly, and either tap runs its listener, if one is set, before the dialog
 * is dismissed.
 */
package com.calrero.apply.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.calrero.apply.R;
import com.calrero.apply.widget.BaseDialogFragment;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.webview.LPWebView;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 显示一段 HTML 内容的对话框，可选带确认按钮
 */
public class WebViewDialogFragment extends BaseDialogFragment implements
		View.OnClickListener {

	/**
	 * Join point shapes for the timing aspect. The static block fills both before any instance can build a join point.
	 */
	private static JoinPoint.StaticPart onResumeStaticPart = null;
	private static JoinPoint.StaticPart onCreateStaticPart = null;

	private View rootView;
	/**
	 * Read only in initView, so setting new HTML after the view exists does not reload the page.
	 */
	private String html;//内容
    private boolean hasButton; //是否显示按钮
    /**
     * Either listener may stay null; onClick checks each one before calling it and dismisses the
     * dialog either way.
     */
    private View.OnClickListener confirmListener; //确认事件
    private View.OnClickListener cancelListener; //取消事件

	static {
		initStaticParts();
	}

	// 页面耗时统计的切点
	private static void initStaticParts() {
		Factory factory = new Factory("WebViewDialogFragment.java", WebViewDialogFragment.class);
		// Each signature gives the method name, the declaring class and the parameter types and
		// names, so one join point describes onResume with no arguments and the other describes
		// onCreate taking a single Bundle.
		onResumeStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.WebViewDialogFragment", "", "", "",
						"void"), 0);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.WebViewDialogFragment",
						"android.os.Bundle", "arg0", "", "void"), 0);
	}

	/**
	 * Body that WebViewDialogFragmentOnCreateClosure runs. Fragment tracing starts before the real onCreate and ends after
	 * it, so the span covers only the superclass work.
	 */
	static final void onCreateAroundBody(WebViewDialogFragment fragment, Bundle bundle, JoinPoint point) {
		NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
		fragment.super$onCreate(bundle);
		NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
	}

	/**
	 * Body that WebViewDialogFragmentOnResumeClosure runs. The resume session brackets the superclass onResume.
	 */
	static final void onResumeAroundBody(WebViewDialogFragment fragment, JoinPoint point) {
		NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
				"com.calrero.apply.fragment.WebViewDialogFragment");
		fragment.super$onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
				"com.calrero.apply.fragment.WebViewDialogFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs only when the aspect runs the closure. The array order (this,
		// bundle, point) must match the indices WebViewDialogFragmentOnCreateClosure reads.
		JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		Object[] os = {this, savedInstanceState, point};
		aop.onPageCollectionCreateTimesV4(new WebViewDialogFragmentOnCreateClosure(os).linkClosureAndJoinPoint(69648));
	}

	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		Object[] os = {this, point};
		// As in onCreate, Fragment.onResume runs only if the aspect invokes the closure, and the
		// array holds the instance followed by the join point.
		aop.onPageCollectionResumeV4(new WebViewDialogFragmentOnResumeClosure(os).linkClosureAndJoinPoint(69648));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The create-view span opens before inflation and closes after initView, so it covers both
		// the layout inflation and the web view setup.
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.calrero.apply.fragment.WebViewDialogFragment", container);
		// initView must come after this line because it looks up every child through rootView.
		rootView = inflater.inflate(R.layout.dialog_credit_webview, container);
		initView();
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.calrero.apply.fragment.WebViewDialogFragment");
		return rootView;
	}

	protected void initView() {
		rootView.findViewById(R.id.iv_delete).setOnClickListener(this);
		LPWebView webview = (LPWebView)rootView.findViewById(R.id.wv_content);
		// A plain WebViewClient keeps link navigation inside this web view instead of handing the
		// URL to another app.
		webview.setWebViewClient(new WebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		// Loads the stored string directly as text/html in UTF-8, with no base URL for resolving
		// relative links.
		webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		CustomButton tv_sure = (CustomButton)rootView.findViewById(R.id.tv_sure);
		// The button and the placeholder are mutually exclusive: hasButton true shows the button
		// and hides the placeholder, and false does the reverse.
		tv_sure.setVisibility(hasButton ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.view_place_holder).setVisibility(hasButton ? View.GONE : View.VISIBLE);
        // The click listener is attached only when the button is shown, so a hidden button never
        // reaches onClick.
        tv_sure.setClickable(hasButton);
		if(hasButton) tv_sure.setOnClickListener(this);
    }

	public void setHtml(String html) {
		this.html = html;
	}

	public void setHasButton(boolean hasButton) {
		this.hasButton = hasButton;
	}

	public void setConfirmListener(View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		return dialog;
	}

	@Override
	public void onStart() {
		// The start session brackets the superclass onStart, in the same way the around bodies
		// bracket create and resume.
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(getClass().getName(), "com.calrero.apply.fragment.WebViewDialogFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.apply.fragment.WebViewDialogFragment");
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			// An exception thrown by the click analytics hook is caught, so the listeners below
			// still run.
			AspectExecution.onViewClick(v);
		} catch (Exception e) {}
        int id = v.getId();
        if (id == R.id.iv_delete) {
            if(cancelListener != null) {
                cancelListener.onClick(v);
            }
        } else if (id == R.id.tv_sure) {
            if(confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
		// Both the close icon and the confirm button dismiss the dialog after their listener. The
		// visibility check skips the dismiss when the dialog is not shown, and allowing state loss
		// keeps a click after the state is saved from throwing.
		if (isVisible()) {
			dismissAllowingStateLoss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onPause() {
		// Pause is reported together with the current visibility before the superclass pauses.
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Lets the static around bodies call the superclass onCreate on a given instance, which a
	 * static method cannot do through super.
	 */
	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Same role as super$onCreate, for onResumeAroundBody.
	 */
	private void super$onResume() {
		super.onResume();
	}
}
