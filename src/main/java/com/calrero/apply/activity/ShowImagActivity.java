/*
 * Full-screen image viewer: the launching Intent supplies a list of full-image URLs, optional
 * thumbnail URLs and a starting index, and a ViewPager shows one zoomable PhotoView per URL. For
 * each page the adapter starts a thumbnail load into a separate ImageView and then the full-image
 * load, through Glide for non-http sources or through ImageLoader otherwise, with
 * ImageLoadingListener receiving the bitmap. That listener and the page's thumbnail callback share
 * a flag, so once the full bitmap is ready a late thumbnail cannot be shown over it. A row of
 * non-clickable radio buttons mirrors the current page when there is more than one image. A tap on
 * the photo closes the screen, and view mode 3 adds a long-press sheet that saves the bitmap to
 * the gallery after a storage permission request.
 */
package com.calrero.apply.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.R;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.apply.widget.HackyViewPager;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.ImageUtils;
import com.calrero.base.widget.dialog.type.TDBottomSheetDialogFragment;
import com.calrero.permission.Permission;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImagActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Receives the full-size bitmap for one page, either as a Glide target or as the callback
     * handed to ImageLoader, and updates that page's photo, thumbnail and progress bar. Its fields
     * hold the views captured in instantiateItem, so each instance only touches its own page.
     */
    class ImageLoadingListener extends CustomTarget<Bitmap> {
        private PhotoView photoView;
        private ImageView smallImg;
        private ProgressBar pb;
        private String imgUrl;
        private ImageLoader.LoadFinishListener loadFinishListener;

        ImageLoadingListener(PhotoView photoView, ImageView smallImg, ProgressBar pb, String imgUrl, ImageLoader.LoadFinishListener loadFinishListener) {
            this.photoView = photoView;
            this.smallImg = smallImg;
            this.pb = pb;
            this.imgUrl = imgUrl;
            this.loadFinishListener = loadFinishListener;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // On failure only the spinner is hidden; a thumbnail that was already shown stays as
            // the page's only image.
            LPAlert.showToast("下载错误");
            pb.setVisibility(View.GONE);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            pb.setVisibility(View.GONE);
            smallImg.setVisibility(View.GONE);
            // Clears the thumbnail callback's flag; if the thumbnail download finishes after this
            // point, onFinish hides the small image instead of showing it.
            loadFinishListener.setIsDownload(false);
            // Long-press saving is wired only in view mode 3; in any other mode the loaded photo
            // gets no long-click handler.
            if (view_mode_value == 3) {
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        NBSActionInstrumentation.onLongClickEventEnter(view, this);
                        // Any exception from the analytics hook is swallowed so it cannot stop the
                        // save sheet from opening.
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // resource is captured from this callback, so the sheet saves exactly the
                        // bitmap loaded for this page.
                        onCreateDialog(imgUrl, resource);
                        NBSActionInstrumentation.onLongClickEventExit();
                        // Returning false reports the long click as not consumed.
                        return false;
                    }
                });
            }
            // Catching Throwable traps Errors as well as exceptions, so a failure while setting
            // the bitmap is logged instead of propagating.
            try {
                photoView.setImageBitmap(resource);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // Runs when the target is cleared, for example from destroyItem; only the spinner is
            // reset.
            pb.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a bottom sheet with a single entry; choosing it (position 0) requests the storage
     * permission, and the bitmap is saved only from the success callback, so nothing is written
     * without the grant.
     */
    public void onCreateDialog(String imgUrl, final Bitmap bitmap) {
        List<String> list = new ArrayList<>();
        list.add("保存图片到本地");
        new TDBottomSheetDialogFragment.Builder<String>().setItemList(list).setItemClickListener(new TDBottomSheetDialogFragment.OnClickSheetItemListenerAdapter<String>() {
            @Override
            public void onClickItem(TDBottomSheetDialogFragment<String> fragment, View view, int position, String data, boolean isCheckable) {
                super.onClickItem(fragment, view, position, data, isCheckable);
                if (position == 0) {
                    PermissionManager.requestPermission(ShowImagActivity.this,
                            "手机存储", new OnRequestListenerAdapter<String[]>() {
                                @Override
                                public void onSuccess(String[] permissionArr) {
                                    saveBitmap(bitmap);
                                }
                            }, Permission.STORAGE);
                }
            }
        }).create().safeShow(this);
    }

    /**
     * The file name is "pic_" plus the current time in milliseconds, so saves made in different
     * milliseconds get different names. A non-null result from saveBmp2Gallery counts as success;
     * null shows the failure toast.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (ImageUtils.saveBmp2Gallery(this, bitmap, "pic_" + System.currentTimeMillis()) != null) {
            LPToast.normal("已保存到系统相册");
        } else {
            LPToast.normal("保存失败");
        }
    }


    private TextView ibMenuBack;
    private CheckBox original;
    private ImageView menuOriginal;
    private ViewPager mViewPager;
    private SamplePagerAdapter samplePagerAdapter;
    private TextView completeTips, originalTips;
    private RelativeLayout layoutBtm, simulationActionbar;
    private RadioGroup rg;
    /**
     * mPathList holds full-image URLs and mSmallList the optional thumbnail URLs, both read from
     * the Intent; index i of each belongs to page i.
     */
    private List<String> mPathList;
    public List<String> mSmallList;

    /**
     * From the view_mode extra; the value 3 enables long-press saving in ImageLoadingListener.
     */
    private int view_mode_value = 0;

    private int loader_mode_value = 0;

    private int result_mode_value = 0;

    /**
     * Page index to open first, from the selected extra, 0 when absent.
     */
    private int selected = 0;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView; the platform throws if it is
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_image);
        StatusBarCompat.setStatusBarColor(this,Color.WHITE);
        StatusBarCompat.setLightStatusBar(getWindow(),true);
        // The extras are cast unchecked; a missing list stays null, which the adapter turns into
        // zero pages.
        mPathList = (List<String>) getIntent().getSerializableExtra("list");
        mSmallList = (List<String>) getIntent().getSerializableExtra("smallList");
        selected = getIntent().getIntExtra("selected", 0);
        view_mode_value = getIntent().getIntExtra("view_mode", 0);
        loader_mode_value = getIntent().getIntExtra("loader_mode", 0);
        result_mode_value = getIntent().getIntExtra("result_mode", 0);

        // The bottom bar, the simulated action bar and their controls are all hidden, leaving the
        // pager and the indicator row as the visible parts.
        layoutBtm = (RelativeLayout) findViewById(R.id.btm);
        layoutBtm.setVisibility(View.GONE);

        simulationActionbar = (RelativeLayout) findViewById(R.id.simulation_actionbar);
        simulationActionbar.setVisibility(View.GONE);
        ibMenuBack = (TextView)findViewById(R.id.ib_menu_back);
        ibMenuBack.setVisibility(View.GONE);
        menuOriginal = (ImageView)findViewById(R.id.original2);
        menuOriginal.setVisibility(View.GONE);
        original = (CheckBox)findViewById(R.id.original);
        original.setVisibility(View.GONE);
        completeTips = (TextView)findViewById(R.id.complete_tips);
        completeTips.setVisibility(View.GONE);
        originalTips = (TextView)findViewById(R.id.original_tips);
        originalTips.setVisibility(View.GONE);

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);

        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        // With one image or none, no indicators are added and the group stays empty.
        if ((mPathList != null) && (mPathList.size() > 1)) {
            //有多页，添加radiobutton
            for (int i = 0; i < mPathList.size(); i++) {
                RadioButton rb = new RadioButton(this);
                // Indicators are not clickable, so they only mirror the page and cannot be used to
                // navigate.
                rb.setClickable(false);
                // Ids start at 1 so page index i maps to id i + 1; with 3 images the ids are 1, 2
                // and 3, and check(1) marks the first page.
                rb.setId(i + 1);
                rb.setBackgroundResource(R.drawable.rd_original_img_select);
                rb.setButtonDrawable(R.drawable.radio_button);

                // RadioGroup.LayoutParams takes raw pixels, so each dot is 16 px square with a 10
                // px gap on every screen density.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(16, 16);
                params.rightMargin = 10;

                rg.addView(rb, params);
            }

            // The first dot is checked whatever selected holds; onPageSelected moves it as pages
            // change.
            rg.check(1);
        }

        samplePagerAdapter = new SamplePagerAdapter(this, mPathList, mSmallList);
        mViewPager.setAdapter(samplePagerAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Jumps to the requested start page; ViewPager clamps an index outside the page range to
        // the nearest valid page.
        mViewPager.setCurrentItem(selected);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // The back key finishes the activity before the superclass sees the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        switch (view.getId()) {
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds one page per full-image URL; each page holds a PhotoView, a thumbnail ImageView and a
     * progress bar.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private List<String> list;
        private List<String> smallList;
        private Context mContext;

        SamplePagerAdapter(Context mContext, List<String> list, List<String> smallList) {
            this.mContext = mContext;
            this.list = list;
            this.smallList = smallList;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages, so instantiateItem is never asked to read from it.
            return list == null ? 0 : list.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            View view = View.inflate(mContext, R.layout.image_list_vp_detail, null);
            final PhotoView photo = (PhotoView) view.findViewById(R.id.photoview);
            final ImageView smallImg = (ImageView) view.findViewById(R.id.small_img);
            // The thumbnail view starts visible and is hidden again below when this position has
            // no thumbnail URL.
            smallImg.setVisibility(View.VISIBLE);
            photo.setOnViewTapListener(new PhotoViewOnClickListener());

            final ProgressBar pb = (ProgressBar) view.findViewById(R.id.loading);

            final String url = list.get(position);

            // 如果有缩略图
            String smallImgUrl = null;

            // smallList may be null or shorter than list; positions past its end get no thumbnail.
            // Example: 3 images with 1 thumbnail gives a thumbnail only on page 0.
            if ((smallList != null) && (smallList.size() > position)) {
                smallImgUrl = smallList.get(position);
            }

            final String truthImgUrl = url;
            // 设置缩略图
            ImageLoader.LoadFinishListener loadFinishListener = new ImageLoader.LoadFinishListener() {
                // Stays true until the full image is ready; ImageLoadingListener sets it false
                // through setIsDownload.
                boolean isDownLoadsm = true;

                @Override
                public void onFinish(Bitmap bitmap) {
                    // A null bitmap is ignored, leaving the thumbnail view unchanged.
                    if (bitmap != null) {
                        try {
                            if (isDownLoadsm) {
                                smallImg.setImageBitmap(bitmap);
                                smallImg.setVisibility(View.VISIBLE);
                            } else {
                                smallImg.setVisibility(View.GONE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void setIsDownload(boolean isDownLoadsm) {
                    this.isDownLoadsm = isDownLoadsm;
                }
            };
            if (smallImgUrl != null) {
                ImageLoader.downloadBitmapforImageView(mContext, smallImgUrl, loadFinishListener);
            } else {
                smallImg.setVisibility(View.GONE);
            }

            // An empty or null URL skips the full load, leaving the page with only its thumbnail,
            // if any.
            if (!TextUtils.isEmpty(url)) {
                // The "http" prefix also matches https. Other sources go through Glide bound to
                // this activity, and the request is cleared when its page is destroyed.
                if (!url.startsWith("http")) {
                    ImageLoadingListener target = new ImageLoadingListener(photo, smallImg, pb,truthImgUrl, loadFinishListener);
                    // The target is stored as the view's tag so destroyItem can find it and clear
                    // the Glide request.
                    view.setTag(target);
                    Glide.with(ShowImagActivity.this).asBitmap().load(url).into(target);
                } else {
                    // This path sets no tag, so destroyItem has no request to clear for such a
                    // page and only removes its view.
                    ImageLoader.downloadBitmapforImageView(mContext, url, new ImageLoadingListener(photo, smallImg, pb,truthImgUrl, loadFinishListener));
                }
            }

            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            Object tag = ((View) object).getTag();
            if (tag instanceof ImageLoadingListener) {
                // Clearing goes through the application context rather than the activity; Glide
                // then calls onLoadCleared on the target, which hides its spinner.
                Glide.with(ApplyApplication.getAppContext()).clear((ImageLoadingListener) tag);
            }
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged
            // instead of keeping the existing ones.
            return PagerAdapter.POSITION_NONE;
        }

    }

    /**
     * Does nothing; the checked dot is driven only from onPageSelected.
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
            // Same guard as in onCreate, since indicators exist only for more than one image; page
            // arg0 maps to id arg0 + 1.
            if ((mPathList != null) && (mPathList.size() > 1)) {
                rg.check(arg0 + 1);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    /**
     * A single tap anywhere on a page's photo closes the viewer.
     */
    class PhotoViewOnClickListener implements PhotoViewAttacher.OnViewTapListener {
        @Override
        public void onViewTap(View view, float x, float y) {
            finish();
        }
    }

    /**
     * Each lifecycle override keeps the superclass call between its monitoring hooks and adds no
     * other behaviour.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
