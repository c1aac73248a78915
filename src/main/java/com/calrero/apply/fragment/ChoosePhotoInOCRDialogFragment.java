/*
 * Shows a bottom-anchored dialog with three choices: take a photo, pick one from the gallery, or
 * cancel. Taking a photo is handed to the OnTakePhotoListener supplied by
 * showChoosePhotoInOCRDialogFragment. Picking asks for storage permission and opens a single-photo
 * picker, then routes the chosen path through onPhotoPick into beginCrop, which starts a crop into
 * a new JPEG in the external cache. onCreate and onResume pass their real bodies to the
 * page-timing aspect as closures, which call back into the static around-body methods. The
 * activity captured in onAttach and the value given to setFrom are read later, when the crop
 * starts.
 */
package com.calrero.apply.fragment;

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
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.apply.R;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.widget.ocrimagecrop.Crop;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.Permission;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePhotoInOCRDialogFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener, OnPhotoPickListener {
    // Join point descriptors used by the page-collection aspect around onCreate / onResume
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;
    /**
     * Set in onAttach and used by beginCrop both for the cache directory and to launch the crop,
     * so a crop can only start after the fragment has been attached.
     */
    private Activity activity;
    private OnTakePhotoListener listener;
    private onDismissListener dismissListener;
    /**
     * Built lazily on the first successful permission grant, then reused for later picks from the
     * same instance.
     */
    private PickerConfig pickerConfig;
    /**
     * Passed to Crop.from; it stays null unless setFrom was called before the crop starts.
     */
    private String from;
    /**
     * Holds the JSON text built in setFrom, of the form {"source": from}.
     */
    private String source;

    static {
        // Runs once at class load, so both static parts exist before any onCreate or onResume call
        // builds a join point.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChoosePhotoInOCRDialogFragment.java", ChoosePhotoInOCRDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment", "",
                        "", "", "void"), 0);
    }

    /**
     * Wraps the framework onResume in session resume begin and end calls; a static method cannot
     * call super, so it goes through the super$onResume bridge.
     */
    static final void onResumeAroundBody(ChoosePhotoInOCRDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The real body runs in onCreateAroundBody, wrapped by the create-time aspect
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // The closure receives the fragment, the saved-state bundle and the join point in this
        // array.
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new ChoosePhotoInOCRDialogFragmentOnCreateClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The real body runs in onResumeAroundBody, wrapped by the resume-time aspect
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new ChoosePhotoInOCRDialogFragmentOnResumeClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Called back by the create-time aspect. setStyle must run here, before the dialog is built,
     * to take effect: STYLE_NO_TITLE removes the title bar, and theme 0 keeps the default theme
     * for that style.
     */
    static final void onCreateAroundBody(ChoosePhotoInOCRDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        fragment.setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment", container);
        // attachToRoot is false because the dialog fragment places the view into its own dialog.
        View view = inflater.inflate(R.layout.dialog_choose_photo_ocr, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click wiring needs the inflated view, so it runs here rather than in onCreate.
        init(view);
    }

    private void init(View view) {
        // All three views share this one listener, and onClick tells them apart by view id.
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_open_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment");
        super.onStart();
        // The window is adjusted after super.onStart, once the dialog exists, and again on every
        // start.
        initWindow();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment");
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background lets the layout's own background show. The window is full
            // width and as tall as its content, pinned to the bottom, with the bottom-in and
            // bottom-out animation.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogBottomInBottomOut);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any exception from the analytics hook is swallowed, so the click is still handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        // Each action starts first and the dialog is dismissed after it; a click on any other id
        // leaves the dialog open.
        if (id == R.id.tv_take_photo) {
            takePhoto();
            dismiss();
        } else if (id == R.id.tv_open_gallery) {
            pickPhoto();
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
        // Closes the click event opened by onClickEventEnter at the start of this method.
        NBSActionInstrumentation.onClickEventExit();
    }

    private void takePhoto() {
        // With no listener set, tapping take photo only closes the dialog.
        if (listener != null) {
            listener.onTakePhotoListener();
        }
    }

    private void pickPhoto() {
        final FragmentActivity hostActivity = getActivity();
        // Only the success callback is handled here; the photo picker opens only once the storage
        // permission is granted.
        PermissionManager.requestPermission(hostActivity, "手机存储",
                new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        // The picker runs only while external storage is mounted; otherwise a
                        // toast asks for an SD card.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            if (pickerConfig == null) {
                                pickerConfig = new PickerConfig();
                                pickerConfig.setTitleBarColor(hostActivity.getResources().getColor(R.color.title_color));
                                pickerConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
                            }
                            // One photo at most, with no camera tile. The result comes back to
                            // this fragment through onPhotoPick.
                            PhotoPicker.init().setMaxCount(1).setConfig(pickerConfig).setShowCamera(false).startPick(hostActivity, ChoosePhotoInOCRDialogFragment.this, BaseUtils.getCameraClickListenerAdapter());
                        } else {
                            LPAlert.showToast(hostActivity.getString(R.string.tip_input_sdcard));
                        }
                    }
                }, Permission.STORAGE);
    }

    @Override
    public void onPhotoPick(boolean isCamera, List<String> photos) {
        // Only the first path is used; a null or empty list does nothing.
        if (!ListUtils.isEmpty(photos)) {
            String path = photos.get(0);
            handleHeadIconPath(path);
        }
    }

    @Override
    public void onPhotoCapture(String path) {
        // A capture result goes down the same crop path as a gallery pick.
        if (!TextUtils.isEmpty(path)) {
            handleHeadIconPath(path);
        }
    }

    private void handleHeadIconPath(String path) {
        if (TextUtils.isEmpty(path))
            return;
        // The string is parsed as-is, so a plain file path becomes a URI with no scheme.
        Uri uri = Uri.parse(path);
        if (uri != null) {
            beginCrop(uri);
        }
    }


    private void beginCrop(Uri source) {
        // Checked again because the crop output is written to external storage.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LPAlert.showToast(getString(R.string.tip_input_sdcard));
            return;
        }
        // The output file is <external cache dir>/calrero/cache/image_cache/<random UUID>.jpg, so
        // each crop gets a new file name.
        String CACHE_PATH = activity.getExternalCacheDir() + "/" + "calrero/cache/image_cache";
        Uri destination = Uri.fromFile(new File(CACHE_PATH, UUID.randomUUID().toString() + ".jpg"));
        // The crop is launched with the activity captured in onAttach, not with the fragment.
        Crop.of(source, destination).from(from).withAspect(0, 0).start(activity);
    }

    /**
     * Removes any earlier instance with the same tag in the same transaction, so only one stays
     * added. commitAllowingStateLoss lets this run after state has been saved, but the add may
     * then be lost. The listener is held only in a field, not in the arguments, so an instance the
     * system recreates has no listener.
     */
    public static ChoosePhotoInOCRDialogFragment showChoosePhotoInOCRDialogFragment(FragmentManager fm, OnTakePhotoListener listener) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(ChoosePhotoInOCRDialogFragment.class.getName());
        if (prev != null) {
            ft.remove(prev);
        }
        ChoosePhotoInOCRDialogFragment fragment = new ChoosePhotoInOCRDialogFragment();
        fragment.setArguments(new Bundle());
        fragment.setListener(listener);
        ft.add(fragment, ChoosePhotoInOCRDialogFragment.class.getName());
        ft.commitAllowingStateLoss();
        return fragment;
    }

    public void setListener(OnTakePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener is called only after the framework has handled the dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(onDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Stores from for the crop and wraps it as JSON; for example, "idcard" gives
     * {"source":"idcard"}.
     */
    public void setFrom(String from) {
        this.from = from;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", from);
            source = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
        } catch (JSONException e) {
            // If building the JSON fails, the stack trace is printed and source keeps its previous
            // value, while from is already stored.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The pause, with the current visibility, is reported before the framework pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is recorded by the session before being forwarded to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called when take photo is tapped, just before the dialog dismisses itself.
     */
    public interface OnTakePhotoListener {
        void onTakePhotoListener();
    }

    /**
     * Called from onDismiss after every dismissal, whichever button caused it.
     */
    public interface onDismissListener {
        void onDismiss();
    }

    /**
     * These bridges let the static around-body methods reach the superclass lifecycle methods.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
