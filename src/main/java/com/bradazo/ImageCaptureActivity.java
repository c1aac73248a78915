package com.bradazo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes one photo with the system camera into a new jpg under the app's Pictures folder, tells
 * PhotoPicker's listener its path and finishes with RESULT_OK. A cancelled or failed shot tells
 * nobody and finishes with RESULT_CANCELED. From Android N the camera gets the file through the
 * "<package>.fileprovider" FileProvider.
 */
public class ImageCaptureActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_PATH = "capture_path";

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString(STATE_PATH);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            finishWith(false);
            return;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        mPath = file.getAbsolutePath();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            finishWith(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PATH, mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE)
            return;
        File file = mPath == null ? null : new File(mPath);
        boolean taken = resultCode == RESULT_OK && file != null && file.length() > 0;
        if (!taken && file != null)
            file.delete();
        finishWith(taken);
    }

    private void finishWith(boolean taken) {
        OnPhotoPickListener l = PhotoPicker.sPickListener;
        // Opened by the album grid (for a result), a cancel goes back to the grid, which still
        // needs the listener; opened by startCamera, the pick ends here.
        if (taken || getCallingActivity() == null)
            PhotoPicker.sPickListener = null;
        if (taken && l != null)
            l.onPhotoCapture(mPath);
        setResult(taken ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
