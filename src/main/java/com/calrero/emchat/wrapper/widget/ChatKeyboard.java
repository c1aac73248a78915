/*
 * Chat input bar built on an emoticon keyboard base class. It fills the base's shared config with
 * this app's icons and colours, registers a recording container and extra function panel keys, and
 * inserts emoji clicks into the text field. Button clicks, panel switches and soft-keyboard closes
 * go to every registered Callback in registration order. A CommonPhraseCallback, when set, reports
 * whether the phrase dialog is up; while it is, closing the keyboard keeps the function panel on
 * screen instead of running the base close. Both listener slots are emptied on detach, so hosts
 * must register again after re-attaching.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.common.data.EmojiBean;
import com.sellanor.data.EmoticonEntity;
import com.sellanor.interfaces.EmoticonClickListener;
import com.sellanor.utils.SimpleCommonUtils;
import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ChatKeyboard extends XhsEmoticonsKeyBoard {

    /**
     * Set once in the constructor from 180dp through Utils.dip2px.
     */
    public int mOneColumn = 0;
    private FrameLayout mRecordingContainer;
    // 记录当前是否正在展示常用语弹窗
    private boolean isCommonWordsOpen;
    // 记录从正在展示常用语弹窗到取消这个过程，避免多次分发消息
    private boolean mDialogDismissing;
    /**
     * Optional; while null, every dialog check below is treated as not showing.
     */
    private CommonPhraseCallback mCommonPhraseCallback;
    /**
     * Listeners for clicks, panel changes and keyboard closes; addCallback keeps each instance at
     * most once.
     */
    private List<Callback> mCallbacks = new ArrayList<>();

    public ChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOneColumn = Utils.dip2px(context, 180.0F);
        // Runs after the base constructor has finished; initVoiceView dereferences mLyKvml without
        // a null check, so the panel container must already exist here.
        initPanelContent();
    }

    @Override
    protected void inflateKeyboardBar() {
        // Inflates this module's own bar layout straight into this view in place of the base's
        // bar.
        mInflater.inflate(R.layout.emchat_view_keyboard_xhs, this);
    }

    @Override
    protected void initView() {
        // Fills the config before the base initView step runs, so anything that step reads from
        // config already holds these values.
        intConfig();
        super.initView();
    }

    @Override
    public void setShowSoftFunTypes(List<Integer> showSoftFunTypes) {
        // add Voice Function
        showSoftFunTypes.add(Integer.valueOf(1));
        // add Common Words Feature
        showSoftFunTypes.add(Integer.valueOf(2));
        // add Multimedia Function
        showSoftFunTypes.add(Integer.valueOf(-2));
        // The caller's list is changed in place before being handed on, so it must be mutable;
        // each call appends keys 1, 2 and -2 again.
        super.setShowSoftFunTypes(showSoftFunTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, nothing is notified; a re-attached keyboard needs addCallback and
        // setCommonPhraseCallback again.
        mCallbacks.clear();
        mCommonPhraseCallback = null;
        super.onDetachedFromWindow();
    }

    public final void addCallback(Callback callback) {
        // contains() uses equals, which Callback does not override, so the same instance is
        // skipped but two distinct instances are both kept.
        if (mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
    }

    public final void setCommonPhraseCallback(CommonPhraseCallback callback) {
        mCommonPhraseCallback = callback;
    }

    private void intConfig() {
        //发送按钮背景
        config.setBtnSendBg(R.drawable.emchat_yellow_corner_selector);
        //发送按钮字体颜色
        config.setBtnSendTextColor(-1);
        //输入框背景
        config.setTextInputBg(R.color.white);

        // The voice-or-text button doubles as the common-phrase toggle: phrase icon while closed,
        // keyboard icon while panel 2 is open (see onFuncChange).
        config.setVoiceOrTextBtnImageRes(R.drawable.icon_common_words);
        config.setVoiceOrTextBtnShownImageRes(R.drawable.text_keyboard);
        config.setBtnMultimediaRes(R.drawable.emchat_btn_add_selector);
        config.setBtnMultimediaOpenRes(R.drawable.text_keyboard);
        //表情按钮
        config.setEmoticonsCloseImageRes(R.drawable.emchat_btn_face_selector);
        config.setEmoticonsPopImageRes(R.drawable.text_keyboard);
        //键盘bar
        config.setKeyBoardBarColor(-1);
    }

    private void initPanelContent() {
        initVoiceView();
        initEmojiAdapter();
    }


    private void initEmojiAdapter() {
        //表情
        setAdapter(SimpleCommonUtils.getCommonAdapter(getContext(),new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                // Reads the base's input field at click time; with no field the click is dropped.
                EditText mEtChat = ChatKeyboard.this.mEtChat;
                if (mEtChat == null) {
                    return;
                }
                if (isDelBtn) {
                    SimpleCommonUtils.delClick(mEtChat);
                } else {
                    if (o == null) {
                        return;
                    }
                    String content = null;
                    // Only these two item types carry text; any other object leaves content null
                    // and the empty check drops it.
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the cursor rather than appending; e.g. with the cursor between
                    // "ab" and "c", emoji X gives "abXc".
                    int index = mEtChat.getSelectionStart();
                    Editable editable = mEtChat.getText();
                    editable.insert(index, content);
                }
            }
        }));
    }

    private void initVoiceView() {
        mRecordingContainer = new FrameLayout(getContext());
        mRecordingContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registers the empty container as function panel 1; setRecordView fills it later, so the
        // panel exists before any record view is ready.
        mLyKvml.addFuncView(1, mRecordingContainer);
    }

    public final void addFuncView(int type, View view) {
        if (mLyKvml == null) {
            return;
        }
        // Forces match-parent size so the supplied view fills its panel slot; returns silently
        // when there is no panel container.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLyKvml.addFuncView(type, view);
    }

    public void setRecordView(View recordView) {
        if (mRecordingContainer != null) {
            // Keeps at most one record view: any earlier child is removed before the new one is
            // added.
            if (mRecordingContainer.getChildCount() > 0) {
                mRecordingContainer.removeAllViews();
            }
            mRecordingContainer.addView(recordView);
        }
    }

    @Override
    @Deprecated
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each callback receives the bar's root view with the clicked view, and runs before the
        // base reacts to the click.
        View rootView = findViewById(R.id.bar_parent);
        for (Callback callback : mCallbacks) {
            callback.onClick(v, rootView);
        }
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void OnSoftClose() {
        for (Callback callback : mCallbacks) {
            callback.onKeyboardClosed();
        }
        // 常用语弹窗展示中时保持功能面板可见
        if (mCommonPhraseCallback != null && mCommonPhraseCallback.isCommonPhrasePanelDialogShowing()) {
            if (mDialogDismissing) {
                mCommonPhraseCallback.setCommonPhraseDialogDismissed();
                mDialogDismissing = false;
            } else {
                mDialogDismissing = true;
            }
            ViewUtils.setVisibility(mLyKvml, View.VISIBLE);
            return;
        }
        super.OnSoftClose();
    }

    @Override
    public void onFuncChange(int key) {
        // Key -1 pairs with the face button: it shows the pop image only while that panel is
        // active, otherwise the close image.
        if (-1 == key) {
            mBtnFace.setImageResource(config.getEmoticonsPopImageRes());
        } else {
            mBtnFace.setImageResource(config.getEmoticonsCloseImageRes());
        }
        if (-2 == key) {
            mBtnMultimedia.setImageResource(config.getBtnMultimediaOpenRes());
        } else {
            mBtnMultimedia.setImageResource(config.getBtnMultimediaRes());
        }
        // Key 2 switches the voice-or-text icon to its open look; for other keys the icon is reset
        // only when no phrase dialog is showing, so an open dialog keeps that look.
        if (2 == key) {
            mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnShownImageRes());
        } else if (mCommonPhraseCallback == null || !mCommonPhraseCallback.isCommonPhrasePanelDialogShowing()) {
            isCommonWordsOpen = false;
            mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnImageRes());
        }
        // Listeners hear the change only after all icons are updated.
        for (Callback callback : mCallbacks) {
            callback.onFuncChange(key);
        }
    }

    @Override
    protected void showVoice() {
        // The base's voice trigger opens panel 2, the phrase panel; the recording panel 1 is
        // opened through showVoiceView.
        toggleFuncView(2);
    }

    public void showVoiceView() {
        toggleFuncView(1);
    }

    /**
     * Every method is an empty default; subclasses override only the events they need.
     */
    public static class Callback {

        public void onClick(View v, View parent) {

        }

        public void onFuncChange(int key) {
        }

        public void onKeyboardClosed() {
        }
    }

    public static class CommonPhraseCallback {

        /**
         * The default reports no dialog, so an un-overridden instance leaves OnSoftClose on its
         * normal path.
         */
        public boolean isCommonPhrasePanelDialogShowing() {
            return false;
        }

        public void setCommonPhraseDialogDismissed() {
        }
    }
}
