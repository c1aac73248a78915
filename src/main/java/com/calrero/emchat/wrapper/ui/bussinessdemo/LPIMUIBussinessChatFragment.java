/*
 * Chat screen that adds a common-phrase panel and a voice-recording overlay to the base chat
 * fragment. initView runs the base setup first, then wires the phrase view into the keyboard and
 * inflates the recording overlay into the content view. The callback from getRecordCallback drives
 * the overlay: it shows it on start, cycles mic frames on progress messages, swaps hints when the
 * finger leaves or re-enters, and hides it and sends the voice file on stop. getKeyboardCustomInfo
 * builds keyboard shortcuts whose actions getRunnableByName picks by title.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.chat.CommonPhrase;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.imwrap.LPIMUIChatFragment;
import com.calrero.emchat.wrapper.util.ImAppContextHolder;
import com.calrero.emchat.wrapper.util.LPIMAlert;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.calrero.emchat.wrapper.util.chatkit.KeyboardCustomInfoHolder;
import com.calrero.emchat.wrapper.util.chatkit.MicTouchController;
import com.calrero.emchat.wrapper.widget.ChatKeyboard;
import com.calrero.emchat.wrapper.widget.CommonPhraseView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class LPIMUIBussinessChatFragment extends LPIMUIChatFragment {

  private TextView recordingHint;
  private ImageView micImage;
  private String mHintString;
  /**
   * Seven slots that all hold the same decoded bitmap; onRecording picks a slot by message.what
   * modulo the length.
   */
  private Bitmap[] micBitmaps;
  private CommonPhraseView mCommonPhraseView;
  private View mRecordingContainer;


  @Override protected void initView() {
    super.initView();
    initCommonWordsView();
    initRecordView();
  }

  private void initRecordView() {
    final ViewGroup content = getContentView();
    mRecordingContainer = LayoutInflater.from(getContext()).inflate(R.layout.wrapper_item_record_hint,content,false) ;
    // The overlay is added only to a RelativeLayout parent; otherwise it is inflated but never
    // added, and recordingHint, micImage and micBitmaps stay null, though the record callback
    // dereferences them.
    if (content instanceof RelativeLayout){
      ViewGroup.LayoutParams params = mRecordingContainer.getLayoutParams() ;
      // Width and height are copied from the params produced by inflating against content, so that
      // CENTER_IN_PARENT can be added as a rule.
      RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(params) ;
      rp.addRule(RelativeLayout.CENTER_IN_PARENT);
      mRecordingContainer.setLayoutParams(rp);
      content.addView(mRecordingContainer);
      recordingHint = mRecordingContainer.findViewById(R.id.recording_hint) ;
      micImage = mRecordingContainer.findViewById(R.id.mic_image);
      mHintString = ImAppContextHolder.getAppContext().getString(R.string.move_up_to_cancel);
      Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(ImAppContextHolder.getAppContext().getResources(), R.drawable.record_animate_01);
      micBitmaps = new Bitmap[]{bitmap, bitmap, bitmap, bitmap, bitmap, bitmap, bitmap};
    }
  }

  /**
   * The phrase view is always created, but it is attached and given callbacks only when
   * getKeyboard returns non-null.
   */
  private void initCommonWordsView(){
    mCommonPhraseView = new CommonPhraseView(getContext());
    final ChatKeyboard keyboard = getKeyboard() ;
    if (keyboard == null){
      return;
    }
    setChatInputCommonWordView(mCommonPhraseView) ;

    keyboard.addCallback(new ChatKeyboard.Callback() {
      @Override public void onFuncChange(int state) {
        // 2: common phrase panel
        if (2 == state){
          loadCommonPhrases();
        }
      }

      @Override public void onClick(View view, View touchPoint) {
        onClickInputPanel(view,touchPoint) ;
      }
    });

    keyboard.setCommonPhraseCallback(new ChatKeyboard.CommonPhraseCallback() {
      // These two methods let the keyboard ask whether the phrase dialog is open and tell the view
      // when it closes; both tolerate a null view.
      @Override public boolean isCommonPhrasePanelDialogShowing() {
        return mCommonPhraseView != null && mCommonPhraseView.isDialogShowing();
      }

      @Override public void setCommonPhraseDialogDismissed() {
        if (mCommonPhraseView == null){
          return;
        }
        mCommonPhraseView.setDialogShowing(false);
      }
    });

    mCommonPhraseView.setCommonWordListener(getCommonPhraseListener());
  }

  /**
   * Returns a listener whose callbacks do nothing; a subclass can override this to react to phrase
   * sends, additions and edits.
   */
  protected CommonPhraseView.CommonWordListener getCommonPhraseListener(){
    return new CommonPhraseView.CommonWordListener() {
      @Override public void onSendCommonWordsFromKeyboardBar(String phraseContent) {

      }

      @Override public void onAddCommonWords() {

      }

      @Override public void modifyCommonPhrase(CommonPhrase data) {

      }

      @Override public void modifyCommonPhrases(List<CommonPhrase> commonPhrases) {

      }

      @Override public void onClickView(View view, View touchPoint) {

      }
    };
  }

  /**
   * Supplies the phrases that loadCommonPhrases uses; it returns null here, so initDatas receives
   * null unless a subclass overrides it.
   */
  public List<CommonPhrase> getCommonPhrases(){
    return null;
  }
  /**
   * Loads phrases only while the view has no data, so reopening the panel keeps the existing list
   * instead of reloading it.
   */
  private void loadCommonPhrases() {
    if (mCommonPhraseView != null) {
      List<CommonPhrase> data = mCommonPhraseView.getData();
      if (data != null && !data.isEmpty()) {
        return ;
      }
    }
    mCommonPhraseView.initDatas(getCommonPhrases());
  }

  /**
   * Receives the keyboard callback's onClick; it does nothing here.
   */
  protected void onClickInputPanel(View view, View touchPoint){
  }

  @Override public MicTouchController.RecordCallback getRecordCallback() {
    return new MicTouchController.CallbackAdapter() {

      // False while the finger is outside the record area, which stops onRecording from replacing
      // the cancel image with mic frames.
      boolean inRecordArea = true;
      // Holds the last frame index shown; the starting value of -1 makes the first progress tick
      // always set an image.
      int mPreviousIndex = -1 ;

      @Override public boolean canRecord(){
        // Recording is refused, with a toast, when there is no network.
        if (!Utils.checkNetWork()){
          LPIMAlert.showToast(ImAppContextHolder.getAppContext().getString(R.string.common_not_network_message));
          return false;
        }
        return true ;
      }

      @Override public void onRecording(Message message) {
        // The what values 10000 and 20000 are handled separately; any other value is a progress
        // tick mapped to a frame. Example: what 9 with 7 frames gives index 2, and the bitmap is
        // set only if 2 differs from the previous index.
        if (message.what != 10000
            && message.what != 20000 && inRecordArea) {
          int index = message.what % micBitmaps.length ;
          Bitmap b = micBitmaps[index] ;
          if (mPreviousIndex != index){
            mPreviousIndex = index;
            micImage.setImageBitmap(b);
          }
        } else {
          switch (message.what) {
            case 10000:
              //这里处理的是录音即将完毕，但是没抬手的情况
              int remainSeconds = message.arg1 ;
              // The countdown is stored in mHintString, so onFingerMoveInside restores the
              // countdown rather than the initial hint.
              mHintString = "还可以说" + remainSeconds + "秒" ;
              recordingHint.setText(mHintString);
              break;
            // On 20000 the voice button is taken out of its pressed state.
            case 20000:
              ChatKeyboard keyboard = getKeyboard() ;
              if (keyboard!=null){
                keyboard.getBtnVoice().setPressed(false);
              }
              break;
          }
        }
      }

      @Override public void onStartRecording() {
        ViewUtils.setVisibility(mRecordingContainer , View.VISIBLE);
      }

      // Hides the overlay before passing the file path and length in seconds to
      // chatInputSendVoice.
      @Override public void onStopRecording(String filePath, int seconds) {
        ViewUtils.setVisibility(mRecordingContainer , View.GONE);
        chatInputSendVoice(filePath , seconds);
      }

      @Override public void onFingerMoveOutside() {
        inRecordArea = false ;
        recordingHint.setText(ImAppContextHolder.getAppContext().getString(R.string.release_to_cancel));
        ChatKeyboard keyboard = getKeyboard() ;
        if (keyboard!=null){
          keyboard.getBtnVoice().setText(ImAppContextHolder.getAppContext().getString(R.string.release_to_cancel));
        }
        recordingHint.setBackgroundResource(R.drawable.emchat_recording_text_hint_bg);
        // An alpha of 50 out of 255 leaves the hint background mostly transparent.
        recordingHint.getBackground().setAlpha(50) ;
        micImage.setImageResource(R.drawable.delete_speak);
      }

      // Reverses onFingerMoveOutside: it resumes frame updates, restores the current hint, clears
      // the background and resets the button text.
      @Override public void onFingerMoveInside() {
        inRecordArea = true ;
        recordingHint.setText(mHintString);
        recordingHint.setBackgroundColor(0);
        micImage.setImageResource(R.drawable.record_animate_01);
        ChatKeyboard keyboard = getKeyboard() ;
        if (keyboard!=null){
          keyboard.getBtnVoice().setText(ImAppContextHolder.getAppContext().getString(R.string.release_to_send));
        }
      }
    };
  }

  @Override protected void addMoreBinder(BaseTypedAdapter adapter) {
  }

  @Override protected List<KeyboardCustomInfoHolder.CustomBean> getKeyboardCustomInfo() {
    // The loop runs over titles and indexes customResources, so customResources needs at least as
    // many entries as titles; here both entries use the same icon.
    List<Integer> customResources = new ArrayList<>();
    customResources.add(R.drawable.location);
    customResources.add(R.drawable.location);
    List<String> titles = new ArrayList<>() ;
    titles.add("语音");
    titles.add("图片");
    List<KeyboardCustomInfoHolder.CustomBean> list = new ArrayList<>();
    for (int i = 0; i < titles.size(); i++) {
      String title = titles.get(i);
      // The title is also the key that getRunnableByName matches to choose the action.
      list.add(new KeyboardCustomInfoHolder.CustomBean().setContent(title).setIcon(customResources.get(i)).setOperation(getRunnableByName(title)));
    }
    return list;
  }

  /**
   * Returns null for a title it does not match; the voice action calls getKeyboard without a null
   * check, so it needs a keyboard to exist when it runs.
   */
  private Runnable getRunnableByName(String name){
    if ("图片".equals(name)){
      return new Runnable() {
        @Override public void run() {
          onRequestCamera();
        }
      };
    }
    if ("语音".equals(name)){
      return new Runnable() {
        @Override public void run() {
          final ChatKeyboard keyboard = getKeyboard() ;
          keyboard.showVoiceView();
        }
      };
    }
    return null;
  }
}
