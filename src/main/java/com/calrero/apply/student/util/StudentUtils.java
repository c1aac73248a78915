/*
 * Helpers for student positions: checking a job kind, picking and validating the outside links of
 * a position, and opening a link through the app router or an external view intent.
 */
package com.calrero.apply.student.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.widget.toast.LPToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudentUtils {

    /**
     * Accepts exactly the two strings "7" and "6"; null or any other value gives false. The
     * validity checks of the student param classes rely on it.
     */
    public static boolean isStudentJob(String jobKind) {
        return "7".equals(jobKind) || "6".equals(jobKind);
    }

    /**
     * True when either outside link is non-empty, in which case getOutSideLink returns a non-empty
     * value.
     */
    public static boolean isOutSidePosition(StudentPositionDetailBean studentPositionDetailBean) {
        return !TextUtils.isEmpty(studentPositionDetailBean.getUrlH5()) || !TextUtils.isEmpty(studentPositionDetailBean.getUrlPc());
    }

    public static void jump(final FragmentActivity fragmentActivity, String url) {
        if (!isValidUrl(url)) return;

        // From API 21 up, the link goes to the app router with the current top activity rather
        // than the one passed in. Older versions fall back to an ACTION_VIEW intent, which starts
        // only if some activity can handle it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RouterManager.jumpTo(url, LPActivityStackManager.getInstance().getTopActivity());
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            if (intent.resolveActivity(fragmentActivity.getPackageManager()) != null) {
                fragmentActivity.startActivity(intent);
            } else {
                LPToast.normal("没有找到可用的浏览器");
            }
        }
    }

    /**
     * 判断是否为有效链接
     */
    public static boolean isValidUrl(String url) {
        String regix = "\\s*((((?i)http|https)://)\\S+)\\s*"; //结尾可能有空格
        Pattern p = Pattern.compile(regix);
        Matcher m = p.matcher(url);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the H5 link and falls back to the PC link, which may itself be empty.
     */
    public static String getOutSideLink(StudentPositionDetailBean studentPositionDetailBean) {
        return TextUtils.isEmpty(studentPositionDetailBean.getUrlH5())
                ? studentPositionDetailBean.getUrlPc() : studentPositionDetailBean.getUrlH5();
    }

    public static String getCompOutSideLink(CJobBean cJobBean) {
        return TextUtils.isEmpty(cJobBean.getUrlH5())
                ? cJobBean.getUrlPc() : cJobBean.getUrlH5();
    }

    /**
     * 是否本站的网址
     */
    public static boolean isCalrero(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String host = Uri.parse(link).getHost();
        if (host != null && host.endsWith(".jobsite.example")) {
            return true;
        }
        return false;
    }
}
