/*
 * Lets the user pick one file through the system document picker and checks it against the limits
 * in the FileSelectCheckParam passed in the launching intent, with no visible screen of its own.
 * Flow: read the param, request storage permission, open the picker, then in onActivityResult run
 * checkFile. checkFile tests the file's extension and byte length, then posts a FileSelectEvent on
 * the EventBus for success or failure and finishes. The pickerOpened flag survives recreation, so
 * a restored instance waits for the picker's result instead of opening a second picker.
 */
package com.calrero.base.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.FileSelectCheckParam;
import com.calrero.base.bean.ResumeLogParam;
import com.calrero.base.bean.customlogparam.LogParamUtils;
import com.calrero.base.event.FileSelectEvent;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.FileUtils;
import com.calrero.permission.Permission;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.activity.TransparentActivity;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.FileInputStream;
import java.io.IOException;

public class FileSelectCheckActivity extends TransparentActivity {

    /**
     * Read from the "param" extra; the type, size and toast settings come from here, and it is
     * attached to every posted event.
     */
    private FileSelectCheckParam fileUploadCheckParam;

    /**
     * Set once the picker has been launched and saved in onSaveInstanceState; onCreate checks it
     * so a recreated activity does not start the permission and picker flow again.
     */
    private boolean pickerOpened;

    /**
     * The param goes in as the "param" extra, which onCreate and initUploadParams read back with
     * getSerializableExtra.
     */
    public static void startActivity(Activity activity, FileSelectCheckParam fileUploadCheckParam) {
        Intent intent = new Intent(activity, FileSelectCheckActivity.class);
        intent.putExtra("param", fileUploadCheckParam);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // On restore after the picker opened, only the param is reloaded; the result then arrives
        // through onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getBoolean("pickerOpened")) {
            pickerOpened = true;
            fileUploadCheckParam = (FileSelectCheckParam) getIntent().getSerializableExtra("param");
        } else {
            initUploadParams();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pickerOpened", pickerOpened);
    }

    /**
     * Finds a length by reading the stream to its end in 8192-byte chunks, so the stream is
     * consumed. The running total is a long and is clamped, e.g. a 3,000,000,000-byte stream
     * returns 2147483647.
     */
    private static int readLength(FileInputStream fis) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        while ((n = fis.read(buf)) != -1) {
            total += n;
        }
        return (int) Math.min(total, Integer.MAX_VALUE);
    }

    private void initUploadParams() {
        fileUploadCheckParam = (FileSelectCheckParam) getIntent().getSerializableExtra("param");
        // Without a param there is nothing to check against, so the activity ends without posting
        // any event.
        if (fileUploadCheckParam != null) {
            startFileSelect();
        } else {
            finish();
        }
    }

    private void startFileSelect() {
        // If permission is denied, onFail finishes without posting an event; only onSuccess opens
        // the picker.
        PermissionManager.requestPermission(this, "手机存储", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                {
                    try {
                        final Intent chooseFile;
                        // Any MIME type can be picked; extension filtering happens afterwards in
                        // checkFile. The persistable read flag pairs with
                        // takePersistableUriPermission in checkFile.
                        chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        chooseFile.setType("*/*");
                        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                        chooseFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        // Request code 1 is the value onActivityResult matches.
                        startActivityForResult(chooseFile, 1);
                        // Set only after the launch succeeds; if no picker exists, the catch shows
                        // a toast and finishes.
                        pickerOpened = true;
                    } catch (ActivityNotFoundException e) {
                        LPToast.normal("没有找到可用的文件管理器");
                        finish();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                finish();
            }
        }, Permission.STORAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code finishes silently with no event. Exceptions
        // from checkFile that escape its own try, such as from takePersistableUriPermission,
        // become a generic selection failure.
        if (1 == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                Uri fileUri = data.getData();
                try {
                    checkFile(fileUri);
                } catch (Exception e) {
                    onFileSelectFail();
                }
            } else {
                onFileSelectFail();
            }
        } else {
            finish();
        }
    }

    /**
     * Checks run in this order, and the first that fails posts its failure: no extension,
     * extension not allowed, too large, too small; otherwise success. The finally block finishes
     * the activity on every path through the try, success included.
     */
    public void checkFile(Uri fileUri) {
        if (fileUri != null) {
            // Called outside the try below, so anything it throws propagates to onActivityResult.
            getContentResolver().takePersistableUriPermission(fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            FileInputStream fis = null;
            try {
                //通过该方法获取FileInputStream
                AssetFileDescriptor descriptor = BaseApplication.getApplication().getContentResolver().openAssetFileDescriptor(fileUri, "r");
                fis = descriptor.createInputStream();
                if (fis != null) {
                    long declaredLength = descriptor.getLength();
                    if (declaredLength == AssetFileDescriptor.UNKNOWN_LENGTH) {
                        // A plain file gives its size here; a pipe gives -1 and is read through.
                        declaredLength = descriptor.getParcelFileDescriptor().getStatSize();
                    }
                    // A known length is clamped to int, e.g. 5,000,000,000 becomes 2147483647;
                    // only a negative length falls back to readLength. lenght is in bytes.
                    int lenght = declaredLength >= 0
                            ? (int) Math.min(declaredLength, Integer.MAX_VALUE) : readLength(fis);
                    String fileName = FileUtils.getFileName(this, fileUri);
                    String fileType = "";
                    // The last dot decides, e.g. "cv.backup.pdf" gives ".pdf"; a name with no dot
                    // is rejected as a bad type, and its log entry gets an empty extension.
                    int index = fileName.lastIndexOf(".");
                    if (index < 0) {
                        onFileTypeNotValid(lenght, fileType);
                        return;
                    } else {
                        fileType = fileName.substring(index);
                    }
                    boolean isValidType = true;
                    // A null limit accepts any extension; an empty limit list rejects every one.
                    // Matching ignores case, e.g. limit "pdf" accepts ".PDF".
                    if (fileUploadCheckParam.getTypeLimit() != null) {
                        isValidType = false;
                        for (String limitType : fileUploadCheckParam.getTypeLimit()) {
                            if (("." + limitType).equalsIgnoreCase(fileType)) {
                                isValidType = true;
                                break;
                            }
                        }
                    }
                    if (!isValidType) {
                        onFileTypeNotValid(lenght, fileType);
                        return;
                    } else {
                        if (lenght > fileUploadCheckParam.getFileMaxSize()) {
                            onFileTooLarge(lenght, fileType);
                            return;
                        } else if (lenght <= fileUploadCheckParam.getFileMinSize()) {
                            onFileTooSmall();
                            return;
                        }
                    }
                    selectFileSuccess(fileUri, fileName);
                } else {
                    onFileNotExist();
                }
            } catch (Exception e) {
                // Any failure opening the descriptor or stream is reported as a missing file.
                e.printStackTrace();
                onFileNotExist();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        } else {
            onFileNotExist();
        }
    }

    /**
     * The event carries the Uri, the display name and the same param the activity was started
     * with.
     */
    private void selectFileSuccess(Uri uri, String fileName) {
        FileSelectEvent.Data data = new FileSelectEvent.Data();
        data.setFileUri(uri);
        data.setFileName(fileName);
        data.setUploadCheckParam(fileUploadCheckParam);
        FileSelectEvent event = new FileSelectEvent(true, null, data);
        EventBus.getDefault().post(event);
    }

    /**
     * The error text is whichever toast string the caller supplies, taken from the param for type
     * and size failures.
     */
    private void selectFileFail(String error) {
        FileSelectEvent.Data data = new FileSelectEvent.Data();
        data.setUploadCheckParam(fileUploadCheckParam);
        FileSelectEvent event = new FileSelectEvent(false, error, data);
        EventBus.getDefault().post(event);
    }

    private void onFileNotExist() {
        selectFileFail("文件不存在");
        finish();
    }

    private void onFileSelectFail() {
        selectFileFail("文件获取失败");
        finish();
    }

    /**
     * Only type and too-large failures are logged, with log types 2 and 1; too-small and
     * missing-file failures are not.
     */
    private void onFileTypeNotValid(int lenght, String fileType) {
        selectFileFail(fileUploadCheckParam.getTypeLimitToast());
        sendLog(lenght, fileType, 2);
        finish();
    }

    private void onFileTooLarge(int lenght, String fileType) {
        selectFileFail(fileUploadCheckParam.getFileMaxSizeToast());
        sendLog(lenght, fileType, 1);
        finish();
    }

    private void onFileTooSmall() {
        selectFileFail(fileUploadCheckParam.getFileMinSizeToast());
        finish();
    }

    /**
     * The detail is BaseUtils.getKB of the length, an underscore, then the extension with its dot.
     * Exceptions are swallowed so a logging error cannot stop the failure handling that follows.
     */
    private void sendLog(int lenght, String fileType, int logtype) {
        try {
            LogParamUtils.getResumeUploadFilePreCheckLogParam()
                    .setSence(ResumeLogParam.getSenceForType(fileUploadCheckParam.getType()))
                    .setFileDetail(BaseUtils.getKB(lenght) + "_" + fileType)
                    .setType(logtype)
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is ignored, so the activity ends only through the finish calls in the permission,
     * picker and check paths.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // These lifecycle overrides only wrap the super calls with tracing instrumentation hooks.
        NBSActionInstrumentation.onKeyDownAction(keycode, getClass().getName());
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
