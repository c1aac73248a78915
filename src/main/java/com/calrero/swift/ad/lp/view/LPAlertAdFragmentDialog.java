/*
 * Shows an LP ad as a dialog fragment. The Builder creates the dialog, attaches a listener and
 * calls loadAd with an OP code; the base dialog then drives getService, loadImage and showImage.
 * For SDK ads, loadImage downloads the image before the ad is shown, while other ads are only
 * reported as loaded. Lifecycle methods are wrapped in NBSFragmentSession timing calls. onCreate
 * and onResume run through an AspectJ around advice whose static join-point parts are prepared
 * once, when the class loads.
 */
package com.calrero.swift.ad.lp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.ad.base.service.AlertAdService;
import com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog;
import com.calrero.swift.ad.base.view.alert.AlertAdListener;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.service.LPAlertAdService;
import com.calrero.swift.ad.lp.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LPAlertAdFragmentDialog extends AlertAdFragmentDialog<LPAdInfo> {

    /**
     * Stays null unless the Builder or setLPAlertAdListener sets it. loadImage treats a null
     * listener as permission to show the ad.
     */
    private LPAlertAdListener listener;
    private LPAlertAdService service;

    /**
     * Collects settings and only builds and loads the dialog in show. Fields left unset stay null
     * or false.
     */
    public static class Builder{

        private String OPCode;
        private LPAlertAdListener listener;
        private boolean closeAfterClick;


        public Builder setOPCode(String OPCode) {
            this.OPCode = OPCode;
            return this;
        }

        public Builder setListener(LPAlertAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener and closeAfterClick are set before loadAd, so they are already in place
         * when the load callbacks run.
         */
        public LPAlertAdFragmentDialog show(FragmentActivity activity) {
            LPAlertAdFragmentDialog alertAdFragmentDialog = new LPAlertAdFragmentDialog();
            alertAdFragmentDialog.setLPAlertAdListener(listener);
            alertAdFragmentDialog.setCloseAfterClick(closeAfterClick);
            alertAdFragmentDialog.loadAd(activity, OPCode);
            return alertAdFragmentDialog;
        }

    }

    protected void setLPAlertAdListener(LPAlertAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected AlertAdListener<LPAdInfo> getListener() {
        return listener;
    }

    @Override
    protected AlertAdService<LPAdInfo> getService() {
        // Created lazily and then kept. The ad loaded into this service is therefore the same one
        // onCreateView reads later.
        if (service == null) {
            service = new LPAlertAdService(this);
        }
        return service;
    }

    @Override
    protected void showImage(LPAdInfo data, ImageView imageView) {
        // A single image, so position 0 is passed with no load listener.
        Utils.loadImage(data.resUrl, imageView, 0, null);
    }

    @Override
    protected void loadImage(LPAdInfo data) {
            // SDK ads are shown only after their image downloads, and canShowAd is asked only
            // after that. With no listener the ad is shown. Other ads
            // are reported loaded with no download and no showAd here.
            if (Utils.isSDKAd(data)) {
                Utils.downLoadImage(data.resUrl, new Utils.OnBitmapLoadListener() {
                    @Override
                    public void onSuccess(File file) {
                        didLoadSuccess(data);
                        if (listener == null || listener.canShowAd(data)) {
                            showAd();
                        }
                    }
                    @Override
                    public void onFailed(String code, String msg) {
                        notifyDataFailed(code, msg);
                    }
                });
            } else {
                didLoadSuccess(data);
            }
    }

    /**
     * The defaults make every callback optional. Because canShowAd returns true, a subclass that
     * does not override it lets SDK ads show once their image has downloaded.
     */
    public abstract static class LPAlertAdListener implements AlertAdListener<LPAdInfo> {
        @Override
        public void adDidLoadSuccess(LPAdInfo data) {
        }

        @Override
        public void adDidLoadFailed(LPAdError error) {
        }

        @Override
        public boolean canShowAd(LPAdInfo data) {
            return true;
        }
    }
    
    @Override
    public void onPause() {
    	// Reports the pause, together with the current visibility, before the base pause runs.
    	NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }
    
    
	@Override
	public void onStart() {
		// super.onStart is bracketed by session calls before and after it, so the measured span
		// covers the base start.
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog");
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Reports the visibility change before the base fragment records it.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog",container);
		View view = super.onCreateView(inflater,container,savedInstanceState);
		// After super.onCreateView builds the view, the dialog is sized from the ratio, width and
		// height of the ad the service currently holds.
		LPAdInfo data = getService().getData();
        setSize(data.greenRatio, data.width, data.height);
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog");
		return view;
	}

	static {
		// Runs when the class loads, so both static parts exist before any onCreate or onResume
		// builds a join point from them.
		initStaticParts();
	}
	private static JoinPoint.StaticPart onResumeStaticPart;
	private static JoinPoint.StaticPart onCreateStaticPart;
	/**
	 * Each static part describes a method-execution signature for Factory.makeJP. Its strings give
	 * the modifiers, method name, declaring class, parameter types and names, exception types and
	 * return type.
	 */
	private static void initStaticParts() {
		Factory factory = new Factory("LPAlertAdFragmentDialog.java",
				LPAlertAdFragmentDialog.class);
		onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "onResume",
				"com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog", "", "",
				"", "void"), 0);
		onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "onCreate",
				"com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog",
				"android.os.Bundle", "arg0", "", "void"), 0);
	}

	// Woven body of onCreate, run through the around-advice closure
	static final void onCreateAroundBody(LPAlertAdFragmentDialog dialog, Bundle bundle, JoinPoint point) {
		NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
		// The real fragment onCreate runs between the trace start and the create-end report, so
		// the timing includes the base work.
		dialog.super$onCreate(bundle);
		NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
	}

	// Woven body of onResume, run through the around-advice closure
	static final void onResumeAroundBody(LPAlertAdFragmentDialog dialog, JoinPoint point) {
		NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
				"com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog");
		// The real fragment onResume runs between the resume-begin and resume-end reports.
		dialog.super$onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
				"com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Super is not called directly here. This instance, the bundle and the join point go into
		// a closure, and the aspect runs onCreateAroundBody through it. The state order must
		// match what LPAlertAdFragmentDialogOnCreateClosure reads.
		JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop
				.aspectOf();
		Object[] state = new Object[] { this, savedInstanceState, joinPoint };
		LPAlertAdFragmentDialogOnCreateClosure closure = new LPAlertAdFragmentDialogOnCreateClosure(
				state);
		aop.onPageCollectionCreateTimesV4(closure
				.linkClosureAndJoinPoint(69648));
	}
	/**
	 * Gives the static onCreateAroundBody a way to reach Fragment.onCreate, which a static method
	 * cannot call through super.
	 */
	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Same pattern as onCreate. The state order must match what LPAlertAdFragmentDialogOnResumeClosure reads.
		JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop
				.aspectOf();
		Object[] state = new Object[] { this, joinPoint };
		LPAlertAdFragmentDialogOnResumeClosure closure = new LPAlertAdFragmentDialogOnResumeClosure(state);
		aop.onPageCollectionResumeV4(closure
				.linkClosureAndJoinPoint(69648));
	}
	/**
	 * Plays the same role as super$onCreate, but for onResume.
	 */
	private void super$onResume() {
		super.onResume();
	}
	
	
}
