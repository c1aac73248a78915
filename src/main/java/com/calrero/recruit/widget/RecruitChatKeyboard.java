/*
 * Customises an emoticon keyboard for recruiting chat. It registers a voice panel (id 1) and a
 * common-words panel (id 2) alongside the library's panels and wires an emoji adapter that inserts
 * text at the cursor. It can also show a removable quote bar above the input bar. Clicks, panel
 * changes and keyboard-close events are fanned out to a list of Callback listeners. A
 * CommonPhraseCallback lets a phrase dialog keep the function panel visible when the soft keyboard
 * closes; updateCommonWords arms a one-shot flag that clears the dialog state on the next close.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.common.data.EmojiBean;
import com.sellanor.data.EmoticonEntity;
import com.sellanor.interfaces.EmoticonClickListener;
import com.sellanor.request.entity.EmoticonImageEntity;
import com.sellanor.utils.SimpleCommonUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class RecruitChatKeyboard extends XhsEmoticonsKeyBoard {

    /**
     * 语音面板
     */
    public static final int PANEL_CONTENT_TYPE_VOICE = 1;

    /**
     * 常用语面板
     */
    public static final int PANEL_CONTENT_TYPE_COMMON_WORDS = 2;
    /**
     * Holds 180 dp converted to pixels with Utils.dip2px at construction.
     */
    public int mOneColumn;
    /**
     * Listeners notified in insertion order. addCallback rejects equal entries, and
     * onDetachedFromWindow empties the list.
     */
    private final List<Callback> mCallbacks = new ArrayList<>();
    private EmotionCallback mEmotionCallback;
    private CommonPhraseCallback mCommonPhraseCallback;
    private FrameLayout mRecordingContainer;
    /**
     * Armed by updateCommonWords and consumed at most once by OnSoftClose, which then tells the
     * phrase callback its dialog was dismissed.
     */
    private boolean mDialogDismissing;
    /**
     * Holds the inflated quote bar, or null when none is shown. Its tag carries the
     * CiteModel.Quote it displays.
     */
    private View mCiteView;

    public RecruitChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initPanelContent runs after super and dereferences mLyKvml in initVoiceView without a
        // null check, so it must come after the superclass constructor has set up the panel
        // container.
        mOneColumn = Utils.dip2px(context, 180);
        initPanelContent();
    }

    @Override
    protected void initView() {
        super.initView();
        // The first child is the root of the inflated bar layout. showCiteText and removeCite
        // later cast this same child to LinearLayout.
        View childAt = getChildAt(0);
        if (childAt != null) {
            childAt.setBackgroundResource(R.drawable.recruit_im_input_bar_bg);
        }
    }

    @Override
    protected void inflateKeyboardBar() {
        // This layout replaces the library's bar layout. onClick and hiddenBottomBar look up the
        // bar_parent id in it.
        mInflater.inflate(R.layout.recruit_view_keyboard_xhs, this);
    }

    @Override
    public void setShowSoftFunTypes(List<Integer> funTypes) {
        // Mutates the caller's list, which must therefore be modifiable. A list [x] becomes [x, 1,
        // 2, -2]. No duplicate check is made, so passing the same list twice adds the three ids
        // again.
        funTypes.add(PANEL_CONTENT_TYPE_VOICE);
        funTypes.add(PANEL_CONTENT_TYPE_COMMON_WORDS);
        funTypes.add(-2);
        super.setShowSoftFunTypes(funTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Callbacks and the phrase callback are dropped on detach and are not restored on
        // re-attach, so owners must register them again.
        mCallbacks.clear();
        mCommonPhraseCallback = null;
        super.onDetachedFromWindow();
    }

    public final void addCallback(Callback callback) {
        // contains compares with equals, so only the same instance (or an equal one) is rejected.
        // Two separately created anonymous callbacks are both kept.
        if (mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
    }

    public final void setCommonPhraseCallback(CommonPhraseCallback callback) {
        mCommonPhraseCallback = callback;
    }

    public final void setEmotionCallback(EmotionCallback callback) {
        mEmotionCallback = callback;
    }

    private void initPanelContent() {
        initVoiceView();
        initEmojiAdapter();
    }

    private void initEmojiAdapter() {
        // Big-emoticon association taps are forwarded to the emotion callback only when one has
        // been set; otherwise they are ignored.
        setOnBigEmoticonAssociationClickListener(new EmoticonClickListener<EmoticonImageEntity>() {
            @Override
            public void onEmoticonClick(EmoticonImageEntity data, int position, boolean isDelete) {
                if (null != mEmotionCallback) {
                    mEmotionCallback.onEmotion(data);
                }
            }
        });
        // Delete taps remove content through delClick. Emoji and text emoticons are inserted into
        // the input, image emoticons go to the emotion callback, and any other data type is
        // ignored.
        setAdapter(SimpleCommonUtils.getCommonAdapter(getContext(), new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object data, int position, boolean isDelete) {
                EditText editText = mEtChat;
                if (null == editText) {
                    return;
                }
                if (isDelete) {
                    SimpleCommonUtils.delClick(editText);
                } else {
                    if (null == data) {
                        return;
                    }
                    if (data instanceof EmojiBean) {
                        String content = ((EmojiBean) data).emoji;
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // Insertion uses the selection start, so a selected range is not replaced.
                        // With "ab|c" and a smiley, the result is "ab", the smiley, then "c".
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    } else if (data instanceof EmoticonEntity) {
                        String content = ((EmoticonEntity) data).getContent();
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    } else if (data instanceof EmoticonImageEntity) {
                        if (null != mEmotionCallback) {
                            mEmotionCallback.onEmotion((EmoticonImageEntity) data);
                        }
                    }
                }

            }
        }));
    }

    private void initVoiceView() {
        // An empty full-size holder is registered as the voice panel now. setRecordView fills it
        // later with the actual recorder view.
        mRecordingContainer = new FrameLayout(getContext());
        mRecordingContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLyKvml.addFuncView(PANEL_CONTENT_TYPE_VOICE, mRecordingContainer);
    }

    public final void addFuncView(int id, View view) {
        // Does nothing before the panel container exists. The caller's layout params are always
        // overwritten with match-parent in both directions.
        if (mLyKvml == null) {
            return;
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLyKvml.addFuncView(id, view);
    }

    public void setRecordView(View view) {
        if (null == mRecordingContainer) {
            return;
        }
        // Clearing first keeps at most one recorder view in the holder.
        if (mRecordingContainer.getChildCount() > 0) {
            mRecordingContainer.removeAllViews();
        }
        mRecordingContainer.addView(view);
    }

    /**
     * @param show true：常用语面板打开，false：关闭面板
     */
    @Deprecated
    public final void showOrHideCommonPhrase(boolean show) {
        // Shows panel 2 when asked to show, and otherwise hides every function panel, not just
        // panel 2.
        if (null == mLyKvml) {
            return;
        }
        if (show) {
            mLyKvml.showFuncView(PANEL_CONTENT_TYPE_COMMON_WORDS);
        } else {
            mLyKvml.hideAllFuncView();
        }
    }

    @Override
    @Deprecated
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each listener receives the tapped view and the bar_parent container before the library
        // handles the click.
        View parent = findViewById(R.id.bar_parent);
        for (Callback callback : mCallbacks) {
            callback.onClick(v, parent);
        }
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void OnSoftClose() {
        // Listeners hear about the close first. While a phrase dialog is showing, the function
        // panel is forced visible and the library's close handling is skipped. The dismissal flag,
        // if armed, clears the dialog state once and is then reset.
        for (Callback callback : mCallbacks) {
            callback.onKeyboardClosed();
        }
        if (null != mCommonPhraseCallback && mCommonPhraseCallback.isCommonPhrasePanelDialogShowing()) {
            if (mDialogDismissing) {
                mCommonPhraseCallback.setCommonPhraseDialogDismissed();
                mDialogDismissing = false;
            }
            ViewUtils.setVisibility(mLyKvml, VISIBLE);
            return;
        }
        super.OnSoftClose();
    }

    @Override
    public void onFuncChange(int codeType) {
        super.onFuncChange(codeType);
        // The face button shows the pop image only for code -1, and the multimedia button shows
        // its open image only for code -2; every other code shows the other image.
        if (-1 == codeType) {
            mBtnFace.setImageResource(config.getEmoticonsPopImageRes());
        } else {
            mBtnFace.setImageResource(config.getEmoticonsCloseImageRes());
        }
        if (-2 == codeType) {
            mBtnMultimedia.setImageResource(config.getBtnMultimediaOpenRes());
        } else {
            mBtnMultimedia.setImageResource(config.getBtnMultimediaRes());
        }
        if (PANEL_CONTENT_TYPE_COMMON_WORDS == codeType) {
            mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnShownImageRes());
        } else {
            // While a phrase dialog is showing, the voice/text button keeps its current image
            // instead of reverting.
            if (mCommonPhraseCallback == null || !mCommonPhraseCallback.isCommonPhrasePanelDialogShowing()) {
                mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnImageRes());
            }
        }
        for (Callback callback : mCallbacks) {
            callback.onFuncChange(codeType);
        }
    }

    @Override
    protected void showVoice() {
        // The library's voice action is redirected to toggle the common-words panel (2).
        // showVoiceView below is the way to open panel 1.
        toggleFuncView(PANEL_CONTENT_TYPE_COMMON_WORDS);
    }

    public void showVoiceView() {
        toggleFuncView(PANEL_CONTENT_TYPE_VOICE);
    }

    /**
     * show only ever makes the panel visible and never hides it. The dismissal flag is armed
     * whether show is true or false.
     */
    public void updateCommonWords(boolean show) {
        if (show) {
            ViewUtils.setVisibility(mLyKvml, VISIBLE);
        }
        mDialogDismissing = true;
    }

    public void showCiteText(CiteModel.Quote quote) {
        // Any existing quote is removed first, so at most one is shown. The text reads name, a
        // colon, then the message; for example "Ann" and "hi" give "Ann:hi". Index 0 places it
        // above the bar inside the root layout.
        removeCite();
        mCiteView = View.inflate(getContext(), R.layout.recruit_chat_cite_key_board_show, null);
        Utils.spannableEmoticonFilter((TextView) mCiteView.findViewById(R.id.cite_text),quote.name+":"+quote.msgContent);
        mCiteView.setTag(quote);
        LinearLayout parent = (LinearLayout) getChildAt(0);
        mCiteView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                parent.removeView(mCiteView);
                mCiteView = null;
            }
        });
        parent.addView(mCiteView, 0);
    }

    /**
     * Returns the quote stored in the view's tag, or null when no quote bar is shown.
     */
    public CiteModel.Quote getCite() {
        if (mCiteView != null) {
            return (CiteModel.Quote) mCiteView.getTag();
        }
        return null;
    }

    public void removeCite() {
        if (mCiteView != null) {
            LinearLayout parent = (LinearLayout) getChildAt(0);
            parent.removeView(mCiteView);
            mCiteView = null;
        }
    }

    /**
     * 隐藏底部widget
     */
    public void hiddenBottomBar() {
        findViewById(R.id.bar_parent).setVisibility(GONE);
    }

    /**
     * All hooks have empty defaults, so a listener overrides only the events it needs.
     */
    public static class Callback {

        public Callback() {
        }

        public void onClick(View handlerView, View bar) {
        }

        public void onFuncChange(int codeType) {

        }

        public void onKeyboardClosed() {
        }

    }

    /**
     * Default answers are false, so without a real implementation OnSoftClose always falls through
     * to the library's handling.
     */
    public static class CommonPhraseCallback {

        public CommonPhraseCallback() {
        }

        public boolean isCommonPhrasePanelDialogShowing() {
            return false;
        }

        public void setCommonPhraseDialogDismissed() {

        }
    }


    /**
     * Must be implemented, because both emoticon listeners hand image emoticons only to this
     * callback.
     */
    public static abstract class EmotionCallback {

        public EmotionCallback() {
        }

        public abstract void onEmotion(EmoticonImageEntity emoticonImageEntity);
    }

}
