/*
 * Shows a full-screen, transparent dialog with an optional live poster (image, title, time, QR
 * code) scaled to fit, above a row built from the supplied share methods. The setters for the list
 * and poster fields must be called before the view is created, because init reads them once in
 * onViewCreated; the listener and save scene are read later, at click time. Tapping an item checks
 * the top activity, may wait for a WeChat SDK permission, notifies the listener, runs the share
 * and dismisses. onCreate and onResume are routed through AspectJ closures into the page
 * collection aspect, and the lifecycle methods are wrapped in session tracing calls.
 */
package com.calrero.base.utils.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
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

import java.math.BigDecimal;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareLiveDialogFragment extends AutoTLogAppCompatFragmentDialog {

    /**
     * Built once by the static initializer. They describe the onCreate and onResume executions
     * that each JoinPoint made in those methods refers to.
     */
    private static JoinPoint.StaticPart sOnCreateStaticPart = null;
    private static JoinPoint.StaticPart sOnResumeStaticPart = null;

    /**
     * Notified with the item's title and resource id just before that item's share runs.
     */
    private OnClickListener mListener;
    private List<ShareMethodBase> mShareList;

    private LinearLayout mLayoutSharePoster;
    private ImageView mImgSharePoster;
    private ImageView mImgSharePosterQrCode;
    private TextView mTvSharePosterTitle;
    private TextView mTvSharePosterTime;
    private RelativeLayout mLayoutOutsideContent;

    private String mSharePosterImgUrl;
    private String mShareLiveTitle;
    private String mShareLiveTime;
    private String mSharePosterQrImgUrl;
    /**
     * Passed through to the SDK permission request for WeChat sharing.
     */
    private String mSaveScene;

    static {
        initStaticParts();
    }

    public ShareLiveDialogFragment() {
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ShareLiveDialogFragment.java", ShareLiveDialogFragment.class);
        // The signature arguments are the modifier flags ("1" is public), method name, declaring
        // type, parameter types, parameter names, exceptions and return type.
        sOnCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.base.utils.share.ShareLiveDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        sOnResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.base.utils.share.ShareLiveDialogFragment", "", "",
                        "", "void"), 0);
    }

    // Body of onResume, run through the page collection aspect.
    static final void onResumeAroundBody(ShareLiveDialogFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.utils.share.ShareLiveDialogFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.utils.share.ShareLiveDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called here. The args order {fragment, bundle, join point} must
        // match the indexes 0 to 2 that the create closure unpacks; the aspect then runs
        // onCreateAroundBody through that closure.
        JoinPoint joinPoint = Factory.makeJP(sOnCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new ShareLiveDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(sOnResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The args order {fragment, join point} must match indexes 0 and 1 in the resume closure.
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new ShareLiveDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Body of onCreate, run through the page collection aspect.
    static final void onCreateAroundBody(ShareLiveDialogFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        // The no-title style is set in onCreate, before the dialog is built; theme 0 keeps the
        // default theme.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.base.utils.share.ShareLiveDialogFragment", container);
        View view = inflater.inflate(R.layout.basemodule_fragment_share_live, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.base.utils.share.ShareLiveDialogFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.base.utils.share.ShareLiveDialogFragment");
        super.onStart();
        // The window is resized after super.onStart. Full-screen size with a transparent
        // background means taps outside the poster land on the layout's own touch_outside view,
        // and that view handles dismissal.
        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.utils.share.ShareLiveDialogFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // Both cancel and the outside area use dismissAllowingStateLoss, so a tap arriving after
        // the state has been saved does not throw.
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLayoutOutsideContent = view.findViewById(R.id.touch_outside);
        mLayoutOutsideContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLayoutSharePoster = (LinearLayout) view.findViewById(R.id.layout_share_poster);
        mImgSharePoster = (ImageView) view.findViewById(R.id.img_share_poster);
        mTvSharePosterTitle = (TextView) view.findViewById(R.id.tv_share_poster_title);
        mTvSharePosterTime = (TextView) view.findViewById(R.id.tv_share_poster_time);
        mImgSharePosterQrCode = (ImageView) view.findViewById(R.id.img_share_poster_qr_code);

        // The poster consumes its own clicks, so a tap on it never reaches touch_outside behind
        // it.
        mLayoutSharePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                //防止穿透
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        if (getActivity() != null) {
            // An empty poster URL hides the whole poster, even when a title and time were set.
            if (TextUtils.isEmpty(mSharePosterImgUrl)) {
                mLayoutSharePoster.setVisibility(View.GONE);
            } else {
                mLayoutSharePoster.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(mSharePosterImgUrl)
                        .into(mImgSharePoster);
                mTvSharePosterTitle.setText(mShareLiveTitle);
                mTvSharePosterTime.setText(mShareLiveTime);
                Glide.with(getActivity())
                        .load(mSharePosterQrImgUrl)
                        .into(mImgSharePosterQrCode);

                // Posting defers sizing until after layout; run straight away, getWidth and
                // getHeight would still be 0.
                mLayoutOutsideContent.post(new Runnable() {
                    @Override
                    public void run() {
                        int posterWidth = getResources().getDimensionPixelOffset(R.dimen.live_share_poster_width);
                        int posterHeight = getResources().getDimensionPixelOffset(R.dimen.live_share_poster_height);
                        // Twice the bottom margin is subtracted from the available height, and
                        // only 75% of the width is allowed.
                        int posterBottomMargin = getResources().getDimensionPixelOffset(R.dimen.live_share_poster_bottom_margin) * 2;
                        int outsideHeight = mLayoutOutsideContent.getHeight() - posterBottomMargin;
                        int outsideWidth = (int) (mLayoutOutsideContent.getWidth() * 0.75);
                        // Each ratio is rounded half-up to two decimals. Example: a 1080x1920
                        // area, a 600x1000 poster and a 40 margin give outsideHeight 1840 and
                        // outsideWidth 810, so rateHeight 1.84 and rateWidth 1.35.
                        double rateHeight = new BigDecimal(outsideHeight * 1.0f / posterHeight)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        double rateWidth = new BigDecimal(outsideWidth * 1.0f / posterWidth)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // Using the smaller ratio keeps the poster's aspect ratio inside both
                        // bounds; in the example, 1.35 gives 810x1350. A ratio above 1 scales the
                        // poster up.
                        double rate = Math.min(rateWidth, rateHeight);

                        ViewGroup.LayoutParams layoutParams = mLayoutSharePoster.getLayoutParams();
                        layoutParams.width = (int) (posterWidth * rate);
                        layoutParams.height = (int) (posterHeight * rate);
                        mLayoutSharePoster.setLayoutParams(layoutParams);
                    }
                });
            }
        }

        LinearLayout shareBody = (LinearLayout) view.findViewById(R.id.share_body);

        // A null list leaves the share row empty.
        if (mShareList != null) {
            for (final ShareMethodBase share : mShareList) {
                View shareItem = share.getShareItem();
                shareItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        // The app's top activity is checked, not getActivity(). If it is unsafe,
                        // nothing is shared and the dialog stays open; the instrumentation exit
                        // still pairs with the enter call.
                        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
                        if (!BaseUtils.isActivitySafe(activity)) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // A top activity that is not a FragmentActivity ends the click without
                        // sharing.
                        if (activity instanceof FragmentActivity) {
                            // With the SDK check on, sharing waits for the permission callback and
                            // only goes ahead on true. False or null leaves the dialog open, and
                            // the callback may run after onClickEventExit.
                            if (share.mShareInfo.checkWXSDK) {
                                PermissionManager.requestSDKPermission(
                                        (FragmentActivity) activity,
                                        "NAME_SDK_WX_SHARE",
                                        PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"),
                                        activity.getClass().getName().equals("com.calrero.apply.activity.JobDetailFragmentActivity")?"job":"",
                                        mSaveScene,
                                        new ICommonCallback<Boolean>() {
                                            @Override
                                            public void onCommonCallback(Boolean data) {
                                                if (data != null && data) {
                                                    if (mListener != null) {
                                                        mListener.onClick(v, share.getTitle(), share.getResId());
                                                    }
                                                    share.share();
                                                    dismissAllowingStateLoss();
                                                }
                                            }
                                        });
                            } else {
                                if (mListener != null) {
                                    mListener.onClick(v, share.getTitle(), share.getResId());
                                }
                                share.share();
                                dismissAllowingStateLoss();
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The item is added before its params are read. After addView, the parent has
                // given it LinearLayout params, so the cast holds; weight 1 then splits the row
                // equally among the items.
                shareBody.addView(shareItem);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareItem.getLayoutParams();
                params.weight = 1;
                share.setAutoTlog(shareItem);
                shareItem.setLayoutParams(params);
                if (share instanceof BaseShareImage) {
                    // Posted to the poster so the root view is handed over after the current
                    // layout pass. Image shares later render this poster when their share runs.
                    mLayoutSharePoster.post(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseShareImage) share).setBitmapRootView(mLayoutSharePoster);
                        }
                    });

                }
            }
        }
    }


    public void setShareList(List<ShareMethodBase> shareList) {
        // Read only in init; setting it after the view exists does not change the row.
        mShareList = shareList;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void setSharePosterImgUrl(String sharePosterImgUrl) {
        // This and the title, time and QR setters are read once in init, before the dialog shows.
        this.mSharePosterImgUrl = sharePosterImgUrl;
    }

    public void setShareLiveTitle(String shareLiveTitle) {
        this.mShareLiveTitle = shareLiveTitle;
    }


    public void setShareLiveTime(String shareLiveTime) {
        this.mShareLiveTime = shareLiveTime;
    }

    public void setSharePosterQrImgUrl(String sharePosterQrImgUrl) {
        this.mSharePosterQrImgUrl = sharePosterQrImgUrl;
    }

    public void setSaveScene(String scene) {
        this.mSaveScene = scene;
    }

    @Override
    public void onPause() {
        // Session tracing is reported before each framework callback, as in onStart.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The static around bodies cannot use super, so these private helpers give them a way to reach
     * the superclass onResume and onCreate.
     */
    private void superOnResume() {
        super.onResume();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
