/*
 * Shows a bottom dialog that shares one job in three forms: a rendered job detail card, a poster
 * image or a link. A ViewPager with a tab indicator holds the three page fragments, and a strip of
 * share targets below it (mShareBodyLayout) is fed from one of three AutoItem lists, chosen by
 * mPageID, which page changes update. Callers set the share data, memo, job id and kind, and
 * optionally a background bitmap before the view is created, because onViewCreated and initData
 * read them straight away. A click on a target either captures a bitmap and hands it to the item,
 * or loads the item with URLs and text from mShareData; in most paths the dialog then dismisses.
 * onCreate and onResume run their superclass code through AspectJ join points and NBS session
 * calls for page timing.
 */
package com.calrero.recruit.util.share;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.SizeUtils;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseDialogFragment;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.PositionPosterShareResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.ZXingUtils;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.share.dd.ShareDDFromWeb;
import com.calrero.recruit.util.share.dd.ShareImageToDD;
import com.calrero.recruit.util.share.fs.ShareFSFromWeb;
import com.calrero.recruit.util.share.fs.ShareImageToFS;
import com.calrero.recruit.util.share.wx.ShareImageToWX;
import com.calrero.recruit.util.share.wx.ShareImageToWXFriend;
import com.calrero.recruit.util.share.wx.ShareJobWXMiniAPP;
import com.calrero.recruit.util.share.wx.ShareWxFriendsFromWeb;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.recruit.widget.autolayout.AutoAdapter;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.recruit.widget.autolayout.AutoLinearLayout;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.share.PlatformType;
import com.share.SocialApi;
import com.share.share_media.ShareWXMiniMedia;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * getDataInfo is overridden further down to give the base class page-level tracking fields;
 * setDataInfo attaches the per-item tracking fields.
 */
public class PosterShareMultiDialogFragment extends BaseDialogFragment{

    /**
     * Join point descriptors shared by every instance. initStaticParts fills them once from the
     * static block, and onCreate and onResume reuse them on each call to build the JoinPoint
     * handed to FragmentCreateTimeAop.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    public NBSTraceUnit _nbs_trace;

    /**
     * Set only through setJobIdInfo. They feed the poster request, both tracking maps and the mini
     * program path. If setJobIdInfo is never called they stay 0 and null.
     */
    private long mJobId;
    private String mJobKind;

    private CustomButton mBTCancel;
    private ImageView mIvHalfShade;
    /**
     * Strip of share targets. Its adapter is replaced on each page change so that it shows the
     * list that matches mPageID.
     */
    private AutoLinearLayout mShareBodyLayout;

    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    private ShareNavigator mNavigator;
    private MyAdapter mPagerAdapter;
    /**
     * All three page fragments are kept as fields. The click paths need them later: the detail
     * fragment's mWidth and mHeight, and the image fragment's share view, current image and text
     * colour.
     */
    private ShareJobDetailFragment mShareDetailFrag;
    private ShareJobWebFragment mWebShareFrag;
    private PosterShareJobImageFragment mImageShareFrag;

    /**
     * One list of share targets per page, each filled once in addShareList. The same item
     * instances are reused on every click, so setters such as setBitmap and setMemo overwrite
     * values from an earlier share.
     */
    private List<AutoItem> mShareJobDetailList = new ArrayList<>();
    private List<AutoItem> mShareImageList = new ArrayList<>();
    private List<AutoItem> mShareWebList = new ArrayList<>();

    /**
     * Holds a PageID constant. The numbering differs from the pager positions, so onPageSelected
     * translates between them.
     */
    private int mPageID;//当前分享类型，取值见 PageID

    /**
     * Set through setBackgroundBitmap. It is applied as the root background only if it was set
     * before onViewCreated runs.
     */
    private Bitmap mBgBitmap;
    /**
     * Passed to most share items, both when they are built and again on each share. The mini
     * program path also checks whether it is empty.
     */
    private String memo;
    private PositionPosterShareResult.Data mShareData;
    /**
     * Captured before the asynchronous avatar load in the mini program flow. jumpWeixinMini runs
     * in a Glide callback after dismissAllowingStateLoss, when getActivity may already return
     * null, so it uses this field instead.
     */
    private FragmentActivity mShareActivity;

    static {
        // Runs once at class load, so both StaticPart fields exist before any instance reaches
        // onCreate or onResume.
        initStaticParts();
    }

    private static void initStaticParts() {
        // Each makeSJP call describes a method-execution join point from the signature strings:
        // modifiers, method name, declaring class, parameter types, parameter names, exceptions
        // and return type.
        Factory factory = new Factory("PosterShareMultiDialogFragment.java", PosterShareMultiDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.util.share.PosterShareMultiDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.util.share.PosterShareMultiDialogFragment",
                "", "", "", "void"), 0);
    }

    /**
     * Receives the fields of the state array built in onCreate, in the same order. It starts NBS
     * tracing for this fragment class, runs the real superclass onCreate and then records the end
     * of creation.
     */
    static final void onCreateAroundBody(PosterShareMultiDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // A static method cannot use super, so the call goes through the private helper
        // super$onCreate defined at the end of the class.
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Resume counterpart of onCreateAroundBody. The superclass onResume runs between the NBS
     * resume-begin and resume-end calls.
     */
    static final void onResumeAroundBody(PosterShareMultiDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.util.share.PosterShareMultiDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.util.share.PosterShareMultiDialogFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate is not called here directly. This instance, the bundle and the join point
        // are packed into the closure state array in the same order as the parameters of
        // onCreateAroundBody, and the closure is handed to the aspect.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new PosterShareMultiDialogFragmentOnCreateClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // Same pattern as onCreate, without a bundle. The state array matches the parameters of
        // onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new PosterShareMultiDialogFragmentOnResumeClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Takes the dialog from the base class and gives its window the bottom-in, bottom-out
        // animation style. A null dialog is returned unchanged.
        Dialog alertDialog =  super.onCreateDialog(savedInstanceState);
        if(alertDialog != null){
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogBottomInBottomOut;
        }
        return alertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.util.share.PosterShareMultiDialogFragment", container);
        // Inflated with attachToRoot false, because the fragment machinery attaches the returned
        // view itself. The NBS calls on either side time the inflation.
        View rootView = inflater.inflate(R.layout.recruit_fragment_poster_share_multi, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.util.share.PosterShareMultiDialogFragment");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mBgBitmap !=null){
            view.setBackground(new BitmapDrawable(getResources(),mBgBitmap));
        }
        // The order matters. init binds the views that addShareList needs for its adapter;
        // initData creates mImageShareFrag, which registerListeners then uses. When addShareList
        // runs, mPageID is still its default of 0, so the first setDataInfo tags the items as type
        // img, before initData sets 2.
        init(view);
        addShareList();
        initData();
        registerListeners();
    }

    private void init(View rootView) {
        mBTCancel = rootView.findViewById(R.id.bt_cancel);
        mShareBodyLayout = rootView.findViewById(R.id.share_body);

        mViewPager = rootView.findViewById(R.id.view_pager);
        mMagicIndicator = rootView.findViewById(R.id.main_indicator);
        mIvHalfShade = rootView.findViewById(R.id.iv_job_detail_half_shade);
    }

    private void initData() {
        // Starts on DETAIL_SHARE (2) because the pager opens at position 0, the detail tab.
        mPageID = 2;
        mNavigator = new ShareNavigator(getContext());
        mNavigator.setViewPager(mViewPager);
        List<String> tabs = new ArrayList<>();
        tabs.add("职位详情");
        tabs.add("职位海报");
        tabs.add("职位链接");
        // The tab titles (detail, poster, link) must stay in the same order as frags below and as
        // the position-to-mPageID mapping in onPageSelected.
        mNavigator.setDatas(tabs);
        mMagicIndicator.setNavigator(mNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        mShareDetailFrag = new ShareJobDetailFragment();
        mShareDetailFrag.setShareData(mShareData);
        mImageShareFrag = new PosterShareJobImageFragment();
        mImageShareFrag.setShareData(mShareData);
        mWebShareFrag = new ShareJobWebFragment();
        // Gets the avatar from the share card, or null when the card is absent. mShareData itself
        // must be non-null here.
        mWebShareFrag.setAvatarUrl(mShareData.jobShareCard==null? null: mShareData.jobShareCard.userPhoto);
        mWebShareFrag.setContent(mShareData.shareTitle);
        List<Fragment> frags = new ArrayList<>();
        //固定顺序
        frags.add(mShareDetailFrag);
        frags.add(mImageShareFrag);
        frags.add(mWebShareFrag);
        mPagerAdapter = new MyAdapter(getChildFragmentManager(), frags);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 keeps all three pages alive, so the detail and image fragments keep their
        // views while another tab is showing, and the click paths can read them at any time.
        mViewPager.setOffscreenPageLimit(2);
        //处理默认半透明层展示
        showHalfShade(true);

    }

    /**
     * Only the scroll listener and initData call this. It passes true only while the pager rests
     * exactly on page 0.
     */
    private void showHalfShade(boolean isShow){
        if(isShow && mIvHalfShade!=null){
            mIvHalfShade.setVisibility(View.VISIBLE);
        }else{
            mIvHalfShade.setVisibility(View.GONE);
        }
    }

    /**
     * Each item is built with getActivity(), so this must run while the fragment is attached. The
     * detail and poster pages get separate instances of the same five image targets; the link page
     * gets the mini program item and three web items. SavePictureToAlbum and ShareJobWXMiniAPP get
     * no memo here.
     */
    private void addShareList() {

        //职位详情
        mShareJobDetailList.add(new ShareImageToWX(getActivity()).setMemo(memo));
        mShareJobDetailList.add(new ShareImageToWXFriend(getActivity(),true).setMemo(memo));
        mShareJobDetailList.add(new SavePictureToAlbum(getActivity()));
        mShareJobDetailList.add(new ShareImageToFS(getActivity()).setMemo(memo));
        mShareJobDetailList.add(new ShareImageToDD(getActivity()).setMemo(memo));
        //职位海报
        mShareImageList.add(new ShareImageToWX(getActivity()).setMemo(memo));
        mShareImageList.add(new ShareImageToWXFriend(getActivity(),true).setMemo(memo));
        mShareImageList.add(new SavePictureToAlbum(getActivity()));
        mShareImageList.add(new ShareImageToFS(getActivity()).setMemo(memo));
        mShareImageList.add(new ShareImageToDD(getActivity()).setMemo(memo));
        //职位链接
        mShareWebList.add(new ShareJobWXMiniAPP(getActivity()));
        mShareWebList.add(new ShareWxFriendsFromWeb(getActivity(),true).setMemo(memo));
        mShareWebList.add(new ShareFSFromWeb(getActivity()).setMemo(memo));
        mShareWebList.add(new ShareDDFromWeb(getActivity()).setMemo(memo));

        // Installs the first adapter. Later page changes call initAutoAdapter again to swap in a
        // new one.
        initAutoAdapter();
    }

    /**
     * Refreshes the tracking data, then sets a new adapter. The adapter reads mPageID on every
     * call: IMAGE_SHARE gives mShareImageList, LINK_SHARE gives mShareWebList, and any other
     * value, DETAIL_SHARE included, gives mShareJobDetailList.
     */
    private void initAutoAdapter() {
        // Runs before the new adapter is set, so it tags whichever item views mShareBodyLayout
        // currently returns through getItemView. Items without a view are skipped.
        setDataInfo();
        mShareBodyLayout.setAutoAdapter(new AutoAdapter() {
            @Override
            public int getItemCount() {
                if(mPageID==PageID.IMAGE_SHARE){
                    return mShareImageList.size();
                }else if(mPageID==PageID.LINK_SHARE){
                    return mShareWebList.size();
                }else{
                    return mShareJobDetailList.size();
                }
            }

            @Override
            public AutoItem getItem(int position) {
                if(mPageID==PageID.IMAGE_SHARE){
                    return mShareImageList.get(position);
                }else if(mPageID==PageID.LINK_SHARE){
                    return mShareWebList.get(position);
                }else{
                    return mShareJobDetailList.get(position);
                }
            }
        });
    }

    private void registerListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // Maps the pager position to a PageID: 0 gives 2 (detail), 1 gives 0 (image), and
                // 2 or anything else gives 1 (link). For example, swiping to the poster tab at
                // position 1 sets mPageID to 0, so the strip then shows mShareImageList.
                if(position == 0){
                    mPageID = 2;
                }else if(position == 1){
                    mPageID = 0;
                }else{
                    mPageID = 1;
                }
                // Swaps the strip's adapter so that it shows the list of the new page.
                initAutoAdapter();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The shade stays only while the pager rests on page 0 with zero offset. Position
                // 0 with offset 0.3 during a drag, or any other page, hides it.
                if(position == 0 && positionOffset == 0){
                    showHalfShade(true);
                }else{
                    showHalfShade(false);
                }
            }
        });

        // The image fragment reports through this listener. onChanged re-tags the items so that
        // img_url follows the newly chosen poster; getShareData fetches fresh poster data over the
        // network.
        mImageShareFrag.setOnContentChangeListener(new PosterShareJobImageFragment.OnContentChanged() {
            @Override
            public void onChanged() {
                setDataInfo();
            }

            @Override
            public void getShareData() {
                getPosterShare();
            }
        });

        mShareBodyLayout.setOnItemClickListener(new AutoLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(AutoItem item) {
                // Image share targets. On the detail page the detail card is built offscreen and
                // captured through getViewSize; on other pages shareImage captures the poster
                // view. These items exist only in the detail and poster lists, so in practice the
                // other page is the poster page.
                if(item instanceof ShareImageToWX || item instanceof ShareImageToWXFriend
                        || item instanceof ShareImageToDD || item instanceof ShareImageToFS){
                    if(mPageID==PageID.DETAIL_SHARE){
                        getViewSize(item);
                    }else{
                        shareImage( item);
                    }
                }else if(item instanceof SavePictureToAlbum){
                    if(mPageID==PageID.DETAIL_SHARE){
                        getViewSize(item);
                    }else{
                        SavePictureToAlbum savePic = (SavePictureToAlbum) item;
                        saveImage(savePic);
                    }
                }else if(item instanceof ShareJobWXMiniAPP){
                    // The callback uploads the security SDK log only when isGranted is true and
                    // memo is empty. The mini program share and the dismissal run whatever
                    // isGranted is.
                    ThirdSDKManager.checkToLaunch(getActivity(), 1, new ThirdSDKManager.Callback() {
                        @Override
                        public void next(boolean isGranted) {
                            if (isGranted && TextUtils.isEmpty(memo)) {
                                Map<String,String> para = new HashMap<>();
                                para.put("title",Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                                para.put("content","平台将调用微信"+Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                                // The log parameter carries memo, which is empty on this branch,
                                // and a title and content taken from resources.
                                new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, para));
                            }
                            // doShareResumeWXMiniAPP starts an asynchronous avatar load, and the
                            // share itself completes later in that callback. The dismissal right
                            // after does not wait for it.
                            doShareResumeWXMiniAPP();
                            dismissAllowingStateLoss();
                        }
                    });

                }else if(item instanceof ShareWxFriendsFromWeb){
                    ((ShareWxFriendsFromWeb)item)
                            .setWebUrl(mShareData.urlWx)
                            .setContent(mShareData.shareContent)
                            .setThumBase64Img(mShareData.jobShareCard==null? null: mShareData.jobShareCard.qrCode)
                            .setTitle(mShareData.shareTitle).setMemo(memo)
                            .onAction();
                    // Each web item gets a URL from its own field of mShareData (urlWx here,
                    // urlFeiShu and urlDing in the branches below) plus the shared content, title
                    // and memo. The dialog closes as soon as onAction returns. This item's
                    // thumbnail is the card's base64 qrCode, or null when there is no card.
                    dismissAllowingStateLoss();
                }else if(item instanceof ShareFSFromWeb){
                    ((ShareFSFromWeb)item)
                            .setWebUrl(mShareData.urlFeiShu)
                            .setContent(mShareData.shareContent)
                            .setThumbImg(mShareData.icon)
                            .setTitle(mShareData.shareTitle).setMemo(memo)
                            .onAction();
                    // The web branches for ShareFSFromWeb and ShareDDFromWeb use mShareData.icon
                    // as the thumbnail instead of the card QR code.
                    dismissAllowingStateLoss();
                }else if(item instanceof ShareDDFromWeb){
                    ((ShareDDFromWeb)item)
                            .setWebUrl(mShareData.urlDing)
                            .setContent(mShareData.shareContent)
                            .setThumbImg(mShareData.icon)
                            .setTitle(mShareData.shareTitle).setMemo(memo)
                            .onAction();
                    dismissAllowingStateLoss();
                }
            }
        });

        mBTCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NBS enter and exit bracket the click. Any exception from the AspectExecution
                // click hook is swallowed, so tracking cannot stop the dismissal.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Asks the detail fragment to update its size, then builds and captures the offscreen card.
     * The loading indicator is removed once initJobDetailShareShotData returns, while any Glide
     * loads it started finish later in their own callbacks.
     */
    private void getViewSize(final AutoItem item) {
        Loading.getInstance().showLoading(getActivity());
        if(mShareDetailFrag!=null){
            mShareDetailFrag.getViewSize();
        }
        initJobDetailShareShotData(item);
        Loading.getInstance().remove();
    }

    /**
     * Fetches poster data for mJobId and mJobKind. On success with non-null data, it replaces
     * mShareData, which every later share action reads, and refills the image fragment. The
     * loading indicator is removed on success, failure and no network alike.
     */
    private void getPosterShare() {
        Loading.getInstance().loading(getActivity());
        INet.RequestCallBack requestCallBack = new INet.RequestCallBack<PositionPosterShareResult>() {
            @Override
            public void onSuccess(PositionPosterShareResult result) {
                Loading.getInstance().remove();
                // A response whose data is null keeps the earlier mShareData and leaves the image
                // fragment untouched.
                if(result.data!=null){
                    mShareData = result.data;
                    mImageShareFrag.setShareData(mShareData);
                    mImageShareFrag.fillData();
                }
            }
            @Override
            public void onFail(PositionPosterShareResult result) {
                super.onFail(result);
                Loading.getInstance().remove();
            }
            @Override
            public void noNet(HttpErrorProxy error) {
                super.noNet(error);
                Loading.getInstance().remove();
            }
        };
        PosterShareUtils.getPositionPosterShareData(this.getActivity(),mJobId,mJobKind,requestCallBack);
    }

    private void saveImage(SavePictureToAlbum sharePic) {
        // tv_next is hidden before the capture so it does not appear in the saved picture.
        // INVISIBLE keeps its space, so the layout does not shift between what the user sees and
        // the bitmap.
        mImageShareFrag.getShareView().findViewById(R.id.tv_next).setVisibility(View.INVISIBLE);
        Bitmap bitmap = PosterShareUtils.createBitmap(mImageShareFrag.getShareView());
        // The dialog dismisses only in saveSuccess. If the save does not succeed, the dialog stays
        // open.
        sharePic.setBitmap(bitmap)
                .setSaveListener(new SavePictureToAlbum.OnSaveListener() {
                    @Override
                    public void saveSuccess() {
                        dismissAllowingStateLoss();
                    }
                })
                .onAction();
    }

    /**
     * Inflates a detached copy of the detail card, fills it from jobShareCard and captures it once
     * its images load. Nothing happens without a share card. The capture (viewSize) runs once the
     * logo and HR photo have loaded or failed, or at once when neither is set. When a company logo is set, the photo request starts only after the
     * logo arrives.
     */
    private void initJobDetailShareShotData(final AutoItem item){
        // Inflated with no parent, so the card never appears on screen. Its ConstraintLayout child
        // is what viewSize later measures and draws at the detail fragment's size.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.recruit_fragment_share_position_detail_view,null);
        final ConstraintLayout view = contentView.findViewById(R.id.cl_share_view);
        final RoundImageView mIvLogo;
        TextView tvCompanyName;
        TextView tvTagHot;
        TextView tvPositionType;
        TextView tvPositionInfo;
        TextView tvPositionSalary;
        TextView tvPositionDescribe;
        final CircleImageView mCircleHrImage;
        TextView tvHr;
        TextView tvHrCompany;
        final ImageView ivWxMiniCode;
        mIvLogo = view.findViewById(R.id.iv_company_logo);
        tvCompanyName = view.findViewById(R.id.tv_company_name);
        tvCompanyName.setTypeface(Utils.getJobDetailShare(getActivity()));
        tvTagHot = view.findViewById(R.id.tv_hot_position);
        tvTagHot.setTypeface(Utils.getJobDetailShare(getActivity()));
        tvPositionType = view.findViewById(R.id.tv_position_type);
        tvPositionInfo = view.findViewById(R.id.tv_position_info);
        tvPositionSalary = view.findViewById(R.id.tv_position_salary);
        tvPositionDescribe = view.findViewById(R.id.tv_position_describe);
        mCircleHrImage = view.findViewById(R.id.tv_hr_icon);
        tvHr = view.findViewById(R.id.tv_hr);
        tvHrCompany = view.findViewById(R.id.tv_hr_company);
        ivWxMiniCode = view.findViewById(R.id.iv_wx_mini_code);

        // Without share data or a share card nothing happens: no capture and no toast.
        if(mShareData!=null && mShareData.jobShareCard != null){
            if(!TextUtils.isEmpty(mShareData.jobShareCard.recruitCompName)){
                tvCompanyName.setVisibility(View.VISIBLE);
                //根据公司名称调整字号大小
                if(mShareData.jobShareCard.recruitCompName.length()>=6){
                    tvCompanyName.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }else{
                    tvCompanyName.setTextSize(TypedValue.COMPLEX_UNIT_SP,38);
                }
            }
            // setValueToTextView hides every field whose text is empty, so missing data collapses
            // the row instead of leaving a blank line.
            setValueToTextView(mShareData.jobShareCard.recruitCompName,tvCompanyName);

            setValueToTextView(mShareData.jobShareCard.jobName,tvPositionType);
            if(!ListUtils.isEmpty(mShareData.jobShareCard.tagList)){
                // The tags are joined by Utils.generateMarkString. A null or empty tag list hides
                // the info row.
                String tagInfo = Utils.generateMarkString(mShareData.jobShareCard.tagList.toArray(new String[mShareData.jobShareCard.tagList.size()]));
                setValueToTextView(tagInfo,tvPositionInfo);
            }else{
                tvPositionInfo.setVisibility(View.GONE);
            }
            setValueToTextView(mShareData.jobShareCard.jobSalary,tvPositionSalary);
            setValueToTextView(mShareData.jobShareCard.jobDuty,tvPositionDescribe);

            // Builds the HR line by joining name and position with a middle dot. Name N with
            // position P gives N·P, a position alone gives P, and neither gives an empty string,
            // which hides tvHr.
            String userName = "";
            if(!TextUtils.isEmpty(mShareData.jobShareCard.userName)){
                userName = mShareData.jobShareCard.userName;
            }
            if(!TextUtils.isEmpty(mShareData.jobShareCard.userPosition)){
                if(userName == null || "".equals(userName)){
                    userName = mShareData.jobShareCard.userPosition;
                }else{
                    userName = userName + "·"+ mShareData.jobShareCard.userPosition;
                }
            }
            setValueToTextView(userName,tvHr);

            setValueToTextView(mShareData.jobShareCard.userCompany,tvHrCompany);
            // The detail QR code is decoded from the base64 field qrCode4Detail. Without it, the
            // code image is hidden.
            if(!TextUtils.isEmpty(mShareData.jobShareCard.qrCode4Detail)){
                Bitmap bitmap = ShareUtils.base64ToBitmap(mShareData.jobShareCard.qrCode4Detail);
                ivWxMiniCode.setImageBitmap(bitmap);
            }else{
                ivWxMiniCode.setVisibility(View.GONE);
            }
            // Load order: the logo loads first, and the HR photo is requested only inside the
            // logo's success callback. Each final callback calls viewSize, so exactly one capture
            // happens per path.
            if(!TextUtils.isEmpty(mShareData.jobShareCard.recruitCompLogo)){
                // A CustomTarget is used instead of into(ImageView) so that the capture can be
                // triggered from the callback once the bitmap has been placed.
                Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD,mShareData.jobShareCard.recruitCompLogo)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mIvLogo.setImageBitmap(resource);
                        // Requested only after the logo has arrived. default_header_icon serves as
                        // both placeholder and error image.
                        if(!TextUtils.isEmpty(mShareData.jobShareCard.userPhoto)){
                            Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD,mShareData.jobShareCard.userPhoto)).placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mCircleHrImage.setImageBitmap(resource);
                                    viewSize(view,item);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // A failed photo load still captures, so the share goes ahead
                                    // without the HR photo.
                                    viewSize(view,item);
                                }
                            });
                        }else{
                            viewSize(view,item);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed logo load captures at once, and on this path the HR photo is
                        // never requested.
                        viewSize(view,item);
                    }

                });
            }else if(!TextUtils.isEmpty(mShareData.jobShareCard.userPhoto)){
                // No logo, only a photo: a single load, and either of its callbacks captures.
                Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD,mShareData.jobShareCard.userPhoto)).placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mCircleHrImage.setImageBitmap(resource);
                        viewSize(view,item);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        viewSize(view,item);
                    }
                });
            }else{
                // No images to load, so the capture runs at once on this call stack.
                viewSize(view,item);
            }
        }
    }

    /**
     * Shows the view with its text, or hides it with GONE when the text is null or empty. Every
     * card field in initJobDetailShareShotData goes through this.
     */
    private void setValueToTextView(String text,TextView view){
        if(TextUtils.isEmpty(text) || view ==null){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private void initShareShotData(View view,AutoItem item) {
        if (view == null) {
            return;
        }
        TextView tvDay = view.findViewById(R.id.tv_day);
        TextView tvMonth = view.findViewById(R.id.tv_month);
        TextView tvJobTitle = view.findViewById(R.id.tv_job_title);
        TextView tvJobSalary = view.findViewById(R.id.tv_job_salary);
        TextView tvLocation = view.findViewById(R.id.tv_location);
        TextView tvEdu = view.findViewById(R.id.tv_edu);
        TextView tvYears = view.findViewById(R.id.tv_years);
        RoundImageView ivHeadPhoto = view.findViewById(R.id.iv_head_photo);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvPosition = view.findViewById(R.id.tv_position);
        TextView tvCompany = view.findViewById(R.id.tv_company);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        TextView tvDayStr = view.findViewById(R.id.tv_day_str);
        TextView tvMonthStr = view.findViewById(R.id.tv_month_str);
        TextView tvDayLine = view.findViewById(R.id.day_line);

        tvDay.setTypeface(Utils.getShare(view.getContext()));
        tvMonth.setTypeface(Utils.getShare(view.getContext()));
        tvDayStr.setTypeface(Utils.getShare(view.getContext()));
        tvMonthStr.setTypeface(Utils.getShare(view.getContext()));
        tvDayLine.setTypeface(Utils.getShare(view.getContext()));
        try {
            if(!TextUtils.isEmpty(mImageShareFrag.currentTextColor())){
                tvDay.setTextColor(Color.parseColor(mImageShareFrag.currentTextColor()));
                tvMonth.setTextColor(Color.parseColor(mImageShareFrag.currentTextColor()));
                tvDayStr.setTextColor(Color.parseColor(mImageShareFrag.currentTextColor()));
                tvMonthStr.setTextColor(Color.parseColor(mImageShareFrag.currentTextColor()));
                tvDayLine.setTextColor(Color.parseColor(mImageShareFrag.currentTextColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDay.setText(mShareData.shareDay);
        tvMonth.setText(mShareData.shareMonth);
        tvMonthStr.setText(Utils.getMonthStr(mShareData.shareMonth));

        if(mShareData.jobShareCard != null){
            tvUserName.setText(mShareData.jobShareCard.userName);
            if(!TextUtils.isEmpty(mShareData.jobShareCard.userPosition)){
                tvPosition.setText("·"+mShareData.jobShareCard.userPosition);
            }
            tvCompany.setText(mShareData.jobShareCard.userCompany);
            tvJobSalary.setText(mShareData.jobShareCard.jobSalary);
            tvJobTitle.setText(mShareData.jobShareCard.jobName);
            tvLocation.setText(mShareData.jobShareCard.jobAddress);
            if(!TextUtils.isEmpty(mShareData.jobShareCard.jobEduLevel)){
                tvEdu.setText("·"+mShareData.jobShareCard.jobEduLevel);
            }
            if(!TextUtils.isEmpty(mShareData.jobShareCard.jobWorkYear)){
                tvYears.setText("·"+mShareData.jobShareCard.jobWorkYear);
            }else if(!TextUtils.isEmpty(mShareData.jobShareCard.subJobType)){
                tvYears.setText("·"+mShareData.jobShareCard.subJobType);
            }

            Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(mShareData.jobShareCard.userPhoto)).placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon).into(ivHeadPhoto);
            try {
                if(item instanceof ShareImageToDD){
                    ivQrCode.setImageBitmap(ZXingUtils.createQRCodeWithLogo(mShareData.urlDing , SizeUtils.dp2px(200),
                            NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.logo_icon), SizeUtils.dp2px(48)));
                }else if(item instanceof ShareImageToFS){
                    ivQrCode.setImageBitmap(ZXingUtils.createQRCodeWithLogo(mShareData.urlFeiShu , SizeUtils.dp2px(200),
                            NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.logo_icon), SizeUtils.dp2px(48)));
                }else{
                    ivQrCode.setImageBitmap(ShareUtils.base64ToBitmap(mShareData.jobShareCard.qrCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Hides tv_next, captures the image fragment's share view through
     * PosterShareUtils.createBitmap and gives the bitmap to the item of the matching type. The
     * dialog dismisses whatever the item type.
     */
    public void shareImage(final AutoItem item ){
        mImageShareFrag.getShareView().findViewById(R.id.tv_next).setVisibility(View.INVISIBLE);
        Bitmap bitmap = PosterShareUtils.createBitmap(mImageShareFrag.getShareView());
        if(item instanceof ShareImageToWX){
            ((ShareImageToWX)item) .setBitmap(bitmap).setMemo(memo).onAction();
        }else if(item instanceof ShareImageToWXFriend){
            ((ShareImageToWXFriend)item).setBitmap(bitmap).setMemo(memo).onAction();
        }else if(item instanceof ShareImageToFS){
            ((ShareImageToFS)item).setBitmap(bitmap).setMemo(memo).onAction();
        }else if(item instanceof ShareImageToDD){
            ((ShareImageToDD)item).setBitmap(bitmap).setMemo(memo).onAction();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Capture gate. It needs the detail fragment and the card. Otherwise it shows a save-failed
     * toast for SavePictureToAlbum and a share-failed toast for anything else. Exceptions are only
     * printed.
     */
    public void viewSize(final ConstraintLayout view, final AutoItem item){
        try {
            if(mShareDetailFrag!=null && view !=null){
                shareJobDetail(view,mShareDetailFrag.mWidth,mShareDetailFrag.mHeight,item);
            }else{
                if(item !=null && item instanceof SavePictureToAlbum){
                    LPToast.normal("保存失败");
                }else{
                    LPToast.normal("分享失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Size comes from the detail fragment. If either dimension is 0 or less, nothing happens at
     * all, with no toast and no dismissal. Otherwise the card is measured at exactly that size
     * (for example 1080 by 1920), laid out at the origin, drawn into an ARGB_8888 bitmap and
     * copied to the same size before being handed to the item.
     */
    public void shareJobDetail(View mView, int mWidth, int mHeight,final AutoItem item){
        Bitmap bitmap = null;
        if(mWidth>0 && mHeight>0){
            try {
                mView.measure(View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY));
                mView.layout(0, 0,mView.getMeasuredWidth(),mView.getMeasuredHeight());
                mView.setDrawingCacheEnabled(true);
                mView.buildDrawingCache();
                Bitmap createBitmap = Bitmap.createBitmap(mWidth,mHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                mView.draw(canvas);
                bitmap = Bitmap.createScaledBitmap(createBitmap, mWidth, mHeight, true);
                if(item instanceof ShareImageToWX){
                    ((ShareImageToWX)item) .setBitmap(bitmap).setMemo(memo).onAction();
                }else if(item instanceof ShareImageToWXFriend){
                    ((ShareImageToWXFriend)item).setBitmap(bitmap).setMemo(memo).onAction();
                }else if(item instanceof ShareImageToFS){
                    ((ShareImageToFS)item).setBitmap(bitmap).setMemo(memo).onAction();
                }else if(item instanceof ShareImageToDD){
                    ((ShareImageToDD)item).setBitmap(bitmap).setMemo(memo).onAction();
                }else if(item instanceof SavePictureToAlbum){
                    // The save path asks for STORAGE permission first and saves only in onSucceed.
                    // A denial shows a toast asking for storage permission.
                    final SavePictureToAlbum sharePic = (SavePictureToAlbum) item;
                    final Bitmap finalThumbBmp = bitmap;
                    RPermission.with(getContext())
                            .permission(Permission.STORAGE)
                            .callback(new PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                    sharePic.setBitmap(finalThumbBmp)
                                            .setSaveListener(new SavePictureToAlbum.OnSaveListener() {
                                                @Override
                                                public void saveSuccess() {
                                                    dismissAllowingStateLoss();
                                                }
                                            })
                                            .onAction();
                                }

                                @Override
                                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean hasAlwaysDeniedPermission) {
                                    LPToast.normal("您需要授权存储权限后才能保存到本地相册");
                                }
                            })
                            .start();
                }
                // Dismisses right after dispatching, for every item type, without waiting for the
                // save path's permission result or its save callback.
                dismissAllowingStateLoss();
                // The intermediate canvas bitmap is released; the copy handed to the item stays
                // alive.
                if(createBitmap !=null){
                    createBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the toast text depends on the item: save failed for
                // SavePictureToAlbum, share failed for anything else. The copied bitmap is then
                // released if it was created.
                if(item !=null && item instanceof SavePictureToAlbum){
                    LPToast.normal("保存失败");
                }else{
                    LPToast.normal("分享失败");
                }
                if(bitmap !=null){
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated reads it only once.
     */
    public void setBackgroundBitmap(Bitmap bitmap){
        mBgBitmap = bitmap;
    }

    /**
     * Required before the dialog shows, since initData dereferences it. A successful
     * getPosterShare replaces it later.
     */
    public void setPosterShareData(PositionPosterShareResult.Data data){
        mShareData = data;
    }

    /**
     * Items take memo when addShareList builds them and again on each image share, so calling this
     * after the view exists affects only the per-share setMemo calls.
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Builds the per-item tracking map: the fixed scene, a type chosen by mPageID (link,
     * job_detail or img), img_url, jobId and jobKind. It attaches the same map to the view of
     * every item that the strip currently holds.
     */
    private void setDataInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("scence","职位分享");
        if(PageID.LINK_SHARE == mPageID){
            map.put("type","link");
            map.put("img_url","");
        }else if(PageID.DETAIL_SHARE == mPageID){
            map.put("type","job_detail");
            map.put("img_url","");
        }else{
            map.put("type","img");
            // On the img branch, img_url is the image fragment's current image. If that is empty,
            // it is the first template's posterImg, and with no templates the key is left out.
            // When mImageShareFrag is null, img_url is omitted entirely.
            if(mImageShareFrag!=null){
                if(TextUtils.isEmpty(mImageShareFrag.currentImage())){
                    if(!ListUtils.isEmpty(mShareData.posterTemplateList)){
                        // For example, an empty current image with templates T1 and T2 gives T1's
                        // posterImg. mShareData must be non-null here.
                        map.put("img_url",mShareData.posterTemplateList.get(0).posterImg);
                    }
                }else{
                    map.put("img_url",mImageShareFrag.currentImage());
                }
            }
        }
        // With setJobIdInfo never called, this is "0" and jobKind is null.
        map.put("jobId",String.valueOf(mJobId));
        map.put("jobKind",mJobKind);
        // All three lists are walked because each page owns its own item instances. Only items
        // whose views the strip returns get the map.
        for(AutoItem share : mShareJobDetailList){
            View view = mShareBodyLayout.getItemView(share);
            if(view == null){
                continue;
            }
            AutoTlogHelper.setClickDataInfo(view, map);
        }
        for(AutoItem share : mShareImageList){
            View view = mShareBodyLayout.getItemView(share);
            if(view == null){
                continue;
            }
            AutoTlogHelper.setClickDataInfo(view, map);
        }
        for(AutoItem share : mShareWebList){
            View view = mShareBodyLayout.getItemView(share);
            if(view == null){
                continue;
            }
            AutoTlogHelper.setClickDataInfo(view, map);
        }
    }

    @Nullable
    @Override
    public Object getDataInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("scence","职位分享");
        if(mImageShareFrag!=null){
            if(TextUtils.isEmpty(mImageShareFrag.currentImage())){
                if(!ListUtils.isEmpty(mShareData.posterTemplateList)){
                    map.put("img_url",mShareData.posterTemplateList.get(0).posterImg);
                }
            }else{
                map.put("img_url",mImageShareFrag.currentImage());
            }
        }
        map.put("jobId",String.valueOf(mJobId));
        map.put("jobKind",mJobKind);
        return map;
    }

    /**
     * Call this before the dialog is shown, because getPosterShare, both tracking maps and the
     * mini program path read these values.
     */
    public void setJobIdInfo(long jobId, String jobKind){
        mJobId = jobId;
        mJobKind = jobKind;
    }

    /**
     * Returns silently when LPUtilities.isInstallWx reports false. Otherwise it builds the mini
     * program media (debug builds set program type 2), a webpage URL on LP_DOMAIN and the page
     * path, and then hands off to getSharePhotoView, which finishes the share asynchronously.
     */
    private void doShareResumeWXMiniAPP() {
        if (!LPUtilities.isInstallWx(getActivity())) {
            return;
        }
        mShareActivity = getActivity();
        SocialApi uMSocialApi = SocialApi.get(getActivity());
        ShareWXMiniMedia shareWXMiniMedia = new ShareWXMiniMedia();
        if(LPPackageUtils.isDebug()){
            shareWXMiniMedia.setMiniProgramType(2);
        }
        shareWXMiniMedia.setWebpageUrl("https://m."+LPHttpApi.LP_DOMAIN+"/");//兼容低版本的网页链接
        shareWXMiniMedia.setUserName("YOUR_MINI_PROGRAM_ID");//小程序原始Id
        //小程序页面路径
        String path = "i="+mJobId+"&k="+mJobKind+"&s="+Global.getDynamicUserId()+"&t=j"+"&r=lb_ap_b1";
        try {
            path = new String(path.getBytes(), StandardCharsets.UTF_8);
            path = URLEncoder.encode(path,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        shareWXMiniMedia.setPath("/pages/index/welcome?scene=" + path);
        // The title comes from shareDesc. The thumbnail is added later in jumpWeixinMini, once the
        // avatar attempt has finished.
        shareWXMiniMedia.setTitle(mShareData.shareDesc);

        getSharePhotoView(shareWXMiniMedia,uMSocialApi);
    }

    /**
     * Builds a 500 by 400 RGB_565 thumbnail: a white canvas with the card scaled to fit the inner
     * area and centred, and light grey strips along the top, left and right edges. The finished
     * thumbnail is then shared with mShareActivity.
     */
    private void jumpWeixinMini(View view, ShareWXMiniMedia shareWXMiniMedia, SocialApi uMSocialApi) {
        int splitImgHeight = SizeUtils.dp2px(0.5f);//图片分割的高度
        int splitLineHeight = SizeUtils.dp2px(0.5f);//分割线的高度
        int lineColor = Color.parseColor("#F3F3F3");//分割线的颜色

        int totalWidth = 500;
        int totalHeight = 400;

        // The side strips use splitLineHeight as their width, so two of them come off the width.
        // The top strip uses splitImgHeight. If dp2px(0.5f) gives 1 px, the inner area is 498 by
        // 399.
        int imgWidth = totalWidth - splitLineHeight*2;//除去分割线宽度
        int imgHeight = totalHeight - splitImgHeight;//高度

        Bitmap tempBitmap = viewToBitmap(view);
        int bmpWidth = tempBitmap.getWidth();
        int bmpHeight = tempBitmap.getHeight();
        float scaleWidth = ((float) imgWidth) / bmpWidth ;
        float scaleHeight = ((float) imgHeight) / bmpHeight ;
        // The smaller ratio keeps the whole card inside the area. A 424 by 600 card gives ratios
        // of about 1.17 and 0.665, so 0.665 wins and the card becomes about 282 by 399.
        float scale = scaleWidth<scaleHeight? scaleWidth: scaleHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        Bitmap bitmapWx = Bitmap.createBitmap(tempBitmap,0,0,bmpWidth,bmpHeight,matrix,true);

        // createBitmap can return its source unchanged when no scaling is needed, so the source is
        // recycled only when a separate scaled copy exists.
        if(tempBitmap !=bitmapWx){
            tempBitmap.recycle();
        }

        Bitmap output = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.WHITE);

        // Centres the card in the inner area with integer maths. For the 282 by 399 example, x = 1
        // + (498 - 282) / 2 = 109 and y = 1 + 0 = 1.
        canvas.drawBitmap(bitmapWx,  splitLineHeight+(imgWidth -bitmapWx.getWidth())/2, splitImgHeight+(imgHeight-bitmapWx.getHeight())/2, paint);
        // The scaled card can be released once it has been drawn into output. output itself stays
        // alive as the thumbnail.
        bitmapWx.recycle();

        paint.setColor(lineColor);
        Rect rect = new Rect();
        //上
        rect.set(0, 0,totalWidth,splitImgHeight);
        canvas.drawRect(rect, paint);
        //左
        rect.set(0, 0,splitLineHeight,totalHeight);
        canvas.drawRect(rect, paint);
        //右
        rect.set( totalWidth- splitLineHeight, 0,totalWidth,totalHeight);
        canvas.drawRect(rect, paint);

        shareWXMiniMedia.setThumb(output);

        uMSocialApi.doShare(mShareActivity, PlatformType.WEIXIN, shareWXMiniMedia);
    }

    /**
     * Inflates the offscreen mini card, fills in the job fields and loads the avatar. Both the
     * success and failure callbacks go on to jumpWeixinMini, so the share happens only after the
     * avatar attempt. Without a share card, nothing is shared.
     */
    private void getSharePhotoView(final ShareWXMiniMedia shareWXMiniMedia, final SocialApi uMSocialApi) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.recruit_job_mini_wx_photo,null);
        TextView tvJobName = view.findViewById(R.id.tv_job_name);
        TextView tvJobSalary = view.findViewById(R.id.tv_job_salary);
        TextView tvJobLocEtc = view.findViewById(R.id.tv_job_loc_etc);
        TextView tvJobDesContent = view.findViewById(R.id.tv_job_des_content);
        final RoundImageView iv_head_photo = view.findViewById(R.id.iv_head_photo);
        TextView tvNamePosition = view.findViewById(R.id.tv_name_position);

        PositionPosterShareResult.JobShareCardForm jobShareCard = mShareData.jobShareCard;
        if(jobShareCard != null){
            tvJobName.setText(jobShareCard.jobName);
            tvJobSalary.setText(jobShareCard.jobSalary);

            // The location line reads address | years | education. When the years field is empty,
            // subJobType fills the middle slot; for example, address A, type S and education E
            // give A | S | E.
            if(!TextUtils.isEmpty(jobShareCard.jobWorkYear)){
                tvJobLocEtc.setText(String.format("%s | %s | %s",jobShareCard.jobAddress,jobShareCard.jobWorkYear,jobShareCard.jobEduLevel));
            }else if(!TextUtils.isEmpty(mShareData.jobShareCard.subJobType)){
                tvJobLocEtc.setText(String.format("%s | %s | %s",jobShareCard.jobAddress,jobShareCard.subJobType,jobShareCard.jobEduLevel));
            }else{
                tvJobLocEtc.setText(String.format("%s | %s | %s",jobShareCard.jobAddress,jobShareCard.jobWorkYear,jobShareCard.jobEduLevel));
            }

            tvJobDesContent.setText(jobShareCard.jobDuty);

            // Shows name | position when a position exists, otherwise the name alone.
            if(!TextUtils.isEmpty(jobShareCard.userPosition)){
                tvNamePosition.setText(String.format("%s | %s",jobShareCard.userName,jobShareCard.userPosition));
            }else {
                tvNamePosition.setText(jobShareCard.userName);
            }
            // This load uses Utils.createImageUrl without the default head argument used in the
            // detail card. The default header icon covers the placeholder and error cases.
            Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(jobShareCard.userPhoto)).placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    iv_head_photo.setImageBitmap(resource);

                    jumpWeixinMini(view,shareWXMiniMedia,uMSocialApi);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    jumpWeixinMini(view,shareWXMiniMedia,uMSocialApi);
                }
            });
        }
    }

    /**
     * Lays the view out at a fixed width, then copies its drawing cache, which has a white
     * background, into a new bitmap. The bitmap's height follows the content.
     */
    private Bitmap viewToBitmap(View view){
        layoutView(view);
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        return getBitmapFromView(view);
    }

    private Bitmap getBitmapFromView(View view){
        // Copies the cache into a separate bitmap that jumpWeixinMini then scales and recycles.
        return  Bitmap.createBitmap(view.getDrawingCache());
    }

    private void layoutView(View view) {
        // The width is exactly 212dp (636 px at density 3). The height is UNSPECIFIED, so the card
        // takes the height its content needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(212), View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void onPause() {
        // The NBS pause call is made before the superclass pauses and reports whether the fragment
        // is still visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // NBS start calls bracket the superclass onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.util.share.PosterShareMultiDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.util.share.PosterShareMultiDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint to NBS before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Serves prebuilt fragment instances in list order from a copy of the passed list. A null list
     * gives a pager with no pages.
     */
    private class MyAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();

        MyAdapter(FragmentManager fm, List<Fragment> frags){
            super(fm);
            if(frags!=null){
                mFragments.addAll(frags);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Values stored in mPageID. They do not match pager positions: position 0 is DETAIL_SHARE, 1
     * is IMAGE_SHARE and 2 is LINK_SHARE.
     */
    private interface PageID{
        int IMAGE_SHARE = 0;
        int LINK_SHARE = 1;
        int DETAIL_SHARE = 2;
    }

    /**
     * These helpers let the static around-body methods reach the superclass onResume and onCreate,
     * which static code cannot call through super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
