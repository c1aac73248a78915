/*
 * Restyles and rewires a chat input bar inherited from the emoticons keyboard superclass. initView
 * binds the child views by id, applies the app's drawables and send-button colors, and registers
 * this view for button clicks and for the chat field's back key. It ends with configView, which
 * fills the inherited config and applies it. onClick then switches between voice and text input or
 * toggles a function panel.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.sellanor.R;
import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.utils.EmoticonsKeyboardUtils;
import com.calrero.apply.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LKeyboardBar extends XhsEmoticonsKeyBoard {
    /**
     * Pixel size of 180 dp for the current screen, computed in the constructor; 0 before that.
     */
    public int mOneColumn = 0;

    public LKeyboardBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mOneColumn = Utils.dip2px(context, 180);
        // mBtnVoiceOrText must already be non-null here, so this relies on the super constructor
        // having bound it; running after super, this hiding overrides what initView set.
        mBtnVoiceOrText.setVisibility(GONE);
        setHasFuncView(false);
    }

    @Override
    protected void initView() {
        // View ids come from the keyboard library's R class while drawables and strings come from
        // the app's own R, so the inflated layout must carry the library ids.
        mBtnVoiceOrText = findViewById(R.id.btn_voice_or_text);
        mBtnVoiceOrText.setImageResource(com.calrero.apply.R.drawable.text_voice);

        mBtnVoice = findViewById(R.id.btn_voice);
        mBtnVoice.setText(com.calrero.apply.R.string.press_to_speak);

        mEtChat = findViewById(R.id.et_chat);
        mBtnFace = findViewById(R.id.btn_face);
        mBtnFace.setImageResource(com.calrero.apply.R.drawable.text_face);
        //操作面板
        mRlInput = findViewById(R.id.rl_input);
        inputParent = findViewById(R.id.input_parent);
        //扩展按钮
        mBtnMultimedia = findViewById(R.id.btn_multimedia);
        mBtnMultimedia.setImageResource(com.calrero.apply.R.drawable.text_add);

        mBtnSend = findViewById(R.id.btn_send);
        mLyKvml = findViewById(R.id.ly_kvml);
        barParent = findViewById(R.id.bar_parent);

        // Clicks from these three buttons reach onClick, which tells them apart by id.
        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);

        mEtChat.setOnBackKeyClickListener(this);

        mBtnSend.setBackgroundResource(com.calrero.apply.R.drawable.lp_btn_send_bg_selector);
        mBtnSend.setTextColor(Color.parseColor("#FFFFFF"));

        configView();

        barParent.setBackgroundResource(com.calrero.apply.R.color.color_global_colorwhite);
    }

    private void configView() {
        config.setBtnMultimediaRes(com.calrero.apply.R.drawable.chat_add_selector);
        config.setVoiceOrTextBtnImageRes(com.calrero.apply.R.drawable.chat_voice_selector);


        config.setBtnSendBg(com.calrero.apply.R.drawable.lp_btn_send_bg_selector);
        config.setEmoticonsCloseImageRes(com.calrero.apply.R.drawable.lp_con_face_normal);
        config.setEmoticonsPopImageRes(com.calrero.apply.R.drawable.lp_icon_face_pop);

        config.setBtnSendTextColor(Color.parseColor("#FFFFFF"));
        config.setTextInputBg(com.calrero.apply.R.color.color_global_colorwhite);

        config.setVoiceOrTextBtnImageRes(com.calrero.apply.R.drawable.btn_voice_selector);
        config.setVoiceOrTextBtnShownImageRes(com.calrero.apply.R.drawable.text_keyboard);

        config.setBtnMultimediaRes(com.calrero.apply.R.drawable.btn_add_selector);
        config.setBtnMultimediaOpenRes(com.calrero.apply.R.drawable.btn_add_selector);

        config.setEmoticonsCloseImageRes(com.calrero.apply.R.drawable.btn_face_selector);
        config.setEmoticonsPopImageRes(com.calrero.apply.R.drawable.text_keyboard);

        setConfig(config);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        isOnClick = true;
        int id = v.getId();
        if (id == R.id.btn_voice_or_text) {
            // A visible text field means text mode, so the tap switches to voice and shows the
            // keyboard icon; otherwise it restores text mode and opens the soft keyboard on the
            // chat field.
            if (mEtChat.isShown()) {
                mBtnVoiceOrText.setImageResource(com.calrero.apply.R.drawable.text_keyboard);
                showVoice();
            } else {
                showText();
                mBtnVoiceOrText.setImageResource(com.calrero.apply.R.drawable.text_voice);
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
        } else if (id == R.id.btn_face) {
            // -1 and -2 are the keys toggleFuncView receives for the face and multimedia buttons.
            toggleFuncView(-1);
        } else if (id == R.id.btn_multimedia) {
            toggleFuncView(-2);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
