/*
 * Hosts a chat screen as a fragment: it builds a custom keyboard view that wraps the inflated chat
 * layout, fills a message list through a typed adapter, and hands text, image and voice sends to a
 * caller-supplied Callback rather than sending them itself. onCreateView must run first, in a
 * fixed order: the layout is inflated, the keyboard is built around it, the voice panel, input
 * field and draft are set up, and the adapter is prepared before initView attaches it to the list.
 * After that, callers push messages in with setMessages, addItemsToTail and addItemsToHead, and
 * requestToolBar loads the bottom buttons, quick replies and top bar for the other party.
 * onCreate, onResume and onDestroy pass their bodies as closures to a page-timing aspect, and the
 * media plug receiver listens from resume to pause and is unregistered on destroy.
 */
package com.calrero.recruit.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellanor.KeyBoardConfig;
import com.sellanor.widget.EmoticonsEditText;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.commtool.ScreenUtils;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.activity.SelectToChatJobOthersActivity;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.bean.model.user.RecruitIMModel;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.AfterQuickReplyParam;
import com.calrero.recruit.net.param.GetChatTopBar;
import com.calrero.recruit.net.param.RecruitIMToolBarParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.net.result.GetChatTopBarResult;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;
import com.calrero.recruit.util.CommonWordsQuickReplyDialogUtil;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatBaseItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.binder.DefaultMessageErrorBinder;
import com.calrero.recruit.util.imwapper.ui.model.NavModel;
import com.calrero.recruit.util.imwapper.util.LPIMAlert;
import com.calrero.recruit.util.imwapper.util.Logger;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.util.imwapper.util.chatkit.MediaDevicePlugReceiver;
import com.calrero.recruit.util.imwapper.util.chatkit.MicTouchController;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.recruit.util.imwapper.widget.TitleBarView;
import com.calrero.recruit.util.manager.IMDraftManager;
import com.calrero.recruit.util.manager.LiveProviderManager;
import com.calrero.recruit.util.media.IMedia;
import com.calrero.recruit.util.media.MediaOperator;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.widget.ChatDefaultPullHeader;
import com.calrero.recruit.widget.ChatTopBar;
import com.calrero.recruit.widget.PopupViewLayout;
import com.calrero.recruit.widget.RecruitChatKeyboard;
import com.calrero.recruit.widget.RecruitFuncViewBuilder;
import com.calrero.recruit.widget.RecruitKeyboardCustomInfoHolder;
import com.calrero.recruit.widget.TopYellowBar;
import com.calrero.recruit.widget.cardview.CommonPhraseView;
import com.calrero.recruit.widget.cardview.RecruitChatMessageView;
import com.calrero.swift.location.LocationPoiActivity;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.NetUtil;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecruitChatFragment extends BaseFragmentV2 implements Extractable<Uri> {

    /**
     * Static join point descriptors for the three lifecycle methods, built once in initStaticParts
     * and passed to Factory.makeJP on every call of the matching method.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;
    private static JoinPoint.StaticPart onCreateStaticPart;
    public NBSTraceUnit _nbs_trace;
    /**
     * Holds the list items. customAdapter creates it in prepareAdapter, and the add, clear and
     * refresh methods all share it; several of them check it for null because they may run before
     * onCreateView.
     */
    private BaseTypedAdapter mAdapter;
    /**
     * Root of the inflated chat layout. The keyboard wraps it and becomes the view that
     * onCreateView actually returns.
     */
    private View mContentView;
    private RecruitChatKeyboard mKeyBoard;
    private View mRecordingContainer;
    private MediaDevicePlugReceiver mPlugReceiver;
    private View mRecordView;
    private TextView recordingHint;
    private ListView listView;
    private ImageView micImage;
    /**
     * Seven recording animation frames, indexed by the recorder's message code modulo seven.
     */
    private Bitmap[] micBitmaps;
    private MicTouchController mMicTouchController;
    private SmartRefreshLayout mRefreshLayout;
    private PopupViewLayout mPopupViewLayout;
    private ChatDefaultPullHeader mPullHeader;
    /**
     * Text shown under the mic while recording. The countdown overwrites it, and
     * onFingerMoveInside restores whatever it last held.
     */
    private String mHintString;
    private RecruitChatKeyboard.EmotionCallback mEmotionCallback;
    private TitleBarView mTitleBar;
    private Paint mTextPaint;
    /**
     * When true, the back area of the title opens the home tab screen instead of finishing the
     * activity.
     */
    private boolean isGotoChatList = false;
    /**
     * Camera media prepared by openCamera, kept so the host can read it with getMedia until
     * resetMedia clears it.
     */
    public IMedia mMedia = null;
    /**
     * Read only once, in settingEditTextInKeyboard, so setShowKeyBoard takes effect only if it is
     * called before onCreateView.
     */
    private boolean mShowKeyBoard;
    private EmoticonsEditText mEditTextContent;
    private RecruitFuncViewBuilder funcViewBuilder;
    private ViewGroup mHeaderContainer;
    private TopYellowBar mTopYellowBar;
    private ChatTopBar mChatTopBar;
    private ViewGroup mInputUpperContainer;
    /**
     * Im id of the other party. One fixed id hides the bottom bar and skips the draft restore.
     */
    private String mOppositeImId;
    ViewGroup mCustomOccupy;
    /**
     * Created on the first bottom-button load and then reused, so each render can take the
     * previous funcViewBuilder.
     */
    private RecruitKeyboardCustomInfoHolder mKeyboardCustomInfoHolder;
    /**
     * Set from the contact in setTitleWith and sent with the quick-reply log request.
     */
    private String mToUserId;
    /**
     * Passed to the top bar when its buttons load.
     */
    private int mResumeViewModelTag;
    private CommonPhraseView mCommonPhraseView;
    /**
     * Receives phrases saved in the phrase dialog. It is created in initView and routes them to
     * modifyCommonPhrase.
     */
    private CommonWordsQuickReplyDialogUtil.OnSendCommonWordsListener mSaveWordListener;

    public boolean mToVideoChatShowDialog;

    static {
        initStaticParts();
    }

    /**
     * Builds the descriptors with the AspectJ Factory. Each one records the method name, declaring
     * class, parameter types and return type that the timing aspect sees.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("RecruitChatFragment.java", RecruitChatFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.RecruitChatFragment", "", "", "",
                        "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.RecruitChatFragment", "", "", "",
                        "void"), 298);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.RecruitChatFragment",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Hook for subclasses to register extra view binders. It is called after the error binder is
     * set and before the Callback's binderSetup.
     */
    protected void addMoreBinder(BaseTypedAdapter adapter) {
    }

    /**
     * 调用方获取结果的回调
     */
    public static class Callback {

        /**
         * 重要：初始化控件
         *
         * @param adapter
         */
        public void binderSetup(BaseTypedAdapter adapter) {
        }

        /**
         * 下拉刷新
         */
        public void topRefresh() {
        }

        /**
         * 点击输入面板 发送文本
         *
         * @param text
         */
        public void chatInputSendText(String text) {
        }

        /**
         * 点击输入面板 发送图片
         *
         * @param imagePath
         */
        public void chatInputSendImage(String imagePath) {
        }

        /**
         * 点击输入面板 发送语音
         *
         * @param voicePath
         */
        public void chatInputSendVoice(String voicePath, int duration) {
        }

    }

    /**
     * Receives every outgoing send and each pull-to-refresh. It is set through setCallback and
     * cleared in onDestroy, and each forwarding method does nothing while it is null.
     */
    private Callback mCallback;

    /**
     * Creates the keyboard lazily on the first call. createKeyboard reads mContentView's context,
     * so that first call must come after the layout is inflated.
     */
    public final RecruitChatKeyboard getKeyboard() {
        if (mKeyBoard == null) {
            mKeyBoard = createKeyboard();
        }
        return mKeyBoard;
    }

    /**
     * Casts the host activity, so it assumes the fragment sits in a ChatActivity.
     */
    public ChatActivity getChatHost() {
        return ((ChatActivity) getActivity());
    }

    /**
     * Does nothing before the keyboard exists, and the drawable is not kept for later.
     */
    public void setBackground(Drawable drawable) {
        if (mKeyBoard != null) {
            mKeyBoard.setBackground(drawable);
        }
    }

    /**
     * Builds the keyboard and wires its send button. Subclasses can override it, and getKeyboard
     * calls it only once.
     */
    protected RecruitChatKeyboard createKeyboard() {
        RecruitChatKeyboard keyboard = new RecruitChatKeyboard(mContentView.getContext(), null);
        keyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                final EmoticonsEditText textInput = keyboard.getEtChat();
                // The input is trimmed, so whitespace-only text counts as empty and is not sent.
                String input = textInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    // Each return path ends the click trace that onClickEventEnter opened.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The text is forwarded first, then the quote is removed and the input emptied, so
                // a quote attached to this message does not carry over to the next one.
                onSendText(input);
                mKeyBoard.removeCite();
                // 置空所有缓冲的内容，避免误用
                textInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return keyboard;
    }


    /**
     * Makes the keyboard fill its parent and adds the inflated chat layout inside it, so the
     * keyboard becomes the fragment's root view.
     */
    private void initKeyboard(View contentView) {
        getKeyboard();
        mKeyBoard.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mKeyBoard.setId(R.id.kv_bar);
        mKeyBoard.addView(contentView);
        // Applies any emotion callback set before the view existed; setEmotionCallback handles the
        // case where it arrives later.
        mKeyBoard.setEmotionCallback(mEmotionCallback);
        // 爱聘成员ID，无需底部显示三个图标
        if ("67713dc9376fe01eb93eabd135be997f".equals(mOppositeImId)) {
            mKeyBoard.hiddenBottomBar();
        }
    }

    private void initComponents() {
        // Only creates the plug receiver; it starts listening in onResume through registerSensor.
        mPlugReceiver = new MediaDevicePlugReceiver(mContentView.getContext());
    }

    /**
     * Inflates the voice panel and hands it to the keyboard. The record view works only once
     * microphone and storage permissions are both held.
     */
    protected void createKeyboardRecordingPanel() {
        View voiceInputPanel = LayoutInflater.from(getContext()).inflate(R.layout.recruit_emchat_item_chat_activity_panel_voice, null);
        mRecordView = voiceInputPanel.findViewById(R.id.iv_record);
        mKeyBoard.setRecordView(voiceInputPanel);
        mKeyBoard.getBtnMultimedia().setEnabled(false);
        List<String> permissions = new ArrayList<>();
        permissions.addAll(Arrays.asList(Permission.MICROPHONE));
        permissions.addAll(Arrays.asList(Permission.STORAGE));
        // With both permissions already granted, the recorder is bound at once. Otherwise each
        // touch requests them and returns false, and a grant replaces this listener through
        // bindMicController.
        if (LPPermission.hasPermission(mContentView.getContext(), permissions)) {
            bindMicController(mRecordView);
        } else {
            mRecordView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    RPermission.with(getContext()).permission(Permission.MICROPHONE, Permission.STORAGE).callback(getMicPermissionListener()).start();
                    return false;
                }
            });
        }
    }

    /**
     * On success, binds the recorder to the record view; on failure, shows the always-denied
     * dialog with the denied list.
     */
    protected PermissionListener getMicPermissionListener() {
        return new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantList) {
                bindMicController(mRecordView);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedList, boolean isAlwaysDenied) {
                Utils.showAlwaysDeniedPermissionDialog(getActivity(), deniedList);
            }
        };
    }

    /**
     * One MicTouchController is created and reused, so binding again after a permission grant
     * keeps the same record callback and its state.
     */
    public final void bindMicController(View btnVoice) {
        if (mMicTouchController == null) {
            mMicTouchController = new MicTouchController(getRecordCallback());
        }
        btnVoice.setOnTouchListener(mMicTouchController);
    }

    /**
     * Any touch on the list closes the function panel and the soft keyboard. Returning false lets
     * the list still scroll and take clicks.
     */
    public View.OnTouchListener getListTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyBoard.hideFunc();
                if (getActivity() != null) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
                return false;
            }
        };
    }

    /**
     * The platform throws IllegalArgumentException when unregistering a receiver that is not
     * registered. Such errors are logged and ignored so destroy can finish.
     */
    private void unregisterReceiverInternal(BroadcastReceiver receiver) {
        try {
            if (getContext() != null) {
                getContext().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            LogUtils.e("LPIMUIChatFragment 解注册广播失败 e: " + e.toString());
        }
    }

    /**
     * This is the body of onCreate. It runs only when the advice proceeds through
     * RecruitChatFragmentOnCreateClosure, so super.onCreate depends on that.
     */
    static final void onCreateAroundBody(RecruitChatFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // base class creation.
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wraps this call into a join point so the timing aspect can run around the body in
        // onCreateAroundBody.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order [fragment, bundle, joinPoint] must match the indices read in
        // RecruitChatFragmentOnCreateClosure.
        Object[] state = {this, savedInstanceState, joinPoint};
        // The same integer flag is passed when linking each of the three lifecycle closures.
        aop.onPageCollectionCreateTimesV4(new RecruitChatFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports the begin and end of view creation to the tracing session around the whole
        // build.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.RecruitChatFragment", container);
        // Inflated without attaching, because the keyboard, not the container, becomes its parent.
        mContentView = inflater.inflate(R.layout.recruit_chat_fragment, container, false);
        // Order matters here. The keyboard needs mContentView, the voice panel and input setup
        // need the keyboard, and the adapter must exist before initView sets it on the list.
        initKeyboard(mContentView);
        createKeyboardRecordingPanel();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A message passed in the arguments is saved as a draft for the given im id, together
            // with any quote already on the keyboard.
            String message = bundle.getString("toChatMessage");
            if (!TextUtils.isEmpty(message)) {
                String otherImId = bundle.getString("toImId");
                RecruitChatKeyboard keyboard = getKeyboard();
                CiteModel.Quote cite = null;
                if (keyboard != null && keyboard.getCite() != null)
                    cite = keyboard.getCite();
                IMDraftManager.saveDraft(otherImId, message, cite);
            }
            // Removing the key stops the same message from being saved again if the view is
            // rebuilt from these arguments.
            getArguments().remove("toChatMessage");
        }
        settingEditTextInKeyboard();
        prepareAdapter();
        initView(inflater.getContext());
        initComponents();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.RecruitChatFragment");
        // The keyboard, which contains the inflated layout, is the root view.
        return mKeyBoard;
    }

    /**
     * Starts headset and sensor listening before super.onResume; onPause stops it again.
     */
    static final void onResumeAroundBody(RecruitChatFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.RecruitChatFragment");
        if (fragment.mPlugReceiver != null) {
            fragment.mPlugReceiver.registerSensor();
        }
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.RecruitChatFragment");
    }

    @Override
    public void onResume() {
        // Uses the same closure pattern as onCreate, with the body in onResumeAroundBody.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order [fragment, joinPoint] must match RecruitChatFragmentOnResumeClosure.
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new RecruitChatFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Stored and passed to the top bar the next time the top-bar response from requestToolBar
     * arrives.
     */
    public void setResumeViewTag(int modelTag) {
        this.mResumeViewModelTag = modelTag;
    }

    /**
     * Resets the keyboard state when the host gets a new intent. Does nothing before the view
     * exists.
     */
    public void onNewIntent() {
        if (mKeyBoard != null) {
            mKeyBoard.reset();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // 只关闭监听，禁止在页面不可见时音频通路切换
        if (mPlugReceiver != null) {
            mPlugReceiver.unregisterSensor();
        }
        // Stops any voice message that is playing, through the listener the play center keeps for
        // the current one.
        if (LPIMUIVoicePlayCenter.isPlaying && LPIMUIVoicePlayCenter.currentPlayListener != null) {
            LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
        }
        // The unsent text is saved as the host's temporary draft; an empty input saves an empty
        // string.
        CharSequence temp = mEditTextContent.getText();
        FragmentActivity activity = getActivity();
        if (activity instanceof ChatActivity) {
            CharSequence draftStr = TextUtils.isEmpty(temp) ? "" : temp;
            ((ChatActivity) activity).saveTempMessageDraft(draftStr);
        }
    }

    /**
     * The cursor is put at the end of the text the input holds after its length filter.
     */
    public void setOutgoingText(String chatMessage) {
        if (mEditTextContent != null) {
            mEditTextContent.setText(chatMessage);
            mEditTextContent.requestFocus();
            // Focus and a click open the input before the soft keyboard is shown.
            mEditTextContent.performClick();
            mEditTextContent.setSelection(mEditTextContent.getText().length());
            KeyboardUtils.showSoftInput(mEditTextContent);
        }

    }

    public void appendOutgoingText(String chatMessage) {
        if (mEditTextContent != null) {
            // The existing text plus the new text goes through setOutgoingText, so the
            // 1000-character limit applies to the combined result and the caret ends at its end.
            setOutgoingText(mEditTextContent.getText().toString() + chatMessage);
        }
    }

    protected void settingEditTextInKeyboard() {
        // Reads the input from the keyboard, so the keyboard must already exist.
        mEditTextContent = mKeyBoard.getEtChat();
        mEditTextContent.setHint("请输入消息内容");
        mEditTextContent.setHintTextColor(Color.parseColor("#aaaaaa"));
        mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)}); // 设定文本框字数限制
        // The draft is applied after the length filter is installed, so a longer draft is also cut
        // to 1000 characters.
        setDraft();
        if (mShowKeyBoard) {
            // Waits 500 ms before showing the soft keyboard, and skips it if the fragment no
            // longer has a context.
            mEditTextContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        KeyboardUtils.showSoftInput(mEditTextContent);
                    }

                }
            }, 500);
        }
    }

    /**
     * Restores the host's temporary draft. Non-empty text is set, and a quote with content is
     * shown, otherwise removed. With no draft, both the text and the quote are cleared.
     */
    public void setDraft() {
        // 爱聘成员ID，不显示草稿
        if ("67713dc9376fe01eb93eabd135be997f".equals(mOppositeImId)) {
            return;
        }
        IMDraftManager.Draft tempMessageDraft = getChatHost().getTempDraft();
        if (tempMessageDraft != null) {
            // An empty draft message leaves whatever text is already in the input.
            if (!TextUtils.isEmpty(tempMessageDraft.msg)) {
                mEditTextContent.setText(tempMessageDraft.msg);
            }
            if (tempMessageDraft.quote != null && !TextUtils.isEmpty(tempMessageDraft.quote.msgContent)) {
                if (mKeyBoard != null)
                    mKeyBoard.showCiteText(tempMessageDraft.quote);
            } else {
                if (mKeyBoard != null)
                    mKeyBoard.removeCite();
            }
        } else {
            mEditTextContent.setText(null);
            if (mKeyBoard != null)
                mKeyBoard.removeCite();
        }
    }

    /**
     * Binders are set in this order: the error binder, subclass binders from addMoreBinder, then
     * the Callback's binderSetup. setCallback must come before onCreateView for the last step to
     * run.
     */
    private void prepareAdapter() {
        mAdapter = customAdapter();
        mAdapter.setErrorBinder(new DefaultMessageErrorBinder());
        addMoreBinder(mAdapter);
        if (mCallback != null) {
            mCallback.binderSetup(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    static final void onDestroyAroundBody(RecruitChatFragment fragment, JoinPoint joinPoint) {
        // The receiver is unregistered and then dropped, so a second destroy does not try to
        // unregister it again.
        if (fragment.mPlugReceiver != null) {
            fragment.unregisterReceiverInternal(fragment.mPlugReceiver);
            fragment.mPlugReceiver = null;
        }
        // Clearing the callback makes every later send and refresh request a no-op.
        fragment.mCallback = null;
        fragment.super$onDestroy();
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order [fragment, joinPoint] must match RecruitChatFragmentOnDestroyClosure.
        Object[] state = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new RecruitChatFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * @param action 是否跳到底部
     */
    public final void addItemsToTail(final List<LPIMUIChatBaseItemModel> items, final boolean action) {

        // Items are appended at once, but the list refresh is posted to the view's handler. If the
        // view has no handler yet, the items wait for a later refresh.
        if (mAdapter != null) {
            mAdapter.getItems().addAll(items);
        }
        if (mContentView != null && mContentView.getHandler() != null) {
            mContentView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Skips the refresh when the activity is gone or finishing, since the posted
                    // task can run after that.
                    if (!isChatActivityRunning()) {
                        return;
                    }
                    refreshData(action);

                }
            });
        }
    }

    /**
     * 添加到表头
     */
    public final void addItemsToHead(final Collection items) {

        // Inserts before the existing items and notifies without scrolling.
        mAdapter.getItems().addAll(0, items);
        mAdapter.notifyDataSetChanged();

    }

    public final void clearMessages() {
        if (mAdapter == null) {
            return;
        }
        // Empties the shared item list and redraws without moving to the bottom.
        mAdapter.getItems().clear();
        refreshData(false);
    }

    /**
     * @param action 是否跳到底部
     */
    public final void refreshData(boolean action) {
        // Notifies first, then scrolls only when asked, so the new rows exist before toBottom
        // measures the list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (action) {
                toBottom();
            }
        }
    }

    public final void setSelection(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    /**
     * Hides the list only when it is visible; nothing here shows it again.
     */
    public void hindList() {
        if (listView != null && listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once before the next frame. It removes itself, moves the last adapter item to the top
     * offset of the current first child, and returns false to cancel that frame so the jump is
     * drawn next.
     */
    private final ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            listView.getViewTreeObserver().removeOnPreDrawListener(this);
            if (listView != null && mAdapter != null) {
                View view = listView.getChildAt(0);

                int top = (view == null) ? 0 : view.getTop();
                // The header view occupies list position 0, so the adapter count equals the list
                // position of the last item. With 5 messages, position 5 is the last one.
                listView.setSelectionFromTop(mAdapter.getCount(), top);
            }
            return false;
        }
    };

    /**
     * Skips when the last row is already fully shown. Otherwise the jump is deferred to the
     * pre-draw listener so it uses the updated layout.
     */
    public final void toBottom() {
        if (isLastItemVisible()) {
            return;
        }
        listView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
    }

    public CommonWordsQuickReplyDialogUtil.OnSendCommonWordsListener getSendWordsListener() {
        return mSaveWordListener;
    }

    /**
     * The cast assumes the inflated layout root is a ViewGroup.
     */
    public ViewGroup getContentView() {
        return (ViewGroup) mContentView;
    }

    /**
     * Default adapter with no extra behavior; subclasses can return their own.
     */
    protected BaseTypedAdapter customAdapter() {
        return new BaseTypedAdapter() {
        };
    }

    /**
     * Forwards recorded voice to the callback; it is dropped when no callback is set.
     */
    protected void chatInputSendVoice(String path, int duration) {
        if (mCallback == null) return;
        mCallback.chatInputSendVoice(path, duration);
    }

    /**
     * Needs mAdapter to exist already. Bars and containers come from the inflated layout, but the
     * list, refresh layout and popup are looked up through the keyboard.
     */
    protected void initView(Context context) {
        // set View
        mChatTopBar = (ChatTopBar) mContentView.findViewById(R.id.top_bar);
        mTopYellowBar = (TopYellowBar) mContentView.findViewById(R.id.top_speed_bar);
        mHeaderContainer = (ViewGroup) mContentView.findViewById(R.id.toolbar_layout);
        mInputUpperContainer = (ViewGroup) mContentView.findViewById(R.id.aboveInput);
        createTitleView();
        mCustomOccupy = (ViewGroup) mKeyBoard.findViewById(R.id.customOccupy);
        listView = (ListView) mKeyBoard.findViewById(R.id.list);
        listView.setAdapter(mAdapter);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // An empty wrap-content header is added, which shifts every adapter item down one list
        // position.
        listView.addHeaderView(frameLayout);
        // Normal transcript mode makes the list follow new items only when it is already scrolled
        // to the bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(getListTouchListener());
        listView.setKeepScreenOn(true);
        mRefreshLayout = (SmartRefreshLayout) mKeyBoard.findViewById(R.id.chatting_pull_down_view);
        mPopupViewLayout = (PopupViewLayout) mKeyBoard.findViewById(R.id.popup_view);
        mPullHeader = new ChatDefaultPullHeader(context);
        mRefreshLayout.setRefreshHeader(mPullHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When more history is allowed, the caller's topRefresh loads it; otherwise the
                // spinner stops at once.
                if (mPullHeader.canLoadMore()) {
                    topRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        initCommonWordsView();
        initRecordView();
        mSaveWordListener = new CommonWordsQuickReplyDialogUtil.OnSendCommonWordsListener() {
            @Override
            public void onSaveCommonWordsListener(CLResult.CLRData commonWordsBean) {
                // Both branches pass isAdd true. A null bean only updates the keyboard's phrase
                // state, while a bean with text is also added to the panel.
                if (commonWordsBean == null) {
                    modifyCommonPhrase(null, true);
                } else {
                    modifyCommonPhrase(commonWordsBean, true);
                }
            }
        };
    }

    private void initRecordView() {
        ViewGroup contentView = getContentView();
        // Inflated with the content view as layout parent so its layout params are read, but it is
        // added, centered, only when that parent is a RelativeLayout.
        mRecordingContainer = LayoutInflater.from(getContext()).inflate(R.layout.recruit_item_record_hint, contentView, false);
        // The hint view, mic image and frames are assigned only in this branch, and the record
        // callback uses all three.
        if (contentView instanceof RelativeLayout) {
            ViewGroup.LayoutParams layoutParams = mRecordingContainer.getLayoutParams();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutParams);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRecordingContainer.setLayoutParams(lp);
            contentView.addView(mRecordingContainer);
            recordingHint = (TextView) mRecordingContainer.findViewById(R.id.recording_hint);
            micImage = (ImageView) mRecordingContainer.findViewById(R.id.mic_image);
            // Resources come from the application context, so decoding does not depend on the
            // fragment being attached.
            Context context = RecruitApplication.getContext();
            mHintString = context.getResources().getString(R.string.recruit_move_up_to_cancel);
            // Seven frames, matching the modulo seven used in onRecording.
            micBitmaps = new Bitmap[]{
                    NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.record_animate_01),
                    NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.record_animate_02),
                    NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.record_animate_03),
                    NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.record_animate_04),
                    NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.record_animate_05),
                    NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.record_animate_06),
                    NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.record_animate_07)
            };
        }
    }

    /**
     * Registers the phrase view as function panel 2 and hooks the keyboard callbacks; it stops
     * early if no keyboard is returned.
     */
    private void initCommonWordsView() {
        mCommonPhraseView = new CommonPhraseView(getContext());
        RecruitChatKeyboard keyboard = getKeyboard();
        if (keyboard == null) return;
        setChatInputCommonWordView(mCommonPhraseView);
        // 键盘面板常用语按钮初始化
        keyboard.addCallback(new RecruitChatKeyboard.Callback() {
            @Override
            public void onFuncChange(int funcType) {
                // 2 为常用语面板
                if (2 == funcType) {
                    // The list is reloaded from the global store each time the panel opens, so
                    // edits saved elsewhere show up.
                    loadCommonPhrases();
                }
            }

            @Override
            public void onClick(View v, View tag) {
                // Panel clicks go to the overridable onClickInputPanel, which does nothing here.
                onClickInputPanel(v, tag);
            }
        });
        // 常用语功能dialog初始化
        keyboard.setCommonPhraseCallback(new RecruitChatKeyboard.CommonPhraseCallback() {

            // Lets the keyboard ask whether the phrase dialog is open and mark it closed.
            @Override
            public boolean isCommonPhrasePanelDialogShowing() {
                return mCommonPhraseView != null && mCommonPhraseView.isDialogShowing();
            }

            @Override
            public void setCommonPhraseDialogDismissed() {
                if (mCommonPhraseView == null) return;
                mCommonPhraseView.setDialogShowing(false);
            }
        });
        mCommonPhraseView.setCommonWordListener(getCommonPhraseListener());
    }

    /**
     * Stored so initKeyboard can apply it when the keyboard is built later, and applied now if the
     * keyboard already exists.
     */
    public void setEmotionCallback(RecruitChatKeyboard.EmotionCallback emotionCallback) {
        mEmotionCallback = emotionCallback;
        if (mKeyBoard != null) {
            mKeyBoard.setEmotionCallback(emotionCallback);
        }
    }

    protected void onClickInputPanel(View v, View tag) {
    }

    private void loadCommonPhrases() {
        if (mCommonPhraseView != null) {
            mCommonPhraseView.initDatas(getCommonPhrases());
        }
    }

    /**
     * 添加常用语
     *
     * @param data
     */
    public void addCommonPhrase(CLResult.CLRData data) {
        // Ignores null data and empty phrase text.
        if (data != null && !TextUtils.isEmpty(data.commonWord)) {
            mCommonPhraseView.addData(data);
        }

    }

    /**
     * 保存常用语
     *
     * @param data
     * @param isAdd
     */
    public final void modifyCommonPhrase(CLResult.CLRData data, boolean isAdd) {
        // Does nothing before the keyboard exists. Otherwise the keyboard is told a phrase changed
        // even when the data has no text.
        if (mKeyBoard == null) return;
        mKeyBoard.updateCommonWords(isAdd);
        if (data != null && !TextUtils.isEmpty(data.commonWord)) {
            mCommonPhraseView.addData(data);
        }
    }

    /**
     * 常用语view使用
     *
     * @return
     */
    public List<CLResult.CLRData> getCommonPhrases() {
        // Reads the shared list that modifyCommonPhrases stores.
        return Global.getCommonWords();
    }

    public MicTouchController.RecordCallback getRecordCallback() {
        // Each call builds a new callback with its own finger-area and frame state, but
        // bindMicController asks for one only once.
        return new MicTouchController.CallbackAdapter() {

            // True while the finger is over the record area; while false, the animation frames
            // stop updating.
            boolean inRecordArea = true;
            // Last frame index drawn, so the same bitmap is not set twice in a row.
            int mPreviousIndex = -1;

            @Override
            public boolean canRecord() {
                // Recording is refused with a toast when there is no network.
                if (!NetUtil.checkNet((RecruitApplication.getContext()))) {
                    LPIMAlert.showToast(RecruitApplication.getContext().getString(R.string.recruit_common_not_network_message));
                    return false;
                }
                return true;
            }

            @Override
            public void onRecording(Message msg) {
                // 10000：剩余时长提示，20000：到达最长录音时长
                if (msg.what == 10000 || msg.what == 20000
                        || !inRecordArea) {
                    // While the finger is outside, other codes fall to default and are ignored, so
                    // the delete icon stays in place of the animation.
                    switch (msg.what) {
                        case 10000:
                            // The countdown text is kept in mHintString, so moving back inside
                            // shows it again; with arg1 of 5 it shows 5 remaining seconds.
                            mHintString = "还可以说" + msg.arg1 + "秒";
                            recordingHint.setText(mHintString);
                            break;
                        case 20000:
                            // At the maximum length, the voice button is shown as released.
                            RecruitChatKeyboard keyboard = getKeyboard();
                            if (keyboard != null) {
                                keyboard.getBtnVoice().setPressed(false);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Any other code picks a frame by modulo seven. For what 9 the index is 2, the
                    // third frame; the length check guards against a shorter array.
                    int index = msg.what % 7;
                    Bitmap bitmap = null;
                    if (micBitmaps.length > index) {
                        bitmap = micBitmaps[index];
                    }
                    if (mPreviousIndex != index) {
                        mPreviousIndex = index;
                        micImage.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onStartRecording() {
                // Shows the recording hint with a fixed swipe-up-to-cancel prompt.
                recordingHint.setText("手指上滑，取消发送");
                ViewUtils.setVisibility(mRecordingContainer, View.VISIBLE);

                //开始录音后，设置直播间麦克风关闭。
                LiveProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(true);
            }

            @Override
            public void onStopRecording(String path, int duration) {
                //结束后，打开直播间麦克风。
                LiveProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(false);
                ViewUtils.setVisibility(mRecordingContainer, View.GONE);
                try {
                    // Positive durations are sent, with 59 or more raised to 60, so 59 goes out as
                    // 60 and 30 as 30. Zero or a negative value shows the too-short toast.
                    if (duration > 0) {
                        if (duration >= 59) {
                            duration = 60;
                        }
                        chatInputSendVoice(path, duration);
                    } else if (duration == 0) {
                        LPToast.normal(getString(R.string.recruit_the_recording_time_is_too_short));
                    } else {
                        LPToast.normal(getString(R.string.recruit_the_recording_time_is_too_short));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LPToast.normal(getString(R.string.recruit_send_failure_please));
                }
            }

            @Override
            public void onFingerMoveOutside() {
                // Marks the finger as outside so onRecording stops animating. It then switches the
                // hint and button text to release-to-cancel and shows a faded background and the
                // delete icon.
                inRecordArea = false;
                recordingHint.setText(
                        RecruitApplication.getContext().getString(R.string.recruit_release_to_cancel));
                RecruitChatKeyboard keyboard = getKeyboard();
                if (keyboard != null) {
                    keyboard.getBtnVoice().setText(
                            RecruitApplication.getContext().getString(R.string.recruit_release_to_cancel));
                }
                recordingHint.setBackgroundResource(R.drawable.recruit_emchat_recording_text_hint_bg);
                // An alpha of 50 out of 255 leaves the background mostly transparent.
                recordingHint.getBackground().setAlpha(50);
                micImage.setImageResource(R.drawable.delete_speak);
            }

            @Override
            public void onFingerMoveInside() {
                // Restores the last hint text, clears the background, and resets the first frame
                // and the release-to-send button text.
                inRecordArea = true;
                recordingHint.setText(mHintString);
                recordingHint.setBackgroundColor(0);
                micImage.setImageResource(R.drawable.record_animate_01);
                RecruitChatKeyboard keyboard = getKeyboard();
                if (keyboard != null) {
                    keyboard.getBtnVoice().setText(
                            RecruitApplication.getContext().getString(R.string.recruit_release_to_send));
                }
            }
        };
    }

    protected CommonPhraseView.CommonWordListener getCommonPhraseListener() {
        CommonPhraseView.CommonWordListener listener = new CommonPhraseView.CommonWordListener() {
            @Override
            public void onAddCommonWords() {
                // Opens the phrase dialog with an empty bean in add mode; the saved phrase comes
                // back through mSaveWordListener.
                CLResult.CLRData bean = new CLResult.CLRData();
                String hint = getActivity().getResources().getString(R.string.recruit_im_common_word_dialog_hint);
                new CommonWordsQuickReplyDialogUtil().showDialog(getActivity(), bean, mSaveWordListener, true, hint);
            }

            @Override
            public void modifyCommonPhrase(CLResult.CLRData commonWordsBean) {
                // Edit mode uses the existing bean and an empty hint, and saves through the same
                // listener.
                new CommonWordsQuickReplyDialogUtil().showDialog(getActivity(), commonWordsBean, mSaveWordListener, false, "");
            }

            @Override
            public void onSendCommonWordsFromKeyboardBar(String commonWords) {
                // Puts the phrase into the input rather than sending it, and only when a Callback
                // is set.
                if (mCallback != null && mEditTextContent != null) {
                    mEditTextContent.setText(commonWords);
                    mEditTextContent.requestFocus();
                    mEditTextContent.performClick();
                    mEditTextContent.setSelection(commonWords.length());
                    KeyboardUtils.showSoftInput(mEditTextContent);
                }
            }

            @Override
            public void modifyCommonPhrases(List<CLResult.CLRData> commonWords) {
                // Stores the edited list globally, where getCommonPhrases reads it the next time
                // the panel opens.
                Global.setCommonWords(commonWords);
            }

            @Override
            public void onClickView(View v, View tag) {
            }
        };
        return listener;
    }
    /////////////////////////////////////////////////////////////////   - Others -

    public void setCallback(Callback callback) {
        // Must be set before onCreateView for binderSetup to run on the adapter.
        mCallback = callback;
    }

    /**
     * Stops the refresh spinner, then moves to position isAtLeast with a top offset of minus the
     * pull header height, keeping the header out of view.
     */
    public void selectionFromTop(int isAtLeast) {
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
        listView.setSelectionFromTop(isAtLeast, -mPullHeader.getHeight());
    }

    /**
     * Makes pull-to-refresh a no-op. The header reports nothing more to load, so onRefresh
     * finishes at once, and the header height becomes the screen height.
     */
    public final void disablePtrRefresh() {
        listView.setSelectionFromTop(listView.getChildCount(), 0);
        mRefreshLayout.finishRefresh();
        mPullHeader.canLoadMore(false);
        mRefreshLayout.setHeaderHeight(ScreenUtils.getScreenHeight());
    }

    /**
     * Starts a refresh and allows loading more again, with a header height of 50. Does nothing
     * before the view exists.
     */
    public final void allowPtrRefresh() {

        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
            mPullHeader.canLoadMore(true);
            mRefreshLayout.setHeaderHeight(50);
        }
    }

    /**
     * A missing or empty list counts as being at the bottom, so toBottom does nothing. Otherwise
     * it is true only when the last position is visible and its bottom lies within the list; a
     * last row cut off by 10 px returns false.
     */
    protected boolean isLastItemVisible() {
        if (listView == null || mAdapter == null || mAdapter.isEmpty()) {
            return true;
        }
        // The count includes the header view, so this is the last list position.
        final int count = listView.getCount() - 1;
        final int lastVisiblePosition = listView.getLastVisiblePosition();
        if (lastVisiblePosition == count) {
            final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
            // The child index is clamped to the last existing child.
            final View lastVisibleChild = listView.getChildAt(Math.min(childIndex, listView.getChildCount() - 1));
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= listView.getHeight();
            }
        }
        return false;
    }

    /**
     * Called from onRefresh when more can load; it is a no-op without a callback.
     */
    protected void topRefresh() {
        if (mCallback != null) mCallback.topRefresh();
    }

    /**
     * A null or empty list is ignored, so this cannot clear the items; clearMessages does that.
     */
    public final void setMessages(List<?> messages) {
        if (!ListUtils.isEmpty(messages) && mAdapter != null) {
            mAdapter.refresh(messages);
        }
    }

    protected void onSendText(String text) {
        if (mCallback == null) return;
        mCallback.chatInputSendText(text);
    }

    public IMedia getMedia() {
        return this.mMedia;
    }

    public void resetMedia() {
        this.mMedia = null;
    }

    public void openCamera() {

        // The prepared media is kept in mMedia and, when prepare returns one, started with request
        // code 273.
        this.mMedia = MediaOperator.prepare(1);
        if (mMedia != null) {
            this.mMedia.with(getActivity()).start(273);
        }
    }

    public void onRequestCamera() {
        // Unlike in openCamera, this media is not kept. Its observer sends the returned paths
        // through sendImages.
        IMedia media = MediaOperator.prepare(2);
        if (media != null) {
            media.setObserver(new IMedia.observer<String>() {
                @Override
                public void onUris(List<String> urls) {
                    sendImages(urls);
                }
            });
            media.with(getActivity());
            media.start(0);
        }
    }

    protected void onSendImage(String uri) {
        if (mCallback == null) return;
        mCallback.chatInputSendImage(uri);
    }

    /**
     * send
     *
     * @param imagesPath
     */
    protected final void sendImages(final List<String> imagesPath) {
        // Empty input does nothing. Each path is posted to the main thread 500 ms after the
        // previous one, so three images go out at 0, 500 and 1000 ms, in list order.
        if (imagesPath == null || imagesPath.isEmpty()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        int delayMillis = 0;
        for (final String image : imagesPath) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSendImage(image);
                }
            }, delayMillis);
            delayMillis += 500;
        }
    }

    /**
     * Also false before the keyboard exists, so posted work skips a fragment whose view was never
     * built.
     */
    public final boolean isChatActivityRunning() {
        if (getActivity() == null || getActivity().isFinishing() || mKeyBoard == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns null instead of throwing for an empty list or an out-of-range position. Positions
     * are adapter positions, not list positions that include the header.
     */
    protected final Object getMessage(int position) {
        if (mAdapter == null || mAdapter.getItems().isEmpty()) {
            return null;
        }
        if (position < 0 || position >= mAdapter.getItems().size()) {
            return null;
        }
        return mAdapter.getItem(position);
    }


    /**
     * Builds a quote from a message. Own messages take this user's im id and name; others take the
     * other party's im id and the contact name. The name stays unset if its source is null.
     */
    public void showCiteText(LPIMUIChatMessageItemModel imDateBean, UserSimpleInfo contactInfo) {
        CiteModel.Quote quote = new CiteModel.Quote();
        quote.msgId = imDateBean.messageId;
        quote.msgType = imDateBean.orignal.getChatType().toString();
        quote.msgContent = imDateBean.text;
        if (imDateBean.isSender) {
            quote.imId = IMInfoManager.getInstance().getImId();
            UserBasicInfoBean bean = Global.getUserBasicInfoBean();
            if (bean != null) {
                quote.name = bean.userName;
            }
        } else {
            quote.imId = mOppositeImId;
            if (contactInfo != null) {
                quote.name = contactInfo.name;
            }
        }
        mKeyBoard.showCiteText(quote);
        // 弹出键盘
        KeyboardUtils.showSoftInput(mEditTextContent);
    }

    /**
     * Updates the avatar URL held in static fields that every message view shares, then redraws
     * this list.
     */
    public void updateUserAvatarWidget(String userAvatar) {


        // An equal value skips both the update and the redraw.
        if (TextUtils.equals(userAvatar, LPIMUIChatMessageView.HEADER_FRAME)) {
            return;
        }

        // An empty avatar stores null in both fields; otherwise both hold the same built URL.
        LPIMUIChatMessageView.HEADER_FRAME = TextUtils.isEmpty(userAvatar) ? null : Utils.createImageUrl(userAvatar);

        RecruitChatMessageView.HEADER_FRAME = !TextUtils.isEmpty(userAvatar) ? Utils.createImageUrl(userAvatar) : null;

        if (mAdapter == null) {
            return;
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Empty. The other user's id is taken in setTitleWith instead.
     */
    public void setOppositeUserId(String userId) {
    }

    /**
     * Also hides the bottom bar for the one fixed id when the keyboard exists, and records the id
     * as the last opposite im id in the shared IM info.
     */
    public void setOppositeImId(String imId) {
        mOppositeImId = imId;
        if (mKeyBoard != null && "67713dc9376fe01eb93eabd135be997f".equals(mOppositeImId)) {
            mKeyBoard.hiddenBottomBar();
        }
        IMInfoManager.getInstance().setLastOppositeImId(imId);
    }

    /**
     * Sends two independent requests for a non-empty id. The toolbar result sets the bottom
     * buttons and quick replies; the top-bar result sets the top buttons, notice bar and tag
     * label. Their callbacks can arrive in either order.
     */
    public void requestToolBar(final String oppositeImId) {
        if (!TextUtils.isEmpty(oppositeImId)) {
            RecruitIMToolBarParam param = new RecruitIMToolBarParam();
            param.oppositeImId = oppositeImId;
            new RecruitIMModel(getContext()).getIMToolBarInfo(param, new INet.RequestCallBack<RecruitIMToolBarResult>() {
                @Override
                public void onSuccess(RecruitIMToolBarResult response) {
                    if (response.data != null) {
                        intBottomBarView(response.data.bottomBtnList);
                    }
                    initQuickReply(response.data);
                }
            });
            ENet<GetChatTopBarResult> enet = new ENet<GetChatTopBarResult>(getActivity());
            enet.url("/api/com.calrero.im.crecruit.askfor.top-buttons").param(new GetChatTopBar(oppositeImId)).doRequest(new INet.RequestCallBack<GetChatTopBarResult>() {
                @Override
                public void onSuccess(GetChatTopBarResult response) {
                    if (response.data == null) return;
                    // Each part is applied only when present, so a missing list keeps the previous
                    // top buttons.
                    if (response.data.topBtnList != null) {
                        mChatTopBar.loadComplete(mResumeViewModelTag, oppositeImId, response.data.topBtnList);
                    }
                    if (response.data.noticBar != null) {
                        mTopYellowBar.setData(response.data.noticBar);
                    }
                    // The label is stored even when it is null.
                    IMTagManager.getManager().setTag(oppositeImId, response.data.label);
                }
            });
        }
    }

    private void initQuickReply(final RecruitIMToolBarResult.Data data) {
        // Old quick replies are removed first, so a null result or reply set leaves the area empty
        // and repeated loads do not stack.
        mInputUpperContainer.removeAllViews();
        if (data == null) {
            return;
        }
        if (data.quickReplyMsg == null) {
            return;
        }
        View child = View.inflate(getContext(), R.layout.recruit_chat_quick_reply, null);
        mInputUpperContainer.addView(child, 0);
        View interest = child.findViewById(R.id.interest);
        // Each button's tag holds the reply text it puts into the input.
        interest.setTag(data.quickReplyMsg.interest);
        View keepChat = child.findViewById(R.id.keep_chat);
        keepChat.setTag(data.quickReplyMsg.keepChat);
        View notFit = child.findViewById(R.id.not_fit);
        notFit.setTag(data.quickReplyMsg.notFit);
        final List<View> views = new ArrayList<View>();
        views.add(interest);
        views.add(keepChat);
        views.add(notFit);
        addClick(views);
    }

    /**
     * Makes the buttons act as a single choice. A click re-enables all of them, then disables and
     * highlights the clicked one, fills the input with its tag text and may log the choice.
     */
    private void addClick(final List<View> views) {
        for (final View view : views) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    for (View repView : views) {
                        repView.setEnabled(true);
                        repView.setBackgroundResource(R.drawable.recruit_chat_quick_unselected_bg);
                    }
                    v.setEnabled(false);
                    v.setBackgroundResource(R.drawable.recruit_chat_quick_selected_bg);
                    String value = (String) v.getTag();
                    if (mEditTextContent != null) {
                        mEditTextContent.setText(value);
                        // A null tag gives empty text and a caret at 0.
                        mEditTextContent.setSelection(value == null ? 0 : value.length());
                        KeyboardUtils.showSoftInput(mEditTextContent);
                    }
                    // interest maps to type 0 and keep_chat to 2. not_fit stays at -1 and is never
                    // logged.
                    int type = -1;
                    if (view.getId() == R.id.interest) {
                        type = 0;
                    }
                    if (view.getId() == R.id.keep_chat) {
                        type = 2;
                    }
                    if (type >= 0) { //每天点击一次发一次日志
                        // The last log time is stored per user, under the user id plus a fixed
                        // suffix, so at most one log goes out per user in any 24 hours. The
                        // product 86,400,000 ms fits in an int.
                        long time = (long) SPUtils.getLong(UserStore.getUserId() + "LAST_QUICK_REPLY_CLICK", (long) 0);
                        if ((System.currentTimeMillis() - time) > 60 * 60 * 24 * 1000) {
                            SPUtils.put(UserStore.getUserId() + "LAST_QUICK_REPLY_CLICK", System.currentTimeMillis());
                            ENet.OnlyParamRequest(new AfterQuickReplyParam(type, mToUserId), "/api/com.calrero.im.crecruit.chat.after-quick-reply");
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    private void intBottomBarView(List<RecruitIMToolBarResult.ImButtonDto> bottomBtnList) {
        setKeyboardCustomInfo(bottomBtnList);
    }

    /**
     * Applies the bottom buttons to the keyboard. It reuses or creates the config, sets the
     * styling, renders the buttons and keeps the returned builder for the next render.
     */
    private void setKeyboardCustomInfo(List<RecruitIMToolBarResult.ImButtonDto> bottomBtnList) {
        if (mKeyBoard == null) {
            return;
        }
        if (mKeyboardCustomInfoHolder == null) {
            mKeyboardCustomInfoHolder = new RecruitKeyboardCustomInfoHolder();
        }
        mKeyboardCustomInfoHolder.setCustomContent(bottomBtnList);
        KeyBoardConfig oldConfig = mKeyBoard.getConfig();
        // A keyboard without a config gets a new one, so the styling below still applies.
        if (oldConfig == null) {
            oldConfig = new KeyBoardConfig();
        }
        oldConfig.setVoiceOrTextBtnImageRes(R.drawable.recruit_im_common_language);
        oldConfig.setBtnSendBg(R.drawable.recruit_im_send_btn_bg);
        oldConfig.setBtnSendTextColor(getResources().getColor(R.color.white));
        oldConfig.setTextInputBg(R.color.white);
        oldConfig.setKeyBoardBarColor(getResources().getColor(R.color.white));
        mKeyBoard.setConfig(oldConfig);
        funcViewBuilder = mKeyboardCustomInfoHolder.render(funcViewBuilder, mKeyBoard, new RecruitFuncViewBuilder.OnFuncViewItemClickListener() {
            @Override
            public void onItemClick(RecruitIMToolBarResult.ImButtonDto imButtonDto) {
                // Rapid repeated taps are dropped before the click is handled.
                if (Utils.isFastClick()) {
                    return;
                }
                executeClick(imButtonDto);
            }
        });
    }

    /**
     * Rejects null, disabled or detached calls, then compares bizType as a string against fixed
     * codes in turn. Any other code falls back to opening linkUrl through SchemeManager.
     */
    private boolean executeClick(RecruitIMToolBarResult.ImButtonDto call) {

        if (call == null) return false;

        if (!call.enable) {
            return false;
        }

        if (getActivity() == null)
            return false;

        if ("101".equals(call.bizType)) {//喊话 不打开链接
            getKeyboard().showVoiceView();
            return true;
        }
        if ("103".equals(call.bizType)) {//地图
            if (getActivity() != null) {
                // The map screen opens with request code 4 whether or not the check passes; a
                // passing check first uploads a log carrying the agreement title and content.
                ThirdSDKManager.checkToLaunch(getActivity(), 3, new ThirdSDKManager.Callback() {
                    @Override
                    public void next(boolean auth) {
                        if (auth) {
                            Map<String, String> other = new HashMap<>();
                            other.put("title", Utils.getResString(R.string.recruit_amapkit_agreement_title));
                            other.put("content", Utils.getResString(R.string.recruit_amapkit_agreement_content));
                            new UploadLogManager.Builder()
                                    .uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-IM消息的地图卡片", other));
                        }

                        if (getActivity() != null) {
                            getActivity().startActivityForResult(new Intent(getActivity(), LocationPoiActivity.class), 4);
                        }
                    }
                });
            }
            return true;
        }

        if ("105".equals(call.bizType)) {//期望
            // Casts the host to ChatActivity and opens job selection for its managerUserId.
            ChatActivity chatActivity = (ChatActivity) getActivity();
            SelectToChatJobOthersActivity.builder()
                    .setUserId(chatActivity.managerUserId)
                    .setHint("职位与候选人的期望越匹配，达成的概率越高")
                    .startActivity(chatActivity);
            return true;
        }
        if ("106".equals(call.bizType)) {
            ((ChatActivity) getActivity()).chatSendSpeedChat();
            return true;
        }

        if ("107".equals(call.bizType)) {//视频
            ((ChatActivity) getActivity()).toVideoBeforeCheck(true);
            return true;
        }
        if ("108".equals(call.bizType)) {//语音
            ((ChatActivity) getActivity()).toAudioBeforeCheck();
            return true;
        }
        if ("109".equals(call.bizType)) {
            ((ChatActivity) getActivity()).toVideoBeforeCheck(false);
            return true;
        }


        if ("104".equals(call.bizType)) {
            openCamera();
            return true;
        }

        if ("102".equals(call.bizType)) {
            onRequestCamera();
            return true;
        }


        // An empty link, or one that is only the scheme after trimming and lowercasing, returns
        // false without navigating.
        if (TextUtils.isEmpty(call.linkUrl) || TextUtils.equals(call.linkUrl.trim().toLowerCase(), "lpre://".trim())) {
            return false;
        }

        Uri uri = null;
        uri = Uri.parse(call.linkUrl);
        SchemeManager.getInstance().execute(getActivity(), uri);
        return true;
    }

    /**
     * Fills the title with the name as main text and a subtitle built from company and user title.
     * It also stores the contact's user id for the quick-reply logs.
     */
    public final void setTitleWith(UserSimpleInfo simpleContactInfo) {
        String tagName = "";
        NavModel navModel = mTitleBar.getNavModel();
        if (navModel == null) {
            navModel = new NavModel();
        }
        // Installs the custom title layout only if createTitleView has not done so already.
        if (mTitleBar.getCustomView() == null) {
            navModel.customView = R.layout.recruit_chat_title_bar;
            navModel.viewType = NavModel.CUSTOM_VIEW;
            mTitleBar.setNavModel(navModel);
        }

        navModel.middleSubText = "";
        if (simpleContactInfo != null) {
            mToUserId = simpleContactInfo.userId;
            navModel.middleText = simpleContactInfo.name;
            if (!TextUtils.isEmpty(simpleContactInfo.userTitle)) {
                // A user title of 15 or more characters drops the company, so the subtitle shows
                // only the title; a shorter title keeps the company in front.
                if (simpleContactInfo.userTitle.length() < 15 && !TextUtils.isEmpty(simpleContactInfo.ecompName))
                    navModel.middleSubText = simpleContactInfo.ecompName;
                tagName = simpleContactInfo.userTitle;
            } else if (!TextUtils.isEmpty(simpleContactInfo.ecompName)) {
                navModel.middleSubText = simpleContactInfo.ecompName;
            }
        }
        Logger.log("setTitleWith title navModel.middleText is " + navModel.middleText + "; navModel.middleSubText is " + navModel.middleSubText);
        View custom = mTitleBar.getCustomView();
        // The back handler is set again on every call, replacing the one from createTitleView with
        // the same behavior.
        custom.findViewById(R.id.chat_left_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (isGotoChatList) {   //跳转回聊天信息列表
                    jumpRecruitmentTabHomeActivity();
                } else {
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    activity.finish();
                    activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The right group opens the manager detail only when contact info is given; with null
        // info, any earlier handler stays.
        if (simpleContactInfo != null) {
            custom.findViewById(R.id.chat_right_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    if (ViewUtils.isFastClick(v) || getActivity() == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (getActivity() instanceof ChatActivity) {
                        ((ChatActivity) getActivity()).intentManagerDetail();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        TextView tvBigName = (TextView) custom.findViewById(R.id.chat_tv_middle);
        tvBigName.setText(navModel.middleText);
        TextView tvSubTitle = (TextView) custom.findViewById(R.id.chat_tv_sub_middle);
        // The paint is created once with the subtitle's text size, so widths measured in
        // generateSubTitle match the drawn text.
        if (mTextPaint == null) {
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            mTextPaint.setTextSize(tvSubTitle.getTextSize());
        }
        String subTitle = generateSubTitle(navModel.middleSubText, tagName);

        Logger.log("setTitleWith title （chat_tv_middle）.setText navModel.middleText is " + navModel.middleText + "; tvSubTitle.setText subTitle is " + navModel.middleSubText);
        tvSubTitle.setText(subTitle);
    }

    /**
     * 根据公司和title长度合并等处理
     *
     * @param companyName
     * @param title
     * @return
     */
    private String generateSubTitle(String companyName, String title) {
        // Fits company and title into 180 dp. If the title alone with a leading dot reaches the
        // limit, only the title is shown. If both fit, they are joined with a middle dot.
        // Otherwise the company is cut one character at a time until it, the ellipsis and the
        // title fit.
        if (mTextPaint == null) {
            return "";
        }
        // At a density of 2, 180 dp is 360 px.
        int limitMaxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
        boolean bbb = !TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(title);
        if (bbb) {
            float titleWidth = mTextPaint.measureText("." + title);
            if (titleWidth >= limitMaxWidth) {
                return title;
            }
            StringBuilder tempSubTitle = new StringBuilder(companyName);
            float subTitle = mTextPaint.measureText(tempSubTitle.toString());
            // Example at 360 px: a title of 100 and a company of 300 exceed the limit. The title
            // is remeasured with the ellipsis prefix, say at 130, so the company is trimmed until
            // it measures at most 230.
            if (subTitle + titleWidth > limitMaxWidth) {
                titleWidth = mTextPaint.measureText("...·" + title);
                // Trimming stops at an empty company, leaving just the ellipsis and the title.
                while (tempSubTitle.length() > 0 && subTitle + titleWidth > limitMaxWidth) {
                    tempSubTitle.deleteCharAt(tempSubTitle.length() - 1);
                    subTitle = mTextPaint.measureText(tempSubTitle.toString());
                }
                tempSubTitle.append("...·").append(title);
                return tempSubTitle.toString();
            } else {
                tempSubTitle.append("·").append(title);
                return tempSubTitle.toString();
            }
        } else if (TextUtils.isEmpty(companyName)) {
            return title;
        } else {
            return companyName;
        }
    }

    /**
     * Key 2 is the phrase panel, the same value onFuncChange checks before loading phrases.
     */
    public final void setChatInputCommonWordView(View view) {
        if (mKeyBoard == null) {
            return;
        }
        mKeyBoard.addFuncView(2, view);
    }

    /**
     * Opens the home tab screen on tab index 1, clearing the activities above it if it is already
     * in the task.
     */
    public void jumpRecruitmentTabHomeActivity() {
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        Intent intent = new Intent(activity, RecruitmentTabHomeActivity.class);
        intent.putExtra("CURRENT_FRAGMENT", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public void setisGotoChatList(boolean isGotoChatList) {
        this.isGotoChatList = isGotoChatList;
    }

    public void setShowKeyBoard(boolean showKeyBoard) {
        this.mShowKeyBoard = showKeyBoard;
    }

    public PopupViewLayout getPopupViewLayout() {
        return mPopupViewLayout;
    }

    /**
     * Creates the title bar only once. It adds the bar to the header container and installs the
     * custom layout with a back handler that follows the same rules as the one in setTitleWith.
     */
    protected void createTitleView() {
        if (mTitleBar == null) {
            mTitleBar = new TitleBarView(getContext());
            mTitleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mHeaderContainer.addView(mTitleBar);

            NavModel navModel = new NavModel();

            if (mTitleBar.getCustomView() == null) {
                navModel.customView = R.layout.recruit_chat_title_bar;
                navModel.viewType = NavModel.CUSTOM_VIEW;
                mTitleBar.setNavModel(navModel);
            }

            mTitleBar.getCustomView().findViewById(R.id.chat_left_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    if (isGotoChatList) {   //跳转回聊天信息列表
                        jumpRecruitmentTabHomeActivity();
                    } else {
                        final FragmentActivity activity = getActivity();
                        if (activity == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        activity.finish();
                        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void extract(Uri imagePath) {
    }

    /**
     * Falls back to the activity, then to the content view's context, so delayed work after detach
     * can still get a context while either one remains.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        if (context == null) {
            context = getActivity();
        }
        if (context == null && mContentView != null) {
            context = mContentView.getContext();
        }
        return context;
    }

    @Override
    public void onStart() {
        // Reports the start to the tracing session around super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.RecruitChatFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.RecruitChatFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These helpers let the static around-body methods call the superclass lifecycle methods on
     * this fragment.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
