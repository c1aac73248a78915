package com.sellanor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.sellanor.adapter.PageSetAdapter;
import com.sellanor.interfaces.EmoticonClickListener;
import com.sellanor.utils.EmoticonsKeyboardUtils;
import com.sellanor.widget.EmoticonPageView;
import com.sellanor.widget.EmoticonsEditText;
import com.sellanor.widget.FuncLayout;
import com.sellanor.widget.SendButton;
import com.sellanor.widget.SoftKeyboardSizeWatchLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat input bar: a text field with voice/text, emoticon and multimedia buttons, and under it
 * a panel (FuncLayout) that shows the emoticon pages or the function views in place of the soft
 * keyboard. Subclasses inflate the bar's layout in inflateKeyboardBar.
 */
public class XhsEmoticonsKeyBoard extends SoftKeyboardSizeWatchLayout
        implements View.OnClickListener, SoftKeyboardSizeWatchLayout.OnResizeListener,
        FuncLayout.OnFuncChangeListener, EmoticonsEditText.OnBackKeyClickListener {

    /** The emoticon panel's key. */
    public static final int FUNC_TYPE_EMOTION = -1;
    /** The multimedia (function) panel's key. */
    public static final int FUNC_TYPE_APPPS = -2;

    private static WeakReference<XhsEmoticonsKeyBoard> sInstance;

    protected LayoutInflater mInflater;
    protected KeyBoardConfig config = new KeyBoardConfig();
    protected ImageView mBtnVoiceOrText;
    protected Button mBtnVoice;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected RelativeLayout mRlInput;
    protected ImageView mBtnMultimedia;
    protected SendButton mBtnSend;
    protected FuncLayout mLyKvml;
    protected RelativeLayout barParent;
    protected RelativeLayout inputParent;
    protected boolean isOnClick;
    protected int appsHeight;

    private ViewPager mEmoticonPager;
    private final List<EmoticonPageView> mDeleteViews = new ArrayList<>();
    private final List<Integer> mShowSoftFunTypes = new ArrayList<>();
    private EmoticonClickListener mBigEmoticonAssociationClickListener;
    private boolean mEmojiHasRun;
    private boolean mHasFuncView = true;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        sInstance = new WeakReference<>(this);
        mInflater = LayoutInflater.from(context);
        inflateKeyboardBar();
        initView();
        initFuncView();
        initEditView();
        addOnResizeListener(this);
    }

    /** The keyboard made last, or null. */
    public static XhsEmoticonsKeyBoard getInstance() {
        return sInstance == null ? null : sInstance.get();
    }

    protected void inflateKeyboardBar() {
        mInflater.inflate(R.layout.im_view_keyboard_xhs, this);
    }

    /** The page's content, added in front of the bar, sits above it; the bar keeps to the bottom. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (index == 0 && getChildCount() > 0) {
            View bar = getChildAt(0);
            if (bar.getId() == NO_ID)
                bar.setId(generateViewId());
            LayoutParams lp = new LayoutParams(params);
            lp.addRule(ABOVE, bar.getId());
            params = lp;
        }
        super.addView(child, index, params);
    }

    protected void initView() {
        barParent = (RelativeLayout) findViewById(R.id.bar_parent);
        inputParent = (RelativeLayout) findViewById(R.id.input_parent);
        mBtnVoiceOrText = (ImageView) findViewById(R.id.btn_voice_or_text);
        mBtnVoice = (Button) findViewById(R.id.btn_voice);
        mEtChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        mBtnFace = (ImageView) findViewById(R.id.btn_face);
        mRlInput = (RelativeLayout) findViewById(R.id.rl_input);
        mBtnMultimedia = (ImageView) findViewById(R.id.btn_multimedia);
        mBtnSend = (SendButton) findViewById(R.id.btn_send);
        mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);
        if (mBtnVoiceOrText != null) mBtnVoiceOrText.setOnClickListener(this);
        if (mBtnFace != null) mBtnFace.setOnClickListener(this);
        if (mBtnMultimedia != null) mBtnMultimedia.setOnClickListener(this);
    }

    /**
     * Follows the text field, whichever initView bound it: the send button shows while it holds
     * text and the + (multimedia) button while it is empty.
     */
    private void initEditView() {
        if (mEtChat == null)
            return;
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteViews();
                updateSendButton();
            }
        });
        updateSendButton();
    }

    private void updateSendButton() {
        boolean hasText = mEtChat != null && mEtChat.getText() != null && mEtChat.getText().length() > 0;
        if (mBtnSend != null)
            mBtnSend.setVisibility(hasText ? VISIBLE : GONE);
        if (mBtnMultimedia != null)
            mBtnMultimedia.setVisibility(mHasFuncView && !hasText ? VISIBLE : GONE);
    }

    /** The emoticon pager goes into the panel under its key. */
    protected void initFuncView() {
        if (mLyKvml == null)
            return;
        mEmoticonPager = new ViewPager(getContext());
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, mEmoticonPager);
        mLyKvml.setOnFuncChangeListener(this);
        mLyKvml.setVisibility(GONE);
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (mEmoticonPager != null)
            mEmoticonPager.setAdapter(pageSetAdapter);
    }

    /** Emoticon pages whose delete button follows whether there is text to delete. */
    public void addDeleteView(EmoticonPageView pageView) {
        if (pageView != null && !mDeleteViews.contains(pageView))
            mDeleteViews.add(pageView);
        updateDeleteViews();
    }

    private void updateDeleteViews() {
        boolean hasText = mEtChat != null && mEtChat.getText() != null && mEtChat.getText().length() > 0;
        for (EmoticonPageView v : mDeleteViews) {
            if (v.getSmallEmoticonDelete() != null)
                v.getSmallEmoticonDelete().setEnabled(hasText);
        }
    }

    public void setOnBigEmoticonAssociationClickListener(EmoticonClickListener listener) {
        mBigEmoticonAssociationClickListener = listener;
    }

    public EmoticonClickListener getOnBigEmoticonAssociationClickListener() {
        return mBigEmoticonAssociationClickListener;
    }

    /** The multimedia panel's content. */
    public void addFuncView(View view) {
        if (mLyKvml == null)
            return;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, view);
    }

    /** Sets the panel height (in px) used until the soft keyboard shows its own. */
    public void customFuncViewHeight(int height) {
        appsHeight = height;
        if (mLyKvml != null)
            mLyKvml.updateHeight(height);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        if (mLyKvml != null)
            mLyKvml.addOnKeyBoardListener(listener);
    }

    /** Panels that stay open while the soft keyboard shows. */
    public void setShowSoftFunTypes(List<Integer> funTypes) {
        mShowSoftFunTypes.clear();
        if (funTypes != null)
            mShowSoftFunTypes.addAll(funTypes);
    }

    public void setHasFuncView(boolean hasFuncView) {
        mHasFuncView = hasFuncView;
        updateSendButton();
    }

    public void setConfig(KeyBoardConfig config) {
        this.config = config;
    }

    public KeyBoardConfig getConfig() {
        return config;
    }

    public void setEmojiHasRun() {
        mEmojiHasRun = true;
    }

    public boolean hasEmojiRun() {
        return mEmojiHasRun;
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnVoice() {
        return mBtnVoice;
    }

    public SendButton getBtnSend() {
        return mBtnSend;
    }

    public ImageView getBtnMultimedia() {
        return mBtnMultimedia;
    }

    /** Shows the panel of the key, or goes back to typing when it is already shown. */
    public void toggleFuncView(int key) {
        if (mLyKvml == null)
            return;
        if (key == FUNC_TYPE_EMOTION || key == FUNC_TYPE_APPPS)
            showText();
        mLyKvml.toggleFuncView(key, mEtChat);
    }

    public void hideFunc() {
        if (mLyKvml != null && mLyKvml.isFuncShown())
            mLyKvml.hideAllFuncView();
    }

    /** Closes the soft keyboard and any panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        if (mLyKvml != null)
            mLyKvml.hideAllFuncView();
        if (mBtnFace != null)
            mBtnFace.setImageResource(config.getEmoticonsCloseImageRes());
    }

    /** The back key in the text field closes an open panel. */
    @Override
    public void onBackKeyClick() {
        hideFunc();
    }

    /** Swaps the text field for the hold-to-talk button. */
    protected void showVoice() {
        if (mRlInput != null) mRlInput.setVisibility(GONE);
        if (mBtnVoice != null) mBtnVoice.setVisibility(VISIBLE);
        if (mBtnVoiceOrText != null) mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnShownImageRes());
        reset();
    }

    protected void showText() {
        if (mRlInput != null) mRlInput.setVisibility(VISIBLE);
        if (mBtnVoice != null) mBtnVoice.setVisibility(GONE);
        if (mBtnVoiceOrText != null) mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnImageRes());
    }

    @Override
    public void onClick(View v) {
        isOnClick = true;
        int id = v.getId();
        if (id == R.id.btn_voice_or_text) {
            if (mRlInput != null && mRlInput.isShown()) {
                showVoice();
            } else {
                showText();
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
        } else if (id == R.id.btn_face) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (id == R.id.btn_multimedia) {
            toggleFuncView(FUNC_TYPE_APPPS);
        }
    }

    /** The face button shows the keyboard icon while the emoticon panel is open. */
    @Override
    public void onFuncChange(int key) {
        if (mBtnFace != null)
            mBtnFace.setImageResource(FUNC_TYPE_EMOTION == key
                    ? config.getEmoticonsPopImageRes() : config.getEmoticonsCloseImageRes());
    }

    /** The panel takes the keyboard's height; an open panel gives way unless it is kept. */
    @Override
    public void OnSoftPop(int height) {
        if (mLyKvml == null)
            return;
        mLyKvml.updateHeight(height);
        if (mLyKvml.isFuncShown() && !mShowSoftFunTypes.contains(mLyKvml.getCurrentFuncKey()))
            mLyKvml.hideAllFuncView();
    }

    @Override
    public void OnSoftClose() {
        if (mLyKvml != null && !mLyKvml.isFuncShown())
            mLyKvml.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sInstance != null && sInstance.get() == this)
            sInstance = null;
    }
}
