/*
 * Shows a confirmation dialog with a title, a description and one confirm area, filled from the
 * constructor arguments. The layout is inflated and bound inside the constructor, so the views
 * exist before show is ever called. A tap on the confirm area only hands the dialog to the
 * registered listener, and closing it is left to that listener.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;

public class RecruitPlatformDialog extends AppCompatDialog {

    private TextView tv_title;
    private TextView tv_des;
    private RelativeLayout rl_sure;
    private TextView tv_sure;
    /**
     * Read at click time, so it may be set before or after the dialog is shown; while it is null,
     * taps do nothing.
     */
    private OnClickListener mListener;
    private String title;
    private String des;
    private String sure;

    public void setmListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    public RecruitPlatformDialog(Context context, String title, String des, String sure) {
        super(context, R.style.recruit_base_dialog);
        this.title = title;
        this.des = des;
        this.sure = sure;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // Back presses and outside taps do not close it, so it stays up until something calls
        // dismiss, such as the listener.
        setCancelable(false);
        View view = View.inflate(getContext(), R.layout.recruit_dialog_platform, null);

        setContentView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        rl_sure = (RelativeLayout) view.findViewById(R.id.rl_sure);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        // A null or empty argument keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if(!TextUtils.isEmpty(des)) {
            tv_des.setText(des);
        }

        if(!TextUtils.isEmpty(sure)) {
            tv_sure.setText(sure);
        }

        rl_sure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mListener != null) {
                    mListener.onClick(RecruitPlatformDialog.this);
                }
            }
        });

    }

    public interface OnClickListener {
        public void onClick(AppCompatDialog dialog);
    }

}
