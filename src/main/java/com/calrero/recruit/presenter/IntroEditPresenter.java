/*
 * Drives an introduction editor: it loads and submits text through an IModel and checks length
 * before submitting. It can open one of two dialogs built on the same layout, one offering the
 * last saved draft and one warning about flagged text. mPrompMode is set just before a dialog is
 * built and read back in onInitView, which fills the shared layout to match and then resets it.
 * onDestroy detaches the model listeners and drops held references.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.IntroEditModel;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.List;

public class IntroEditPresenter extends IIntroEditPresentor {

    IView mView;
    IModel mModel;

    /**
     * Only one dialog request is honoured at a time. Any value other than M_INVALID makes
     * onViolated and retakeLastEdit return early until onInitView sets it back.
     */
    private int mPrompMode = M_INVALID;
    private static final int M_INVALID = 0; // 不会启动弹框
    private static final int M_RECENT_CONTENT = 1;
    private static final int M_VIOLATED_CONTENT = 2;

    private TextView mTVViolation, mTVRecent;
    private SmoothDialogInitiator.Builder mRecentDlg, mViolatedDlg;

    private IModel.IIntroSubmitListener mSubmitListener = new IModel.IIntroSubmitListener() {

        @Override
        public void onSubmit(boolean success, String extra, String content) {
            // On failure the extra string is shown as a toast; on success the view is closed.
            if (!success) {
                mView.showToast(extra);
            } else if (success) {
                mView.exit();
            }
        }

        @Override
        public void onViolated(CharSequence content) {
            // A flagged-content report that arrives while another dialog is pending is ignored,
            // and a null content report changes nothing.
            if (mPrompMode != M_INVALID) {
                return;
            }
            if (content != null) {
                mPrompMode = M_VIOLATED_CONTENT;
                if (mViolatedDlg == null) {
                    mViolatedDlg = new SmoothDialogInitiator.Builder()
                            .setContext(mView.getContext())
                            .setLayoutId(R.layout.recruit_menu_sensitive_word_check)
                            .setOnInitView(IntroEditPresenter.this);
                }
                mViolatedDlg.build().show();
            }
        }
    };

    private IModel.IIntroDataListener mDataListener = new IModel.IIntroDataListener() {
        @Override
        public void onReceive(boolean success, String extra, String content,
                              String label, String description, List rules) {
            // There are three cases. A failure with a message toasts it and calls showForced. A
            // failure with an empty message only calls showForced. A success fills in the content
            // and the rejection label, description and rules.
            if (!success && !TextUtils.isEmpty(extra)) {
                mView.showToast(extra);
                mView.showForced();
            } else {
                if (success) {
                    mView.setContent(content);
                    mView.setRejectInfo(label, description, rules);
                } else {
                    mView.showForced();
                }
            }

            // Editability is refreshed from the model after every response, whatever the outcome.
            mView.setEditable(mModel.editable());
        }
    };

    public IntroEditPresenter(IView view) {
        mView = view;
        // mModel is still null here, so model() creates the IntroEditModel; the listeners are
        // attached before hasRecent is queried.
        mModel = model();
        mModel.setIntroSubmitListener(mSubmitListener);
        mModel.setIntroUpdateListener(mDataListener);
        // 查询是否需要显示重新编辑
        mView.showLastEdit(mModel.hasRecent());
    }

    @Override
    public void prepareIntro(String placeIntro) {
        model().load(placeIntro);
        mView.setEditable(mModel.editable());
    }

    private IModel model() {
        if (mModel == null) {
            mModel = new IntroEditModel();
        }
        return mModel;
    }

    @Override
    public void onDestroy() {
        // The listeners are removed before mView is nulled, since their callbacks dereference
        // mView.
        model().setIntroUpdateListener(null);
        model().setIntroSubmitListener(null);
        mRecentDlg = null;
        mViolatedDlg = null;
        mTVViolation = null;
        mTVRecent = null;
        mView = null;
        mModel = null;
    }

    @Override
    public void retakeLastEdit() {
        if (mPrompMode != M_INVALID) {// 弹框已启动
            return;
        }
        // The mode must be set before show, so that onInitView fills the dialog with the recent
        // draft.
        mPrompMode = M_RECENT_CONTENT;
        if (mRecentDlg == null) {
            mRecentDlg = new SmoothDialogInitiator.Builder()
                    .setContext(mView.getContext())
                    .setLayoutId(R.layout.recruit_menu_sensitive_word_check)
                    .setOnInitView(this);
        }
        mRecentDlg.build().show();
    }

    @Override
    public void saveRecentContent(String text) {
        model().saveEditContent(text);
    }

    @Override
    public boolean contentChanged(String text) {
        String last = model().content();
        // TextUtils.equals treats two nulls as equal, so null stored content and null text count
        // as unchanged.
        return !TextUtils.equals(last, text);
    }

    @Override
    public void updateIntro(String text) {
        // Null text is treated as empty, so it fails the minimum-length check below instead of
        // throwing.
        if (text == null) {
            text = "";
        }
        // The allowed length is 30 to 2000 characters inclusive. For example, 29 characters is
        // rejected, 30 and 2000 are submitted, and 2001 is rejected.
        final int count = text.length();
        // 第一步-检测是否少于30个字符
        if (count < 30) {
            mView.showToast("输入字数不能少于30，请调整后重试");
            return;
        }
        // 第二步-检测是否超过2000个字符
        if (count > 2000) {
            mView.showToast("输入字数不能超过2000，请调整后重试");
            return;
        }
        model().submit(mView.getContext(), text);
    }

    /**
     * Fills the shared dialog layout for the recent-draft case. It does nothing when there is no
     * draft or no root view; it hides the modify button and relabels the continue button.
     */
    private void showRecentContent(final Activity hostActivity, View content, CharSequence rc) {
        if (rc == null || rc.length() == 0) {
            return;
        }

        if (content == null) { // 内容区域
            return;
        }

        View modifyAction = content.findViewById(R.id.modify);
        modifyAction.setVisibility(View.GONE);

        final String recentContent = rc == null ? "" : rc.toString();

        LPTenoButton continueSave = (LPTenoButton) content.findViewById(R.id.continue_save);
        continueSave.setText(R.string.recruit_use_recent_content);

        continueSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the analytics hook are swallowed so they cannot stop the
                    // click from being handled.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (recentContent != null) {
                    mView.setContent(recentContent);
                }
                // The draft is set into the view before exit, and exit is skipped when there is no
                // host activity.
                if (hostActivity != null) {
                    mView.exit();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        LinearLayout ll = (LinearLayout) content.findViewById(R.id.content_layout);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = SizeUtils.dp2px(22);

        // The draft is appended as a new TextView under content_layout, at 14 scaled pixels with a
        // 22dp bottom margin.
        TextView cnt = new TextView(content.getContext());
        cnt.setTextSize(14);
        cnt.setText(rc);
        cnt.setTextColor(content.getContext().getResources().getColor(R.color.color_neutrals_333333));
        cnt.setLayoutParams(llp);
        ll.addView(cnt);
    }

    /**
     * Fills the shared layout for the flagged-content case with the edited text, the reminder line
     * and two actions. Nothing is shown when the root view is missing or the edited text is empty.
     */
    private void showViolatedContent(final Activity hostActivity, View content,
                                     CharSequence edited, CharSequence remind) {
        if (content == null || edited == null || edited.length() == 0) {
            return;
        }

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Modify only finishes the host activity. Continue-save resubmits the text
                // currently in the editor, not the flagged text shown here, using the
                // three-argument submit with false, and then finishes the host too.
                if (v.getId() == R.id.modify) {
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                } else if (v.getId() == R.id.continue_save) {
                    // 继续保存：重新提交当前编辑的内容
                    model().submit(mView.getContext(), mView.editedText(), false);
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        TextView remindView = (TextView) content.findViewById(R.id.remind_word);
        remindView.setText(remind);
        content.findViewById(R.id.modify).setOnClickListener(l);
        ((LPTenoButton) content.findViewById(R.id.continue_save)).setOnClickListener(l);

        LinearLayout ll = (LinearLayout) content.findViewById(R.id.content_layout);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = SizeUtils.dp2px(24);

        // The flagged text is added at 15sp, with 5dp extra line spacing, 3dp vertical padding and
        // a 24dp bottom margin.
        TextView cnt = new TextView(content.getContext());
        cnt.setText(edited);
        cnt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cnt.setTextColor(content.getContext().getResources().getColor(R.color.color_neutrals_333333));
        cnt.setLayoutParams(llp);
        cnt.setLineSpacing(SizeUtils.dp2px(5), 1.0f);
        cnt.setPadding(0, SizeUtils.dp2px(3), 0, SizeUtils.dp2px(3));
        ll.addView(cnt);
    }

    @Override
    public void onInitView(ViewWrapper wrapper) {
        // The mode chosen before show decides which filler runs. The mModel null checks cover a
        // call after onDestroy has cleared it.
        switch (mPrompMode) {
            case M_VIOLATED_CONTENT:
                if (mModel != null && wrapper != null && wrapper.getRootView() != null) {
                    showViolatedContent(
                            wrapper.getActivity(),
                            wrapper.getRootView(),
                            mModel.violatedContent(),
                            mModel.violatedPrompt()
                    );
                }
                break;

            case M_RECENT_CONTENT:
                if (mModel != null && wrapper != null && wrapper.getRootView() != null) {
                    showRecentContent(wrapper.getActivity(), wrapper.getRootView(), mModel.lastEditContent());
                }
                break;
        }
        // The mode is reset in every case, even when no filler ran, so the next dialog request is
        // accepted.
        mPrompMode = M_INVALID;
    }
}
