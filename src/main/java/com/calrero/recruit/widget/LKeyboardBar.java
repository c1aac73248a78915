/*
 * A chat input bar built on XhsEmoticonsKeyBoard, using this app's icons, strings and send-button
 * styling. initView binds the superclass's view fields from the library's layout ids, registers
 * this class as their click listener and applies the config. onClick then switches between voice
 * and text input or toggles the emoticon and multimedia panels. After the superclass is
 * constructed, the constructor hides the voice/text toggle and turns off the function view.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellanor.R;
import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.utils.EmoticonsKeyboardUtils;
import com.sellanor.widget.EmoticonsEditText;
import com.sellanor.widget.FuncLayout;
import com.sellanor.widget.SendButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LKeyboardBar extends XhsEmoticonsKeyBoard {



    public LKeyboardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This hides the voice/text toggle and disables the function view for this bar; onClick
        // still keeps a branch for the toggle.
        mBtnVoiceOrText.setVisibility(View.GONE);
        setHasFuncView(false);
    }

    @Override
    protected void initView() {
        // View ids come from the library's R class, while images and strings come from
        // com.calrero.recruit.R, so both resource tables must stay in step with the inflated
        // layout.
        mBtnVoiceOrText = (ImageView) findViewById(R.id.btn_voice_or_text);
        mBtnVoiceOrText.setImageResource(com.calrero.recruit.R.drawable.text_voice);

        mBtnVoice = (Button) findViewById(R.id.btn_voice);
        mBtnVoice.setText(com.calrero.recruit.R.string.recruit_press_to_speak);

        mEtChat = (EmoticonsEditText) findViewById(R.id.et_chat);

        mBtnFace = (ImageView) findViewById(R.id.btn_face);
        mBtnFace.setImageResource(com.calrero.recruit.R.drawable.text_face);

        mRlInput = (RelativeLayout) findViewById(R.id.rl_input);
        inputParent = (RelativeLayout) findViewById(R.id.input_parent);

        mBtnMultimedia = (ImageView) findViewById(R.id.btn_multimedia);
        mBtnMultimedia.setImageResource(com.calrero.recruit.R.drawable.text_add);

        mBtnSend = (SendButton) findViewById(R.id.btn_send);
        mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);

        barParent = (RelativeLayout) findViewById(R.id.bar_parent);

        // The toggle, face and multimedia buttons all route to onClick below, and the edit text
        // reports back-key presses to this class as well.
        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        mEtChat.setOnBackKeyClickListener(this);

        // The send button's background and text colour are set directly here and also recorded in
        // the config, so both paths give the same look.
        mBtnSend.setBackgroundResource(com.calrero.recruit.R.drawable.lp_btn_send_bg_selector);
        mBtnSend.setTextColor(Color.parseColor("#FFFFFF"));

        configView();
        barParent.setBackgroundResource(com.calrero.recruit.R.color.color_global_colorwhite);


    }

    private void configView() {
        config.setBtnMultimediaRes(com.calrero.recruit.R.drawable.chat_add_selector);
        config.setVoiceOrTextBtnImageRes(com.calrero.recruit.R.drawable.chat_voice_selector);
        config.setBtnSendBg(com.calrero.recruit.R.drawable.lp_btn_send_bg_selector);
        config.setEmoticonsCloseImageRes(com.calrero.recruit.R.drawable.lp_con_face_normal);
        config.setEmoticonsPopImageRes(com.calrero.recruit.R.drawable.lp_icon_face_pop);
        config.setBtnSendTextColor(Color.parseColor("#FFFFFF"));
        config.setTextInputBg(com.calrero.recruit.R.color.color_global_colorwhite);

        // Later setters overwrite earlier ones of the same name, so the multimedia icon ends as
        // btn_add_selector, the voice/text icon as btn_voice_selector and the emoticon pop image
        // as text_keyboard.
        config.setVoiceOrTextBtnImageRes(com.calrero.recruit.R.drawable.btn_voice_selector);
        config.setVoiceOrTextBtnShownImageRes(com.calrero.recruit.R.drawable.text_keyboard);
        config.setBtnMultimediaRes(com.calrero.recruit.R.drawable.btn_add_selector);
        config.setBtnMultimediaOpenRes(com.calrero.recruit.R.drawable.btn_add_selector);
        config.setEmoticonsCloseImageRes(com.calrero.recruit.R.drawable.btn_face_selector);
        config.setEmoticonsPopImageRes(com.calrero.recruit.R.drawable.text_keyboard);
        // setConfig hands the collected values to the library keyboard.
        setConfig(config);

    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The inherited flag is set before any branch runs, so it is already true while the panels
        // change.
        isOnClick = true;
        if (view.getId() == R.id.btn_voice_or_text) {
            // A visible edit text means the bar is in text mode, so it switches to voice and shows
            // the keyboard icon for the way back; otherwise it returns to text, shows the voice
            // icon and opens the soft keyboard on the edit text.
            if (mEtChat.isShown()) {
                mBtnVoiceOrText.setImageResource(com.calrero.recruit.R.drawable.text_keyboard);
                showVoice();
            } else {
                showText();
                mBtnVoiceOrText.setImageResource(com.calrero.recruit.R.drawable.text_voice);
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
        } else if (view.getId() == R.id.btn_face) {
            // emoticon panel
            toggleFuncView(-1);
        } else if (view.getId() == R.id.btn_multimedia) {
            // multimedia panel
            toggleFuncView(-2);
        }
        // There is no early return, so every branch reaches this exit and it always pairs with the
        // enter call at the top.
        NBSActionInstrumentation.onClickEventExit();
    }
}
