/*
 * A bottom popup that offers take-photo, gallery and cancel for choosing an avatar. Construction
 * inflates the layout and saves the activity window's attributes and flags. showAtBottom dims the
 * window, and onDismiss restores its alpha and original flags. Each photo choice dismisses the
 * popup and then requests permissions through PermissionManager: camera and then storage before
 * the camera activity opens, or storage alone before the photo picker opens. The picker reports to
 * the listener set through setOnPhotoPickListener.
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.R;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.permission.Permission;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;

public class PickAvatarPopupWindow extends PopupWindow implements View.OnClickListener,

        PopupWindow.OnDismissListener {

    /**
     * get() returns null once the activity has been collected; showAtBottom and onDismiss check
     * for this.
     */
    private WeakReference<FragmentActivity> activity;

    private View galleryView;

    /**
     * Built on the first gallery pick and reused after that.
     */
    private PickerConfig pickerConfig;


    //从相册选取个数
    private int maxLocalPhotoCount = 1;

    /**
     * Set through setOnPhotoPickListener and handed to the picker on each gallery pick.
     */
    private OnPhotoPickListener onPhotoPickListener;

    /**
     * Fetched once at construction and reused for every alpha change.
     */
    private WindowManager.LayoutParams lp;

    /**
     * The window flags from before any dimming, put back in onDismiss to remove the
     * FLAG_DIM_BEHIND that setBackgroundAlpha adds.
     */
    private int flags;

    public PickAvatarPopupWindow(FragmentActivity activity) {
        super(activity);
        this.activity = new WeakReference<>(activity);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(activity.get()).inflate(R.layout.dialog_pick_avatar,

                null);

        rootView.findViewById(R.id.tv_take_photo).setOnClickListener(this);

        galleryView = rootView.findViewById(R.id.tv_local_gallery);
        galleryView.setOnClickListener(this);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        setContentView(rootView);

        setFocusable(true);

        setOutsideTouchable(true);

        setAnimationStyle(R.style.pop_pick_photo);

        setWidth(activity.get().getResources().getDisplayMetrics().widthPixels);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new ColorDrawable());
        lp = activity.get().getWindow().getAttributes();
        flags = lp.flags;
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		try {
			AspectExecution.onViewClick(view);
		}catch (Exception e) {

		}
        if (view.getId() == R.id.tv_take_photo) {
            BaseUtils.safeDismiss(activity.get(), this);
            takePhoto();
        } else if (view.getId() == R.id.tv_local_gallery) {
            BaseUtils.safeDismiss(activity.get(), this);
            pickPhoto();

        } else if (view.getId() == R.id.tv_cancel) {
            BaseUtils.safeDismiss(activity.get(), this);
        }
		NBSActionInstrumentation.onClickEventExit();
    }

    private void takePhoto() {
        // The storage request is nested in the camera success callback, so the camera opens only
        // after both permissions are granted, in that order.
        PermissionManager.requestPermission(activity.get(), "相机", new OnRequestListenerAdapter<String[]>() {

            @Override

            public void onSuccess(String[] value) {

                PermissionManager.requestPermission(activity.get(), "手机存储", new OnRequestListenerAdapter<String[]>() {

                    @Override
                    public void onSuccess(String[] value) {
                        IntentUtil.startTakePhotoActivity((Activity) activity.get());
                    }
                }, Permission.STORAGE);

            }

        }, Permission.CAMERA);

    }

    private void pickPhoto() {

        String sdStatus = Environment.getExternalStorageState();

        // Only a mounted external storage state leads to the permission request; any other state
        // shows a toast instead.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {

            PermissionManager.requestPermission(activity.get(),
            		"手机存储",
                    new OnRequestListenerAdapter<String[]>() {

                @Override

                public void onSuccess(String[] value) {

                    if (pickerConfig == null) {
                        pickerConfig = new PickerConfig();
                        pickerConfig.setTitleBarColor(activity.get().getResources().getColor(R.color.title_color));
                        pickerConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
                    }

                    // maxLocalPhotoCount is never reassigned, so at most one photo is picked; the
                    // picker's own camera entry is hidden because taking a photo has a separate
                    // button.
                    PhotoPicker.init().setMaxCount(maxLocalPhotoCount).setConfig(pickerConfig)

                            .setShowCamera(false)

                            .startPick((Context) activity.get(), onPhotoPickListener, BaseUtils.getCameraClickListenerAdapter());

                }
            }, Permission.STORAGE);

        } else {

            LPToast.normal(activity.get().getString(R.string.tip_input_sdcard));

        }

    }

    public void showAtBottom(View parent) {
        if (activity.get() != null) {
            setBackgroundAlpha(0.5f);

            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Adds FLAG_DIM_BEHIND and applies the alpha through the saved params; 0.5 halves the window's
     * opacity while the popup shows, and 1 restores it.
     */
    private void setBackgroundAlpha(float alpha) {
        activity.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        activity.get().getWindow().setAttributes(lp);

    }

    public void setOnPhotoPickListener(OnPhotoPickListener onPhotoPickListener) {
        this.onPhotoPickListener = onPhotoPickListener;
    }

    @Override
    public void onDismiss() {
        // Alpha returns to 1, then the flags saved at construction replace the current ones, which
        // removes the dim flag that setBackgroundAlpha has just added again.
        if (activity.get() != null) {
            setBackgroundAlpha(1f);
            lp.flags = flags;
            activity.get().getWindow().setAttributes(lp);
        }

    }
}
