/*
 * Extends an emoticon keyboard base into a chat input keyboard. It registers a voice panel, a
 * common-phrase panel and type -2 as extra function panels. Emoji clicks either insert text at the
 * cursor of the chat field or pass image stickers to an EmotionCallback, and at most one quoted
 * message is shown above the input bar. Panel changes, bar clicks and soft-keyboard closes go to
 * registered Callback objects. A CommonPhraseCallback reporting its dialog as showing makes
 * OnSoftClose keep the function panel visible instead of running the base close.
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
import android.widget.ImageView;

import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.common.data.EmojiBean;
import com.sellanor.data.EmoticonEntity;
import com.sellanor.interfaces.EmoticonClickListener;
import com.sellanor.request.entity.EmojiVo;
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

/**
 * 自定义的键盘，适用于聊天页
 * 添加自定义控件请调用 {@link #addFuncView(int, View)}
 *
 */
public class ChatKeyboard extends XhsEmoticonsKeyBoard {
    /**
     * Notified in registration order; addCallback skips a callback already present by equals.
     */
    private final List<Callback> mCallbacks = new ArrayList<>();
    private CommonPhraseCallback mCommonPhraseCallback;
    private EmotionCallback mEmotionCallback;
    /**
     * Set by updateCommonWords and read by the next OnSoftClose that runs while the phrase dialog
     * is reported showing. That close then calls setCommonPhraseDialogDismissed once and resets
     * the flag.
     */
    private boolean mDialogDismissing;

    /**
     * Computed once from 180 by Utils.dip2px; public and not read inside this class.
     */
    public int mOneColumn;

    /**
     * Registered as the voice panel; setRecordView swaps the single view it holds.
     */
    private FrameLayout mRecordingContainer;

    /***语音输入*/
    public final static int PANEL_CONTENT_TYPE_VOICE = 1;
    /***常用语*/
    public final static int PANEL_CONTENT_TYPE_COMMON_WORDS = 2;
    private View mCiteView;
    private FrameLayout mBottomParent;
    private ImageView mIvEmotionNewHint;

    public ChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initPanelContent runs after the base constructor because initVoiceView uses mLyKvml
        // without a null check.
        mOneColumn = Utils.dip2px(context, 180.0F);
        initPanelContent();
    }

    @Override
    protected void inflateKeyboardBar() {
        // Inflates the bar into this view. mBottomParent later holds the quote view, and the
        // new-emoji badge is refreshed at once.
        View view = mInflater.inflate(R.layout.recruit_view_keyboard_xhs_group, this);

        mBottomParent = view.findViewById(R.id.bottom_top);
        mIvEmotionNewHint = view.findViewById(R.id.iv_emotion_new_hint);
        refreshEmotionNewHintImage();
    }

    @Override
    public void setShowSoftFunTypes(List<Integer> addTypes) {
        // Mutates the caller's list by appending three types before delegating, so passing the
        // same list twice adds them twice. The -2 entry matches the multimedia panel type checked
        // in onFuncChange.
        addTypes.add(PANEL_CONTENT_TYPE_VOICE);
        addTypes.add(PANEL_CONTENT_TYPE_COMMON_WORDS);
        addTypes.add(-2);
        super.setShowSoftFunTypes(addTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the listener references held by this view on detach, before the base detach runs.
        mCallbacks.clear();
        mCommonPhraseCallback = null;
        super.onDetachedFromWindow();
    }

    public final void addCallback(Callback callback) {
        if (mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
    }

    public final void setCommonPhraseCallback(CommonPhraseCallback commonPhraseCallback) {
        mCommonPhraseCallback = commonPhraseCallback;
    }

    public final void setEmotionCallback(EmotionCallback emotionCallback) {
        mEmotionCallback = emotionCallback;
    }

    protected void initPanelContent() {
        initVoiceView();

        initEmojiAdapter();
    }

    /**
     * 设置小表情
     */
    private void initEmojiAdapter() {
        // Big-emoticon association clicks go straight to the EmotionCallback; actionType and isDel
        // are not used.
        setOnBigEmoticonAssociationClickListener(new EmoticonClickListener<EmoticonImageEntity>() {
            @Override
            public void onEmoticonClick(EmoticonImageEntity entity, int actionType, boolean isDel) {
                if (mEmotionCallback != null) {
                    mEmotionCallback.onEmotion(entity);
                }
            }
        });



        // The delete key removes text through delClick. Text emoji of the three text types are
        // inserted, image entities go to the EmotionCallback, and null items, empty content or
        // other types are ignored.
        setAdapter(SimpleCommonUtils.getCommonAdapter(getContext(), new EmoticonClickListener() {

            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

                // Read at click time, so clicks while the chat field is null do nothing.
                EditText msgEt = mEtChat;
                if (msgEt == null) {
                    return;
                }

                if (isDelBtn) {
                    SimpleCommonUtils.delClick(msgEt);
                } else {
                    if (o == null) {
                        return;
                    }
                    if (o instanceof EmojiBean) {
                        String content = ((EmojiBean) o).emoji;
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // Inserts at the selection start without replacing a selected range; for
                        // example, "hi" with the cursor at 1 and content X becomes "hXi".
                        int index = msgEt.getSelectionStart();
                        Editable editable = msgEt.getText();
                        editable.insert(index, content);
                    } else if (o instanceof EmojiVo) {
                        String content = ((EmojiVo) o).emojiName;
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        int index = msgEt.getSelectionStart();
                        Editable editable = msgEt.getText();
                        editable.insert(index, content);
                    } else if (o instanceof EmoticonEntity) {
                        String content = ((EmoticonEntity) o).getContent();
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        int index = msgEt.getSelectionStart();
                        Editable editable = msgEt.getText();
                        editable.insert(index, content);
                    } else if (o instanceof EmoticonImageEntity) {
                        if (mEmotionCallback != null) {
                            mEmotionCallback.onEmotion((EmoticonImageEntity) o);
                        }
                    }

                }
            }
        }));
    }

    /**
     * 语音布局设置
     */
    private void initVoiceView() {
        // Registered once at construction, so setRecordView can change the recorder view without
        // registering a panel again.
        mRecordingContainer = new FrameLayout(getContext());
        mRecordingContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLyKvml.addFuncView(PANEL_CONTENT_TYPE_VOICE, mRecordingContainer);
    }

    /**
     * 向键盘的内容区域添加自定义的view，并且自动撑大
     *
     * @param funcType 功能标记。例如语音聊天的标记可以设置为 PANEL_CONTENT_TYPE_VOICE
     * @param view     需要添加的View
     */
    public final void addFuncView(int funcType, View view) {
        if (mLyKvml == null) {
            return;
        }
        // Replaces any layout params the view had with match-parent in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLyKvml.addFuncView(funcType, view);
    }

    /**
     * 用以需要自行管理语音输入控件的调用
     *
     * @param view           语音输入的view
     */
    public void setRecordView(View view) {
        if (mRecordingContainer != null) {
            // Keeps one child at most by removing the previous record view first. Android throws
            // IllegalStateException if the view already has another parent.
            if(mRecordingContainer.getChildCount() > 0) {
                mRecordingContainer.removeAllViews();
            }
            mRecordingContainer.addView(view);
        }
    }

    /**
     * 是/否显示常用语布局
     *
     * @param isShow true表示显示
     */
    @Deprecated
    public final void showOrHideCommonPhrase(boolean isShow) {
        if (mLyKvml != null) {
            // Showing opens only the common-phrase panel, but hiding closes every function panel.
            if (isShow) {
                mLyKvml.showFuncView(PANEL_CONTENT_TYPE_COMMON_WORDS);

            } else {
                mLyKvml.hideAllFuncView();
            }
        }
    }

    @Override
    @Deprecated
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // bar_parent is looked up on every click and passed to each callback before the base
        // handles the click.
        View topBar = findViewById(R.id.bar_parent);
        for (Callback callback : mCallbacks) {
            callback.onClick(view, topBar);
        }

        super.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void OnSoftClose() {
        // Callbacks hear every close, including those where the base close is skipped below.
        for (Callback callback : mCallbacks) {
            callback.onKeyboardClosed();
        }
        // While the phrase dialog is showing, the panel is forced visible and super.OnSoftClose is
        // skipped. The callback is told of the dismissal only if updateCommonWords ran since the
        // last such close.
        if (null != mCommonPhraseCallback && mCommonPhraseCallback.isCommonPhrasePanelDialogShowing()) {
            if (mDialogDismissing) {
                mCommonPhraseCallback.setCommonPhraseDialogDismissed();
                mDialogDismissing = false;
            }
            ViewUtils.setVisibility(mLyKvml, View.VISIBLE);
            return;
        }
        super.OnSoftClose();
    }

    @Override
    public void onFuncChange(int type) {
        // The base switch runs first. After it, the face and multimedia buttons each show their
        // open image only for their own panel type.
        super.onFuncChange(type);

        // -1：表情面板
        if (-1 == type) {
            mBtnFace.setImageResource(config.getEmoticonsPopImageRes());
            // Marks the emoji panel as opened before refreshing, so the badge can hide on first
            // opening.
            setEmojiHasRun();
            refreshEmotionNewHintImage();
        } else {
            mBtnFace.setImageResource(config.getEmoticonsCloseImageRes());
        }

        // -2：多媒体面板
        if (-2 == type) {
            mBtnMultimedia.setImageResource(config.getBtnMultimediaOpenRes());
        } else {
            mBtnMultimedia.setImageResource(config.getBtnMultimediaRes());
        }

        if (PANEL_CONTENT_TYPE_COMMON_WORDS == type) {
            mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnShownImageRes());
        } else if (null == mCommonPhraseCallback || !mCommonPhraseCallback.isCommonPhrasePanelDialogShowing()) {
            mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnImageRes());
        }

        // Callbacks run after the icons are updated.
        for (Callback callback : mCallbacks) {
            callback.onFuncChange(type);
        }

    }

    @Override
    protected void showVoice() {
        // The base voice button opens the common-phrase panel; the voice panel is opened through
        // showVoiceView.
        toggleFuncView(PANEL_CONTENT_TYPE_COMMON_WORDS);
    }

    /**
     * 显示语音输入布局
     */
    public void showVoiceView() {
        toggleFuncView(PANEL_CONTENT_TYPE_VOICE);
    }

    /**
     * 刷新常用语布局
     *
     * @param shouldShowCommonPhrasePanel 是否需要显示 常用语 布局
     */
    public void updateCommonWords(boolean shouldShowCommonPhrasePanel) {
        // The panel is made visible only on request, but the flag is set either way.
        if (shouldShowCommonPhrasePanel) {
            ViewUtils.setVisibility(mLyKvml, View.VISIBLE);
        }
        mDialogDismissing = true;
    }


    /**
     * Chat页键盘事件接口
     */
    public static class Callback {

        /**
         * Empty default; it receives the new panel type at the end of onFuncChange.
         */
        public void onFuncChange(int key) {
        }

        /**
         * Empty default; parentView is the bar_parent view found at click time.
         */
        public void onClick(View v, View parentView) {
        }

        public void onKeyboardClosed() {

        }

    }

    /**
     * 普通表情点击接口
     */
    public static abstract  class EmotionCallback {

        public abstract void onEmotion(EmoticonImageEntity entity);
    }

    /**
     * 常用语弹窗点击接口
     *
     */
    public static class CommonPhraseCallback {


        /**
         * 关闭常用语弹窗
         */
        public void setCommonPhraseDialogDismissed() {
        }

        /**
         * @return true表示键盘半关闭状态：常用语面板对话框弹出状态
         */
        public boolean isCommonPhrasePanelDialogShowing() {
            // Returning false by default makes OnSoftClose always delegate to the base close
            // unless this is overridden.
            return false;
        }
    }

    /**
     * 引用文本
     */
    public void showCiteText(CiteModel.Quote cite) {
        // Removing any earlier quote first keeps at most one quote on screen.
        removeCite();// 每次只能引用一条消息
        mCiteView = View.inflate(getContext(), R.layout.recruit_chat_cite_key_board_show, null);
        // Shows "name:msgContent" after passing it through the emoticon span filter.
        Utils.spannableEmoticonFilter(mCiteView.findViewById(R.id.cite_text), cite.name + ":" + cite.msgContent);
        // getCite reads the quote back from this tag.
        mCiteView.setTag(cite);

        mCiteView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // After close, mCiteView is null, so getCite returns null and a later removeCite
                // does nothing.
                mBottomParent.removeView(mCiteView);
                mCiteView = null;
            }
        });

        // Index 0 places the quote before the container's other children.
        mBottomParent.addView(mCiteView, 0);
    }

    public CiteModel.Quote getCite() {
        if (null != mCiteView) {
            return  (CiteModel.Quote)mCiteView.getTag();
        }

        return null;
    }

    public void removeCite(){
        if (null != mCiteView) {
            mBottomParent.removeView(mCiteView);
            mCiteView = null;
        }
    }

    public void refreshEmotionNewHintImage() {
        // A badge that is already GONE is never shown again; only a visible badge is rechecked.
        if (mIvEmotionNewHint.getVisibility() == View.GONE) {
            return;
        }
        mIvEmotionNewHint.setVisibility(hasEmojiRun() ? View.GONE : View.VISIBLE);
    }
}
