/*
 * Reports changes in the display rotation, as 0, 90, 180 or 270 degrees, to one registered
 * callback. The sensor angle passed to onOrientationChanged only decides when the rotation is read
 * again. It is dropped if it is unknown, or if it falls in bands judged against the last reported
 * rotation held in mOrientation. Past those checks, getOrientation reads the default display's
 * rotation, and the callback fires only when that value differs from mOrientation.
 */
package calrero;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 监听屏幕方向变化
 */
public class ScreenOrientationListener extends OrientationEventListener {

    private static final String TAG = ScreenOrientationListener.class.getSimpleName();
    private Context mContext;
    private OnOrientationChangedListener mOnOrientationChangedListener;
    /**
     * Last display rotation in degrees; it starts at 0, so a first reading of 0 is never reported.
     */
    private int mOrientation;

    public ScreenOrientationListener(Context context) {
        super(context);
        mContext = context;
    }

    public void setOnOrientationChangedListener(OnOrientationChangedListener onOrientationChangeListener) {
        mOnOrientationChangedListener = onOrientationChangeListener;
    }

    //获取当前角度
    public int getOrientation() {
        // Stays -1 if the display returns a rotation outside the four known constants.
        int result = -1;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                result = 0;
                Log.d(TAG, "Rotation_0");
                break;
            case Surface.ROTATION_90:
                result = 90;
                Log.d(TAG, "ROTATION_90");
                break;
            case Surface.ROTATION_180:
                result = 180;
                Log.d(TAG, "ROTATION_180");
                break;
            case Surface.ROTATION_270:
                result = 270;
                Log.d(TAG, "ROTATION_270");
                break;
            default:
                Log.d(TAG, "Default Rotation!");
                break;
        }

        return result;
    }

    /**
     * @param orientation sensor传回来的角度
     */
    @Override
    public void onOrientationChanged(int orientation) {
        //未知
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        //当前为0度且角度仍在0度附近时不回调
        if (!(orientation >= 40 && orientation <= 320
                || mOrientation != 0)) {
            return;
        }

        if (orientation > 50 && orientation < 130 && mOrientation == 270) {
            return;
        }

        if (orientation > 230 && orientation < 310 && mOrientation == 90) {
            return;
        }

        // Any angle from 141 to 219 is dropped whatever the stored rotation.
        if (orientation < 220 && orientation > 140) { //180两侧徘徊,所以略去180
            return;
        }

        Log.d(TAG, "ScreenOrientationListener real orientation=" + orientation);

        int temp = getOrientation();

        if (mOrientation != temp) {
            // Stored even when no listener is set, so a listener set later is not told of this
            // rotation.
            mOrientation = temp;
            if (mOnOrientationChangedListener != null) {
                mOnOrientationChangedListener.onOrientationChanged(temp);
                Log.d(TAG, "ScreenOrientationListener onOrientationChanged orientation=" + mOrientation);
            }

        }

    }

    public interface OnOrientationChangedListener {
        void onOrientationChanged(int degree);
    }
}
