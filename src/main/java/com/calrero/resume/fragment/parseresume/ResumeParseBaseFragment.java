/*
 * Base class for pages in the resume-parse sync flow and for the standalone work and project
 * editors, with shared helpers for sync-button tracking data, leaving the flow, confirming a skip
 * and copying text. Flow pages get a ProcessDataProvider through setProvider, while standalone
 * pages leave it null, and the helpers that use it check for that.
 */
package com.calrero.resume.fragment.parseresume;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.resume.process.ProcessDataProvider;
import com.calrero.resume.process.ProcessManager;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 简历解析同步流程中每一步页面的父类（也是工作经历、项目经历编辑页的父类）。
 * 流程中的页面由 ResumeParseProcessActivity 通过 setProvider 传入当前步骤的数据；单独打开的编辑页没有 provider。
 */
public abstract class ResumeParseBaseFragment extends BaseFragment {

    /**
     * 当前流程步骤的数据，仅流程中的页面有
     */
    protected ProcessDataProvider mProvider;

    public void setProvider(ProcessDataProvider provider) {
        this.mProvider = provider;
    }

    /**
     * 同步页按钮的埋点信息
     *
     * @param type 1：工作经历，2：项目经历，3：自我评价
     */
    protected Object getDataInfo(int type) {
        // The step is one-based: processIndex 0 gives step "1"; without a provider or step data,
        // only the type is sent.
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        if (mProvider != null && mProvider.getProcessStepData() != null) {
            map.put("step", String.valueOf(mProvider.getProcessStepData().getProcessIndex() + 1));
        }
        return map;
    }

    /**
     * 返回：退出同步流程并关闭页面
     */
    protected void toBack() {
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        // In a flow, the process is ended by its session token before the page closes; standalone
        // pages have no flow and just close.
        if (mProvider != null) {
            ProcessManager.getInstance().forceEndProcess(mProvider.getSessionToken());
        }
        getActivity().finish();
        // Called after finish to apply the closing animation.
        IntentUtils.finishActivityAnim(getActivity());
    }

    /**
     * 本段已修改时跳过前先确认，确认后执行 callback
     */
    protected void showJumpNoteDialog(final JumpCallback callback) {
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        new TDPopupDialogFragment.Builder()
                .setOneBtn(false)
                .setContent("跳过后，本段修改的内容将不会保存")
                .setLeftBtnContent("取消")
                .setRightBtnContent("跳过")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment fragment, View view) {
                        // callback runs only on the right button; the left button keeps the
                        // adapter's default behaviour.
                        super.onRightBtnClick(fragment, view);
                        callback.jump();
                    }
                })
                .create()
                .safeShow(getActivity());
    }

    /**
     * 复制文本到剪贴板
     */
    protected void copyText(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip has a null label, and the copy is skipped if the system returns no
            // clipboard.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 跳过本段的回调
     */
    public interface JumpCallback {
        void jump();
    }
}
