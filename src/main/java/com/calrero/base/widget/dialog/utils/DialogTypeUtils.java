/*
 * Static helpers that build and show dialogs, plus a report flow. In the report flow, each public
 * report method picks a type code. showReportDialog maps that code to the matching
 * MemoryCacheManager getter, and the list that getter delivers reaches the caller's callback only
 * when it is non-empty. That callback then opens the user, job or company report screen through
 * SchemeUtils. Several show helpers return early when the activity is finishing or fails
 * BaseUtils.isActivitySafe.
 */
package com.calrero.base.widget.dialog.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.R;
import com.calrero.base.adapter.DialogListAdapter;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.LPNpsListenerAdapter;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.dialog.type.TDLoadingDialogFragment;
import com.calrero.swift.ad.lp.view.LPNpsFragmentDialog;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogTypeUtils {

    /**
     * Returns null without showing anything when the context is a finishing Activity. A null or
     * non-Activity context skips this check. Otherwise the builder's show() both creates and
     * displays the dialog, and a touch outside cancels it.
     */
    public static Dialog showListAlert(Context context, String[] items, DialogInterface.OnClickListener listener) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        DialogListAdapter adapter = new DialogListAdapter(context, items);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setAdapter(adapter, listener);
        AlertDialog dialog = dialogBuilder.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Only builds the loading fragment; showing and dismissing it are left to the caller.
     */
    public static TDLoadingDialogFragment getLoadingDialog(CharSequence content, boolean isCancelable) {
        return (TDLoadingDialogFragment) new TDLoadingDialogFragment.Builder()
                .setLoadingContent(content)
                .setCancelable(isCancelable)
                .create();
    }

    /**
     * @description 举报求职者
     */
    public static void reportUser(final FragmentActivity activity, final String pageCode, final String reportedUserId,
                                  final String userKind, final String reportSuccessNoteMsg) {
        // Code "0" selects the user report list. The list overload of showReportDialog calls this
        // callback only with a non-empty list, so the page code, user id, kind and success message
        // captured here are forwarded only when there are items to choose from.
        showReportDialog(activity, "0", new ICommonCallback<List<NameCodeBean>>() {
            @Override
            public void onCommonCallback(List<NameCodeBean> result) {
                if (result != null) {
                    SchemeUtils.startReportUserActivity(result, pageCode, reportedUserId, userKind, reportSuccessNoteMsg);
                }
            }
        });
    }

    /**
     * @description 举报职位
     */
    public static void reportPosition(final FragmentActivity activity, final long jobId, final String jobKind) {
        // Code "1" selects the job report list; jobId and jobKind are captured and forwarded once
        // the list arrives.
        showReportDialog(activity, "1", new ICommonCallback<List<NameCodeBean>>() {
            @Override
            public void onCommonCallback(List<NameCodeBean> result) {
                if (result != null) {
                    SchemeUtils.startReportJobActivity(result, jobId, jobKind);
                }
            }
        });
    }

    /**
     * @description 举报公司
     */
    public static void reportCompany(final FragmentActivity activity, final long compId) {
        // Ids of zero or below stop the flow before any list is fetched, so
        // reportCompany(activity, 0) does nothing.
        if (compId <= 0) {
            return;
        }

        // Code "2" selects the company report list.
        showReportDialog(activity, "2", new ICommonCallback<List<NameCodeBean>>() {
            @Override
            public void onCommonCallback(List<NameCodeBean> result) {
                if (result != null) {
                    SchemeUtils.startReportCompanyActivity(result, compId);
                }
            }
        });
    }

    /**
     * @description 展示举报弹窗
     */
    private static void showReportDialog(final FragmentActivity activity, final String reportType, final ICommonCallback<List<NameCodeBean>> itemClickListener) {
        // The code is compared case-insensitively against "1", "0" and "2". Any other value
        // matches no branch, so the callback is never called. Each branch asks MemoryCacheManager
        // for its list through a callback and hands the result to the list overload below.
        if ("1".equalsIgnoreCase(reportType)) {
            MemoryCacheManager.getInstance().getReportJob(new ICommonCallback<List<NameCodeBean>>() {
                @Override
                public void onCommonCallback(List<NameCodeBean> result) {
                    showReportDialog(activity, result, itemClickListener);
                }
            });
        } else if ("0".equalsIgnoreCase(reportType)) {
            MemoryCacheManager.getInstance().getReportUser(new ICommonCallback<List<NameCodeBean>>() {
                @Override
                public void onCommonCallback(List<NameCodeBean> result) {
                    showReportDialog(activity, result, itemClickListener);
                }
            });
        } else if ("2".equalsIgnoreCase(reportType)) {
            MemoryCacheManager.getInstance().getReportCompany(new ICommonCallback<List<NameCodeBean>>() {
                @Override
                public void onCommonCallback(List<NameCodeBean> result) {
                    showReportDialog(activity, result, itemClickListener);
                }
            });
        }
    }

    /**
     * @description 展示举报弹窗
     */
    private static void showReportDialog(final FragmentActivity activity, final List<NameCodeBean> list, final ICommonCallback<List<NameCodeBean>> itemClickListener) {
        // A null or empty list, or a missing callback, ends the flow silently, so no report screen
        // is opened without items.
        if (ListUtils.isEmpty(list) || itemClickListener == null) {
            return;
        }

        itemClickListener.onCommonCallback(list);
    }

    /**
     * @description 展示退出存草稿的提示框
     */
    public static void showUnSaveNoteDialog(FragmentActivity activity, final BaseDialogBuilder.OnBaseDialogBtnClickListener exitClickListener) {
        // Returns before building anything when BaseUtils.isActivitySafe reports false.
        if (!BaseUtils.isActivitySafe(activity)) {
            return;
        }

        TDPopupDialogFragment dialogFragment = new TDPopupDialogFragment.Builder()
                .setTitle(activity.getString(R.string.content_not_saved))
                .setLeftBtnContent(activity.getString(R.string.cancel))
                .setRightBtnContent(activity.getString(R.string.language_exit))
                .setContent(activity.getString(R.string.quit_note_language))
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        // The adapter's own right-button handling runs first, then the optional
                        // exit listener. The left (cancel) button is not overridden, so it keeps
                        // the adapter's default.
                        super.onRightBtnClick(dialog, view);
                        if (exitClickListener != null) {
                            exitClickListener.OnBtnClick(dialog, view);
                        }
                    }
                }).create();

        dialogFragment.safeShow(activity);
    }

    /**
     * @description 展示Nps
     */
    public static void showNpsDia(FragmentActivity activity, final String npsCode, LPNpsListenerAdapter onNpsListener) {
        // Unlike the neighbouring helpers, this one has no activity check; the builder is shown
        // directly with the given code and listener.
        new LPNpsFragmentDialog.Builder()
                .setOPCode(npsCode)
                .setListener(onNpsListener)
                .show(activity);
    }

    /**
     * @description 修改名字失败弹窗
     */
    public static void showNameSavedFailDialog(FragmentActivity activity, String title) {
        if (!BaseUtils.isActivitySafe(activity)) {
            return;
        }

        // One map serves as the dialog's exposure data and as click data on both buttons, so all
        // three events carry the same layer name.
        Map<String, String> dataInfo = new HashMap<>();
        dataInfo.put("layerName", "修改名称拦截弹窗");
        LPTenoCommonDialog lpTenoCommonDialog = new LPTenoCommonDialog.Builder()
                .setLeftBtnText("我知道了")
                .setRightBtnText("查看详情")
                .setContent(title)
                .setCancelable(true)
                .setOutCancelable(true)
                .setExposureDataInfo(dataInfo)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        // The right button opens the web page at BaseUrlConstants.CHANGE_NAME.
                        SchemeUtils.startWebViewActivity(BaseUrlConstants.CHANGE_NAME);
                    }
                }).show(activity);

        // components 2 and 3 are the left and right buttons
        TDAnalyticsUtils.setClickDataInfo(lpTenoCommonDialog.findViewByComponent(2), dataInfo);
        TDAnalyticsUtils.setClickDataInfo(lpTenoCommonDialog.findViewByComponent(3), dataInfo);
    }

    /**
     * @description 展示求职期望的提示框
     */
    public static void showCareerWarnDialog(FragmentActivity activity, final BaseDialogBuilder.OnBaseDialogBtnClickListener exitClickListener) {
        if (!BaseUtils.isActivitySafe(activity)) {
            return;
        }

        // The title is an empty string. Unlike showUnSaveNoteDialog, here the left button triggers
        // the exit listener, and the right button keeps the adapter's default behaviour.
        TDPopupDialogFragment dialogFragment = new TDPopupDialogFragment.Builder()
                .setTitle("")
                .setContent("不完善求职期望，会严重影响职位推荐效果，确定要退出吗？")
                .setLeftBtnContent("下次补充")
                .setRightBtnContent("继续完善")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onLeftBtnClick(TDPopupDialogFragment dialog, View view) {
                        // The adapter's own left-button handling runs before the optional exit
                        // listener, in the same order used for the right button in
                        // showUnSaveNoteDialog.
                        super.onLeftBtnClick(dialog, view);
                        if (exitClickListener != null) {
                            exitClickListener.OnBtnClick(dialog, view);
                        }
                    }
                }).create();

        dialogFragment.safeShow(activity);
    }
}
