/*
 * Runs a cloud-call confirmation flow. start asks the presenter to check the resume id, and the
 * result does one of three things: it hands the number straight to the caller's IView, it shows a
 * settings or privacy dialog for specific error codes, or it fetches call details and shows a
 * dialog with the cloud number. show creates the ViewHolder first and fills its views later, when
 * SmoothDialogInitiator calls onInitView. Later detail responses update that same holder. A
 * main-looper Handler message fires after the detail's remaining time and swaps the number card
 * for a reload card. mResId, mView and mCallViewHolder are stored on the processor, so start must
 * run before the holder's reload or switch actions.
 */
package com.calrero.recruit.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.net.request.CallCheck;
import com.calrero.recruit.net.request.CloudCallDetail;
import com.calrero.recruit.net.request.IResponse;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.Map;

public class CloudCallConfirmProcessor implements SmoothDialogInitiator.SmoothDialogInitView {

    CloudCallConfirmPresentor confirmPresentor;
    IView mView;
    String mResId;
    Map<String, String> mDataInfo;
    /**
     * Stays null until the first successful detail response; once set, later detail responses
     * update it instead of opening another dialog.
     */
    ViewHolder mCallViewHolder;

    /**
     * postDelay removes any pending message with this what code before queuing a new one, so at
     * most one timeout is waiting at a time.
     */
    final int MSG_TIMEOUT = 255;

    /**
     * Bound to the main looper, so cloudCallTimeOut touches views on the UI thread whichever
     * thread posts the message.
     */
    Handler mHandler;

    /**
     * Cleared whenever a detail response arrives and recomputed by ViewHolder.update from the
     * elapsed time.
     */
    boolean mTimeOut;

    public CloudCallConfirmProcessor() {
        confirmPresentor = new CloudCallConfirmPresentor();
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_TIMEOUT) {
                    // Timeout messages are queued only by postDelay, which is called from code
                    // that runs after mCallViewHolder has been set.
                    cloudCallTimeOut();
                }
            }
        };
    }


    /**
     * 设置上报数据
     *
     * @param mDataInfo 点击上报数据
     * @return 当前对象
     */
    public CloudCallConfirmProcessor setButtonDataInfo(Map<String, String> mDataInfo) {
        // Applied to the copy and call buttons in ViewHolder.initView, so it must be set before
        // the dialog is shown.
        this.mDataInfo = mDataInfo;
        return this;
    }

    /**
     * 开启流程
     *
     * @param resId ：当前resId
     * @param view  ：回掉
     */
    public void start(final String resId, IView view) {
        // A null or empty id returns before any loading indicator or request.
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        // The loading overlay shown here is removed on every callback path of this request except
        // a successful check whose nextOpt is neither 0 nor 1.
        onStart(true);
        mView = view;
        mResId = resId;
        // Error code 28002 leads to the call-settings prompt and 28003 to the privacy notice; any
        // other code only removes the loading overlay.
        confirmPresentor.callCheck(resId, new IResponse<CallCheck.Data>() {
            @Override
            public void onSuccess(CallCheck.Data data) {
                onCallCheckData(resId, data);
            }

            @Override
            public void onException(String code, CharSequence message) {
                onStart(false);
                if ("28002".equals(code)) {
                    onCloudCallSetting(message);
                } else if ("28003".equals(code)) {
                    onUserReadyForCall(message);
                }
            }
        });
    }

    void cloudCallTimeOut() {
        // The reload card also disables the copy and call buttons until a fresh detail response
        // arrives.
        mCallViewHolder.switchCard(CardID.RELOAD);
    }

    /**
     * true shows the global loading view over the current top activity; false removes it.
     */
    void onStart(boolean start) {
        if (start) {
            Loading.getInstance().loading(RecruitApplication.getInstance().getTopActivity(), null);
        } else {
            Loading.getInstance().remove();
        }
    }


    /**
     * Entry from start uses switchWhich 0; switchMyNumber calls the three-argument form with 1.
     */
    void onCallCheckData(String resId, CallCheck.Data data) {
        onCallCheckData(resId, data, 0);
    }

    /**
     * nextOpt 1 means the check already yields a number: the IView starts the call and any open
     * dialog closes. nextOpt 0 means details must be fetched. Other values take neither branch.
     */
    void onCallCheckData(String resId, CallCheck.Data data, int switchWhich) {
        //1表示：直接回掉呼叫电话
        if (1 == data.nextOpt) {
            onStart(false);
            if (mView != null) {
                mView.startPhoneCall(data.phone,data.phoneShow);
            }
            if (mCallViewHolder != null && mCallViewHolder.viewWrapper != null) {
                mCallViewHolder.viewWrapper.exit();
            }
        } else if (data.nextOpt == 0) {
            // Uses the stored mResId rather than the resId argument; both are the same value when
            // coming from start.
            detailRequest(mResId, switchWhich);
        }
    }

    /**
     * Success removes the loading overlay and shows or refreshes the dialog; failure only removes
     * the overlay and leaves any open dialog unchanged.
     */
    void detailRequest(String resId, final int switchWhich) {
        confirmPresentor.callDetail(resId, switchWhich, new IResponse<CloudCallDetail.Data>() {
            @Override
            public void onSuccess(CloudCallDetail.Data data) {
                onStart(false);
                onCloudCallDetail(data);
            }

            @Override
            public void onException(String code, CharSequence message) {
                onStart(false);
            }
        });
    }

    /*
    云电话数据返回--回调展示弹框
     */
    void onCloudCallDetail(CloudCallDetail.Data data) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The first detail opens the dialog; reload and number-switch results reuse the existing
        // holder.
        if (null == mCallViewHolder) {
            show(context, data);
        } else {
            mCallViewHolder.update(data);
        }
        mTimeOut = false;
        // remainTime is used as a millisecond delay, so a value of 60000 swaps to the reload card
        // 60 s after this response.
        postDelay(data.remainTime);
    }

    void postDelay(long delay) {
        // Removing first restarts the countdown instead of leaving an older timeout pending
        // alongside the new one.
        mHandler.removeMessages(MSG_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, delay);
    }

    /**
     * Prefers the IView's context and falls back to the current top activity when no IView was
     * passed to start.
     */
    Context getContext() {
        if (mView == null) {
            return RecruitApplication.getInstance().getTopActivity();
        }
        return mView.getContext();
    }


    void onCloudCallSetting(CharSequence message) {
        // A null message becomes an empty string before it is used as dialog content.
        message = (message == null) ? "" : message;
        new LPRDialog.Builder()
                .title("请设置呼叫电话")
                .content(message)
                .secondary("取消", null)
                .primary("去设置", new LPRDialog.OnClickListener() {
                    @Override
                    public void onClick(int id) {
                        // The context is resolved again at click time, because the host may have
                        // changed since the dialog was built.
                        Context context = getContext();
                        if (context == null) {
                            return;
                        }
                        CommonWebViewActivity.startActivity(context, ConstantValueH5.CLOUD_CALL_SETTINGS);
                    }
                }).build(getContext())
                .show();
    }

    void onUserReadyForCall(CharSequence message) {
        message = (message == null) ? "" : message;
        new LPRDialog.Builder()
                .title("Ta已开启隐私保护")
                .content(message)
                .primary("确定", null)
                .build(getContext())
                .show();
    }

    /**
     * SmoothDialogInitiator calls this with the inflated layout; show assigns mCallViewHolder
     * before the dialog is shown, so the holder exists here.
     */
    @Override
    public void onInitView(ViewWrapper viewWrapper) {
        mCallViewHolder.initView(viewWrapper);
    }

    /**
     * Indexes into vNumberCards; TOTAL sizes that array and bounds the ids switchCard accepts.
     */
    interface CardID {
        int NORMAL = 0;
        int RELOAD = 1;
        int TOTAL = 2;
    }

    /**
     * Holds the dialog's views and the current detail data. As the shared click listener it
     * handles copy, call, switch and the reload card.
     */
    class ViewHolder extends OnMultiClickListener {

        CloudCallDetail.Data data;
        View vRoot;
        TextView tvNotification;
        View vOptContainer;
        RecruitCustomButtonV5 btnCopy;
        RecruitCustomButtonV5 btnCall;
        TextView vSwitch;
        TextView tvMyNumber;
        TextView tvCloudNumber;
        TextView tvCloudNumberPrompt;

        /**
         * Cards are inflated lazily from ViewStubs and cached here by CardID, because a stub can
         * be inflated only once.
         */
        View[] vNumberCards = new View[CardID.TOTAL];
        ViewWrapper viewWrapper;

        ViewHolder(ViewWrapper viewWrapper) {
            initView(viewWrapper);
        }

        /**
         * Only stores the data; views are bound later when onInitView calls initView, which then
         * fills them from this data.
         */
        ViewHolder(CloudCallDetail.Data data) {
            this.data = data;
        }

        void initView(final ViewWrapper viewWrapper) {
            this.viewWrapper = viewWrapper;
            View root = viewWrapper.getRootView();
            //拦截内容区域的点击事件
            root.findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Analytics exceptions are swallowed so that onClickEventExit still runs after
                    // onClickEventEnter.
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            root.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    viewWrapper.exit();
                }
            });
            tvNotification = root.findViewById(R.id.tv_notification);
            vOptContainer = root.findViewById(R.id.opt_container);
            btnCopy = root.findViewById(R.id.copy);
            btnCall = root.findViewById(R.id.call);
            vSwitch = root.findViewById(R.id.switch_call);
            tvMyNumber = root.findViewById(R.id.my_number);
            // The number views belong to the normal card, so they are looked up again from that
            // card in switchCard.
            tvCloudNumber = null;
            tvCloudNumberPrompt = null;
            btnCopy.setOnClickListener(this);
            btnCall.setOnClickListener(this);
            vSwitch.setOnClickListener(this);
            AutoTlogHelper.setClickDataInfo(btnCopy, mDataInfo);
            AutoTlogHelper.setClickDataInfo(btnCall, mDataInfo);
            vRoot = root;
            // On the show path the data is already present, so the views are filled as soon as
            // they are bound.
            if (null != data) {
                update();
            }
        }

        /**
         * With no data it returns without closing. Otherwise the dialog closes even when the
         * clipboard is unavailable or the number is empty; in that case no toast is shown.
         */
        void copy() {
            if (data == null) {
                return;
            }
            String cloudNumber = data.cloudPhone;
            ClipboardManager cmb = (ClipboardManager) RecruitApplication.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != cmb && !TextUtils.isEmpty(cloudNumber)) {
                // This local variable shadows the data field inside the block.
                ClipData data = ClipData.newPlainText(cloudNumber, cloudNumber);
                cmb.setPrimaryClip(data);
                LPToast.normal("手机号已成功复制，您可在其他APP中粘贴");
            }

            if (viewWrapper != null) {
                viewWrapper.exit();
            }
        }

        /**
         * Dials the cloud number through RPermission from the top activity and leaves the dialog
         * open; if there is no activity or no number, nothing happens.
         */
        void call() {
            Activity activity = RecruitApplication.getInstance().getTopActivity();
            if (null != activity && null != data && !TextUtils.isEmpty(data.cloudPhone)) {
                RPermission.call(activity, data.cloudPhone);
            }
        }

        void update() {
            if (data == null) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime();
            // The elapsed time is measured on the elapsedRealtime clock. For example, with
            // localTime 1000, remainTime 60000 and now 70000, 69000 >= 60000 means the number has
            // expired.
            mTimeOut = (elapsed - data.localTime) >= data.remainTime;
            if (mTimeOut) {
                // An expired number goes through the handler with zero delay, so the swap to the
                // reload card happens on the next main-loop pass.
                postDelay(0);
            } else {
                switchCard(CardID.NORMAL);
            }
            tvMyNumber.setText(TextUtils.isEmpty(data.needUsePhone) ? "" : data.needUsePhone);
            vSwitch.setVisibility(data.canChangePhone ? View.VISIBLE : View.GONE);
            // callerMode "0", "1" and "2" choose the switch label, and "2" also colours the number
            // blue. Any other value leaves the previous label and colour.
            if ("0".equals(data.callerMode)) {
                vSwitch.setText("个人电话");
                tvMyNumber.setTextColor(Color.parseColor("#3C4C5F"));
            } else if ("1".equals(data.callerMode)) {
                vSwitch.setText("公司电话");
                tvMyNumber.setTextColor(Color.parseColor("#3C4C5F"));
            } else if ("2".equals(data.callerMode)) {
                vSwitch.setText("公司共享电话");
                tvMyNumber.setTextColor(Color.parseColor("#0058FF"));
            }
            // Reads ViewHolder.this.data at click time, so the toast follows the most recent
            // update; only mode "2" reacts.
            tvMyNumber.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if ("2".equals(ViewHolder.this.data.callerMode)) {
                        LPToast.normal("请至PC端查看公司共享电话");
                    }
                }
            });
            CharSequence message = data.getNotification();
            if (TextUtils.isEmpty(message)) {
                tvNotification.setVisibility(View.GONE);
            } else {
                tvNotification.setText(message);
                tvNotification.setVisibility(View.VISIBLE);
            }
            // The vertical padding is kept, and only the horizontal padding changes between the
            // two layouts.
            int top = vOptContainer.getPaddingTop();
            int bottom = vOptContainer.getPaddingBottom();
            // In telephone mode the call button shows next to a grey copy button with 16 dp side
            // padding; otherwise copy stands alone in blue with 72 dp side padding.
            if (data.isUsingTelephone()) {
                int px = SizeUtils.dp2px(16);
                btnCall.setVisibility(View.VISIBLE);
                btnCopy.setNormalBackgroundColor(Color.parseColor("#F0F3F7"));
                btnCopy.setNormalTextColor(Color.parseColor("#050505"));
                vOptContainer.setPadding(px, top, px, bottom);
            } else {
                int px = SizeUtils.dp2px(72);
                btnCall.setVisibility(View.GONE);
                btnCopy.setNormalBackgroundColor(Color.parseColor("#085DFF"));
                btnCopy.setNormalTextColor(Color.parseColor("#ffffff"));
                vOptContainer.setPadding(px, top, px, bottom);
            }
        }

        /**
         * Returns null when the views are not bound yet or the id is neither NORMAL nor RELOAD;
         * callers cache the result because each stub inflates only once.
         */
        View inflateView(int id) {
            final View view;
            if (null != vRoot) {
                if (id == CardID.NORMAL) {
                    view = ((ViewStub) vRoot.findViewById(R.id.normal_stub)).inflate();
                } else if (id == CardID.RELOAD) {
                    view = ((ViewStub) vRoot.findViewById(R.id.timeout_stub)).inflate();
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
            return view;
        }

        /**
         * Shows only the card at index id; slots not yet inflated are skipped.
         */
        void setVisible(int id) {
            for (int i = 0; i < vNumberCards.length; i++) {
                View view = vNumberCards[i];
                if (view != null) {
                    view.setVisibility((id == i) ? View.VISIBLE : View.GONE);
                }
            }
        }


        void switchCard(int id) {
            // Ids at or above TOTAL, and calls made before any data arrives, are ignored.
            if (id >= vNumberCards.length || data == null) {
                return;
            }
            View normal = vNumberCards[id];
            if (normal == null) {
                normal = inflateView(id);
                vNumberCards[id] = normal;
            }
            if (normal == null) {
                return;
            }
            // The display form cloudPhoneShow wins over the raw cloudPhone. If both are empty, the
            // reload card is shown instead.
            if (id == CardID.NORMAL) {
                tvCloudNumberPrompt = normal.findViewById(R.id.prompt);
                tvCloudNumberPrompt.setText(data.outTimeNotic);
                tvCloudNumber = normal.findViewById(R.id.number);
                if (!TextUtils.isEmpty(data.cloudPhoneShow)) {
                    tvCloudNumber.setText(data.cloudPhoneShow);
                } else if (!TextUtils.isEmpty(data.cloudPhone)) {
                    tvCloudNumber.setText(data.cloudPhone);
                } else {
                    switchCard(CardID.RELOAD);
                    return;
                }
                setVisible(id);
                btnCall.setEnabled(true);
                btnCopy.setEnabled(true);
            } else if (CardID.RELOAD == id) {
                // onMultiClick triggers a reload only when this card's view id is
                // R.id.timeout_view.
                normal.setOnClickListener(this);
                setVisible(id);
                btnCall.setEnabled(false);
                btnCopy.setEnabled(false);
            }
        }

        /**
         * Requests details again with switchWhich 0. No loading overlay is shown first, although
         * the callbacks still call remove.
         */
        void reload() {
            detailRequest(mResId, 0);
        }

        /**
         * Runs the call check again and passes switchWhich 1 on success, so the next detail
         * request asks for the other caller number. Error codes are handled as in start.
         */
        void switchMyNumber() {
            confirmPresentor.callCheck(mResId, new IResponse<CallCheck.Data>() {
                @Override
                public void onSuccess(CallCheck.Data data) {
                    onCallCheckData(mResId, data, 1);
                }

                @Override
                public void onException(String code, CharSequence message) {
                    onStart(false);
                    if ("28002".equals(code)) {
                        onCloudCallSetting(message);
                    } else if ("28003".equals(code)) {
                        onUserReadyForCall(message);
                    }
                }
            });
        }

        /**
         * Replaces the data and redraws every view from it, including the timeout check.
         */
        void update(CloudCallDetail.Data data) {
            this.data = data;
            update();
        }

        @Override
        public void onMultiClick(View v) {
            // Dispatches on view id to one of the four actions; clicks from any other view are
            // ignored.
            int id = v.getId();
            if (R.id.copy == id) {
                copy();
            } else if (R.id.call == id) {
                call();
            } else if (R.id.timeout_view == id) {
                reload();
            } else if (R.id.switch_call == id) {
                switchMyNumber();
            }
        }
    }


    /**
     * Implemented by the host screen: it supplies the context for dialogs and places the call when
     * the check returns nextOpt 1.
     */
    public interface IView {

        Context getContext();

        /**
         * 发起电话调用
         *
         * @param phoneNumber 电话号码
         * @param phoneShow   展示的号码
         */
        void startPhoneCall(String phoneNumber,String phoneShow);
    }

    private void show(Context context, CloudCallDetail.Data data) {
        // The holder gets the data before the dialog exists, so onInitView can fill the views as
        // soon as they are bound.
        mCallViewHolder = new ViewHolder(data);

        SmoothDialogInitiator dialog = new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_cloud_call_confirm)
                .setOnInitView(this)
                .setLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // When an activity stops while the dialog is bound, the pending timeout is
                        // dropped and the dialog closes.
                        if (mCallViewHolder != null && mCallViewHolder.viewWrapper != null) {
                            mHandler.removeMessages(MSG_TIMEOUT);
                            mCallViewHolder.viewWrapper.exit();
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Drops the pending timeout so the handler does not switch cards once the
                        // activity is destroyed.
                        mHandler.removeMessages(MSG_TIMEOUT);
                    }
                })
                .build();
        dialog.show();
    }
}
