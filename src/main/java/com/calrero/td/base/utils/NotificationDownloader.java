/*
 * Downloads an APK on a background daemon thread and hands it to the system installer. The caller
 * builds it with a URL and an activity, calls show() to put up the progress dialog, then starts
 * the thread. run() fetches the URL with a short-timeout HTTP client and streams the body into the
 * app's external cache through processGetResponse, which pushes progress into the dialog. It then
 * opens the installer, asking for install permission first on Android 8.0 and later. Exceptions
 * are caught and logged; some failures show a toast and others end silently.
 */
package com.calrero.td.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.widget.NetworkWatcher;
import com.calrero.td.base.R;
import com.calrero.td.base.TbBaseAppDelegate;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class NotificationDownloader extends Thread {

    /**
     * Total size in bytes, taken from the Content-Length header; it sets the dialog's maximum and
     * is the denominator of the percentage.
     */
    private int mFileSize;
    /**
     * Running count of bytes written. It is never reset, so each instance serves one download.
     */
    private int mDownloadedBytes;
    private String mUrl;
    private String mName;
    /**
     * Byte count last pushed to the dialog; the gap between it and mDownloadedBytes limits updates
     * to one per more than 100000 bytes.
     */
    private int mLastNotifiedBytes = 0;
    private FragmentActivity activity;
    /**
     * Created only by show(). processGetResponse calls it directly, so show() needs to have run
     * with a non-null activity before the thread starts.
     */
    private DownloadNewVersionDialogFragment dialogFragment;


    public NotificationDownloader(String url, FragmentActivity activity) {
        mUrl = url;
        // The saved APK is named after the last path component of the URL.
        mName = BaseUtils.lastPathComponent(mUrl);
        this.activity = activity;
        // Being a daemon, a pending download does not keep the JVM alive on its own.
        setDaemon(true);
    }


    /**
     * Returns this so calls can chain, e.g. new NotificationDownloader(url, act).show().start();
     * with a null activity no dialog is made.
     */
    public NotificationDownloader show() {
        if (activity != null) {
            dialogFragment = new DownloadNewVersionDialogFragment();
            dialogFragment.show(activity.getSupportFragmentManager());
        }
        return this;

    }

    @Override
    public void run() {
        // Created outside the try so the finally block can shut down its connections on every exit
        // path.
        final DefaultHttpClient httpclient = createHttpClient();
        try {
            HttpGet get = new HttpGet(BaseUtils.escapeUrl(mUrl));
            // The User-Agent is the app prefix and version followed by the platform http.agent in
            // parentheses.
            get.addHeader("USER-AGENT", "android-tongdao-app/" + ParamHandler.getVersion(activity) + "(" + System.getProperty("http.agent") + ")");

            HttpResponse res = null;
            if (httpclient instanceof HttpClient) {
                res = NBSInstrumentationHttpClient.execute(httpclient, get);
            } else {
                res = httpclient.execute(get);
            }
            // Only status codes below 300 are handled; any other status falls through to the
            // finally block with no message.
            if (res.getStatusLine().getStatusCode() < HttpStatus.SC_MULTIPLE_CHOICES) {
                Header header = res.getFirstHeader(HTTP.CONTENT_LEN);
                // Without a Content-Length the download is skipped silently, because the size
                // drives the progress bar.
                if (header != null) {
                    mFileSize = BaseUtils.getInt(header.getValue());

                    final Activity act = this.activity;

                    // The file goes in the apk folder of the external cache; it is null only when
                    // no app context is available.
                    final File file = getApkDestFile(mName);
                    if (file == null) {
                        // Toasts have to run on the UI thread, and run() executes on the download
                        // thread.
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null) {
                                    LPToast.normal("下载apk异常");
                                }
                            }
                        });
                        return;
                    }
                    // True only if the whole body was written; false covers setup failures and I/O
                    // errors.
                    if (processGetResponse(res, file)) {
                        if (dialogFragment != null) {
                            dialogFragment.dismissAllowingStateLoss();
                        }
                        //版本小于8.0 直接安装
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            act.getPackageManager().canRequestPackageInstalls();
                            // On Android 8.0 and later the installer needs the
                            // install-unknown-apps permission, so it is requested first and
                            // rechecked with canRequestPackageInstalls in the success callback
                            // before installing.
                            LPPermission.with(act).permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                                    .callback(new PermissionListener() {
                                        @Override
                                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                                            boolean haveInstallPermission = act.getPackageManager().canRequestPackageInstalls();
                                            if (haveInstallPermission) {
                                                toInstallPackage(file);
                                            } else {
                                                // The permission library reported success but the
                                                // package manager still refuses installs, so the
                                                // user is asked to enable it.
                                                LPToast.normal(act.getString(R.string.please_install_packages));
                                            }
                                        }

                                        @Override
                                        public void onFailed(int requestCode, List<String> deniedPermissions, boolean hasPermanentDenied) {
                                            LPToast.normal(act.getString(R.string.please_install_packages));
                                        }
                                    }).start();
                        } else {
                            toInstallPackage(file);
                        }
                    } else {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialogFragment != null) {
                                    dialogFragment.dismissAllowingStateLoss();
                                }
                                LPToast.normal("下载apk异常");
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            if (httpclient != null) {
                // Releases the client's connections whether the download succeeded, failed or
                // threw.
                httpclient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Opens the system installer on the file through an ACTION_VIEW intent carrying the APK MIME
     * type.
     */
    private void toInstallPackage(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = BaseUtils.getRightUriWithLocalAddress(activity, file);
        if (Build.VERSION.SDK_INT >= 24) {//证明是7。0以上版本
            // From API 24 the installer is granted read access on the URI built above.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    private DefaultHttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();
        // HTTP/1.0, no Expect: 100-continue, and 10-second connect and read timeouts.
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        DefaultHttpClient httpClient = new DefaultHttpClient(params);
        // 非WiFi且设置了代理时走代理
        if (!NetworkWatcher.isWifiConnected() && NetworkWatcher.hasProxy()) {
            HttpHost proxy = NetworkWatcher.getProxy();
            if (proxy != null) {
                // The proxy is set only when off Wi-Fi, when a proxy is configured and when
                // NetworkWatcher returns a non-null host.
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }

        return httpClient;
    }

    /**
     * Streams the response body into file and reports progress to the dialog. It returns false if
     * the body has no stream, an old file cannot be deleted, the folder cannot be made, or any
     * write fails, and true otherwise.
     */
    private boolean processGetResponse(HttpResponse res, File file) throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            final byte[] buff = new byte[4096];
            InputStream in = res.getEntity().getContent();
            if (in == null) {
                return false;
            }

            // Any earlier file with the same name has to be deleted first; if deletion fails the
            // download is abandoned.
            if (file.exists() && !file.delete()) {
                return false;
            }
            File dir = file.getParentFile();

            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }

            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            // Whole percent with no decimals, e.g. 7,500,000 of 15,000,000 bytes gives 0.5,
            // formatted as 50%.
            numberFormat.setMaximumFractionDigits(0);

            fileOutputStream = new FileOutputStream(file);
            int len = 0;
            dialogFragment.setMaxProgress(mFileSize);
            // Whole megabytes by integer division: 15,000,000 bytes gives 15000000 / 1024 / 1024 =
            // 14, shown as 14M.
            dialogFragment.setMaxString(mFileSize / 1024 / 1024 + "M");
            // len starts at 0, so the first pass writes nothing and only performs the first read;
            // -1 from read ends the loop.
            while (len != -1) {
                fileOutputStream.write(buff, 0, len);

                mDownloadedBytes += len;

                // Updates only after more than 100000 new bytes, so the last chunk may leave the
                // dialog short of the total.
                if (mDownloadedBytes - mLastNotifiedBytes > 100000) {
                    mLastNotifiedBytes = mDownloadedBytes;
                    dialogFragment.updateProgress(mLastNotifiedBytes);
                    dialogFragment.setCurrentString(mDownloadedBytes / 1024 / 1024 + "M");
                    dialogFragment.setPercentString(numberFormat.format((double) mDownloadedBytes / (double) mFileSize));
                }
                len = in.read(buff);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    // Closes the stream after success and after write errors alike; a failure
                    // while closing is only logged.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException ex) {
                    LogUtils.e(ex.toString());
                }
            }
        }
        return true;
    }

    private File getApkDestFile(String fileName) {
        File destFile = null;
        if (TbBaseAppDelegate.getAppContext() != null) {
            // The path is built by string concatenation on the external cache dir. A mkdirs
            // failure here is not checked, but processGetResponse checks the parent folder again.
            String destDirPath = TbBaseAppDelegate.getAppContext().getExternalCacheDir() + "/apk";
            File destDir = new File(destDirPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            destFile = new File(destDirPath, fileName);
        }
        return destFile;
    }

}
