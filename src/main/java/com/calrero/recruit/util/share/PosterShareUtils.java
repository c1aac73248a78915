/*
 * Fetches poster-share data from three server endpoints and, if a blurred snapshot of the top view
 * is available, shows a poster dialog over it. It also renders a layout into a poster bitmap on
 * top of a downloaded background image. Each public entry shows the shared Loading indicator and
 * issues an ENet request. The callback removes the indicator on success, failure and no-network,
 * then shows PosterShareMultiDialogFragment for job posters or PosterShareDialogFragment for
 * recruitment and emotion-popup posters. generateShareBitmap scales the display density only while
 * it inflates, initialises and lays out the view, restores it, and composes the bitmap once the
 * image arrives.
 */
package com.calrero.recruit.util.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.PosterShareDataParam;
import com.calrero.recruit.net.result.PositionPosterShareResult;
import com.calrero.recruit.net.result.RecruitAndEmtionPosterShareResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class PosterShareUtils {

    /**
     * Needs a FragmentActivity because the dialog is shown through its support FragmentManager;
     * any other context returns before the loading indicator appears.
     */
    public static void getPositionPosterShare(Context context, long saveJobId, String saveJobKind, String memo) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        Loading.getInstance().loading(context);
        getPositionPosterShareData(context, saveJobId, saveJobKind, new INet.RequestCallBack<PositionPosterShareResult>() {
            @Override
            public void onSuccess(PositionPosterShareResult result) {
                // The indicator is removed before any check, so a null data or a missing blurred
                // bitmap leaves no spinner behind; in those cases nothing is shown.
                Loading.getInstance().remove();
                PositionPosterShareResult.Data data = result.data;
                if (data == null) {
                    return;
                }
                Bitmap topViewSlurBitmap = IntentUtil.getTopViewSlurBitmap();
                if (topViewSlurBitmap == null) {
                    return;
                }
                // Checked again because the response arrives later, when the activity may be
                // finishing or its FragmentManager destroyed; the dialog is shown only into a live
                // manager.
                if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
                    FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                    if (manager.isDestroyed())
                        return;
                    PosterShareMultiDialogFragment fragment = new PosterShareMultiDialogFragment();
                    fragment.setPosterShareData(data);
                    fragment.setBackgroundBitmap(topViewSlurBitmap);
                    fragment.setJobIdInfo(saveJobId, saveJobKind);
                    fragment.setMemo(memo);
                    fragment.show(manager, PosterShareMultiDialogFragment.class.getSimpleName());
                }
            }

            @Override
            public void onFail(PositionPosterShareResult result) {
                Loading.getInstance().remove();
                super.onFail(result);
            }

            @Override
            public void noNet(HttpErrorProxy proxy) {
                Loading.getInstance().remove();
                super.noNet(proxy);
            }
        });
    }

    /**
     * Only Activity is required here, but the shared callback shows the dialog only for a
     * FragmentActivity, so a plain Activity gets the indicator and the request but no dialog.
     */
    public static void getRecruitmentPosterShare(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Loading.getInstance().loading(context);
        // Type 1 is passed from this recruitment entry and 2 from the emotion-popup entry; the
        // dialog receives it through setPosterType.
        getRecruitmentPosterShareData(context, getRecruitmentPosterShareCallback(context, 1));
    }

    public static void getPEmtionPopPosterShare(long saveJobId, String saveJobKind) {
        // Uses the application's top activity instead of a caller context, and returns silently
        // when none is available.
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        Loading.getInstance().loading(topActivity);
        getEmtionPopPosterShareData(topActivity, saveJobId, saveJobKind, getRecruitmentPosterShareCallback(topActivity, 2));
    }

    /**
     * Shared by the recruitment and emotion-popup flows; it differs from the job callback only in
     * the dialog class, and it passes the poster type instead of the job id and memo.
     */
    public static INet.RequestCallBack<RecruitAndEmtionPosterShareResult> getRecruitmentPosterShareCallback(Context context, int type) {
        return new INet.RequestCallBack<RecruitAndEmtionPosterShareResult>() {
            @Override
            public void onSuccess(RecruitAndEmtionPosterShareResult result) {
                Loading.getInstance().remove();
                RecruitAndEmtionPosterShareResult.Data data = result.data;
                if (data == null) {
                    return;
                }
                Bitmap topViewSlurBitmap = IntentUtil.getTopViewSlurBitmap();
                if (topViewSlurBitmap == null) {
                    return;
                }
                if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
                    FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                    if (manager.isDestroyed())
                        return;
                    PosterShareDialogFragment fragment = new PosterShareDialogFragment();
                    fragment.setPosterShareData(data);
                    fragment.setBackgroundBitmap(topViewSlurBitmap);
                    fragment.setPosterType(type);
                    fragment.show(manager, PosterShareDialogFragment.class.getSimpleName());
                }
            }

            @Override
            public void onFail(RecruitAndEmtionPosterShareResult result) {
                Loading.getInstance().remove();
                super.onFail(result);
            }

            @Override
            public void noNet(HttpErrorProxy proxy) {
                Loading.getInstance().remove();
                super.noNet(proxy);
            }
        };
    }

    //获取职位海报分享数据
    public static void getPositionPosterShareData(Context context, long saveJobId, String saveJobKind, INet.RequestCallBack<PositionPosterShareResult> back) {
        // Job id and kind travel as PosterShareDataParam, as for the emotion-popup request; the
        // recruitment request sends no param.
        new ENet<PositionPosterShareResult>(context).url("/api/com.calrero.roperation.poster.get-job-share-poster").param(new PosterShareDataParam(saveJobId, saveJobKind)).doRequest(back);
    }

    //获取招聘页面海报分享数据
    public static void getRecruitmentPosterShareData(Context context, INet.RequestCallBack<RecruitAndEmtionPosterShareResult> back) {
        new ENet<RecruitAndEmtionPosterShareResult>(context).url("/api/com.calrero.roperation.poster.get-recruitment-poster").doRequest(back);
    }

    //获取情绪弹窗海报分享数据
    public static void getEmtionPopPosterShareData(Context context, long saveJobId, String saveJobKind, INet.RequestCallBack<RecruitAndEmtionPosterShareResult> back) {
        new ENet<RecruitAndEmtionPosterShareResult>(context).url("/api/com.calrero.roperation.poster.get-emotion-popup-poster").param(new PosterShareDataParam(saveJobId, saveJobKind)).doRequest(back);
    }

    /**
     * 海报生成方法
     *
     * @param activity      activity
     * @param imgUrl        链接
     * @param layoutXmlRes  layout
     * @param layoutViewRes layout中需要截图的区域
     * @param viewWidth     截图区域的宽
     * @param bmpWidth      生成bitmap宽度
     * @param bmpHeight     生成bitmap高度
     * @param viewCallback  截图区域布局初始化
     */
    public static void generateShareBitmap(Context activity, String imgUrl, int layoutXmlRes, int layoutViewRes, int viewWidth, int bmpWidth, int bmpHeight, ShareShotViewCallback viewCallback, CreateSaveCallback callback) {
        //生成中提示
        Loading.getInstance().loading(activity);

        // Ratio between target bitmap width and design width, e.g. bmpWidth 1080 and viewWidth 360
        // give 3.0, so density 2.0 becomes 6.0 and densityDpi 320 becomes 960, making a layout
        // sized for 360 dp-width fill 1080 pixels.
        float rotateViewScale = bmpWidth / (float) viewWidth;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        // Originals are kept so they can be restored right after layout, limiting the scaled
        // density to inflating, initialising and measuring this one view.
        final float oldDensity = dm.density;
        final float oldScaleDensity = dm.scaledDensity;
        final int oldNoScaleDensity = dm.densityDpi;
        dm.density = oldDensity * rotateViewScale;
        dm.densityDpi = (int) (oldNoScaleDensity * rotateViewScale);
        dm.scaledDensity = oldScaleDensity * rotateViewScale;

        // Inflated with no parent, so the root's layout params are ignored; only the layoutViewRes
        // subtree is measured and drawn.
        final View targetView = LayoutInflater.from(activity).inflate(layoutXmlRes, null);
        final View shareView = targetView.findViewById(layoutViewRes);
        if (viewCallback != null) {
            // Runs while the density is still scaled, so sizes it converts from dp through these
            // metrics come out scaled too.
            viewCallback.initView(shareView);
        }
        // EXACTLY specs force the view to the bitmap size whatever its own layout params say.
        shareView.measure(View.MeasureSpec.makeMeasureSpec(bmpWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bmpHeight, View.MeasureSpec.EXACTLY));
        shareView.layout(0, 0, bmpWidth, bmpHeight);

        dm.density = oldDensity;
        dm.densityDpi = oldNoScaleDensity;
        dm.scaledDensity = oldScaleDensity;


        //背景图，分享View布局完成后才加载
        Glide.with(activity).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
                Bitmap bitmapComplete = Bitmap.createBitmap(bmpWidth,
                        bmpHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmapComplete);
                float scaleWidth = (float) bmpWidth / (float) resource.getWidth();
                float scaleHeight = (float) bmpHeight / (float) resource.getHeight();
                // Picks the larger scale so the image covers the whole bitmap. For a 1080x1920
                // target and a 540x1080 image the scales are 2.0 and about 1.78, so 2.0 is used;
                // the image becomes 1080x2160 and is drawn from the top-left, clipping the bottom
                // 240 px.
                scaleWidth = scaleWidth < scaleHeight ? scaleHeight : scaleWidth;
                scaleHeight = scaleWidth;
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(scaleWidth, scaleHeight);
                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), scaleMatrix, true);
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
                // The view is drawn after the background so it overlays it.
                shareView.draw(canvas);
                // The scaled copy is recycled only when createBitmap returned a separate bitmap;
                // the resource itself is left to Glide.
                if (bitmap != resource) {
                    bitmap.recycle();
                }
                Loading.getInstance().remove();
                callback.success(bitmapComplete);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Loading.getInstance().remove();
                callback.fail();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Captures the view at its current size over a white fill. The view must already be laid out,
     * since a zero width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap createBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public interface ShareShotViewCallback {
        void initView(View view);
    }

    public interface CreateSaveCallback {
        void success(Bitmap bitmap);

        void fail();
    }
}
