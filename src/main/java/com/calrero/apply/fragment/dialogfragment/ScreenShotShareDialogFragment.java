/*
 * Shows a share dialog built from a caller-supplied screenshot and QR code bitmap, and lets the
 * user send the composed card to a WeChat chat or timeline or save it to the gallery. Both setters
 * must run before the view is created, because the QR code is bound during onViewCreated and the
 * screenshot is read in a posted runnable. That runnable sizes the image and its background once
 * the root view has been measured. Each action renders the background container to a bitmap
 * through createBitmap and then dismisses the dialog. The lifecycle overrides wrap the superclass
 * calls in instrumentation session calls.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.manager.ShareManager;
import com.calrero.apply.widget.BaseDialogFragment;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.ImageUtils;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.Permission;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.StatusBarView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class ScreenShotShareDialogFragment extends BaseDialogFragment {
    /**
     * Set through setQRCode and bound to the QR image view during onViewCreated.
     */
    private Bitmap mQrCode;
    /**
     * Set through setScreenShot and read only inside the posted runnable, where its width and
     * height are used directly, so it must be non-null by then.
     */
    private Bitmap mScreenShot;
    /**
     * The container that every action captures as the shared image, so its size in the runnable
     * sets the size of the output bitmap.
     */
    private View mShareBg;

    public ScreenShotShareDialogFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShareBg = view.findViewById(R.id.share_bg);
        ImageView screen = view.findViewById(R.id.screen_image);
        // Posting defers the sizing until after layout, so getMeasuredHeight returns the real root
        // height instead of 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Available height is the root height minus 241dp for the surrounding controls and
                // the status bar height; it caps both the image and its background.
                int screenShortHeight = view.getMeasuredHeight() - SizeUtils.dp2px(241) - StatusBarView.getStatusBarHeight(screen.getContext());
                // Scale factor that fits the screenshot into the screen width minus 176dp. For
                // example, on a 1080px screen at density 3 the target is 552px; a 1080x2340
                // screenshot gives mw ≈ 0.511 and mh ≈ 1196px.
                float mw = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(176)) / (float) mScreenShot.getWidth();
                float mh = mw * mScreenShot.getHeight();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) screen.getLayoutParams();
                // The scaled height is truncated and clamped, so a tall screenshot never pushes
                // the dialog past the available space.
                lp.height = (int) Math.min(mh, screenShortHeight);
                screen.setLayoutParams(lp);
                screen.setImageBitmap(mScreenShot);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mShareBg.getLayoutParams();
                // The background is 60dp taller than the image to frame it, but it still may not
                // exceed the available height.
                layoutParams.height = Math.min(lp.height + SizeUtils.dp2px(60), screenShortHeight);
                mShareBg.setLayoutParams(layoutParams);
            }
        });
        ImageView qrCode = view.findViewById(R.id.qr_code);
        qrCode.setImageBitmap(mQrCode);
        TextView wechat = view.findViewById(R.id.wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Click-reporting failures are swallowed so that the share action below still
                // runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                shareToWeChat();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tags the button with click data so that its label is reported along with the fixed id.
        addTlogInfo(wechat);
        TextView friends = view.findViewById(R.id.friends);
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                shareToFrineds();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addTlogInfo(friends);
        TextView save = view.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                save();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addTlogInfo(save);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Builds the click data map from the fixed id and the button's current label, so each button
     * reports its own text.
     */
    private void addTlogInfo(TextView textView) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("imscid", "R000340137");

        hashMap.put("text", textView.getText().toString());
        AutoTlogHelper.setClickDataInfo(textView, hashMap);
    }

    /**
     * Saving needs storage permission, and the card is rendered, written with a
     * millisecond-timestamped name, confirmed by a toast and dismissed only in onSuccess.
     */
    private void save() {
        PermissionManager.requestPermission(getActivity(), "手机存储", new OnRequestListenerAdapter<String[]>(){
            @Override
            public void onSuccess(String[] result) {
                super.onSuccess(result);
                Bitmap bitmap = createBitmap(mShareBg);
                ImageUtils.saveBmp2Gallery(mShareBg.getContext(), bitmap, "示例分享职位" + System.currentTimeMillis());
                LPToast.normal("已保存至相册");
                dismissAllowingStateLoss();
            }
        }, Permission.STORAGE);
    }

    /**
     * Asks for the share SDK permission first; the card is sent to the timeline only when the
     * callback passes true, but the dialog is dismissed either way.
     */
    private void shareToFrineds() {
        PermissionManager.requestSDKPermission(getActivity(), "NAME_SDK_WX_SHARE", PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"), "c-app-职位分享", new ICommonCallback<Boolean>() {
            @Override
            public void onCommonCallback(Boolean b) {
                if (b) {
                    Bitmap bitmap = createBitmap(mShareBg);
                    ShareManager.getInstance().sendImageToWxTimeLine(mShareBg.getContext(), bitmap);
                }
                dismissAllowingStateLoss();
            }
        });
}

    /**
     * Same flow as shareToFrineds, except that the image goes to a chat session instead of the
     * timeline.
     */
    private void shareToWeChat() {
        PermissionManager.requestSDKPermission(getActivity(), "NAME_SDK_WX_SHARE", PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"), "c-app-职位分享", new ICommonCallback<Boolean>() {
            @Override
            public void onCommonCallback(Boolean b) {
                if (b) {
                    Bitmap bitmap = createBitmap(mShareBg);
                    ShareManager.getInstance().sendImageToWxSession(mShareBg.getContext(), bitmap);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Must be called before the dialog's view is created, or the QR image stays empty.
     */
    public void setQRCode(Bitmap bitmap) {
        mQrCode = bitmap;
    }

    /**
     * Must be called before the posted sizing runnable runs, because that runnable divides by this
     * bitmap's width.
     */
    public void setScreenShot(Bitmap bitmap) {
        mScreenShot = bitmap;
    }

    /**
     * Reports the same fixed id that addTlogInfo attaches to each button.
     */
    @Override
    public Object getDataInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("imscid", "R000340137");
        return hashMap;
    }

    /**
     * Uses the view's current laid-out size, so it only works after layout; Bitmap.createBitmap
     * throws IllegalArgumentException for a zero width or height.
     */
    public static Bitmap createBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first means transparent areas come out white in the saved or shared
        // image instead of transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

//##############################数数代码
	@Override
	public void onPause() {
		// The pause is reported before the superclass handles it, with the current visibility.
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}


	@Override
	public void onStart() {
		// Brackets the superclass onStart with start and end session calls so that the time it
		// takes is captured.
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment");
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());

		super.setUserVisibleHint(isVisibleToUser);
	}


    @Override
    public void onCreate(Bundle arg0) {
        //横截代码
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The state array carries the fragment, the bundle and the join point; run reads back
        // indexes 0 and 1 so that the superclass onCreate executes inside the traced block.
        AroundClosure ar = new AroundClosure(new Object[]{this, arg0, Factory.makeJP(onCreateJoinPoint, this, this, arg0)}) {
            @Override
            public Object run(Object[] os) {
                ScreenShotShareDialogFragment fragment = (ScreenShotShareDialogFragment) state[0];
                NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
                ScreenShotShareDialogFragment.super.onCreate((Bundle) state[1]);
                NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
                return null;
            }
        };
        aop.onPageCollectionCreateTimesV4(ar.linkClosureAndJoinPoint(69648));
    }

    /**
     * Assigned by initStaticParts in the static initializer, so it is ready before any instance's
     * onCreate runs.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    static {initStaticParts();}
    /**
     * Builds both join point descriptors once per class load; the onResume and onCreate overrides
     * pass them to Factory.makeJP on every call.
     */
    private static void initStaticParts() { Factory factory = new Factory("ScreenShotShareDialogFragment.java", ScreenShotShareDialogFragment.class); onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment", "", "", "", "void"), 0);onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment", "android.os.Bundle", "arg0", "", "void"), 0);}

	/**
	 * Declared after the static block without an initializer, so the value assigned there
	 * survives; adding "= null" here would overwrite it and leave onResume with a null descriptor.
	 */
	private static JoinPoint.StaticPart onResumeJoinPoint;
	@Override
	public void onResume() {
		// Same closure pattern as onCreate: state[0] is the fragment, and the superclass onResume
		// runs between the resume begin and end session calls.
		AroundClosure ar = new AroundClosure(new Object[]{this, Factory.makeJP(onResumeJoinPoint, this, this)}) {
			@Override
			public Object run(Object[] os) {
				ScreenShotShareDialogFragment fragment = (ScreenShotShareDialogFragment) state[0];
				NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment");
				ScreenShotShareDialogFragment.super.onResume();
				NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment");
				return null;
			}
		};
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		aop.onPageCollectionResumeV4(ar.linkClosureAndJoinPoint(69648));
	}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment", container);

		// Inflates with attachToRoot false, because the dialog fragment attaches the returned view
		// itself.
		View view = inflater.inflate(R.layout.apply_dialog_screen_shot_share, container, false);

		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment");
        return view;
    }
}
