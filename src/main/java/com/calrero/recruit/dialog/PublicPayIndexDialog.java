/*
 * Shows a non-cancelable dialog whose logo depends on the type passed to the constructor; the
 * transparent view and the next button both close it.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

public class PublicPayIndexDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * Values 1 to 5 each pick a logo drawable; any other value leaves the logo the layout defines.
     */
    private int mType;

    public PublicPayIndexDialog(int type) {
        mType = type;
    }

    /**
     * Both listeners call exit on the wrapper, so tapping the transparent view closes the dialog
     * even though it is built as non-cancelable.
     */
    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        viewWrapper.getRootView().findViewById(R.id.view_transparent).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });
        viewWrapper.getRootView().findViewById(R.id.btn_next).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });

        ImageView logoIv = viewWrapper.getRootView().findViewById(R.id.iv_logo);
        if (1 == mType) {
            logoIv.setImageResource(R.drawable.recruit_icon_logo_public_pay_1);
        } else if (2 == mType) {
            logoIv.setImageResource(R.drawable.recruit_icon_logo_public_pay_2);
        } else if (3 == mType) {
            logoIv.setImageResource(R.drawable.recruit_icon_logo_public_pay_3);
        } else if (4 == mType) {
            logoIv.setImageResource(R.drawable.recruit_icon_index_dialog_social);
        } else if (5 == mType) {
            logoIv.setImageResource(R.drawable.recruit_icon_index_dialog_legal_other);
        }

    }

    /**
     * The initiator inflates the index layout and is given this object as its init callback.
     */
    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_public_pay_index)
                .setOnInitView(this)
                .setIsCancelAble(false)
                .build()
                .show();
    }

}
