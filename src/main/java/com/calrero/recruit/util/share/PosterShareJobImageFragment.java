/*
 * Shows a job-sharing poster with a background chosen from a template list. setShareData stores
 * the data; onViewCreated hides the content, binds views and runs fillData, which fills the date
 * and job card and loads the avatar and QR code. Whether the avatar loads or fails, nextImage
 * takes the template at index, loads its background through Glide, fits it to the width, places
 * the card and recolours the date before showing the content. The next button repeats nextImage
 * until the list is used up, then resets index and asks the listener for new data. onCreate and
 * onResume run their bodies through AspectJ closures handed to FragmentCreateTimeAop.
 */
package com.calrero.recruit.util.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.PositionPosterShareResult;
import com.calrero.recruit.net.result.PosterTemplateData;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Also handles clicks on the next button, registering itself as that button's listener in
 * initView.
 */
public class PosterShareJobImageFragment extends AutoTLogV4Fragment implements View.OnClickListener {
    // --onResume / onCreate 的切点，交给 FragmentCreateTimeAop 统计页面耗时
    private static final JoinPoint.StaticPart ON_RESUME_PART;
    /**
     * Built once in the static block below; each describes the method execution carried by every
     * JoinPoint made in onCreate or onResume.
     */
    private static final JoinPoint.StaticPart ON_CREATE_PART;

    static {
        // The signature strings must name this class and the onResume() and onCreate(Bundle)
        // signatures exactly, since the join points report them.
        Factory factory = new Factory("PosterShareJobImageFragment.java", PosterShareJobImageFragment.class);
        ON_RESUME_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.util.share.PosterShareJobImageFragment", "",
                "", "", "void"), 0);
        ON_CREATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.util.share.PosterShareJobImageFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    public NBSTraceUnit _nbs_trace;

    private ImageView mBackground;
    private TextView mMonthStr,mDayStr;
    private TextView mTVDay, mTVMonth,mDayLine;
    private TextView mTVNext, mTVJobTitle, mTVJobSalary, mTVLocation, mTVEdu, mTVYears, mTVUserName, mTVPosition, mTVCompany;
    private RoundImageView mIVHeadPhoto;

    private ImageView mIVQrCode;
    private View mCardParent;
    private View mRootParent;
    private View mContentView;

    /**
     * 海报列表
     */
    private List<PosterTemplateData> mImageList;
    /**
     * URL returned by the last nextImage call; it is set as soon as a load starts, not when it
     * finishes, and is null before the first pick.
     */
    private String mCurImage;
    /**
     * Text colour of the template last picked, set before its image loads.
     */
    private String mCurTextColor;
    /**
     * Position of the next template to pick; runs from 0 up to mImageList.size(), where reaching
     * the size means every template has been shown.
     */
    private int index = 0;

    /**
     * Host callbacks: onChanged after a background pick or a next click, getShareData when the
     * templates are used up and new data is needed.
     */
    public interface OnContentChanged {
        void onChanged();

        void getShareData();
    }

    /**
     * Optional; when null, nothing is reported and the next button cannot reset index after the
     * last template.
     */
    private OnContentChanged mChangeListener;

    public void setOnContentChangeListener(OnContentChanged listener) {
        mChangeListener = listener;
    }

    /**
     * super.onCreate is reached only through OnCreateClosure.run, via the closure linked here and
     * handed to the aspect.
     */
    @Override
    public void onCreate(Bundle arg0) {
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_PART, this, this, arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order must match OnCreateClosure.run: fragment, bundle, join point.
        Object[] state = {this, arg0, joinPoint};
        // 69648: AspectJ 闭包标志位
        aop.onPageCollectionCreateTimesV4(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Starting the trace before super.onCreate and ending the session after it brackets the
     * framework's create work.
     */
    void onCreateAroundBody(Bundle arg0, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(ON_RESUME_PART, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order must match OnResumeClosure.run: fragment, then join point.
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new OnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * The NBS resume session is opened before super.onResume and closed after it.
     */
    void onResumeAroundBody(JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.calrero.recruit.util.share.PosterShareJobImageFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.calrero.recruit.util.share.PosterShareJobImageFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.recruit.util.share.PosterShareJobImageFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recruit_view_poster_share_job_multi_detail_info, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.recruit.util.share.PosterShareJobImageFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept invisible until the first background bitmap arrives in nextImage; if that load
        // fails or no template has an image, it stays hidden.
        view.setVisibility(View.INVISIBLE);
        initView(view);
        // Does nothing when setShareData has not run yet, and a later setShareData alone does not
        // refill the views.
        fillData();
    }

    private void initView(View view) {
        mContentView = view;
        mBackground = view.findViewById(R.id.iv_bg);
        mRootParent = view.findViewById(R.id.v_snapshot);
        mCardParent = view.findViewById(R.id.parent_card);

        mTVDay = view.findViewById(R.id.tv_day);
        mTVMonth = view.findViewById(R.id.tv_month);
        mDayLine=view.findViewById(R.id.day_line);
        mDayStr=view.findViewById(R.id.tv_day_str);
        mMonthStr=view.findViewById(R.id.tv_month_str);

        // All five date views get the same Utils.getShare typeface so the date block renders in
        // one font.
        mTVDay.setTypeface(Utils.getShare(view.getContext()));
        mTVMonth.setTypeface(Utils.getShare(view.getContext()));
        mDayStr.setTypeface(Utils.getShare(view.getContext()));
        mMonthStr.setTypeface(Utils.getShare(view.getContext()));
        mDayLine.setTypeface(Utils.getShare(view.getContext()));

        mTVNext = view.findViewById(R.id.tv_next);
        mTVNext.setOnClickListener(this);
        mTVJobTitle = view.findViewById(R.id.tv_job_title);
        mTVJobSalary = view.findViewById(R.id.tv_job_salary);
        mTVLocation = view.findViewById(R.id.tv_location);
        mTVEdu = view.findViewById(R.id.tv_edu);
        mTVYears = view.findViewById(R.id.tv_years);

        mIVHeadPhoto = view.findViewById(R.id.iv_head_photo);
        mTVEdu = view.findViewById(R.id.tv_edu);
        mTVUserName = view.findViewById(R.id.tv_user_name);
        mTVPosition = view.findViewById(R.id.tv_position);
        mTVCompany = view.findViewById(R.id.tv_company);

        mIVQrCode = view.findViewById(R.id.iv_qr_code);
    }

    /**
     * Returns early without templates; mImageList is set only together with mShareData, so
     * mShareData is non-null past this check.
     */
    public void fillData() {
        if(mImageList==null){
            return;
        }
        // With a single template there is nothing to cycle to, so the next button is hidden; with
        // zero or several it shows.
        mTVNext.setVisibility(mImageList.size() == 1 ? View.GONE : View.VISIBLE);
        //--顶部日期和时间
        mTVDay.setText(mShareData.shareDay);
        mTVMonth.setText(mShareData.shareMonth);
        mMonthStr.setText(Utils.getMonthStr(mShareData.shareMonth));

        // Without a job card the date is still shown, but the card text, avatar and QR code keep
        // their layout values and nextImage is never called, so the content stays invisible.
        if (mShareData.jobShareCard == null) {
            return;
        }

        //--推荐人(头像等)
        mTVUserName.setText(mShareData.jobShareCard.userName);
        // Optional fields get a middle-dot prefix only when present, so an empty value leaves the
        // layout text rather than a lone dot.
        if (!TextUtils.isEmpty(mShareData.jobShareCard.userPosition)) {
            mTVPosition.setText("·" + mShareData.jobShareCard.userPosition);
        }

        mTVCompany.setText(mShareData.jobShareCard.userCompany);

        mTVJobSalary.setText(mShareData.jobShareCard.jobSalary);
        mTVJobTitle.setText(mShareData.jobShareCard.jobName);
        mTVLocation.setText(mShareData.jobShareCard.jobAddress);

        if (!TextUtils.isEmpty(mShareData.jobShareCard.jobEduLevel)) {
            mTVEdu.setText("·" + mShareData.jobShareCard.jobEduLevel);
        }

        // Work years win; the sub job type fills this view only when years is empty, e.g. years ""
        // and type "Intern" shows "·Intern".
        if (!TextUtils.isEmpty(mShareData.jobShareCard.jobWorkYear)) {
            mTVYears.setText("·" + mShareData.jobShareCard.jobWorkYear);
        } else if (!TextUtils.isEmpty(mShareData.jobShareCard.subJobType)) {
            mTVYears.setText("·" + mShareData.jobShareCard.subJobType);
        }

        // The avatar load's callbacks start the first background load, so the background waits for
        // the avatar result.
        setAvatar(mShareData.jobShareCard.userPhoto);
        setQRCodeImage(mShareData.jobShareCard.qrCode);
    }

    /**
     * 循环获取图片
     */
    private String nextImage() {
        // Returns an empty string and loads nothing before setShareData.
        if(mImageList==null){
            return "";
        }
        //--循环获取背景图片 textcolor
        String imageUrl = "";
        // These stay empty once index has reached the end, so no load starts and the returned URL
        // is empty; with 2 templates, calls pick 0, then 1, then nothing.
        String textColor = "";
        if (index < mImageList.size()) {
            imageUrl = mImageList.get(index).posterImg;
            textColor = mImageList.get(index).posterTextColor;
            mCurTextColor = textColor;
            // Advanced before the image loads, so a failed load still moves on to the next
            // template.
            index++;
        }
        //--加载背景图片
        if (!TextUtils.isEmpty(imageUrl)) {
            Activity activity = getActivity();
            // Falls back to the application's top activity when the fragment is detached, for both
            // the loading indicator and the Glide request.
            if (activity == null) {
                activity = RecruitApplication.getInstance().getTopActivity();
            }

            // Removed again in both onResourceReady and onLoadFailed.
            Loading.getInstance().loading(activity, null);
            // textColor is assigned more than once, so the inner class needs this
            // single-assignment copy.
            String finalTextColor = textColor;
            Glide.with((Context) activity).asBitmap().load(Utils.createImageUrl(imageUrl)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    Loading.getInstance().remove();
                    // 用原始比例等比例放大缩小图片到横向适应
                    mBackground.setImageBitmap(bitmap);
                    // Posted so sizes are read after the next layout pass; a width of 0 means the
                    // view is not yet measured and the resize is skipped.
                    mBackground.post(new Runnable() {
                        @Override
                        public void run() {
                            int h = mRootParent.getHeight();
                            int h2 = mCardParent.getHeight();
                            int w = mBackground.getWidth();
                            if (w != 0) {
                                //--通过原始比例获取图片适应屏幕后的高度
                                int height = (int) ((float) w / bitmap.getWidth() * bitmap.getHeight());
                                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBackground.getLayoutParams();
                                params.height = height;
                                mBackground.setLayoutParams(params);

                                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mCardParent.getLayoutParams();
                                // The card sits below the image but never past the root's bottom:
                                // with root 2000 and card 600 high, topMargin is min(1400, 1920) =
                                // 1400.
                                params2.topMargin = Math.min(h - h2, height);
                                Log.d("AskSky", "topMargin:" + params2.topMargin);
                                mCardParent.setLayoutParams(params2);
                            }
                        }
                    });
                    //--设置文字颜色
                    if (!TextUtils.isEmpty(finalTextColor)) {
                        // Color.parseColor throws IllegalArgumentException on a malformed value;
                        // the catch keeps the default colours and the content still becomes
                        // visible.
                        try {
                            mTVDay.setTextColor(Color.parseColor(finalTextColor));
                            mTVMonth.setTextColor(Color.parseColor(finalTextColor));
                            mDayLine.setTextColor(Color.parseColor(finalTextColor));
                            mDayStr.setTextColor(Color.parseColor(finalTextColor));
                            mMonthStr.setTextColor(Color.parseColor(finalTextColor));
                        } catch (Exception ignored) {
                        }
                    }
                    // Reveals the content hidden in onViewCreated.
                    mContentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The content stays as it was: hidden on the first load, showing the previous
                    // background on later ones.
                    Loading.getInstance().remove();
                    LPToast.normal("图片加载失败");
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
        return imageUrl;
    }

    @Override
    public void onClick(View v) {
        // NBS click tracing opens here and closes at the end of the method.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Analytics errors are swallowed so the click still proceeds.
            AspectExecution.onViewClick(v);
        } catch (Exception ignored) {
        }

        //--下一张--返回新图片
        if(index==mImageList.size()){
            //重置
            if(mChangeListener!=null){
                // With every template used (index equals the size), index returns to 0 only if a
                // listener exists, and the host is asked for fresh share data; the background is
                // not changed here.
                index = 0;
                mChangeListener.getShareData();
            }
        }else{
            // Otherwise picks and loads the next template, e.g. with 3 templates and index 1 this
            // loads template 1 and leaves index at 2.
            mCurImage = nextImage();
        }
        // Attaches the scene and the current image URL to the next button's click log.
        AutoTlogHelper.setClickDataInfo(mTVNext,getDataInfo());
        if (mChangeListener != null) {
            // Fires after either branch, so the host is told even when only a reset happened.
            mChangeListener.onChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取当前图片url
     */
    public String currentImage() {
        // May name an image that is still loading or whose load failed.
        return mCurImage;
    }

    /**
     * 获取当前文字颜色色值
     */
    public String currentTextColor(){
        return  mCurTextColor;

    }

    /**
     * 分享数据
     */
    private PositionPosterShareResult.Data mShareData;

    /**
     * Does not touch the views; fillData must run afterwards if they already exist. data must be
     * non-null.
     */
    public void setShareData(PositionPosterShareResult.Data data) {
        mShareData = data;
        mImageList = data.posterTemplateList;
        // When ListUtils reports the list empty, the page is left through the back dispatcher, but
        // only while resumed; otherwise the data simply stays stored.
        if(ListUtils.isEmpty(mImageList)){
            if(isResumed()){
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    public void setAvatar(String headPhoto) {
        Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(headPhoto)).placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // This and onLoadFailed both pick the first background, so it loads whatever the
                // avatar outcome.
                mIVHeadPhoto.setImageBitmap(resource);
                //--加载头像成功后再加载背景
                mCurImage = nextImage();
                if (mChangeListener != null) {
                    mChangeListener.onChanged();
                }

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                //--加载头像失败后再加载背景
                mCurImage = nextImage();
                // Hosts get onChanged on failure too, with mCurImage already set.
                if (mChangeListener != null) {
                    mChangeListener.onChanged();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 设置二维码
     */
    public void setQRCodeImage(String url) {
        // Any exception while decoding or setting is printed and the QR view keeps its previous
        // image.
        try {
            Bitmap bitmap = ShareUtils.base64ToBitmap(url);
            mIVQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> getDataInfo() {
        HashMap<String, String> map = new HashMap<>();
        // Click-log payload; img_url may be null before the first pick.
        map.put("scence", "职位分享");
        map.put("img_url", mCurImage);
        return map;
    }

    /** 获取分享图View */
    public View getShareView(){
        // The v_snapshot container holding background and card; null before onViewCreated.
        return mRootParent;
    }

    @Override
    public void onPause() {
        // Pause is reported with the current visibility before super.onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The NBS start session wraps super.onStart like the other lifecycle hooks.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.recruit.util.share.PosterShareJobImageFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.recruit.util.share.PosterShareJobImageFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint reaches NBS before the framework updates it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
