/*
 * Loads the given image into a CropIwaView with the grid turned off. Confirm crops into a JPEG in
 * the app's files directory; cancel or a failed crop yields an empty string instead. Every outcome
 * goes through finish, which calls the listener and then finishes the host activity.
 */
package com.calrero.recruit.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrero.photocut.config.CropIwaSaveConfig;
import com.calrero.photocut.image.CropImageTask;
import com.calrero.photocut.view.CropIwaView;
import com.calrero.recruit.R;

import java.io.File;

/**
 * 裁剪图片（在 BaseDialogActivity 中显示）：确定后把裁剪结果存为文件，文件路径交给回调；取消或失败回调空串
 */
public class CropImageFragment extends Fragment implements View.OnClickListener {

    public interface CropListener {
        void cropComplete(String fileName);
    }

    private Uri mUri;
    private CropListener mListener;
    private int mScalX;
    private int mScalY;
    private boolean mCropCircle;
    private CropIwaView mCropView;
    /**
     * Stops a second confirm tap from starting another crop. It is never reset, since every result
     * finishes the activity.
     */
    private boolean mCropping;

    /**
     * Must be set before onCreateView for the image to load. crop does nothing while it is null.
     */
    public void setUri(Uri uri) {
        mUri = uri;
    }

    /**
     * Optional; finish still closes the activity without it.
     */
    public void setListener(CropListener listener) {
        mListener = listener;
    }

    /**
     * 裁剪框的宽高比（宽）
     */
    public void setScalX(int scalX) {
        mScalX = scalX;
    }

    /**
     * 裁剪框的宽高比（高）
     */
    public void setScalY(int scalY) {
        mScalY = scalY;
    }

    public void setCropCircle(boolean cropCircle) {
        mCropCircle = cropCircle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_crop, container, false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mCropView = view.findViewById(R.id.crop_view);
        mCropView.configureOverlay().setShouldDrawGrid(false);
        mCropView.configureOverlay().setBorderColor(-1);
        mCropView.configureOverlay().setBorderStrokeWidth(5);
        if (mUri != null) {
            mCropView.setImageUri(mUri);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish("");
        } else if (v.getId() == R.id.tv_confirm) {
            crop();
        }
    }

    private void crop() {
        if (mUri == null || mCropping) {
            return;
        }
        mCropping = true;
        // The file name is the current time in milliseconds plus ".jpg".
        final File file = new File(requireContext().getFilesDir(), System.currentTimeMillis() + ".jpg");
        mCropView.crop(new CropIwaSaveConfig(Uri.fromFile(file)), new CropImageTask.OnCropResultListener() {
            @Override
            public void onCropSuccess(Uri croppedUri) {
                // Returns the path of the file named in the save config, not croppedUri.
                finish(file.getAbsolutePath());
            }

            @Override
            public void onCropFailed(Throwable e) {
                finish("");
            }
        });
    }

    /**
     * Runs for success, failure and cancel. The listener is called first, then the activity
     * finishes.
     */
    private void finish(String fileName) {
        if (mListener != null) {
            mListener.cropComplete(fileName);
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
