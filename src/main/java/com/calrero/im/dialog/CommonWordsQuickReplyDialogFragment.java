/*
 * Dialog for writing one common phrase, then either saving it or saving and sending it. The
 * "common_words" argument decides the mode: empty text means a new phrase is added, otherwise the
 * existing one is updated by id. showRecruitHomeADDialog creates the fragment, passes the word and
 * listener, and replaces any earlier instance. onCreate, onResume and onDestroy hand their real
 * work to FragmentCreateTimeAop as closures, which run the static *AroundBody methods. Those
 * methods reach the superclass through the super$ helpers. A button callback clears the listener,
 * so onDestroy's null save callback is only sent when no button callback was made.
 */
package com.calrero.im.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.utils.BaseUtils;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.im.R;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.interfaces.CommonWordAddListenerAdapter;
import com.calrero.im.interfaces.CommonWordUpdateListenerAdapter;
import com.calrero.im.manager.CommonWordManager;
import com.calrero.im.net.param.CommonWordAddParam;
import com.calrero.im.net.param.CommonWordUpdateParam;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 这里区分"保存常用语"和"保存并发送"两种场景
 * 1、传入的 CommonWord 带有常用语内容 -> 表示要编辑常用语
 * 2、传入的 CommonWord 常用语内容为空，表示添加新的常用语
 */
public class CommonWordsQuickReplyDialogFragment extends AutoTLogAppCompatFragmentDialog
		implements TextWatcher, View.OnClickListener {
	/**
	 * Join-point static parts for onCreate, onDestroy and onResume. initStaticParts fills them in
	 * once, when the class loads.
	 */
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onDestroyStaticPart = null;
	private static JoinPoint.StaticPart onResumeStaticPart = null;
	/**
	 * Input box, capped at 200 characters by the filter set in initView.
	 */
	private EditText    editText;
	private TextView    tvInputCount;
	private CustomButton    btnSave;
	/**
	 * The "save and send" button (btn_save_send).
	 */
	private CustomButton    btnSaveAndSave;
	/**
	 * The word from the arguments; its id is copied into every result object.
	 */
	private CommonWord          commonWord;

	static {
		// Fills the join-point parts before any instance is created.
		initStaticParts();
	}

	// AspectJ 织入所需的连接点静态信息
	private static void initStaticParts() {
		// Each makeSJP call describes a method-execution join point for one lifecycle method, by
		// name, parameter types and void return.
		Factory factory = new Factory("CommonWordsQuickReplyDialogFragment.java",
				CommonWordsQuickReplyDialogFragment.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment",
						"android.os.Bundle", "savedInstanceState", "", "void"), 0);
		onDestroyStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onDestroy", "com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment", "",
						"", "", "void"), 154);
		onResumeStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment", "",
						"", "", "void"), 0);
	}

	/**
	 * Only afterTextChanged reacts to edits; this and onTextChanged are empty TextWatcher members.
	 */
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Reports the visibility hint before the default handling runs.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The real onCreate body is handed to the FragmentCreateTimeAop aspect as a closure. The
		// aspect runs it through CommonWordsQuickReplyDialogFragmentOnCreateClosure; onResume and onDestroy follow the same pattern.
		JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		// Packs the fragment, the bundle and the join point for the closure, matching
		// onCreateAroundBody's parameters.
		Object[] args = {this, savedInstanceState, joinPoint};
		aop.onPageCollectionCreateTimesV4(new CommonWordsQuickReplyDialogFragmentOnCreateClosure(args)
				.linkClosureAndJoinPoint(69648));
	}

	/**
	 * The body of onCreate. It is a static method, so it reaches Fragment.onCreate through
	 * super$onCreate. setStyle runs before the dialog is built, which DialogFragment requires; 0
	 * keeps the default theme.
	 */
	static final void onCreateAroundBody(CommonWordsQuickReplyDialogFragment fragment, Bundle savedInstanceState,
			JoinPoint joinPoint) {
		NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
		fragment.super$onCreate(savedInstanceState);
		fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
	}

	@Override
	public void onResume() {
		JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		Object[] args = {this, joinPoint};
		aop.onPageCollectionResumeV4(new CommonWordsQuickReplyDialogFragmentOnResumeClosure(args)
				.linkClosureAndJoinPoint(69648));
	}

	/**
	 * The body of onResume, wrapped in session begin/end calls around the superclass onResume.
	 */
	static final void onResumeAroundBody(CommonWordsQuickReplyDialogFragment fragment, JoinPoint joinPoint) {
		NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
				"com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment");
		fragment.super$onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
				"com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment");
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment", container);
		// Not attached to the container here; the fragment machinery adds the returned view
		// itself.
		View view = inflater.inflate(R.layout.im_dialog_common_words_quick_reply, container, false);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment");
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first: initData writes into editText, and setText there already
		// triggers afterTextChanged to set the count and button states. The show listener is
		// registered before onStart shows the dialog.
		initView(view);
		initData();
		autoShowKeyboard();
	}

	private void initView(View view) {
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		editText = view.findViewById(R.id.edit_content);
		tvInputCount = view.findViewById(R.id.tv_input_count);
		btnSave = view.findViewById(R.id.btn_save);
		btnSaveAndSave = view.findViewById(R.id.btn_save_send);
		editText.addTextChangedListener(this);
		// setFilters replaces any filters the layout declared.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
		btnSave.setOnClickListener(this);
		btnSaveAndSave.setOnClickListener(this);
	}

	/**
	 * True when the argument word has no text; save() then adds instead of updating.
	 */
	private boolean isAdd;
	private void initData() {
		// Without arguments, or without a word in them, the dialog shows a toast and closes at
		// once.
		if (getArguments() != null) {
			commonWord = (CommonWord) getArguments().getSerializable("common_words");
		}

		if (commonWord == null) {
			LPToast.normal("参数非法");
			dismiss();
			return;
		} else {
			String content = TextUtils.isEmpty(commonWord.getCommonLanguage()) ? "" : commonWord.getCommonLanguage();
			isAdd = TextUtils.isEmpty(commonWord.getCommonLanguage());
			editText.setText(content);
			// Puts the cursor after the prefilled text.
			editText.setSelection(editText.getText().length());
		}
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment");
		super.onStart();
		initWindow();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment");
	}

	private void initWindow() {
		Window dialogWindow = getDialog().getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
			// Dialog width is screen width minus 24 dp and height wraps content. The transparent
			// background lets the layout draw its own shape.
			layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24);
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogWindow.setAttributes(layoutParams);
			dialogWindow.setWindowAnimations(R.style.dialogBottomInBottomOut);
		}
	}

	private void autoShowKeyboard() {
		Dialog dialog = getDialog();
		if (dialog != null) {
			// The keyboard is requested after the dialog is shown, and posted to editText's queue
			// so it runs after the current pass.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					editText.post(new Runnable() {
						@Override
						public void run() {
							BaseUtils.showSoftInput(editText);
						}
					});
				}
			});
		}
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
		super.onPause();
		// 强制隐藏Android输入法窗口
		BaseUtils.hideSoftInputKeyBoard(getActivity(), editText);
	}

	@Override
	public void onDestroy() {
		JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		Object[] args = {this, joinPoint};
		// onDestroy runs its body through the aspect the same way onCreate does.
		aop.onPageCollectionDestroyV4(new CommonWordsQuickReplyDialogFragmentOnDestroyClosure(args)
				.linkClosureAndJoinPoint(69648));
	}

	/**
	 * A null save callback signals that the dialog closed without a button callback; buttons null
	 * the listener after calling it.
	 */
	static final void onDestroyAroundBody(CommonWordsQuickReplyDialogFragment fragment, JoinPoint joinPoint) {
		if (fragment.listener != null) {
			fragment.listener.onSaveCommonWordsListener(null);
		}
		fragment.super$onDestroy();
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {}
		int id = v.getId();
		// The result object carries only the original id and the new raw text, not the rest of
		// commonWord.
		CommonWord word = new CommonWord();
		word.setId(commonWord.getId());
		// Close only dismisses; the listener then gets the null callback from onDestroy.
		if (id == R.id.iv_close) {
			dismiss();
		} else if (id == R.id.btn_save) {
			// Buttons do nothing while the input has no content. save() is called before dismiss
			// and the callback, and the listener is cleared afterwards so onDestroy does not also
			// send null.
			if (BaseUtils.editTextHasContent(editText)) {
				word.setCommonLanguage(editText.getText().toString());
				save();
				dismiss();
				if (listener != null) {
					listener.onSaveCommonWordsListener(word);
					listener = null;
				}
			}
		} else if (id == R.id.btn_save_send) {
			if (BaseUtils.editTextHasContent(editText)) {
				word.setCommonLanguage(editText.getText().toString());
				save();
				dismiss();
				if (listener != null) {
					// Also copies the text into the argument word, but only when a listener is
					// present.
					commonWord.setCommonLanguage(editText.getText().toString());
					listener.onSendCommonWordsFromQuickReplyDialog(word);
					listener = null;
				}
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Persists the text through CommonWordManager. The stored text comes from
	 * getInputValidContent, while the listener gets the raw text. Update mode sends the original
	 * id, and its adapter returns a fresh word with that id and the new text.
	 */
	private void save() {
		if (BaseUtils.editTextHasContent(editText)) {
			final String input = BaseUtils.getInputValidContent(editText);
			if (isAdd) {
				CommonWordAddParam param = new CommonWordAddParam();
				param.commonLanguage = input;
				CommonWordManager.getInstance().addCommonWord(param, new CommonWordAddListenerAdapter() {
					@Override
					public String getCommonWord() {
						return input;
					}
				});
			} else {
				CommonWordUpdateParam param = new CommonWordUpdateParam();
				param.commonLanguage = input;
				param.id = commonWord.getId();
				CommonWordManager.getInstance().updateCommonWord(param, new CommonWordUpdateListenerAdapter() {
					@Override
					public CommonWord getUpdatedCommonWord() {
						CommonWord newWord = new CommonWord();
						newWord.setCommonLanguage(input);
						newWord.setId(commonWord.getId());
						return newWord;
					}
				});
			}
		}
	}

	/**
	 * @description : 更新文本框中字数变化
	 * @param editable
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		// The counter shows the raw length, for example "hello" shows 5. With no content both
		// buttons are disabled and the counter shows 0.
		if (BaseUtils.editTextHasContent(editable)) {
			tvInputCount.setText(String.valueOf(editable.toString().length()));
			btnSave.setEnabled(true);
			btnSaveAndSave.setEnabled(true);
		} else {
			btnSave.setEnabled(false);
			btnSaveAndSave.setEnabled(false);
			tvInputCount.setText("0");
		}
	}

	public interface OnSendCommonWordsListener {

		/**
		 * description    点击保存按钮时调用；弹窗销毁时以 null 调用
		 *
		 * @param word 来自快捷保存弹窗的保存数据的对象
		 */
		void onSaveCommonWordsListener(CommonWord word);

		/**
		 * description    点击保存并发送按钮时调用
		 *
		 * @param word 要发送的快捷回复
		 */
		void onSendCommonWordsFromQuickReplyDialog(CommonWord word);

	}

	/**
	 * Set only through showRecruitHomeADDialog and cleared after the first button callback.
	 */
	private OnSendCommonWordsListener      listener;

	/**
	 * Removing any earlier instance with the same tag in the same transaction keeps one dialog.
	 * commitAllowingStateLoss lets the commit go through even after state has been saved.
	 */
	public static void showRecruitHomeADDialog(FragmentManager fragmentManager, CommonWord word, OnSendCommonWordsListener listener) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag(CommonWordsQuickReplyDialogFragment.class.getName());
		if (prev != null) {
			ft.remove(prev);
		}
		CommonWordsQuickReplyDialogFragment fragment = new CommonWordsQuickReplyDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("common_words", word);
		fragment.setArguments(args);
		fragment.setListener(listener);
		ft.add(fragment, CommonWordsQuickReplyDialogFragment.class.getName());
		ft.commitAllowingStateLoss();
	}

	private void setListener(OnSendCommonWordsListener listener) {
		this.listener = listener;
	}

	/**
	 * Bridges for the static *AroundBody methods, which cannot call super themselves.
	 */
	private void super$onResume() {
		super.onResume();
	}

	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void super$onDestroy() {
		super.onDestroy();
	}

}
