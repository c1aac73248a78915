/*
 * Shows a dialog that offers to unlock a candidate's contact details. The setters store the phone,
 * email, prompt and unlock callback, and show builds a SmoothDialogInitiator that calls onInitView
 * to bind the layout. Phone and email rows are inflated from ViewStubs only when their values are
 * non-empty, and they show masked text. The unlock-all button reports UnlockKey.ALL to the
 * callback and then closes the dialog. Setters must be called before show, because their values
 * are read during onInitView.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 联系方式解锁弹框
 *
 */
public class ContactInfoDetailsDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * May be null; the unlock-all button then just closes the dialog.
     */
    OnUnlock onUnlockAction;
    String phone;
    String email;

    String prompt;
    ViewStub vsPhone;
    ViewStub vsEmail;

    /**
     * Non-null once its row is inflated; setPhone and setEmail use this to avoid inflating a stub
     * twice.
     */
    ContactInfoHolder phoneHolder;
    ContactInfoHolder emailHolder;


    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        View root = viewWrapper.getRootView();
        //拦截内容区域的点击事件
        root.findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //取消
        root.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });
        vsEmail = root.findViewById(R.id.email_info);
        vsPhone = root.findViewById(R.id.phone_info);
        // Cleared on each view init so the rows inflate against the freshly looked-up stubs.
        phoneHolder = null;
        emailHolder = null;
        TextView promptView = root.findViewById(R.id.prompt);
        // A null or empty prompt falls back to the default unlock message.
        if (!TextUtils.isEmpty(prompt)) {
            promptView.setText(prompt);
        } else {
            promptView.setText("该候选人提供了联系方式，解锁后可见");
        }

        root.findViewById(R.id.btn_unlock_all).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onUnlockAction != null) {
                    // This button always reports UnlockKey.ALL, then closes the dialog whether or
                    // not a callback is set.
                    onUnlockAction.onUnlock(UnlockKey.ALL);
                }
                viewWrapper.exit();
            }
        });
        setPhone();
        setEmail();
    }

    public ContactInfoDetailsDialog setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    void setPhone() {
        // Skips when there is no phone, the stub was not found, or the row is already inflated.
        if (TextUtils.isEmpty(phone) || vsPhone == null || phoneHolder != null) {
            return;
        }
           phoneHolder = new ContactInfoHolder(vsPhone.inflate());
           phoneHolder.locker.setOnClickListener(new OnMultiClickListener() {
               @Override
               public void onMultiClick(View v) {

               }
           });
           phoneHolder.title.setText("手机号");
           // The real number is never placed in the view; only a fixed mask is shown.
           phoneHolder.value.setText("********");
    }

    void setEmail() {
        // Uses the same guards as setPhone: empty email, missing stub, or row already inflated.
        if (TextUtils.isEmpty(email) || vsEmail == null || emailHolder != null) {
            return;
        }
        emailHolder = new ContactInfoHolder(vsEmail.inflate());
        emailHolder.locker.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        emailHolder.title.setText(R.string.recruit_email);
        emailHolder.value.setText("********");
    }

    public ContactInfoDetailsDialog setEmail(String email) {
        this.email = email;
        return this;
    }

    public ContactInfoDetailsDialog setOnUnlockAction(OnUnlock onUnlockAction) {
        this.onUnlockAction = onUnlockAction;
        return this;
    }

    public ContactInfoDetailsDialog setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    public void show(Context context) {
        SmoothDialogInitiator dialog = new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_download_contact_info)
                .setOnInitView(this)
                .build();

        dialog.show();
    }


    /**
     * Holds the key values passed to OnUnlock and also annotates that parameter.
     */
    public @interface UnlockKey {
        int ALL = 0;
        int PHONE = 1;
        int EMAIL = 2;
    }

    public interface OnUnlock {

        void onUnlock(@UnlockKey int key);

    }

    /**
     * Caches the title, value and lock icon views of one inflated contact row.
     */
    class ContactInfoHolder {
        TextView title;
        TextView value;
        ImageView locker;

        ContactInfoHolder(View root) {
            title = root.findViewById(R.id.title);
            value = root.findViewById(R.id.value);
            locker = root.findViewById(R.id.locker);
        }
    }
}
