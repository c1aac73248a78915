/*
 * Shows a camera preview inside a fragment, lets the user toggle flash, switch between front and
 * back cameras and take a photo, then passes the JPEG on. Once the CAMERA permission is granted,
 * initView wires the views and registers the fragment as the preview's SurfaceHolder callback.
 * From then on, surfaceCreated drives restartPreview, which releases any open camera, opens
 * mCameraID, sizes the surface and starts the preview. The fields mCamera, mCameraID, isFront and
 * mImageParameters carry state between the click handlers, the lifecycle callbacks and the
 * saved-instance bundle. A capture first records the device orientation so that onPictureTaken can
 * rotate the image; type 4 saves it to the media store and routes it on, and any other type pushes
 * an EditSavePhotoFragment. onCreate and onResume run their bodies through closures handed to
 * FragmentCreateTimeAop.
 */
package com.calrero.widget.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.widget.R;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own PictureCallback for the JPEG from takePicture and as the SurfaceHolder callback
 * of the preview view, so opening and releasing the camera follow the surface's lifetime.
 */
public class CameraFragment extends Fragment implements Camera.PictureCallback, SurfaceHolder.Callback {

    /**
     * Join point descriptors for onCreate and onResume, built once in initStaticParts and passed
     * to Factory.makeJP on each call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    public final static String TAG = CameraFragment.class.getSimpleName();

    static {
        // Runs at class load, so both static parts exist before any instance's onCreate or
        // onResume builds a join point from them.
        initStaticParts();
    }

    /**
     * Index used by Camera.open and Camera.getCameraInfo; it comes from getCameraId, which yields
     * -1 when no camera faces the requested way.
     */
    private int mCameraID;
    /**
     * Holds preview and cover sizes plus display and layout orientation. It is filled by the
     * layout listener and determineDisplayOrientation, saved as a Parcelable and handed to
     * EditSavePhotoFragment.
     */
    private ImageParameters mImageParameters;
    private CameraOrientationListener mOrientationListener;

    private Camera mCamera;
    private SquareCameraPreview mPreviewView;
    private SurfaceHolder mSurfaceHolder;
    private View mFlashModeParent;
    private ImageView mFlashModeIco;
    private TextView mFlashModeText;

    /**
     * Set true once the preview starts and again after onPictureTaken succeeds, and false while a
     * capture runs or the preview stops. takePicture does nothing while it is false, so a second
     * tap cannot start a second capture.
     */
    private boolean mIsSafeToTakePhoto = false;
    /**
     * Picture mode from the arguments. It picks the starting camera and the overlay image, and
     * decides whether onPictureTaken saves to the media store (4) or opens the edit fragment. It
     * stays -1 until onCreate reads it.
     */
    private int type = -1;
    /**
     * Read only when type is 4 and customJump is true: true finishes the activity after the result
     * is set, and false restarts the preview for another shot.
     */
    private boolean isfinish = false;
    /**
     * Tracks which facing mCameraID points at, so the switch button can pick the other one.
     */
    private boolean isFront;

    private boolean customJump = false;

    /**
     * Describes the onCreate(Bundle) and onResume() method-execution signatures with AspectJ's
     * Factory; for onCreate the fourth and fifth arguments give the Bundle parameter type and its
     * name.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("CameraFragment.java", CameraFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.widget.camera.CameraFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.widget.camera.CameraFragment", "", "", "", "void"),
                0);
    }

    public boolean isIsfinish() {
        return isfinish;
    }

    /**
     * Returns this so calls can be chained, as setCustomJump also allows.
     */
    public CameraFragment setIsfinish(boolean isfinish) {
        this.isfinish = isfinish;
        return this;
    }

    public static Fragment newInstance() {
        return new CameraFragment();
    }

    public boolean isCustomJump() {
        return customJump;
    }

    /**
     *  设置是否自定义跳转，如果设置为true，就由自己去实现跳转，如果为false则走的是切图工具的跳转逻辑
     * */
    public CameraFragment setCustomJump(boolean customJump) {
        this.customJump = customJump;
        return this;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored for startCameraPreview, which hands it to setPreviewDisplay.
        mSurfaceHolder = holder;
        // Legacy surface type call; older platform versions need push buffers for a camera
        // preview, and newer ones ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface now exists, so the camera can be opened and attached; restartPreview first
        // releases any camera still held.
        restartPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the surface goes away, so it is not held while the preview
        // cannot draw; a later surfaceCreated opens it again.
        stopPreviewAndRelease();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created at attach time, enabled in initView and again in onStart, and disabled in onStop.
        mOrientationListener = new CameraOrientationListener(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The create logic lives in onCreateAroundBody and runs only when FragmentCreateTimeAop
        // invokes the closure. The array order must match what CameraFragmentOnCreateClosure.run
        // unpacks.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] closureState = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new CameraFragmentOnCreateClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of onCreate, run by CameraFragmentOnCreateClosure. It is static and receives the
     * fragment as a parameter, so it reaches the superclass onCreate through super$onCreate. On a
     * fresh start the camera is picked from type; on a restore the camera id, facing and image
     * parameters come back from the saved bundle.
     */
    static final void onCreateAroundBody(CameraFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        // Gives -2 when the arguments carry no type key, which leads to the back camera below and
        // to no overlay in initView.
        fragment.type = fragment.getArguments().getInt("type", -2);
        // The camera is chosen from type only on first creation; after a restore, the user's last
        // camera switch is kept.
        if(null==savedInstanceState){
            // types 2, 4 and 5 start with the front camera
            if(2 == fragment.type || 4 == fragment.type || 5 == fragment.type) {
                fragment.mCameraID  = fragment.getFrontCameraID();
                fragment.isFront = true;
            }else{
                fragment.mCameraID  = fragment.getBackCameraID();
                fragment.isFront = false;
            }
            // Its sizes are filled later by the layout listener in initView, which is added only
            // on this fresh-start path.
            fragment.mImageParameters = new ImageParameters();
        }else{
            fragment.mCameraID = savedInstanceState.getInt("camera_id");
            fragment.mImageParameters = savedInstanceState.getParcelable("image_info");
            fragment.isFront = savedInstanceState.getBoolean("is_front");
        }
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.widget.camera.CameraFragment",
                container);
        // The inflated layout must contain every id that initView looks up, such as
        // camera_preview_view, flash, change_camera, capture_image_button and tv_cancel.
        View view = inflater.inflate(R.layout.squarecamera__fragment_camera, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.widget.camera.CameraFragment");
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired only after CAMERA permission is granted; until then no surface callback
        // is registered, so the camera is not opened without permission.
        initPermission(view,savedInstanceState);
    }

    private void initPermission(final View view, final Bundle savedInstanceState){
        LPPermission.with(getContext())
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Checks the granted list again before wiring the view; if it lacks
                        // CAMERA, the activity closes with an error toast, just as on denial.
                        if(LPPermission.hasPermission(getContext(),grantPermissions)) {//验证权限
                            initView(view,savedInstanceState);
                        }else {
                            LPToast.error("需要授权开启相机权限");
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions,boolean deniedPermanently) {
                        // Denial, whether permanent or not, closes the host activity.
                        LPToast.error("需要授权开启相机权限");
                        getActivity().finish();
                    }
                }).start();
    }

    /**
     * Runs after permission is granted. It enables orientation tracking, registers this fragment
     * on the preview holder, wires the flash, switch, capture and cancel buttons, and picks the
     * overlay image for type.
     */
    private void initView(View view,final Bundle savedInstanceState){
        // Enabled here as well because onStart enables the listener only once mPreviewView is set,
        // which happens just below.
        mOrientationListener.enable();
        mPreviewView = (SquareCameraPreview) view.findViewById(R.id.camera_preview_view);
        // From here on, surfaceCreated and surfaceDestroyed drive opening and releasing the
        // camera.
        mPreviewView.getHolder().addCallback(this);
        mFlashModeParent = view.findViewById(R.id.flash);
        mFlashModeIco = (ImageView)view.findViewById(R.id.flash_icon);
        mFlashModeText = (TextView)view.findViewById(R.id.auto_flash_icon);
        mFlashModeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Cycles auto to on, on to off and off to auto. Any other mode the camera reports
                // is left as it is, though setParameters still runs.
                if (mCamera != null && mCamera.getParameters() != null) {
                    Parameters param = mCamera.getParameters();
                    String mode = mCamera.getParameters().getFlashMode();
                    if (mode.equalsIgnoreCase(Parameters.FLASH_MODE_AUTO)) {
                        param.setFlashMode(Parameters.FLASH_MODE_ON);
                        mFlashModeText.setText("On");
                    } else if (mode.equalsIgnoreCase(Parameters.FLASH_MODE_ON)) {
                        param.setFlashMode(Parameters.FLASH_MODE_OFF);
                        mFlashModeText.setText("Off");
                    } else if (mode.equalsIgnoreCase(Parameters.FLASH_MODE_OFF)) {
                        param.setFlashMode(Parameters.FLASH_MODE_AUTO);
                        mFlashModeText.setText("Auto");
                    }
                    // getParameters returns a separate Parameters object, so the new flash mode
                    // takes effect only through setParameters.
                    mCamera.setParameters(param);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        ImageView backgroundImage = (ImageView) view.findViewById(R.id.background_image);
        // Overlay guide picked by type; types 4 and 5 share one drawable, and any other type
        // leaves the image as the layout defines it.
        switch (type){
            case 1:
                backgroundImage.setImageResource(R.drawable.above_icon);
                backgroundImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                backgroundImage.setImageResource(R.drawable.back_icon);
                backgroundImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                backgroundImage.setImageResource(R.drawable.above_empty);
                backgroundImage.setVisibility(View.VISIBLE);
                break;
            case 4:
                backgroundImage.setImageResource(R.drawable.icon_photo_model_big);
                backgroundImage.setVisibility(View.VISIBLE);
                break;
            case 5:
                backgroundImage.setImageResource(R.drawable.icon_photo_model_big);
                backgroundImage.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
        mImageParameters.mIsPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // On a restore the sizes came back inside mImageParameters, so the view is measured only
        // on a fresh start.
        if (savedInstanceState == null) {
            mPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mImageParameters.mPreviewWidth = mPreviewView.getWidth();
                    mImageParameters.mPreviewHeight = mPreviewView.getHeight();
                    // Width and height get the same value, so the cover is square;
                    // calculateCoverWidthHeight works from the preview sizes set just above.
                    mImageParameters.mCoverWidth = mImageParameters.mCoverHeight = mImageParameters.calculateCoverWidthHeight();
                    // Removed after the first layout pass, so the sizes are captured once and
                    // later layouts do not overwrite them.
                    mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        final ImageView changeCameraButton = (ImageView) view.findViewById(R.id.change_camera);
        changeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Picks the camera facing opposite to isFront, then flips isFront to match and
                // reopens the camera with the new id.
                if(isFront){
                    mCameraID = getBackCameraID();
                }else{
                    mCameraID = getFrontCameraID();
                }
                isFront=!isFront;
                restartPreview();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        final ImageView captureButton = (ImageView) view.findViewById(R.id.capture_image_button);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                takePicture();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys must match those read in onCreateAroundBody.
        savedInstanceState.putInt("camera_id",mCameraID);
        savedInstanceState.putParcelable("image_info",mImageParameters);
        savedInstanceState.putBoolean("is_front",isFront);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Order matters: the held camera is released before Camera.open, because a camera cannot be
     * opened again while a client still holds it.
     */
    private void restartPreview() {
        stopPreviewAndRelease();
        openCamera();
        startCameraPreview();
    }

    /**
     * Any exception in these steps is caught and shown as a toast; the safe flag is then left
     * unset, so captures stay blocked.
     */
    private void startCameraPreview() {
        try {
            // Recomputes orientation with the now open camera, so setDisplayOrientation is applied
            // before the preview starts.
            determineDisplayOrientation();
            setupCamera();

            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            // Captures are allowed only after startPreview has returned.
            setSafeToTakePhoto(true);
            setCameraFocusReady(true);
        } catch (Exception e) {
            LPToast.normal("预览出错了，请稍后再试"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called from restartPreview, surfaceDestroyed and onStop. It does nothing to the camera when
     * none is open, because each step checks for null.
     */
    private void stopPreviewAndRelease() {
        stopPreview();
        releaseCamera();
    }

    private void stopPreview() {
        // Blocks captures first, so a tap during teardown cannot reach takePicture on a camera
        // being released.
        setSafeToTakePhoto(false);
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        if (mPreviewView != null) {
            setCameraFocusReady(false);
            // Detaches the camera from the preview view before release, so the view stops using
            // it.
            mPreviewView.setCamera(null);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Nulled afterwards, so later calls see no open camera and skip the stop and release
            // steps.
            mCamera.release();
            mCamera = null;
        }
    }

    private void setSafeToTakePhoto(final boolean isSafeToTakePhoto) {
        mIsSafeToTakePhoto = isSafeToTakePhoto;
    }

    private void setCameraFocusReady(final boolean isFocusReady) {
        if (this.mPreviewView != null) {
            mPreviewView.setIsFocusReady(isFocusReady);
        }
    }

    /**
     * Computes the rotation for setDisplayOrientation. For the back camera it is (sensor - display
     * + 360) % 360; sensor 90 at ROTATION_0 gives 90. The front camera's preview is mirrored, so
     * it is (360 - (sensor + display) % 360) % 360; sensor 270 at ROTATION_0 gives 270 and then
     * 90. The display degrees are also kept as mLayoutOrientation.
     */
    private void determineDisplayOrientation() {
        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);

        // Clockwise rotation needed to align the window display to the natural position
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Stays 0 for any rotation value not listed below.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
            default:break;
        }

        int displayOrientation;

        // CameraInfo.Orientation is the angle relative to the natural position of the device
        // in clockwise rotation (angle that is paralleled to the Earth's axis)
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
            // Orientation is angle of rotation when facing the camera for
            // the camera image to match the natural orientation of the device
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo: sensor 0 with display 270
            // gives 90 rather than -270.
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        mImageParameters.mDisplayOrientation = displayOrientation;
        mImageParameters.mLayoutOrientation = degrees;
        // The stored values are updated even when no camera is open; only the call on the camera
        // needs one.
        if (mCamera != null) {
            mCamera.setDisplayOrientation(mImageParameters.mDisplayOrientation);
        }
    }

    /**
     * Sets preview and picture sizes from determineBestSize, plus continuous-picture focus when
     * the camera offers it, and returns at once when no camera is open. startCameraPreview calls
     * it before startPreview, while the preview is stopped.
     */
    private void setupCamera() {
        if (null == mCamera) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();

        Size bestPreviewSize = determineBestPreviewSize(parameters);
        Size bestPictureSize = determineBestPictureSize(parameters);

        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

        // Set continuous picture focus, if it's supported
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        mCamera.setParameters(parameters);
    }

    /**
     * Resizes the preview view so it keeps the preview's aspect ratio at the view's current width.
     * For display orientation 90 or 270, width and height are swapped first: a 1600x1200 preview
     * becomes 1200x1600, and with viewWidth 1080 the new height is 1600 * (1080 / 1200) = 1440.
     */
    private void updateSurfaceSize(Size previewSize) {
        int viewWidth = mPreviewView.getViewWidth();
        float previewWidth = previewSize.width;
        float previewHeight = previewSize.height;

        if (mImageParameters.mDisplayOrientation == 90 ||
                mImageParameters.mDisplayOrientation == 270) {
            // This is flipped as the preview size is always returned for a landscape orientation
            previewWidth = previewSize.height;
            previewHeight = previewSize.width;
        }
        // previewWidth is a float, so the ratio keeps its fraction instead of being cut to an
        // integer before the multiply.
        int newHeight = (int) (previewHeight * (viewWidth / previewWidth));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPreviewView.getLayoutParams();
        params.width = viewWidth;
        params.height = newHeight;
        mPreviewView.setLayoutParams(params);
    }

    private Size determineBestPreviewSize(Camera.Parameters parameters) {
        List<Size> sizes = parameters.getSupportedPreviewSizes();
        return determineBestSize(sizes);
    }

    private Size determineBestPictureSize(Camera.Parameters parameters) {
        List<Size> sizes = parameters.getSupportedPictureSizes();
        return determineBestSize(sizes);
    }

    /**
     * Returns the widest size whose ratio is 4:3 under integer division. For 1600x1200, 1600 / 4
     * and 1200 / 3 are both 400, so it qualifies; for 1920x1080 they are 480 and 360, so it does
     * not; 1602x1200 also gives 400 and 400. Only a strictly wider size replaces the current pick,
     * so the first of equal widths is kept.
     */
    private Size determineBestSize(List<Size> sizes) {
        Size bestSize = null;
        Size size;
        int numOfSizes = sizes.size();
        for (int i = 0; i < numOfSizes; i++) {
            size = sizes.get(i);
            boolean isDesireRatio = (size.width / 4) == (size.height / 3);
            boolean isBetterSize = (bestSize == null) || size.width > bestSize.width;

            if (isDesireRatio && isBetterSize) {
                bestSize = size;
            }
        }

        // With no 4:3 size, falls back to the last entry of the list in the order the camera
        // returned it.
        if (bestSize == null) {
            Log.i(TAG, "cannot find the best camera size");
            return sizes.get(sizes.size() - 1);
        }

        return bestSize;
    }

    private int getFrontCameraID() {
        return getCameraId(true);
    }

    private int getBackCameraID() {
        return getCameraId(false);
    }

    /**
     * Returns the first camera index whose facing matches, or -1 if none does.
     */
    private int getCameraId(boolean isFront) {
        int cameraID = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(i, info);
            if (isFront && CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                cameraID = i;
                break;
            } else if (!isFront && info.facing == CameraInfo.CAMERA_FACING_BACK) {
                cameraID = i;
                break;
            }

        }
        return cameraID;
    }

    /**
     * Captures only while the preview runs and no capture is in progress. Only the last (JPEG)
     * callback of takePicture is given, so onPictureTaken receives compressed image data.
     */
    private void takePicture() {
        try {
            if (mIsSafeToTakePhoto) {
                // Set the camera to not be safe to take a photo while it's taking a photo
                setSafeToTakePhoto(false);
                //获取当前Activity所在手机的方向
                mOrientationListener.rememberOrientation();
                // Take the photo with a callback for when the photo is ready
                mCamera.takePicture(null, null, null, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LPToast.normal("拍照出错了，请稍后再试"+e.getMessage());
        }
    }

    @Override
    public void onStop() {
        // Stops orientation updates and releases the camera whenever the fragment stops. onStart
        // re-enables the listener, and restartPreview from surfaceCreated opens the camera again.
        mOrientationListener.disable();
        // stop the preview
        stopPreviewAndRelease();

        super.onStop();
    }

    /**
     * Opens mCameraID, sizes the preview view to the best preview size under the current display
     * orientation, and attaches the camera to the view. It then shows the flash control with the
     * current mode, or hides it when no flash modes are reported. Any exception closes the
     * activity with an error toast.
     */
    private void openCamera() {

        try {
            mCamera = Camera.open(mCameraID);
            Camera.Parameters param = mCamera.getParameters();

            Size bestPreviewSize = determineBestPreviewSize(param);
            // Must run before updateSurfaceSize, which reads mDisplayOrientation to decide whether
            // to swap width and height.
            determineDisplayOrientation();
            updateSurfaceSize(bestPreviewSize);
            if (null != mCamera) {
                mPreviewView.setCamera(mCamera);
                // A null list means the camera reports no flash control; INVISIBLE keeps the
                // control's layout space.
                if (param.getSupportedFlashModes() != null) {
                    mFlashModeParent.setVisibility(View.VISIBLE);
                    String mode = param.getFlashMode();

                    if (mode.equalsIgnoreCase(Parameters.FLASH_MODE_AUTO)) {
                        mFlashModeText.setText("Auto");
                    }else if(mode.equalsIgnoreCase(Parameters.FLASH_MODE_ON)){
                        mFlashModeText.setText("On");
                    } else {
                        // Any mode other than auto or on is shown as Off.
                        mFlashModeText.setText("Off");
                    }

                } else {
                    mFlashModeParent.setVisibility(View.INVISIBLE);
                }
                return;
            }else{
                getActivity().finish();
                LPToast.error("相机打开失败");
            }

        } catch (Exception e) {
            Log.i(TAG, "Can't open camera with id " + mCameraID, e);
            getActivity().finish();
            LPToast.error("相机打开失败");
        }
    }

    /**
     * Receives the JPEG bytes. The rotation comes from the orientation remembered at the shutter,
     * and camera id 1 forces 270. Type 4 decodes, rotates and inserts the image into the media
     * store, then either returns its Uri as the activity result or opens the crop screen. Other
     * types push EditSavePhotoFragment with the raw bytes. Captures are re-enabled at the end of
     * the successful path.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            int photoRotation = getPhotoRotation();
            if (mCameraID == 1) {
                photoRotation = 270;
            }
            if(type == 4){
                Bitmap sampledSrcBitmap = ImageUtility.decodeSampledBitmapFromByte(getActivity(), data);
                Bitmap rotatedBitmap = ImageUtility.rotatePhoto(sampledSrcBitmap, photoRotation);
                // insertImage returns a content Uri string for the stored bitmap; the title
                // carries the current time in milliseconds.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                        rotatedBitmap, "image_" + System.currentTimeMillis() + ".png", null));
                if(isCustomJump()){
                    if (getActivity() != null) {
                        Intent resultIntent = new Intent();
                        // Uses the same extra_url key as startCropActivity, so both paths hand on
                        // the Uri under one name.
                        resultIntent.putExtra("extra_url", uri);
                        getActivity().setResult(Activity.RESULT_OK, resultIntent);

                        if(isIsfinish()){
                            getActivity().finish();
                        } else {
                            // The camera preview stops after a capture, so it is started again
                            // here for the next shot.
                            mCamera.startPreview();
                        }
                    }
                }else{
                    startCropActivity(uri);
                }
            }else {
                // Passes the raw JPEG, its rotation and createCopy of the image parameters;
                // addToBackStack lets Back return to this camera screen.
                EditSavePhotoFragment fragment = EditSavePhotoFragment.newInstance(data, photoRotation, mImageParameters.createCopy());
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, fragment, EditSavePhotoFragment.TAG)
                        .addToBackStack(null)
                        .commit();
            }
            setSafeToTakePhoto(true);
        } catch (Exception e) {
            LPToast.normal("解析出错了，请稍后再试"+e.getMessage());
        }
    }

    /**
     * 跳转到切图页面
     */
    public void startCropActivity(Uri uri){
        // Names the crop activity by a class-name string, so no compile-time reference to it is
        // needed; the Uri goes in extra_url.
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.calrero.photocut.CropActivity");
        intent.putExtra("extra_url", uri);
        getActivity().startActivity(intent);
    }


    /**
     * Rotation to apply to the captured image. For the back camera it is (sensor + device) % 360,
     * so sensor 90 held at 90 gives 180. For the front camera the device angle is subtracted:
     * sensor 270 held at 90 gives (270 - 90 + 360) % 360 = 180.
     */
    private int getPhotoRotation() {
        int rotation;
        // This call reads the value saved at shutter time. The rotation therefore reflects the
        // device when the shutter was pressed.
        int orientation = mOrientationListener.getRememberedNormalOrientation();
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(mCameraID, info);
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation - orientation + 360) % 360;
        } else {
            rotation = (info.orientation + orientation) % 360;
        }

        return rotation;
    }

    /**
     * Tracks device orientation from the sensor, snapped to 0, 90, 180 or 270. takePicture copies
     * the current value into the remembered one, and getPhotoRotation reads that copy, so turning
     * the device after the shutter does not change the result.
     */
    private static class CameraOrientationListener extends OrientationEventListener {

        /**
         * Starts at 0 until the first known reading arrives.
         */
        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalOrientation;

        CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings, such as when the device lies flat, keep the last known value.
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }

        void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        int getRememberedNormalOrientation() {
            return mRememberedNormalOrientation;
        }

        /**
         * Snaps a reading to the nearest quarter turn: 30 and 316 give 0, 100 gives 90, 200 gives
         * 180 and 300 gives 270.
         */
        private int normalize(int degrees) {
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            return 270;
        }
    }


    @Override
    public void onResume() {
        // As with onCreate, the resume logic runs only through CameraFragmentOnResumeClosure under
        // FragmentCreateTimeAop. The array order must match what its run method unpacks.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] closureState = {this, joinPoint};
        aop.onPageCollectionResumeV4(new CameraFragmentOnResumeClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of onResume, run by CameraFragmentOnResumeClosure; it wraps the superclass onResume in
     * session begin and end calls.
     */
    static final void onResumeAroundBody(CameraFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.widget.camera.CameraFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.widget.camera.CameraFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.widget.camera.CameraFragment");
        super.onStart();
        // mPreviewView is set only by initView, so the listener is not enabled before permission
        // has been granted.
        if (mPreviewView != null) {
            mOrientationListener.enable();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.widget.camera.CameraFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Private bridge to super.onResume; onResumeAroundBody is static and cannot use super on the
     * fragment it receives.
     */
    private void super$onResume() {
        super.onResume();
    }

    /**
     * Private bridge to super.onCreate, for the same reason, used by onCreateAroundBody.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
