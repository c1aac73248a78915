/*
 * A chat input bar built on the emoticon keyboard base class that manages the soft keyboard, a
 * quote strip and bottom panels keyed 1 (voice), 2 (common words), 3 (blank), -1 (emoticons) and
 * -2 (multimedia). Button clicks flip per-panel flags and call toggleFuncView, and onFuncChange
 * then clears the flags and icons of every panel not shown. The common-words panel is rebuilt from
 * CommonWordManager each time it opens. After that, EventBus add, delete and update events edit
 * its list in place. isDialogShow is set before the add or edit callbacks so that the keyboard
 * closing for the dialog does not reset the panel.
 */
package com.calrero.im.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.utils.EmoticonsKeyboardUtils;
import com.sellanor.utils.SimpleCommonUtils;
import com.sellanor.widget.EmoticonsEditText;
import com.sellanor.widget.FuncLayout;
import com.sellanor.widget.SendButton;
import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.im.R;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.event.CommonWordAddEvent;
import com.calrero.im.event.CommonWordDeleteEvent;
import com.calrero.im.event.CommonWordUpdateEvent;
import com.calrero.im.interfaces.CommonWordDeleteListenerAdapter;
import com.calrero.im.manager.CommonWordManager;
import com.calrero.im.net.param.CommonWordDeleteParam;
import com.calrero.im.utils.IMSPUtil;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Handles clicks on common-word rows and on their edit and delete icons through the adapter
 * listener interfaces.
 */
public class ChatActivityKeyboardBar extends XhsEmoticonsKeyBoard implements BaseQuickAdapter.OnItemChildClickListener,
		BaseQuickAdapter.OnItemClickListener {

	/**
	 * Record button inside the voice panel, handed to callers through getRecordView.
	 */
	private View recordView;
	/**
	 * Open flags for the emoticon, multimedia and common-word panels; each is flipped on its
	 * button's click and cleared in onFuncChange when another panel is shown.
	 */
	private boolean isEmotionOpen;
	private boolean isMultiOpen;
	/**
	 * Set only by the keyboard listener registered in init(Activity); stays false until then.
	 */
	private boolean isKeyboardOpen;
	private boolean isCommonWordsOpen;
	private OnChatActivityKeyboardBarListener listener;
	private View commonWordsView;
	private CommonWordsAdapter adapter;
	//对话框是否显示
	private boolean isDialogShow;
	private LinearLayout llQuote;
	private TextView tvQuote;


	/**
	 * Whether blank panel 3 is open; used only when isShowEmpty is set.
	 */
	private boolean isEmptyOpen;
	private Context context;
	/**
	 * 153 dp in pixels for the current display density, for example 306 px at density 2.0.
	 */
	public int mOneColumn;




	public ChatActivityKeyboardBar(Context context) {
		this(context, null);
	}

	public ChatActivityKeyboardBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		// Converted once here and left unchanged afterwards.
		mOneColumn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				153, context.getResources().getDisplayMetrics());
		// Adds the voice, common-words and blank panels into mLyKvml under keys 1, 2 and 3.
		initPanelContent();
		// Subscribes to the common-word events below; onDetachedFromWindow unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void inflateKeyboardBar() {
		mInflater.inflate(R.layout.im_view_keyboard_xhs, this);
	}

	@Override
	protected void initView() {
		mBtnVoiceOrText = (ImageView) findViewById(com.sellanor.R.id.btn_voice_or_text);
		mBtnVoice = (Button) findViewById(com.sellanor.R.id.btn_voice);
		// The voice button is hidden here and the voice-or-text button gets the common-word and
		// keyboard icons set in intConfig.
		mBtnVoice.setVisibility(GONE);
		mEtChat = (EmoticonsEditText) findViewById(com.sellanor.R.id.et_chat);
		mBtnFace = (ImageView) findViewById(com.sellanor.R.id.btn_face);//表情
		mRlInput = (RelativeLayout) findViewById(com.sellanor.R.id.rl_input);
		inputParent= (RelativeLayout) findViewById(com.sellanor.R.id.input_parent);
		mBtnMultimedia = (ImageView) findViewById(com.sellanor.R.id.btn_multimedia);
		mBtnSend = (SendButton) findViewById(com.sellanor.R.id.btn_send);
		mLyKvml = (FuncLayout) findViewById(com.sellanor.R.id.ly_kvml);
		barParent= (RelativeLayout) findViewById(com.sellanor.R.id.bar_parent);

		mBtnVoiceOrText.setOnClickListener(this);
		mBtnFace.setOnClickListener(this);
		mBtnMultimedia.setOnClickListener(this);
		mEtChat.setOnBackKeyClickListener(this);
		llQuote = findViewById(R.id.llQuote);
		tvQuote = findViewById(R.id.tvQuote);
		// Clearing the quote goes through showQuoteMode with empty text, which hides the quote
		// strip.
		findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showQuoteMode("");
			}
		});
		// Must run before setConfig, because setConfig applies the icons and colours that
		// intConfig writes into config.
		intConfig();

		setConfig(config);
		setHasFuncView(true);

		initNewFlagView();
	}

	private ImageView ivNewFlag;
	/**
	 * Shows the new-emoji badge until IMSPUtil records that it has been seen.
	 */
	private void initNewFlagView() {
		ivNewFlag = (ImageView) findViewById(R.id.ivNewFlag);
		ivNewFlag.setVisibility(IMSPUtil.hasEmojiRun() ? View.GONE : View.VISIBLE);
		ivNewFlag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissNewFlagView();
			}
		});
	}

	/**
	 * Persists the seen flag before hiding, so the badge stays gone in later bar instances. Called
	 * from a tap on the badge and from the emoticon button.
	 */
	private void dismissNewFlagView() {
		IMSPUtil.setEmojiHasRun();
		ivNewFlag.setVisibility(View.GONE);
	}

	private void intConfig() {
		config.setBtnSendBg(R.drawable.yellow_corner_selector);//发送按钮

		config.setBtnSendTextColor(Color.WHITE);
		config.setTextInputBg(0);//输入框
		config.setVoiceOrTextBtnImageRes(R.drawable.im_icon_common_word);//常用语
		config.setVoiceOrTextBtnShownImageRes(R.drawable.im_text_keyboard);//键盘
		config.setEmoticonsPopImageRes(R.drawable.im_text_keyboard);
		config.setEmoticonsCloseImageRes(R.drawable.im_text_face_pressed_two);//表情
		config.setHasDivider(false);
		config.setBtnMultimediaRes(R.drawable.im_text_add_pressed_two);//添加
		config.setBtnMultimediaOpenRes(R.drawable.im_text_add_pressed_two);
	}

	/**
	 * Keys 1, 2 and 3 here are the same keys that toggleFuncView, showVoiceView and onFuncChange
	 * use.
	 */
	private void initPanelContent() {
		initVoiceView();
		initCommonWordsView();
		initEmptyView();
	}

	private void initVoiceView() {
		View voiceView = mInflater.inflate(R.layout.item_chat_activity_panel_voice, mLyKvml, false);
		recordView = voiceView.findViewById(R.id.iv_record);
		mLyKvml.addFuncView(1, voiceView);
	}

	private void initCommonWordsView() {
		commonWordsView = mInflater.inflate(R.layout.item_chat_activity_panel_common_words, mLyKvml, false);
		mLyKvml.addFuncView(2, commonWordsView);
	}

	private void initEmptyView(){
		View emptyView=mInflater.inflate(R.layout.item_chat_activity_panel_empty, mLyKvml, false);
		mLyKvml.addFuncView(3, emptyView);
	}

	private boolean isShowEmpty;

	@Override
	public void onClick(View v) {
		// Sets the base class's isOnClick flag before any panel toggles.
		isOnClick = true;
		IMUtils.hideChatFunNew((RelativeLayout) findViewById(R.id.bar_parent));
		int id = v.getId();
		if (id == R.id.btn_voice_or_text) {//点击 常用语
			// Flips the flag, and toggleFuncView(2) then opens or closes the panel;
			// onFuncChange(2) fills the list.
			if (isCommonWordsOpen) {
				isCommonWordsOpen = false;
			} else {
				isCommonWordsOpen = true;
			}
			toggleFuncView(2);
		} else if (id == R.id.btn_face) {//表情
			if (isEmotionOpen) {
				isEmotionOpen = false;
			} else {
				isEmotionOpen = true;
			}
			dismissNewFlagView();
			toggleFuncView(-1);
		} else if (id == R.id.btn_multimedia) {//点击【+】
			// When isShowEmpty is set, the + button opens blank panel 3 instead of -2, and the
			// next press returns to the soft keyboard. isEmptyOpen flips on every press and is
			// cleared by onFuncChange when another panel or the keyboard is shown.
			if(isShowEmpty){
				if(isEmptyOpen){
					EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
				}else {
					customFuncViewHeight(appsHeight);
					toggleFuncView(3);
				}
				isEmptyOpen=!isEmptyOpen;
			}else {
				// If multimedia is open, a second press brings back the soft keyboard instead of
				// toggling the panel. Otherwise the panel is resized to appsHeight before it
				// opens.
				if (isMultiOpen) {
					isMultiOpen = false;
					EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
				} else {
					customFuncViewHeight(appsHeight);
					isMultiOpen = true;
					toggleFuncView(-2);
				}
			}
		}
	}



	@Override
	public void OnSoftPop(int height) {
		super.OnSoftPop(height);
		// Keeps the panel container visible while the soft keyboard is up.
		mLyKvml.setVisibility(View.VISIBLE);
	}

	@Override
	public void OnSoftClose() {
		// Skips the base close handling exactly once while an add or edit dialog is open, then
		// clears the flag for the next close.
		if (isDialogShow) {
			isDialogShow = false;
			return;
		}
		super.OnSoftClose();
	}

	@Override
	public void reset() {
		// Closes the soft keyboard and hides every panel, without clearing the open flags;
		// onFuncChange resets those.
		EmoticonsKeyboardUtils.closeSoftKeyboard(this);
		mLyKvml.hideAllFuncView();
	}

	@Override
	public void onFuncChange(int key) {
		IMUtils.hideChatFunNew((RelativeLayout) findViewById(R.id.bar_parent));
		// Key 2 swaps the common-words icon to the keyboard icon. Any other key resets it, unless
		// a dialog is open, so that a dialog opened from the panel leaves it marked open.
		if (2 == key) {//常用语
			mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnShownImageRes());//键盘
		} else {
			if (!isDialogShow) {
				isCommonWordsOpen = false;
				mBtnVoiceOrText.setImageResource(config.getVoiceOrTextBtnImageRes());//键盘输入 常用语
			}
		}

		if (-1 == key) {//表情
			mBtnFace.setImageResource(config.getEmoticonsPopImageRes());// 点击【键盘】
		} else {
			isEmotionOpen = false;
			mBtnFace.setImageResource(config.getEmoticonsCloseImageRes());//点击【表情】
		}

		if (-2 == key) {
			mBtnMultimedia.setImageResource(config.getBtnMultimediaOpenRes()); // 点击【键盘】
		} else {
			isMultiOpen = false;
			mBtnMultimedia.setImageResource(config.getBtnMultimediaRes()); // 点击【+】
		}

		// Clears isEmptyOpen for any key but 3, so the next + press in blank mode opens the panel
		// again.
		if (3 != key) {
			isEmptyOpen = false;
		}

		// Data is loaded only after the icons update, so that opening panel 2 always shows the
		// manager's current list.
		if (2 == key) {
			showCommonWords();
		}
	}

	public void showVoiceView() {
		toggleFuncView(1);
	}

	private void showCommonWords() {
		// A new adapter and a new click listener are made on each open. The edit state is
		// therefore lost and the list starts in normal mode.
		commonWordsView.findViewById(R.id.ll_confirm_or_add).setOnClickListener(new ViewClickListener());
		bottomViewInDataMode();
		List<CommonWord> commonWorkList = CommonWordManager.getInstance().getCommonWorkList();
		initCommonWordsAdapter();
		initCommonWordsRecyclerView();
		// An empty or missing list shows the empty view and hides the settings icon.
		if (ListUtils.isEmpty(commonWorkList)) {
			commonWordsPanelInNoDataMode();
		} else {
			commonWordsPanelInDataMode();
			adapter.setNewData(commonWorkList);
		}
	}

	private void initCommonWordsAdapter() {
		adapter = new CommonWordsAdapter(R.layout.item_common_words);
		adapter.setOnItemClickListener(this);
		adapter.setOnItemChildClickListener(this);
	}

	private void initCommonWordsRecyclerView() {
		RecyclerView recyclerView = commonWordsView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		CommonWord commonWord = this.adapter.getItem(position);
		if (commonWord == null) {
			return;
		}
		if (listener == null) {
			return;
		}
		// Taps on a row are ignored while the list is in edit mode; edit and delete go through the
		// child icons then.
		if (this.adapter.isInEdit()) {
			return;
		}
		listener.onSendCommonWordsFromKeyboardBar(commonWord.getCommonLanguage());
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		int i = view.getId();
		CommonWord commonWord = this.adapter.getItem(position);
		if (commonWord == null) {
			return;
		}
		if (i == R.id.iv_edit) {
			if (listener == null) {
				return;
			}
			// Set before the callback so that the keyboard closing for the edit dialog is
			// swallowed by OnSoftClose.
			isDialogShow = true;
			listener.onEditCommonWords(commonWord);
		} else if (i == R.id.iv_delete) {
			deleteCommonWord(commonWord);
		}
	}

	/**
	 * Sends only the id to the manager. The row is removed from the list only in
	 * deleteCommonWordItem, when a CommonWordDeleteEvent arrives.
	 */
	private void deleteCommonWord(final CommonWord word) {
		CommonWordDeleteParam param = new CommonWordDeleteParam();
		param.id=word.getId();
		CommonWordManager.getInstance().deleteCommonWord(param, new CommonWordDeleteListenerAdapter() {
			@Override
			public CommonWord getDeletedCommonWord() {
				return word;
			}
		});

	}

	private void commonWordsPanelInEditMode() {
		this.adapter.setInEdit(true);
		this.adapter.notifyDataSetChanged();
		bottomViewInEditMode();
	}

	private void commonWordsPanelInNoDataMode() {
		contentViewInNoDataMode();
		bottomViewInNoDataMode();
	}

	private void commonWordsPanelInDataMode() {
		contentViewInDataMode();
		bottomViewInDataMode();
	}

	private void contentViewInNoDataMode() {
		commonWordsView.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
		commonWordsView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
	}

	private void contentViewInDataMode() {
		commonWordsView.findViewById(R.id.ll_empty).setVisibility(View.GONE);
		commonWordsView.findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
	}

	/**
	 * The footer turns into a done button, and the settings icon and divider are hidden until edit
	 * mode ends.
	 */
	private void bottomViewInEditMode() {
		TextView tvConfirmOrAdd = commonWordsView.findViewById(R.id.tv_confirm_or_add);
		tvConfirmOrAdd.setText("完成");
		ImageView ivAdd = commonWordsView.findViewById(R.id.iv_add);
		ivAdd.setImageResource(R.drawable.im_icon_common_word_done);
		commonWordsView.findViewById(R.id.view_divider).setVisibility(View.GONE);
		commonWordsView.findViewById(R.id.iv_setting).setVisibility(View.GONE);
	}

	private void bottomViewInNoDataMode() {
		TextView tvConfirmOrAdd = commonWordsView.findViewById(R.id.tv_confirm_or_add);
		tvConfirmOrAdd.setText("新增");
		ImageView ivAdd = commonWordsView.findViewById(R.id.iv_add);
		ivAdd.setImageResource(R.drawable.im_icon_common_word_add);
		commonWordsView.findViewById(R.id.view_divider).setVisibility(View.GONE);
		commonWordsView.findViewById(R.id.iv_setting).setVisibility(View.GONE);
	}

	private void bottomViewInDataMode() {
		TextView tvConfirmOrAdd = commonWordsView.findViewById(R.id.tv_confirm_or_add);
		tvConfirmOrAdd.setText("新增");
		ImageView ivAdd = commonWordsView.findViewById(R.id.iv_add);
		ivAdd.setImageResource(R.drawable.im_icon_common_word_add);
		commonWordsView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
		commonWordsView.findViewById(R.id.iv_setting).setVisibility(View.VISIBLE);
		commonWordsView.findViewById(R.id.iv_setting).setOnClickListener(new ViewClickListener());
	}

	private class ViewClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.ll_confirm_or_add) {
				// Leaving edit mode needs at least one item; with zero items the press does
				// nothing.
				if (adapter.isInEdit()) {
					if (adapter.getItemCount() > 0) {
						bottomViewInDataMode();
						adapter.setInEdit(false);
						adapter.notifyDataSetChanged();
					}
				} else {
					if (listener == null) {
						return;
					}
					// Marks the add dialog as shown before asking the listener to open it.
					isDialogShow = true;
					listener.onAddCommonWords();
				}
			} else if (i == R.id.iv_setting) {
				commonWordsPanelInEditMode();
			}
		}
	}

	/**
	 * Holds the common words and the edit flag. The edit flag decides each row's edit area and is
	 * applied on notifyDataSetChanged.
	 */
	private class CommonWordsAdapter extends BaseQuickAdapter<CommonWord, BaseViewHolder> {

		private boolean isInEdit;

		private CommonWordsAdapter(int layoutResId) {
			super(layoutResId);
		}

		private void setInEdit(boolean inEdit) {
			isInEdit = inEdit;
		}

		boolean isInEdit() {
			return isInEdit;
		}

		@Override
		protected void convert(BaseViewHolder helper, CommonWord item) {
			helper.setText(R.id.tv_content, item.getCommonLanguage());
			// The visibility of the edit and delete area follows isInEdit.
			helper.setGone(R.id.ll_edit, isInEdit);
			helper.addOnClickListener(R.id.iv_edit);
			helper.addOnClickListener(R.id.iv_delete);
		}

	}

	public void setListener(OnChatActivityKeyboardBarListener listener) {
		this.listener = listener;
	}

	public void setDialogShow(boolean dialogShow) {
		isDialogShow = dialogShow;
	}

	public View getRecordView() {
		return recordView;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers these on the main thread by method name; each ignores events without a
	 * word.
	 */
	public void onEventMainThread(CommonWordAddEvent event) {
		if (event.getCommonWord() != null) {
			addCommonWordItem(event.getCommonWord());
		}
	}

	private void addCommonWordItem(CommonWord commonWord) {
		if (commonWord == null) {
			return;
		}
		// Before panel 2 has first opened there is no adapter, so the event is dropped; the next
		// open reloads from the manager.
		if (this.adapter == null) {
			return;
		}
		// A new word goes to the top and switches the panel to data mode, even from the empty
		// state.
		this.adapter.getData().add(0, commonWord);
		commonWordsPanelInDataMode();
		this.adapter.notifyDataSetChanged();
	}

	public void onEventMainThread(CommonWordDeleteEvent event) {
		if (event.getCommonWord() != null) {
			deleteCommonWordItem(event.getCommonWord());
		}
	}

	private void deleteCommonWordItem(CommonWord commonWord) {
		if (commonWord == null) {
			return;
		}
		if (this.adapter == null) {
			return;
		}
		List<CommonWord> dataList = this.adapter.getData();
		CommonWord needRemoveItem = null;
		// Matches by id and removes only the first match; null rows are skipped.
		for (CommonWord item : dataList) {
			if (item == null) {
				continue;
			}
			if (item.getId() == commonWord.getId()) {
				needRemoveItem = item;
				break;
			}
		}
		if (needRemoveItem != null) {
			dataList.remove(needRemoveItem);
		}
		this.adapter.notifyDataSetChanged();
		// When the last word is removed, edit mode is cleared and the panel shows the empty state.
		if (ListUtils.isEmpty(dataList)) {
			this.adapter.setInEdit(false);
			commonWordsPanelInNoDataMode();
		}
	}

	public void onEventMainThread(CommonWordUpdateEvent event) {
		if (event.getCommonWord() != null) {
			updateCommonWord(event.getCommonWord());
		}
	}

	private void updateCommonWord(CommonWord commonWord) {
		if (commonWord == null) {
			return;
		}
		if (this.adapter == null) {
			return;
		}
		// Changes only the text of the first row with the same id; a word that is not in the list
		// is ignored.
		for (CommonWord item : this.adapter.getData()) {
			if (item == null) {
				continue;
			}
			if (item.getId() == commonWord.getId()) {
				item.setCommonLanguage(commonWord.getCommonLanguage());
				break;
			}
		}
		this.adapter.notifyDataSetChanged();
	}


	/**
	 * When true, the + button toggles blank panel 3 in place of multimedia panel -2.
	 */
	public void setShowEmpty(boolean showEmpty) {
		isShowEmpty = showEmpty;
	}

	public void popKeyboard(){
		// Until init(Activity) has run, isKeyboardOpen stays false, so the keyboard is always
		// requested.
		if(!isKeyboardOpen){
			EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
		}
	}

	public interface OnChatActivityKeyboardBarListener {

		void onSendCommonWordsFromKeyboardBar(String commonWordContent);

		void onAddCommonWords();

		void onEditCommonWords(CommonWord commonWord);

	}


	/**
	 * Must be called with the host activity for popKeyboard to know whether the keyboard is
	 * already open.
	 */
	public void  init(Activity activity){
		initListener(activity);
	}

    private void initListener(Activity activity) {
        SoftKeyboardUtils.registerKeyBoardPopListener(activity, new OnSoftKeyBoardPopListener() {
            @Override
            public void onSoftKeyBoardPop(int heightDifference) {
                // A positive height difference counts as open; zero or negative counts as closed.
                isKeyboardOpen=heightDifference>0;

            }

            @Override
            public boolean canRemoveListener() {
                // Allows the listener to be removed once the activity is null or destroyed.
                return activity == null || activity.isDestroyed();
            }
        });
    }

	/**
	 * Empty or null text clears the quote text and hides the strip; any other text is shown with
	 * its emoticons and the strip is made visible.
	 */
	public void showQuoteMode(CharSequence text) {
		setQuoteContent(text);
		showQuote(!TextUtils.isEmpty(text));
		tvQuote.requestLayout();
	}


	private void setQuoteContent(CharSequence text) {
		SimpleCommonUtils.spannableEmoticonFilter(tvQuote, TextUtils.isEmpty(text) ? "" : text.toString());
	}

	/**
	 * Visibility is set only when it differs from the current state.
	 */
	private void showQuote(boolean show) {
		if (show) {
			if (llQuote.getVisibility() != VISIBLE) {
				llQuote.setVisibility(VISIBLE);
			}
		} else {
			if (GONE != llQuote.getVisibility()) {
				llQuote.setVisibility(GONE);
			}
		}
	}

	public boolean isQuoteShown() {
		// False before the quote views are bound.
		return llQuote != null && llQuote.getVisibility() == View.VISIBLE;
	}


	public void getEditTextFocus(){
		// Makes the input focusable in touch mode before asking for focus; it does not open the
		// keyboard.
		mEtChat.setFocusable(true);
		mEtChat.setFocusableInTouchMode(true);
		mEtChat.requestFocus();
	}

	public void addInputTextWatcherListener(TextWatcher watcher) {
		mEtChat.addTextChangedListener(watcher);
	}

	/**
	 * Hides or shows the whole input row; isHideInput reports false when the row is not bound.
	 */
	public void hideInput(boolean hide) {
		barParent.setVisibility(hide?GONE:VISIBLE);
	}

	public boolean isHideInput(){
		return barParent!=null&&GONE==barParent.getVisibility();
	}

}
