/*
 * Adds a common-phrase panel to an inherited chat keyboard. initCommonWordsView creates the panel
 * and registers it as function view 2. It reloads the panel from Global each time view 2 becomes
 * active and wires add and edit dialogs. Dialog results come back through commonPhrase, which
 * first calls updateCommonWords and then appends a non-empty phrase to the panel. Picking a phrase
 * replaces the chat input text and raises the soft keyboard. The panel field stays null until
 * initCommonWordsView has run.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sellanor.widget.EmoticonsEditText;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.util.CommonWordsQuickReplyDialogUtil;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.view.IChatKeyBoardView;
import com.calrero.recruit.widget.cardview.CommonPhraseView;

import java.util.List;

public class RecruitChatBaseKeyBoard extends ChatKeyboard {

    private CommonPhraseView mCommonPhraseView;
    private IChatKeyBoardView mView;

    public RecruitChatBaseKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(IChatKeyBoardView view) {
        mView = view;
    }

    @Override
    protected void initPanelContent() {
        super.initPanelContent();
    }

    /**
     * 初始化 常用语 面板
     */
    public void initCommonWordsView(final FragmentActivity fragmentActivity) {
        // A new panel is created on every call. Id 2 here must stay equal to the id checked in
        // onFuncChange below, or the panel never reloads.
        mCommonPhraseView = new CommonPhraseView(getContext());
        addFuncView(2, mCommonPhraseView);

        addCallback(new Callback() {
            @Override
            public void onFuncChange(int i) {
                // Reading Global each time the panel opens picks up list changes made elsewhere,
                // such as through modifyCommonPhrases.
                if (2 == i) {
                    mCommonPhraseView.initDatas(Global.getCommonWords());
                }
            }
        });

        // The base keyboard uses this to ask whether the panel's dialog is open and to clear that
        // flag once the dialog has closed.
        setCommonPhraseCallback(new CommonPhraseCallback() {
            @Override
            public boolean isCommonPhrasePanelDialogShowing() {
                return mCommonPhraseView.isDialogShowing();
            }

            @Override
            public void setCommonPhraseDialogDismissed() {
                mCommonPhraseView.setDialogShowing(false);
            }
        });

        mCommonPhraseView.setCommonWordListener(new CommonPhraseView.CommonWordListener() {
            @Override
            public void onClickView(View handlerView, View bar) {

            }

            @Override
            public void onAddCommonWords() {
                // A blank data object is the starting content for the add dialog. This path passes
                // true with the hint text, while the edit path below passes false with an empty
                // hint.
                CLResult.CLRData mCLData = new CLResult.CLRData();
                String hint = getContext().getResources().getString(R.string.recruit_im_common_word_dialog_hint);
                new CommonWordsQuickReplyDialogUtil().showDialog(fragmentActivity, mCLData, new CommonWordsQuickReplyDialogUtil.OnSendCommonWordsListener() {
                    @Override
                    public void onSaveCommonWordsListener(CLResult.CLRData data) {
                        // Both branches pass showCommonWords as true, so even a cancelled dialog
                        // (null data) still runs updateCommonWords. Null only skips adding an
                        // entry.
                        if (data == null) {
                            commonPhrase(null, true, mCommonPhraseView);
                            return;
                        }
                        //新增常用语
                        commonPhrase(data, true, mCommonPhraseView);
                    }
                }, true, hint);
            }

            @Override
            public void modifyCommonPhrase(CLResult.CLRData clrData) {
                // Editing opens the same dialog pre-filled with the existing entry instead of a
                // blank one.
                new CommonWordsQuickReplyDialogUtil().showDialog(fragmentActivity, clrData, new CommonWordsQuickReplyDialogUtil.OnSendCommonWordsListener() {
                    @Override
                    public void onSaveCommonWordsListener(CLResult.CLRData data) {
                        if (data == null) {
                            //编辑常用语
                            commonPhrase(null, true, mCommonPhraseView);
                            return;
                        }
                        //编辑常用语
                        commonPhrase(data, true, mCommonPhraseView);
                    }
                }, false, "");
            }

            @Override
            public void modifyCommonPhrases(List<CLResult.CLRData> commonWords) {
                //修改常用语
                Global.setCommonWords(commonWords);
            }

            @Override
            public void onSendCommonWordsFromKeyboardBar(String commonWord) {
                // getEtChat may return null, in which case the pick is ignored. The chosen phrase
                // replaces any typed text, unlike addText, which appends. The cursor goes to the
                // end and the soft keyboard is shown.
                if (getEtChat() != null) {
                    getEtChat().setText(commonWord);
                    getEtChat().requestFocus();
                    getEtChat().performClick();
                    getEtChat().setSelection(commonWord.length());
                    KeyboardUtils.showSoftInput(getEtChat());
                }
            }
        });
    }

    /**
     * 常用语事件监听
     */
    public final void commonPhrase(CLResult.CLRData clData, boolean showCommonWords, CommonPhraseView commonPhraseView) {
        // updateCommonWords runs before the null check on purpose, so a null result still restores
        // the panel visibility and dismissal flag. A phrase whose commonWord is empty is not
        // added.
        updateCommonWords(showCommonWords);
        if (clData == null) {
            return;
        }
        if (!TextUtils.isEmpty(clData.commonWord)) {
            commonPhraseView.addData(clData);
        }
    }

    public CommonPhraseView getCommonPhraseView() {
        return this.mCommonPhraseView;
    }

    /**
     * Appends to the current input instead of replacing it. For example, "Hi" plus " there" gives
     * "Hi there", with the cursor set at 8, the end of the combined text.
     */
    public void addText(String text) {
        if (getEtChat() != null) {
            EmoticonsEditText mEtChat = getEtChat();
            String content = mEtChat.getText().toString() + text;
            mEtChat.setText(content);
            mEtChat.requestFocus();
            mEtChat.performClick();
            mEtChat.setSelection(content.length());
            KeyboardUtils.showSoftInput(mEtChat);
        }
    }

    /**
     * 隐藏底部widget
     */
    public void hiddenBottomBar() {
        findViewById(R.id.bar_parent).setVisibility(GONE);
    }

}
