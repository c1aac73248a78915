/*
 * Shows a share dialog that pairs a screenshot of a job page with a QR code fetched for that job.
 * Callers first store the job id and kind through setJobBean, then pass screenshot events to
 * showShare. showShare filters the event, loadScreenBitmap loads the image through Glide, and once
 * it arrives loadData requests the QR code. On success the Base64 payload is decoded and a
 * ScreenShotShareDialogFragment holding both bitmaps is added, unless one is already showing.
 */
package com.calrero.apply.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.fragment.dialogfragment.ScreenShotShareDialogFragment;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.param.CJobDetailParam;
import com.calrero.apply.net.result.CJobDetailQrCodeResult;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.td.base.manager.ScreenShotEventObserver;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

/**
 * 截屏分享工厂类
 */

public class ScreenShotShareFactory {

    public static ScreenShotShareFactory create(AppCompatActivity activity) {
        return new ScreenShotShareFactory(activity);
    }

    private final AppCompatActivity mActivity;
    private long mJobId;
    private String mJobKind;

    public ScreenShotShareFactory(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    public void showShare(final ScreenShotEventObserver.ScreenShotInfo screenShotInfo) {
        if (mActivity == null || mActivity.isFinishing()) return;
        if (screenShotInfo == null || TextUtils.isEmpty(screenShotInfo.getImagePath())) return;
        // mJobId is 0 until setJobBean supplies a job, so screenshots before that are ignored.
        if (mJobId == 0 || mJobKind == null) return;
        // Skips screenshots whose height is at least 2.5 times their width. The float cast avoids
        // integer division: 1080x2700 gives 2.5 and is skipped, while 1080x2340 gives about 2.17
        // and continues. A zero dimension skips the check.
        if (screenShotInfo.getImageWidth() != 0 && screenShotInfo.getImageHeight() != 0) {
            if ((float) screenShotInfo.getImageHeight() / screenShotInfo.getImageWidth() >= 2.5) return;
        }

        loadScreenBitmap(screenShotInfo);
    }

    private void loadScreenBitmap(ScreenShotEventObserver.ScreenShotInfo screenShotInfo) {
        try {
            // Loads from getImageUri, not the path checked above. The bitmap arrives
            // asynchronously, and an exception thrown while starting the load is printed and drops
            // the share.
            Glide.with(mActivity)
                    .asBitmap()
                    .load(screenShotInfo.getImageUri())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap screenResource, @Nullable Transition<? super Bitmap> arg1) {
                            // The QR request is made only after the screenshot bitmap has loaded
                            // with a positive size.
                            if (screenResource.getWidth() <= 0 || screenResource.getHeight() <= 0) return;

                            loadData(screenResource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData(final Bitmap screenShot) {
        ApplyModel model = new ApplyModel();

        CJobDetailParam param = new CJobDetailParam();
        param.jobId = mJobId;
        param.jobKind = mJobKind;


        model.toCJobDetailByVrCode(param, new RequestCallbackAdapter<CJobDetailQrCodeResult>() {
            @Override
            public void onResponse(final CJobDetailQrCodeResult result) {
                super.onResponse(result);
                if (!Utils.handleStatus(mActivity, result)) {
                    return;
                }

                String qrcode = result.data.vxMiniUrl;
                if (qrcode == null) return;

                byte[] bytes = Base64.decode(qrcode, Base64.DEFAULT);
                Bitmap codeBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);

                FragmentManager manager = mActivity.getSupportFragmentManager();

                Fragment mFragment = manager.findFragmentByTag(ScreenShotShareDialogFragment.class.getName());
                // An existing dialog under the same tag blocks a second one, so repeated
                // screenshots add only one dialog.
                if (mFragment != null) return;

                ScreenShotShareDialogFragment fragment = new ScreenShotShareDialogFragment();
                fragment.setScreenShot(screenShot);
                fragment.setQRCode(codeBitmap);
                // commitAllowingStateLoss lets the add go through even if the activity has already
                // saved its state when the response arrives.
                manager.beginTransaction().add(fragment, ScreenShotShareDialogFragment.class.getName())
                        .commitAllowingStateLoss();


            }
        });

    }

    /**
     * Returns this for chaining. A null bean leaves the earlier id and kind unchanged.
     */
    public ScreenShotShareFactory setJobBean(JobPageBean jobBean) {
        if (jobBean == null) return this;
        mJobId = jobBean.jobId;
        mJobKind = jobBean.jobKind;
        return this;
    }
}
