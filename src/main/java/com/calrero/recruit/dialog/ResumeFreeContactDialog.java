/*
 * Shows a free-contact offer through SmoothDialogInitiator, which inflates the layout and hands it
 * back through onInitView, and reports a tap on the get button to an OnFreeGetListener. show loads
 * the fade animations, raises isShow and starts the initiator. onInitView then keeps the
 * ViewWrapper and wires the close icon, the root view and the button, each of which lowers isShow
 * and exits the wrapper. dismiss uses the kept wrapper so callers can close the dialog from
 * outside.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

public class ResumeFreeContactDialog implements SmoothDialogInitiator.SmoothDialogInitView{

    private OnFreeGetListener mListener;
    /**
     * Set in show() and cleared by the three click handlers below and by dismiss().
     */
    private boolean isShow = false;
    private ViewWrapper mWrapper;
    private ResumeViewDetailBean.FreeBuyForm mBuyForm;

    public ResumeFreeContactDialog(ResumeViewDetailBean.FreeBuyForm buyForm,OnFreeGetListener listener) {
        mListener = listener;
        mBuyForm = buyForm;
    }

    @Override
    public void onInitView(ViewWrapper wrapper) {
        this.mWrapper = wrapper;
        wrapper.getRootView().findViewById(R.id.iv_cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isShow = false;
                wrapper.exit();
            }
        });

        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isShow = false;
                wrapper.exit();
            }
        });

        RecruitCustomButtonV5 btnFreeContact = (RecruitCustomButtonV5) wrapper.getRootView().findViewById(R.id.btn_get);
        // Without a form, the title, info text and button label keep their layout values.
        if(mBuyForm != null) {
            ((TextView)wrapper.getRootView().findViewById(R.id.tv_info)).setText(mBuyForm.content);
            ((TextView)wrapper.getRootView().findViewById(R.id.tv_title)).setText(mBuyForm.title);
            btnFreeContact.setText(mBuyForm.buttonValue);
        }

        btnFreeContact.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener is notified before the wrapper starts to exit.
                if(mListener!=null) {
                    mListener.onFreeGet();
                }
                isShow = false;
                wrapper.exit();
            }
        });
    }

    public void setOnSelectListener(OnFreeGetListener listener) {
        this.mListener = listener;
    }

    public boolean isShow() {
        return isShow;
    }

    public void dismiss() {
        // Does nothing until onInitView has supplied the wrapper, or once any close path has
        // lowered isShow, so repeated calls exit only once.
        if(mWrapper != null && isShow) {
            isShow = false;
            mWrapper.exit();
        }
    }

    public interface OnFreeGetListener{
        void onFreeGet();
    }


    public void show(Context context) {
        Animation in = AnimationUtils.loadAnimation(context, R.anim.recruit_anim_alpha_in);
        // Fill-after keeps each animation's end state applied, so the view stays at its final
        // alpha after the fade.
        in.setFillAfter(true);

        Animation out = AnimationUtils.loadAnimation(context, R.anim.recruit_anim_alpha_out);
        out.setFillAfter(true);
        // Raised before the initiator is built, so isShow reports true even before onInitView has
        // run and mWrapper is set.
        isShow = true;


        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_resume_free_contact)
                .setOnInitView(this)
                .setDialogInAnimation(in)
                .setDialogOutAnimation(out)
                .build()
                .show();
    }

}
