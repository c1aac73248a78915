/*
 * Shows a full-screen, transparent share sheet with a title and a row for each ShareMethodBase
 * item it is given, and closes when the area around the sheet is tapped. The setters must run
 * before the view is built, because init reads the title, list, listener and scene once, from
 * onViewCreated. onCreate and onResume do not call their parent methods directly: they pass
 * closures to an aspect, and the static AroundBody methods reach the parent through the private
 * super$ helpers. Tapping an item finds the top activity, may first ask for SDK permission, then
 * tells the listener, runs the share and dismisses.
 */
package com.calrero.base.utils.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.R;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareDialogFragmentV1 extends AutoTLogAppCompatFragmentDialog {

	// 页面耗时统计切面的连接点
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onResumeStaticPart = null;

	/**
	 * Items shown as rows, in list order; when null the body stays empty.
	 */
	private List<ShareMethodBase> mShareList;
	/**
	 * Told about each tapped item before its share runs; may be null.
	 */
	private OnClickListener mListener;
	private String mTitle;
	/**
	 * Scene string passed to the SDK permission request for items that need the check.
	 */
	private String mSaveScene;

	static {
		// Both join points must exist before any instance's onCreate or onResume builds a
		// JoinPoint from them.
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("ShareDialogFragmentV1.java", ShareDialogFragmentV1.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calrero.base.utils.share.ShareDialogFragmentV1",
				"android.os.Bundle", "savedInstanceState", "", "void"), 0);
		onResumeStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calrero.base.utils.share.ShareDialogFragmentV1", "", "", "",
				"void"), 0);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The join point carries this fragment as both this and target, with the bundle as its one
		// argument.
		JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		// Order must stay fragment, Bundle, JoinPoint to match the casts in
		// ShareDialogFragmentV1OnCreateClosure.run.
		Object[] state = {this, savedInstanceState, point};
		// The parent onCreate and the style setting run only if the aspect runs this closure;
		// nothing here calls them directly.
		aop.onPageCollectionCreateTimesV4(new ShareDialogFragmentV1OnCreateClosure(state).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Body of onCreate: parent onCreate, then a no-title style with theme 0, between trace start
	 * and end. setStyle has to come before the dialog is created, which happens after onCreate.
	 */
	static final void onCreateAroundBody(ShareDialogFragmentV1 fragment, Bundle savedInstanceState, JoinPoint point) {
		NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
		fragment.super$onCreate(savedInstanceState);
		fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
	}

	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		// Order must stay fragment, JoinPoint to match the casts in
		// ShareDialogFragmentV1OnResumeClosure.run.
		Object[] state = {this, point};
		aop.onPageCollectionResumeV4(new ShareDialogFragmentV1OnResumeClosure(state).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Body of onResume: the parent onResume runs between the resume begin and end trace calls.
	 */
	static final void onResumeAroundBody(ShareDialogFragmentV1 fragment, JoinPoint point) {
		NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
				"com.calrero.base.utils.share.ShareDialogFragmentV1");
		fragment.super$onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
				"com.calrero.base.utils.share.ShareDialogFragmentV1");
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.calrero.base.utils.share.ShareDialogFragmentV1", container);
		// attachToRoot is false because the DialogFragment places the returned view in its dialog
		// itself.
		View view = inflater.inflate(R.layout.basemodule_fragment_share_v1, container, false);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.calrero.base.utils.share.ShareDialogFragmentV1");
		return view;
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(getClass().getName(), "com.calrero.base.utils.share.ShareDialogFragmentV1");
		// The window is sized after super.onStart, which shows the dialog, so the full-screen size
		// replaces the default dialog size.
		super.onStart();
		if (getDialog().getWindow() != null) {
			// A full-screen window with a transparent background lets the layout cover the screen,
			// so taps around the sheet land on touch_outside.
			getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.utils.share.ShareDialogFragmentV1");
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	/**
	 * init view
	 *
	 * @param view
	 */
	private void init(View view) {
		((TextView) view.findViewById(R.id.title)).setText(mTitle);
		// dismissAllowingStateLoss closes the sheet without throwing even if the host has already
		// saved its state.
		view.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				try {
					AspectExecution.onViewClick(view);
				} catch (Exception e) {
				}
				dismissAllowingStateLoss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.share_body);
		if (mShareList != null) {
			// share is final so each click handler acts on its own item.
			for (final ShareMethodBase share : mShareList) {
				View child = share.getShareItem();
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						try {
							AspectExecution.onViewClick(v);
						} catch (Exception e) {
						}
						// The app's top activity is used for the request, not this fragment's
						// host. If it is unsafe or not a FragmentActivity, the click ends with
						// nothing shared and the sheet still open.
						Activity activity = LPActivityStackManager.getInstance().getTopActivity();
						if(!BaseUtils.isActivitySafe(activity)) {
							NBSActionInstrumentation.onClickEventExit();
							return ;
						}
						if (!(activity instanceof FragmentActivity)){
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						//微信分享前先申请SDK授权
						if (share.mShareInfo.checkWXSDK) {
							// Only a true response runs the listener, the share and the dismiss.
							// False or null leaves the sheet open. The fourth argument is "job"
							// only when the top activity is the job detail screen, and empty
							// otherwise. The exit trace below runs right after the request is
							// made, not after the callback.
							PermissionManager.requestSDKPermission((FragmentActivity) activity, "NAME_SDK_WX_SHARE", PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"), activity.getClass().getName().equals("com.calrero.apply.activity.JobDetailFragmentActivity")? "job" :"", mSaveScene, new ICommonCallback<Boolean>() {
								@Override
								public void onCommonCallback(Boolean response) {
									if (response != null && response) {
										if (mListener != null) {
											mListener.onClick(v, share.getTitle(), share.getResId());
										}
										share.share();
										dismissAllowingStateLoss();
									}
								}
							});
						} else {
							// Without the SDK check the listener hears of the tap first, then the
							// share runs and the sheet closes.
							if (mListener != null) {
								mListener.onClick(v, share.getTitle(), share.getResId());
							}
							share.share();
							dismissAllowingStateLoss();
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				// The weight is set after addView, because the child has LinearLayout params only
				// once it has been added. Each item then gets an equal share of share_body.
				layout.addView(child);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
				params.weight = 1.f;
				child.setLayoutParams(params);
			}
		}
	}

	/**
	 * Has effect only if called before the view is created.
	 */
	public void setShareList(List<ShareMethodBase> shareList) {
		mShareList = shareList;
	}

	public void setOnClickListener(OnClickListener listener){
		mListener = listener;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setSaveScene(String saveScene) {
		mSaveScene = saveScene;
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Lets the static onResumeAroundBody call the parent onResume, which a static method cannot
	 * reach through super.
	 */
	private void super$onResume() {
		super.onResume();
	}

	/**
	 * Lets the static onCreateAroundBody call the parent onCreate.
	 */
	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
