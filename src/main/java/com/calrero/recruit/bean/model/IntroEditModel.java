/*
 * Backs the company-introduction editor: it loads the intro text, keeps a per-user draft through
 * SPUtils, and submits text with or without a violation-word check. load fills mSelection from
 * PageHomeModel's cached item or from the index-data endpoint and reports it to the data listener.
 * submit moves mProgress off PROG_IDLE so overlapping submits are dropped; the check callback
 * chains into processSubmission, and mProgress returns to PROG_IDLE when the save answers or a
 * violation is found. Results reach the submit listener, and violation details stay readable
 * through violatedContent and violatedPrompt.
 */
package com.calrero.recruit.bean.model;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.request.IntroSaver;
import com.calrero.recruit.net.request.ViolationWords;
import com.calrero.recruit.presenter.IIntroEditPresentor;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.utils.UserStore;

public class IntroEditModel implements IIntroEditPresentor.IModel {
    private static final int PROG_IDLE = 0;
    private static final int PROG_SUBMIT_WITHOUT_CHECK = 1;
    private static final int PROG_SUBMIT = 2;
    /**
     * Prefix of the draft's storage key; getLastEditKey appends "_" and the user id, so each
     * account keeps its own draft.
     */
    private static final String KEY_LAST_EDIT = "lp_recruit_employer_intro_last_edit";

    private static final int EXPIRED_TIME = 0xF0000001;

    private PageHomeItemSel mSelection;
    private IIntroEditPresentor.IModel.IIntroDataListener mIntroListener;
    private IIntroEditPresentor.IModel.IIntroSubmitListener mSubmitListener;
    /**
     * Written from submit and from request callbacks, hence volatile.
     */
    private volatile int mProgress = PROG_IDLE;
    /**
     * Set only when a violation check fails or reports violated text, and cleared at the start of
     * every submit.
     */
    private CharSequence mViolatedContent;
    private CharSequence mViolatedPrompt;

    /**
     * True when a non-empty stored draft was found at construction; afterwards it takes whatever
     * save reports in saveEditContent.
     */
    private boolean mHasLastEdit;
    private RecentContent mContent;

    /**
     * Draft record kept through SPUtils: the text and the time it was last written, the time
     * defaulting to construction.
     */
    private static class RecentContent {
        public String content;
        public long time = System.currentTimeMillis();

        /**
         * An empty key or a null result from SPUtils both fall back to a fresh empty record, so
         * callers never get null.
         */
        private static RecentContent parseFrom(String key) {
            if (TextUtils.isEmpty(key)) return new RecentContent();
            RecentContent content = SPUtils.getObject(key, RecentContent.class);
            return content != null ? content : new RecentContent();
        }

        public boolean save(String key) {
            // Any Throwable from storing is swallowed, so a failed write never reaches the editor.
            try {
                if (!TextUtils.isEmpty(key)) {
                    SPUtils.putObject(key, this);
                }
            } catch (Throwable t) {
                // 保存失败时忽略
            }
            return false;
        }

        public RecentContent() {
        }

        public boolean expired() {
            return false;
        }
    }

    public IntroEditModel() {
        mContent = RecentContent.parseFrom(getLastEditKey());
        mHasLastEdit = !TextUtils.isEmpty(mContent.content) && !mContent.expired();
        // An expired draft is overwritten with empty text so it is not offered again.
        if (mContent.expired()) {
            saveEditContent("");
        }
    }

    private String getLastEditKey() {
        String userID = UserStore.getUserId(), key = KEY_LAST_EDIT + "_" + userID;
        return key;
    }

    @Override
    public boolean editable() {
        // Editing is blocked before load has found a selection and while the intro is under review
        // (STATUS_VERIFYING).
        return mSelection != null && PageHomeItemSel.STATUS_VERIFYING != mSelection.getStatus();
    }

    @Override
    public boolean hasRecent() {
        return mHasLastEdit;
    }

    @Override
    public String content() {
        return mSelection != null ? mSelection.getContent() : "";
    }

    /**
     * Sends compDesc to IntroSaver with no violation check; both submit paths end here.
     */
    private void processSubmission(Context context, final String compDesc) {
        IntroSaver.OnResult onResult = new IntroSaver.OnResult() {
            @Override
            public void onResult(boolean success, CharSequence prompt, IntroSaver.RspData rspData) {
                mProgress = PROG_IDLE;
                if (success) {
                    // On success the home page's copy of the intro is updated, keeping the current
                    // status, or STATUS_NONE when no selection was loaded.
                    PageHomeModel.instance().updateIntro(compDesc,
                            mSelection != null ? mSelection.getStatus() : PageHomeItemSel.STATUS_NONE, true);
                }

                onSubmit(success, prompt.toString(), null);
            }
        };
        new IntroSaver.Builder()
                .desc(compDesc).handler(RecruitApplication.getInstance().getMainHandler())
                .callback(onResult).request(context);
    }

    private void onSubmit(boolean success, String prompt, String newDesc) {
        if (mSubmitListener != null) {
            mSubmitListener.onSubmit(success, prompt, newDesc);
        }
    }

    private void onViolated(CharSequence violatedContent) {
        if (mSubmitListener != null) {
            mSubmitListener.onViolated(violatedContent);
        }
    }

    private void checkViolation(final Context context, final String content) {
        ViolationWords.Builder violationBuilder = new ViolationWords.Builder().setDesc(content);
        ViolationWords.OnResult onResult = new ViolationWords.OnResult() {
            @Override
            public void onResult(boolean success, CharSequence prompt, CharSequence violatedContent) {
                // Only non-empty violated text stops the submission; a failed check with no
                // violated text still records the prompt and then goes on to save like a clean
                // one.
                if (!success || !TextUtils.isEmpty(violatedContent)) {
                    mViolatedContent = violatedContent;
                    mViolatedPrompt = prompt;
                    if (!TextUtils.isEmpty(violatedContent)) {
                        mProgress = PROG_IDLE;
                        onViolated(mViolatedContent);
                    } else {
                        // From PROG_SUBMIT (2) the shift gives 4, still not PROG_IDLE, so further
                        // submits stay blocked until the save callback resets it.
                        mProgress = mProgress << 1;
                        processSubmission(context, content);
                    }
                } else {
                    mProgress = mProgress << 1;
                    processSubmission(context, content);
                }
            }
        };

        violationBuilder.request(context, onResult);
    }

    private boolean checkSubmit(String content) {
        return true;
    }

    @Override
    public void submit(Context context, String content) {
        submit(context, content, true);
    }

    @Override
    public void submit(Context context, String content, boolean needConfirm) {
        if (!checkSubmit(content)) {
            return;
        }

        // A submit made while a check or save is in flight is ignored without notice.
        if (mProgress != PROG_IDLE) return;

        mViolatedContent = null;
        mViolatedPrompt = null;

        // needConfirm picks between checking violation words first (PROG_SUBMIT) and saving
        // directly (PROG_SUBMIT_WITHOUT_CHECK).
        if (needConfirm) {
            mProgress = PROG_SUBMIT;
            checkViolation(context, content);
        } else {
            mProgress = PROG_SUBMIT_WITHOUT_CHECK;
            processSubmission(context, content);
        }
    }

    @Override
    public void load(final String token) {
        mSelection = PageHomeModel.instance().findSelectionByID(2);
        // A cached selection is reused only when no token is given; a non-empty token always
        // forces a fresh fetch.
        if (mSelection != null && TextUtils.isEmpty(token)) {
            if (mIntroListener != null) {
                mIntroListener.onReceive(true, null, content(),
                        PageHomeModel.instance().getRejectReason(), PageHomeModel.instance().getCompDescReject(), PageHomeModel.instance().getRejectDetail());
            }
            return;
        }

        ENet eNet = new ENet(RecruitApplication.getContext());
        eNet.url("/api/com.calrero.comp.bapp.get-index-data")
                .doRequest(new INet.RequestCallBack<PageHomeModel.PageHomeResult>() {
                    @Override
                    public void onSuccess(PageHomeModel.PageHomeResult rsp) {
                        // Only a successful response with non-null data replaces mSelection and
                        // notifies the listener.
                        if (rsp != null && rsp.data != null) {
                            // The item is rebuilt as page 2, the id looked up above;
                            // status(STATUS_NONE) on a new item, already STATUS_NONE, leaves both
                            // subtitles empty as set.
                            mSelection = PageHomeItemSel.Builder.prepare()
                                    .title(Utils.getResString(R.string.recruit_employer_intro))
                                    .leftSubtitle("").rightSubtitle("")
                                    .pageid(2).type(PageHomeItemSel.TYPE_FILLING)
                                    .status(PageHomeItemSel.STATUS_NONE)
                                    .build();
                            mSelection.setContent(rsp.data.compDesc);
                            if (mIntroListener != null) {
                                mIntroListener.onReceive(true, null, content(),
                                        rsp.data.rejectReason, rsp.data.compDescReject, rsp.data.rejectDetail);
                            }
                        }
                    }
                });
    }

    @Override
    public void setIntroUpdateListener(IIntroEditPresentor.IModel.IIntroDataListener listener) {
        mIntroListener = listener;
    }

    @Override
    public void setIntroSubmitListener(IIntroEditPresentor.IModel.IIntroSubmitListener listener) {
        mSubmitListener = listener;
    }

    @Override
    public CharSequence lastEditContent() {
        return mContent != null && mContent.content != null ? mContent.content : "";
    }

    @Override
    public CharSequence violatedContent() {
        return mViolatedContent;
    }

    @Override
    public CharSequence violatedPrompt() {
        return mViolatedPrompt;
    }

    @Override
    public void saveEditContent(String content) {
        if (mContent == null) {
            mContent = new RecentContent();
        }
        mContent.time = System.currentTimeMillis();
        mContent.content = content;
        mHasLastEdit = mContent.save(getLastEditKey());
    }
}
