/*
 * Bottom-anchored dialog offering three actions: take a photo, pick one from the gallery, or
 * cancel. Taking a photo only notifies the OnTakePhotoListener given at show time, while picking
 * checks storage, requests permission, opens PhotoPicker for one image and, on a result, starts an
 * OCR crop screen writing to a new file under the external cache directory. onCreate and onResume
 * hand their real bodies to FragmentCreateTimeAop as closures, and the other lifecycle methods
 * wrap their super calls in NBS session hooks. showChoosePhotoInOCRDialogFragment removes any
 * earlier instance under the same tag before adding a new one.
 */
package com.calrero.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.Permission;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements OnPhotoPickListener itself, so PhotoPicker results for this dialog arrive in
 * onPhotoPick and onPhotoCapture below.
 */
public class ChoosePhotoInOCRDialogFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener, OnPhotoPickListener {
    /**
     * Built once by the static initializer and shared by every instance; each onCreate and
     * onResume call makes its own JoinPoint from these.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    /**
     * Saved in onAttach and read in beginCrop for the external cache directory, so it is null
     * before the fragment is attached.
     */
    private Activity activity;
    private onDismissListener dismissListener;
    /**
     * Created lazily on the first granted storage permission and reused for later picks from the
     * same instance.
     */
    private PickerConfig pickerConfig;
    private OnTakePhotoListener listener;

    /**
     * ax and ay are passed unchanged to SchemeUtils.startOCRCropImageActivity in beginCrop.
     */
    private int ax;
    private int ay;

    static {
        // Runs when the class loads, so both static parts exist before any instance's onCreate or
        // onResume reads them.
        initStaticParts();
    }

    // join points for the page timing aspect around onCreate and onResume
    private static void initStaticParts() {
        // Given this file name and class, so the signatures built below describe this class's own
        // onCreate and onResume.
        Factory factory = new Factory("ChoosePhotoInOCRDialogFragment.java", ChoosePhotoInOCRDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment", "", "",
                        "", "void"), 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The real onCreate work is in onCreateAroundBody; the timing aspect receives a closure
        // and runs it, so the timing covers the whole body.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order fragment, bundle, join point is what ChoosePhotoInOCRDialogFragmentOnCreateClosure.run unpacks by index.
        Object[] args = {this, savedInstanceState, joinPoint};
        // super.onCreate is reached only through the closure, so the aspect has to run it for the
        // fragment to complete creation, as Android requires.
        aop.onPageCollectionCreateTimesV4(new ChoosePhotoInOCRDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the fragment passed in explicitly; it runs trace
     * start, the real onCreate, the style setting and trace end, in that order.
     */
    static final void onCreateAroundBody(ChoosePhotoInOCRDialogFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // A static method cannot call super on another object, so it goes through the private
        // bridge method at the end of the class.
        fragment.super$onCreate(savedInstanceState);
        // DialogFragment style must be set before the dialog is created, which is why this sits
        // inside onCreate.
        fragment.setStyle(1, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order fragment, join point must match what ChoosePhotoInOCRDialogFragmentOnResumeClosure.run unpacks.
        Object[] args = {this, joinPoint};
        // As with onCreate, super.onResume runs only when the aspect executes this closure.
        aop.onPageCollectionResumeV4(new ChoosePhotoInOCRDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(ChoosePhotoInOCRDialogFragment fragment, JoinPoint joinPoint) {
        // Resume begin and end hooks bracket the super call, so the session times only the
        // superclass resume.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment", container);
        // attachToRoot is false because a DialogFragment's view is placed into the dialog's window
        // by the framework, not into container.
        View rootView = inflater.inflate(R.layout.dialog_choose_photo_ocr, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // Each of these three ids has a branch in onClick; any other view id is ignored there.
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_open_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        // The start hook runs before super.onStart and the end hook after initWindow, so the
        // window setup falls inside the measured span.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment");
        super.onStart();
        // Runs after super.onStart so getDialog() already returns the dialog whose window is
        // adjusted.
        initWindow();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment");
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        // If the dialog has no window, the background, size, gravity and animation changes are all
        // skipped.
        if (window != null) {
            // Transparent background, full width and content height, pinned to the bottom with the
            // dialogBottomInBottomOut animation style.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogBottomInBottomOut);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // An empty catch swallows any exception from the analytics hook, so it cannot block
            // the actions below.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int i = v.getId();
        if (i == R.id.tv_take_photo) {
            // dismiss() follows right after each action starts, so a permission prompt or picker
            // opened by it appears after the dialog closes; the picker still reports back to this
            // instance.
            takePhoto();
            dismiss();
        } else if (i == R.id.tv_open_gallery) {
            pickPhoto();
            dismiss();
        } else if (i == R.id.tv_cancel) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void takePhoto() {
        // Does nothing when no listener was set; the show method passes its listener argument
        // through unchecked, which may be null.
        if (listener != null) {
            listener.onTakePhotoListener();
        }
    }

    private void pickPhoto() {
        String state = Environment.getExternalStorageState();
        // Only continues when external storage is mounted; otherwise a toast with the sdcard tip
        // is shown and no permission is requested.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // Only onSuccess is overridden in this adapter, so nothing in this class reacts when
            // the permission is refused.
            PermissionManager.requestPermission(getActivity(),"手机存储",new OnRequestListenerAdapter<String[]>() {
                @Override
                public void onSuccess(String[] data) {
                    if (pickerConfig == null) {
                        pickerConfig = new PickerConfig();
                        pickerConfig.setTitleBarColor(BaseApplication.getApplication().getResources().getColor(R.color.title_color));
                        pickerConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
                    }
                    // Max count 1 with the camera tile off; this fragment is passed as the pick
                    // listener, so results come back to onPhotoPick.
                    PhotoPicker.init().setMaxCount(1).setConfig(pickerConfig).setShowCamera(false).startPick(BaseApplication.getApplication(),ChoosePhotoInOCRDialogFragment.this,BaseUtils.getCameraClickListenerAdapter());
                }
            },Permission.STORAGE);
        } else {
            LPToast.normal(getActivity().getString(R.string.tip_input_sdcard));
        }
    }
    @Override
    public void onPhotoPick(boolean isCamera, List<String> photos) {
        // Empty or null lists are skipped; otherwise only the first path is used, consistent with
        // setMaxCount(1).
        if(!ListUtils.isEmpty(photos)){
            String photoUri = photos.get(0);
            handleHeadIconPath(photoUri);
        }
    }
    @Override
    public void onPhotoCapture(String cameraPicPath) {
        // Empty camera paths are dropped before parsing.
        if(!TextUtils.isEmpty(cameraPicPath)){
            handleHeadIconPath(cameraPicPath);
        }
    }
    private void handleHeadIconPath(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        // The picked path string is turned into a Uri and used directly as the crop source.
        Uri picUri = Uri.parse(picPath);
        if (picUri != null) {
            beginCrop(picUri);
        }
    }

    private void beginCrop(Uri source) {
        // Storage is checked again here because this path is reached from pick callbacks, not only
        // from pickPhoto.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            LPToast.normal(getString(R.string.tip_input_sdcard));
            return;
        }
        // Every crop gets a fresh random name, e.g. <cache>/calrero/cache/image_cache/<uuid>.jpg,
        // so earlier results are not overwritten.
        String imageCache = activity.getExternalCacheDir() + "/calrero/cache/image_cache";
        Uri destination = Uri.fromFile(new File(imageCache, UUID.randomUUID().toString() + ".jpg"));
        // Source, the fresh destination and ax, ay are handed over together; the crop result is
        // handled by that screen, not by this fragment.
        SchemeUtils.startOCRCropImageActivity(source,destination,ax,ay);
    }
    /**
     * Removes any fragment already under this class-name tag and adds the new one in the same
     * transaction, so a second call replaces the first instead of stacking dialogs.
     */
    public static ChoosePhotoInOCRDialogFragment showChoosePhotoInOCRDialogFragment(FragmentManager manager, OnTakePhotoListener listener) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment dialogFragmentTag = manager.findFragmentByTag(ChoosePhotoInOCRDialogFragment.class.getName());
        if (null != dialogFragmentTag) {
            fragmentTransaction.remove(dialogFragmentTag);
        }
        ChoosePhotoInOCRDialogFragment dialogFragment = new ChoosePhotoInOCRDialogFragment();
        dialogFragment.setArguments(new Bundle());
        // The listener is kept only as a field, not in the arguments bundle, so an instance
        // recreated by the system has no listener and the take-photo action does nothing.
        dialogFragment.setListener(listener);
        fragmentTransaction.add(dialogFragment, ChoosePhotoInOCRDialogFragment.class.getName());
        // Commits even after the host has saved its state, at the cost that this transaction may
        // be lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
        return dialogFragment;
    }
    public void setListener(OnTakePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dismissListener is only called when non-null; the base onDismiss has already run by this
        // point.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onPause() {
        // The pause hook records visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public interface onDismissListener{
        void onDismiss();
    }
    public interface OnTakePhotoListener{
        void onTakePhotoListener();
    }

    /**
     * Bridges let the static onResumeAroundBody and onCreateAroundBody reach the superclass
     * implementations on a given instance.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
