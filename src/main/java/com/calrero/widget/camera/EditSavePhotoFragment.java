/*
 * Preview step after a capture. newInstance packs the JPEG bytes, rotation and camera parameters
 * into arguments, and onCreateView builds the screen in code and decodes the photo into mBitmap.
 * The two bottom buttons either pop back to the previous fragment or save mBitmap through
 * savePhoto. The URI is handed back only when the host activity is a CameraActivity.
 */
package com.calrero.widget.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrero.widget.toast.LPToast;

/**
 * Shows the photo just taken: "重拍" goes back to the camera, "使用照片" saves it to the media store
 * and returns its URI from CameraActivity.
 */
public class EditSavePhotoFragment extends Fragment {

    public static final String TAG = EditSavePhotoFragment.class.getSimpleName();

    private static final String BITMAP_KEY = "bitmap_byte_array";
    private static final String ROTATION_KEY = "rotation";
    private static final String IMAGE_INFO = "image_info";

    private Bitmap mBitmap;

    /**
     * Arguments survive fragment recreation, so the photo travels here rather than in fields;
     * onCreateView reads them back and expects them to be set, so create the fragment through this
     * factory.
     */
    public static EditSavePhotoFragment newInstance(byte[] bitmapByteArray, int rotation, ImageParameters parameters) {
        EditSavePhotoFragment fragment = new EditSavePhotoFragment();
        Bundle args = new Bundle();
        args.putByteArray(BITMAP_KEY, bitmapByteArray);
        args.putInt(ROTATION_KEY, rotation);
        args.putParcelable(IMAGE_INFO, parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ImageView photo = new ImageView(inflater.getContext());
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The bar overlays the bottom of the full-size photo; barButton gives each button width 0
        // and weight 1, so the two split the row equally.
        LinearLayout bar = new LinearLayout(inflater.getContext());
        TextView retake = barButton(bar, "重拍");
        TextView use = barButton(bar, "使用照片");
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        byte[] data = getArguments().getByteArray(BITMAP_KEY);
        int rotation = getArguments().getInt(ROTATION_KEY);
        if (data != null) {
            // Decoding sampled to about screen size before rotating keeps the rotated copy small;
            // without data mBitmap stays null and "使用照片" does nothing.
            mBitmap = ImageUtility.rotatePhoto(ImageUtility.decodeSampledBitmapFromByte(getActivity(), data), rotation);
            photo.setImageBitmap(mBitmap);
        }
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
        return root;
    }

    private TextView barButton(LinearLayout bar, String text) {
        TextView button = new TextView(bar.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        // Text size here is in sp, while the padding below is 16dp converted to pixels with the
        // screen density.
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (16 * bar.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void savePhoto() {
        if (mBitmap == null || getActivity() == null) {
            return;
        }
        // insertImage returns the new content URI as a string, or null when the insert fails; the
        // title carries the current time in milliseconds.
        String url = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mBitmap,
                "image_" + System.currentTimeMillis() + ".png", null);
        if (url == null) {
            LPToast.error("保存照片失败");
            return;
        }
        if (getActivity() instanceof CameraActivity) {
            ((CameraActivity) getActivity()).returnPhotoUri(Uri.parse(url));
        }
    }
}
