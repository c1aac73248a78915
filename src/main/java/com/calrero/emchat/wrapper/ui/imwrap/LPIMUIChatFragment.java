/*
 * Hosts a chat screen as a fragment: initUI inflates the chat layout, places it inside a
 * ChatKeyboard that becomes the fragment's root view, then wires the voice record button, text
 * input, message list adapter, pull-down history view and a media device plug receiver. User
 * actions such as sending text, picking photos and pulling to the top are forwarded to an optional
 * Callback, while subclasses adjust the adapter, title bar, keyboard function panel and recording
 * through protected hooks. New messages go to the tail on the UI queue, and history goes to the
 * head and is then positioned with selectionFromTop. The isCanScroll flag is cleared when a
 * history pull starts and set again by selectionFromTop, so list touches are swallowed in between.
 * onResume and onDestroy run their bodies through an AspectJ join point handed to
 * FragmentCreateTimeAop's around advice.
 */
package com.calrero.emchat.wrapper.ui.imwrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sellanor.KeyBoardConfig;
import com.sellanor.utils.FuncViewBuilder;
import com.sellanor.widget.EmoticonsEditText;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatBaseItemModel;
import com.calrero.emchat.wrapper.fromtd.BaseFragment;
import com.calrero.emchat.wrapper.fromtd.IStatusView;
import com.calrero.emchat.wrapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.binder.DefaultMessageErrorBinder;
import com.calrero.recruit.util.imwapper.ui.model.NavModel;
import com.calrero.emchat.wrapper.util.LPIMAlert;
import com.calrero.emchat.wrapper.util.chatkit.KeyboardCustomInfoHolder;
import com.calrero.emchat.wrapper.util.chatkit.MediaDevicePlugReceiver;
import com.calrero.emchat.wrapper.util.chatkit.MicTouchController;
import com.calrero.emchat.wrapper.widget.ChatKeyboard;
import com.calrero.emchat.wrapper.widget.TitleBarView;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.widget.pullloadmore.CustomPullDownView;
import com.calrero.swift.widget.pullloadmore.OnListViewTopListener;
import com.calrero.swift.widget.pullloadmore.OnRefreshAdapterDataListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 聊天模块
 * 主要：
 * 1 承载聊天内容的UI容器
 * 2 键盘输入部分 keyboard
 * 3 语音录制组件
 */
public class LPIMUIChatFragment extends BaseFragment {
    /**
     * Join point descriptors built once by initStaticParts in the static initializer and reused
     * for every onResume and onDestroy call.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        initStaticParts();
    }

    /**
     * The record button inside the voice panel. Its touch listener either asks for permissions or,
     * once they are granted, is replaced by the MicTouchController.
     */
    private View mRecordView;
    /**
     * Created lazily by the first bindMicController call and reused by later bindings.
     */
    private MicTouchController mMicTouchController;
    /**
     * Its sensor is registered in onResume and unregistered in onPause. onDestroy unregisters it
     * as a broadcast receiver and sets it to null, which makes the later null checks skip it.
     */
    private MediaDevicePlugReceiver mPlugReceiver;
    /**
     * Null until setCallback is called and cleared again in onDestroy, so every forwarding method
     * checks it first.
     */
    private Callback mCallback;

    ViewGroup mCustomOccupy;
    private EmoticonsEditText mEditTextContent;
    private ListView listView;
    private BaseTypedAdapter mAdapter;
    private CustomPullDownView mPullDownView;
    //是否可以拉取历史信息
    private boolean isCanScroll = true;

    private ViewGroup mListHeaderContainer;
    private ViewGroup mHeaderContainer;
    /**
     * Inflated in initUI before the keyboard is built, because createKeyboard takes its context
     * from this view. It is also the last fallback in getContext.
     */
    private View mContentView;//此view的类型是  ViewGroup  or  FrameLayout
    private ViewGroup mInputUpperContainer;

    /**
     * The root view returned from initUI. isChatActivityRunning treats a null keyboard as not
     * running.
     */
    private ChatKeyboard mKeyBoard;
    /**
     * Created on the first non-null custom list. It remembers the applied icon, so the keyboard
     * config is only replaced when the icon changes.
     */
    private KeyboardCustomInfoHolder mKeyboardCustomInfoHolder;


    private List<LPIMUIChatBaseItemModel> mItemModels = new ArrayList<LPIMUIChatBaseItemModel>();
    /**
     * Passed back into each render call and replaced by the builder render returns. It is reset to
     * an empty four-column list when no custom info is given.
     */
    private FuncViewBuilder funcViewBuilder;
    /**
     * A subclass may set this before openPhotoPicker. A default PickerConfig is created only when
     * it is still null.
     */
    protected PickerConfig mConfig;


    @Override
    protected IStatusView getStatusViewControl(Context context, ViewGroup rootViewGroup) {

        return null;
    }

    /**
     * The order matters: the keyboard must exist before the voice panel and edit text are set up,
     * and the adapter must exist before initView attaches it to the list. The keyboard, not the
     * inflated layout, becomes the fragment's view.
     */
    @Override
    public View initUI(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to the parent here, because initKeyboard adds it as a child of the keyboard
        // instead.
        mContentView = inflater.inflate(R.layout.emchat_activity_chat,parent, false);
        initKeyboard(mContentView);

        createKeyboardRecordingPanel();
        settingEditTextInKeyboard();
        prepareAdapter();
        initView();
        initComponents();
        return mKeyBoard;
    }

    /**
     * 初始化 container 部分从而能够实例化 Keyboard
     */
    private void initKeyboard(View inflate) {
        mKeyBoard = getKeyboard();
        mKeyBoard.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mKeyBoard.setId(R.id.kv_bar);
        mKeyBoard.addView(inflate);
    }


    /**
     * Disables the multimedia button and installs the voice panel. Microphone and storage
     * permissions are checked together; if either is missing, the controller is bound only after a
     * successful request.
     */
    protected void createKeyboardRecordingPanel() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.emchat_item_chat_activity_panel_voice, null);

        mRecordView = view.findViewById(R.id.iv_record);
        mKeyBoard.setRecordView(view);

        mKeyBoard.getBtnMultimedia().setEnabled(false);

        final List permissions = new ArrayList();
        permissions.addAll(Arrays.asList(Permission.MICROPHONE));
        permissions.addAll(Arrays.asList(Permission.STORAGE));
        if (LPPermission.hasPermission(mContentView.getContext(), permissions)) {
            bindMicController(mRecordView);
        } else {

            // not granted permissions
            mRecordView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    LPPermission.with(getContext())
                            .permission((String[]) permissions.toArray(Permission.STORAGE))
                            .callback(getMicPermissionListener())
                            .start();

                    // Returning false leaves the touch unconsumed, so each touch before permission
                    // is granted just starts another request.
                    return false;
                }
            });
        }
    }

    /**
     * On success the controller is bound to mRecordView, replacing the request-on-touch listener.
     * On failure the permission dialog gets the neverAskagain flag passed through unchanged.
     */
    protected PermissionListener getMicPermissionListener() {

        return new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                bindMicController(mRecordView);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions, boolean neverAskagain) {

                LPIMAlert.showPermissionDialog(getActivity(),getString(R.string.get_recode_permission), neverAskagain);

            }
        };
    }

    /**
     * 最初的如果有自定义解决方案（如更改布局）就在此修改吧
     */
    protected void settingEditTextInKeyboard() {
        mEditTextContent = mKeyBoard.getEtChat();
        mEditTextContent.setHint("请输入消息内容");
        mEditTextContent.setHintTextColor(Color.parseColor("#aaaaaa"));
        //最多只能上传500个字符
        mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }


    /**
     * 准备数据展示
     * 这里分渲染的抽屉可以布局
     */
    private void prepareAdapter() {
        // Binders are registered in a fixed order: the default error binder first, then the
        // subclass binders from addMoreBinder, then the Callback's binders. binderSetup reaches
        // only a Callback that was set before initUI runs.
        mAdapter = customAdapter();
        mAdapter.setErrorBinder(new DefaultMessageErrorBinder());
        addMoreBinder(mAdapter);
        if(mCallback!=null){
            mCallback.binderSetup(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    public ViewGroup getContentView() {
        return (ViewGroup)mContentView;
    }

    /**
     * Runs on the UI thread through the content view's queue, after any work already posted. The
     * items are dropped if the activity is gone or finishing when the runnable runs. Otherwise
     * they are appended to the adapter's own list before it is notified.
     */
    public final void addItemsToTail(final Collection items, final boolean toLastPosition) {

        mContentView.post(new Runnable() {
            @Override
            public void run() {
                //Activity退出就剩UI不管数据
                if (!isChatActivityRunning()) {
                    return;
                }
                mAdapter.getItems().addAll(items);
                refreshData(toLastPosition);
            }
        });


    }

    /**
     * Runs synchronously, so the caller must already be on the UI thread. Inserting n items at
     * index 0 shifts every existing message down by n; for example, with 20 older items the former
     * first message moves to index 20, which selectionFromTop is then used to restore.
     */
    public final void addItemsToHead(final Collection collection) {

        mAdapter.getItems().addAll(0,collection);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 放到ui线程中执行
     */
    protected final void refreshData(boolean toLastPosition) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            //检测自动滚动跟随
            if (toLastPosition) {
                toBottom();
            }
        }
    }

    /**
     * Does nothing when the last row is already fully visible. The count includes the header row
     * added in initView; for example, 10 messages plus the header give a count of 11, so it
     * selects position 10.
     */
    public final void toBottom() {
        if (isLastItemVisible()) {
            return;
        }
        if (listView != null && mAdapter != null) {
            listView.setSelection(listView.getCount() - 1);
        }
    }


    /**
     * 外在实现自定义的 adapter
     */
    protected BaseTypedAdapter customAdapter() {
        // The default adapter overrides nothing, so only the binders registered in prepareAdapter
        // decide how rows render.
        return new BaseTypedAdapter() {

        };
    }

    protected void addMoreBinder(BaseTypedAdapter adapter) {

    }


    /**
     * Needs mAdapter to be set already, because the list gets it here. The header FrameLayout
     * occupies list position 0, so message rows start at position 1.
     */
    protected void initView() {

        mHeaderContainer = (ViewGroup) mContentView.findViewById(R.id.toolbar_layout);
        mInputUpperContainer = (ViewGroup) mContentView.findViewById(R.id.aboveInput);
        // mHeaderContainer must be looked up first, because createTitleView adds the title bar
        // into it.
        createTitleView();

        //聊天键盘部分
        mCustomOccupy = (ViewGroup) mKeyBoard.findViewById(R.id.customOccupy);

        listView = (ListView) mKeyBoard.findViewById(R.id.list);
        listView.setAdapter(mAdapter);

        mListHeaderContainer = new FrameLayout(getContext());
        mListHeaderContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(mListHeaderContainer);

        // In normal transcript mode the list scrolls to new bottom rows on data changes only if
        // the last row was already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnScrollListener(getListScrollListener());
        listView.setOnTouchListener(getListTouchListener());
        listView.setKeepScreenOn(true);

        //下拉刷新
        mPullDownView = (CustomPullDownView) mKeyBoard.findViewById(R.id.chatting_pull_down_view);
        mPullDownView.setTopViewInitialize(true);
        mPullDownView.setIsCloseTopAllowRefersh(false);
        mPullDownView.setHasbottomViewWithoutscroll(false);

        // A pull clears isCanScroll and calls topRefresh. The reach-top listener lets the
        // pull-down view test whether the list sits at its top.
        mPullDownView.setOnRefreshAdapterDataListener(getPullDownRefreshDataListener());
        mPullDownView.setOnListViewTopListener(getReachTopListener());
    }

    /**
     * 生成最上方的头部
     */
    protected void createTitleView() {

        // The default middle text is set before the subclass hook, so onCustomTitleSetting can
        // replace it before refreshModel renders. customTitleViewSettings runs only when both a
        // custom view and a model exist after rendering.
        TitleBarView titleBarView = new TitleBarView(getContext());
        titleBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderContainer.addView(titleBarView);

        NavModel navModel = new NavModel();
        navModel.middleText = "聊天测试";
        titleBarView.setNavModel(navModel);
        onCustomTitleSetting(titleBarView);
        titleBarView.refreshModel();

        View customView = titleBarView.getCustomView();
        NavModel currentModel = titleBarView.getNavModel();
        if(customView!=null && currentModel!=null){
            customTitleViewSettings(customView,currentModel);

        }
    }

    protected void customTitleViewSettings(View customContainer, NavModel navModel){

    }

    protected void onCustomTitleSetting(TitleBarView barView){

    }

    /**
     * Ignored if the keyboard has not been created yet.
     */
    public final void setChatInputCommonWordView(View view) {
        if (mKeyBoard == null) {
            return;
        }
        mKeyBoard.addFuncView(2, view);
    }

    /**
     * A null list from getKeyboardCustomInfo clears the function panel and stops. A positive icon
     * that differs from the stored one replaces the keyboard config. For example, the first call
     * with icon X sets the config and stores X, and a second call with X skips setConfig.
     */
    public void setKeyboardCustomInfo() {
        if (mKeyBoard == null) {
            return;
        }

        List<KeyboardCustomInfoHolder.CustomBean> customContent = getKeyboardCustomInfo();
        if (customContent == null) {
            if (funcViewBuilder != null) {
                funcViewBuilder.setClos(4).setShowResList(new ArrayList()).reset();
            }
            return;
        }

        if (mKeyboardCustomInfoHolder == null) {
            mKeyboardCustomInfoHolder = new KeyboardCustomInfoHolder();
        }
        mKeyboardCustomInfoHolder.setCustomContent(customContent);

        int customKeyboardIcon = getKeyboardCustomIcon();
        if (customKeyboardIcon > 0 && mKeyboardCustomInfoHolder.getIcon() != customKeyboardIcon) {
            KeyBoardConfig keyBoardConfig = new KeyBoardConfig();
            keyBoardConfig.setBtnMultimediaRes(customKeyboardIcon);
            mKeyBoard.setConfig(keyBoardConfig);
            mKeyboardCustomInfoHolder.setIcon(customKeyboardIcon);
        }

        // render gets the previous builder, which is null on the first call. Clicks pass only the
        // item position to runOperation; the page index is ignored.
        funcViewBuilder = mKeyboardCustomInfoHolder.render(funcViewBuilder, mKeyBoard, new FuncViewBuilder.OnFuncViewItemClickListener() {
            @Override
            public void onItemClick(int page, int position) {
                if (mKeyboardCustomInfoHolder == null) {
                    return;
                }
                mKeyboardCustomInfoHolder.runOperation(position);
            }
        });
    }

    /**
     * Zero or a negative value means no custom icon, because setKeyboardCustomInfo applies only
     * values greater than zero.
     */
    protected int getKeyboardCustomIcon() {
        return 0;
    }

    /**
     * Returning null clears the custom function panel instead of filling it.
     */
    protected List<KeyboardCustomInfoHolder.CustomBean> getKeyboardCustomInfo() {
        return null;
    }

    /**
     * Creates the keyboard once through the createKeyboard hook. Later calls return the same
     * instance.
     */
    public final ChatKeyboard getKeyboard() {
        if (mKeyBoard == null) {
            mKeyBoard = createKeyboard();
        }
        return mKeyBoard;
    }

    /**
     * mContentView must already be inflated, because the keyboard takes its context from it. Send
     * trims the input and ignores blank text: "  hi " sends "hi" and clears the field, while "   "
     * sends nothing and leaves the field as it is.
     */
    protected ChatKeyboard createKeyboard() {
        final ChatKeyboard keyboard = new ChatKeyboard(mContentView.getContext(), null);

        keyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click instrumentation enter call is paired with an exit call on both return
                // paths below.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    //埋点异常不影响发送
                }
                EmoticonsEditText etChat = keyboard.getEtChat();
                String inputText = etChat.getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onSendText(inputText);
                etChat.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return keyboard;
    }

    private void initComponents() {
        // Only creates the receiver; its sensor is registered later, in onResume.
        mPlugReceiver = new MediaDevicePlugReceiver(mContentView.getContext());
    }

    /**
     * The controller is shared across calls. Setting it as the touch listener replaces any
     * permission-request listener on the button.
     */
    public final void bindMicController(View recordBtn) {
        if (mMicTouchController == null) {
            mMicTouchController = new MicTouchController(getRecordCallback());
        }
        recordBtn.setOnTouchListener(mMicTouchController);
    }

    public AbsListView.OnScrollListener getListScrollListener(){

        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled. startTopScroll is called when the child checked
                // below has its top edge at 0.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    View c = listView.getChildAt(listView.getFirstVisiblePosition());

                    if (c == null) {
                        return;
                    }

                    if (c != null && c.getTop() == 0) {
                        mPullDownView.startTopScroll();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (null != mPullDownView) {

                    // The row count includes the header. For example, 999 rows keep the flag
                    // false, while 1000 or more set it to true.
                    if (listView.getCount() < 1000) {
                        //消息数低于 1000
                        mPullDownView.setIsCloseTopAllowRefersh(false);
                    } else {
                        mPullDownView.setIsCloseTopAllowRefersh(true);
                    }
                }
            }
        };

    }

    public View.OnTouchListener getListTouchListener(){
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes the function panel and the soft keyboard. Returning
                // true consumes the touch while isCanScroll is false, so the list cannot be
                // scrolled during a history load.
                mKeyBoard.hideFunc();
                KeyboardUtils.hideSoftInput(getActivity());
                return !isCanScroll;
            }
        };
    }


    public OnRefreshAdapterDataListener getPullDownRefreshDataListener(){
        return new OnRefreshAdapterDataListener() {
            @Override
            public void refreshData() {
                // The flag stays cleared until selectionFromTop runs, after the caller has loaded
                // history.
                isCanScroll = false;
                topRefresh();
            }
        };
    }

    public OnListViewTopListener getReachTopListener(){
        return new OnListViewTopListener() {

            @Override
            public boolean getIsListViewToTop() {
                View c = listView.getChildAt(listView.getFirstVisiblePosition());

                //加上判断，以防止listview的item数为0时出错
                if (c != null && c.getTop() == 0) {
                    return true;
                }

                return false;
            }
        };
    }

    /**
     * 录音回调
     */
    public MicTouchController.RecordCallback getRecordCallback(){
        // Recording is always allowed and every recording event is ignored here, so a subclass
        // must override this method to use recordings.
        return new MicTouchController.CallbackAdapter() {

                    @Override
                    public boolean canRecord() {
                        return true;
                    }

                    @Override
                    public void onStartRecording() {
                    }

                    @Override
                    public void onRecording(Message msg) {
                    }

                    @Override
                    public void onStopRecording(String path, int duration) {
                    }

                    @Override
                    public void onFingerMoveInside() {
                    }

                    @Override
                    public void onFingerMoveOutside() {
                    }
                };
    }

    private void unregisterReceiverInternal(BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered throws on Android. The failure is only
        // logged so destruction can go on.
        try {
            getContext().unregisterReceiver(receiver);
        } catch(Exception e) {
            LogUtils.e("LPIMUIChatFragment 解注册广播失败 e: " + e.toString());
        }
    }

    /**
     * No list, no adapter or an empty adapter counts as visible. Otherwise the last position must
     * be visible and its view must end within the list's height. For example, count 11, last
     * visible 10 and first visible 4 give child index 6; with 7 children the index stays 6, and a
     * bottom of 1210 in a list 1200 high returns false.
     */
    protected boolean isLastItemVisible() {
        final ListView listView = this.listView;

        if (listView == null || mAdapter == null || mAdapter.isEmpty()) {
            return true;
        }

        int lastItemPosition = listView.getCount() - 1;
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (lastVisiblePosition == lastItemPosition) {
            final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
            final int childCount = listView.getChildCount();
            // Clamps the index to the children that actually exist.
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = listView.getChildAt(index);
            if (lastVisibleChild != null) {
                if (lastVisibleChild.getBottom() > listView.getHeight()) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The sensor is paused here and registered again in onResume. Voice playback, tracked
        // globally by LPIMUIVoicePlayCenter, is stopped as well.
        if (mPlugReceiver != null) {
            mPlugReceiver.unregisterSensor();
        }
        if (LPIMUIVoicePlayCenter.isPlaying && LPIMUIVoicePlayCenter.currentPlayListener != null) {
            LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
        }

    }

    @Override
    public void onResume() {
        // The real onResume body runs in onResumeAroundBody, through FragmentCreateTimeAop's
        // around advice.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] objArr = {this, joinPoint};
        // The closure carries the fragment and the join point, so the advice can run
        // onResumeAroundBody.
        aop.onPageCollectionResumeV4(new LPIMUIChatFragmentOnResumeClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so it reaches the superclass onResume through the private super$onResume bridge. The
     * sensor is registered before super.onResume runs.
     */
    static final void onResumeAroundBody(LPIMUIChatFragment honeyChatActivity, JoinPoint joinPoint) {
        if (honeyChatActivity.mPlugReceiver != null) {
            honeyChatActivity.mPlugReceiver.registerSensor();
        }
        honeyChatActivity.super$onResume();
    }

    /**
     * 拉取数据
     */
    protected void topRefresh() {
        if (mCallback != null) {
            mCallback.topRefresh();
        }
    }


    /**
     * Null or empty lists are ignored, so this method cannot be used to clear the list.
     */
    public final void setMessages(List<?> data){
        if(!ListUtils.isEmpty(data) && mAdapter != null) {
            mAdapter.refresh(data);
        }
    }

    /**
     * Call after history has been inserted at the head. For a positive position, a value at or
     * beyond the item count is reduced by one; for example, with 20 items, 20 becomes 19. The list
     * is offset by the top view's height, and scrolling unlocks 500 ms later. Position 0 or below
     * jumps to the top and unlocks at once. new Handler() needs a thread with a Looper.
     */
    public void selectionFromTop(int postion) {
        if (postion > 0) {
            if (mPullDownView != null) {
                mPullDownView.invisibleTopView();
            }

            Handler handler = new Handler();
            boolean isPlus = false;
            if (mAdapter.getItems().size() <= postion) {
                isPlus = true;
            }
            listView.setSelectionFromTop(isPlus?postion-1:postion,mPullDownView.getTopViewHeight());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanScroll = true;
                }
            }, 500);
        } else {

            listView.setSelectionFromTop(0, mPullDownView.getTopViewHeight());

            mPullDownView.setTopViewInitialize(false);
            mPullDownView.invisibleTopView();

            isCanScroll = true;
        }

    }

    /**
     * 关闭顶部下拉刷新
     */
    public final void disablePtrRefresh() {
        // With the listener removed, pulls no longer clear isCanScroll or call topRefresh.
        mPullDownView.setOnRefreshAdapterDataListener(null);
    }


    //聊天输入部分
    protected void onSendText(String text) {

        if (mCallback != null) {
            mCallback.chatInputSendText(text);
        }
    }

    /**
     * Camera permission is requested first. The picker opens only on success, and a denial shows
     * the permission dialog.
     */
    public void onRequestCamera() {
        LPPermission.with(getContext())
                .permission(Permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        openPhotoPicker();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean neverAskagain) {

                        LPIMAlert.showPermissionDialog(getActivity(),getString(R.string.get_camera_permission), neverAskagain);

                    }
                })
                .start();
    }

    protected void openPhotoPicker() {
        if (mConfig == null) {
            mConfig = new PickerConfig();
        }

        // At most 9 photos can be picked. A picked list is sent in staggered order through
        // sendImages, and a camera capture is sent at once as a single image; empty results are
        // ignored.
        PhotoPicker.init()
                .setConfig(mConfig)
                .setMaxCount(9)
                .startPick(getActivity(), new OnPhotoPickListener() {
                    @Override
                    public void onPhotoPick(boolean autoSend, List<String> paths) {
                        if (!ListUtils.isEmpty(paths)) {
                            sendImages(paths);
                        }
                    }

                    @Override
                    public void onPhotoCapture(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            onSendImage(path);
                        }
                    }
                });
    }
    //image 和 拍照发送image 都执行这个
    protected void onSendImage(String path){
        if(mCallback!=null){
            mCallback.chatInputSendImage(path);
        }
    }

    /**
     * Each path is posted to the main looper with a delay that grows by 500 ms. For example, three
     * paths are sent at 0, 500 and 1000 ms, which keeps their order.
     */
    protected final void sendImages(List<String> paths) {
        if (paths != null && paths.isEmpty() == false) {
            int delayMillis = 0;
            final Handler handler = new Handler(Looper.getMainLooper());
            for (final String path : paths) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onSendImage(path);
                    }
                }, delayMillis);
                delayMillis += 500;
            }
        }
    }


    /**
     * A missing keyboard counts as not running, so data posted before initUI or after a failed
     * setup is dropped.
     */
    public final boolean isChatActivityRunning() {
        if (getActivity() == null || getActivity().isFinishing() || mKeyBoard == null) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing when no Callback is set.
     */
    protected void chatInputSendVoice(String path, int duration){
        if(mCallback==null){
            return;
        }
        mCallback.chatInputSendVoice( path,  duration);
    }


    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] objArr = {this, joinPoint};
        // The real onDestroy body runs in onDestroyAroundBody, through the same aspect.
        aop.onPageCollectionDestroyV4(new LPIMUIChatFragmentOnDestroyClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * The receiver is unregistered and set to null, and the Callback is cleared before
     * super.onDestroy, so later forwarding calls become no-ops.
     */
    static final void onDestroyAroundBody(LPIMUIChatFragment honeyChatActivity, JoinPoint jp) {
        if (honeyChatActivity.mPlugReceiver != null) {
            honeyChatActivity.unregisterReceiverInternal(honeyChatActivity.mPlugReceiver);
            honeyChatActivity.mPlugReceiver = null;
        }
        honeyChatActivity.mCallback = null;
        honeyChatActivity.super$onDestroy();
    }

    @Override
    public Context getContext() {
        // Falls back first to the activity and then to the content view's context. It can still
        // return null before initUI when the fragment has no host.
        Context context = super.getContext();
        if(context==null){
            context = getActivity();
        }

        if(context==null && mContentView!=null){
            context = mContentView.getContext();
        }

        return context;
    }

    /**
     * Set this before initUI if its binderSetup should run, because prepareAdapter calls
     * binderSetup only once.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Every method has an empty body, so a listener overrides only the events it needs.
     */
    public static class Callback {
        public void chatInputSendText(String text){

        }

        public void chatInputSendVoice(String voicePath, int duration){

        }

        public void chatInputSendImage(String path){

        }

        public void topRefresh() {
        }

        public void binderSetup(BaseTypedAdapter mAdapter) {

        }
    }

    /**
     * Lets the static onResumeAroundBody call the superclass onResume, which a static method
     * cannot call directly.
     */
    private void super$onResume() {
        super.onResume();
    }

    private static void initStaticParts() {
        // Builds execution join points for the public no-argument void methods onResume and
        // onDestroy of this class.
        Factory factory = new Factory("LPIMUIChatFragment.java", LPIMUIChatFragment.class);
        onResumeStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResume", "com.calrero.emchat.wrapper.ui.imwrap.LPIMUIChatFragment", "", "", "", "void"), 126);
        onDestroyStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onDestroy", "com.calrero.emchat.wrapper.ui.imwrap.LPIMUIChatFragment", "", "", "", "void"), 150);
    }


    /**
     * Lets the static onDestroyAroundBody call the superclass onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }


}
