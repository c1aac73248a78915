/*
 * Shows a share sheet for a report file with two targets: ShareFileToWX for the file and
 * SharePDFToEmail. setOrderId and setFile must be called before show, because show builds the
 * items from mFile and the email item later opens its screen with mOrderId. The sheet's
 * AutoLinearLayout reads mShareList through an adapter, and tapping an item runs its onAction and
 * then closes the dialog.
 */
package com.calrero.recruit.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BIPDFShareToEmailActivity;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.share.SharePDFToEmail;
import com.calrero.recruit.util.share.wx.ShareFileToWX;
import com.calrero.recruit.widget.autolayout.AutoAdapter;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.recruit.widget.autolayout.AutoLinearLayout;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * BI调查报告分享
 */
public class BIPDFShareDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    private long mOrderId;
    private File mFile;
    /**
     * Read by the adapter set up in onInitView and filled by show, so the adapter reports whatever
     * the list holds when the layout queries it.
     */
    private final List<AutoItem> mShareList = new ArrayList<>();
    /**
     * Saved by show so the email callback can start its activity later.
     */
    private Context mContext;

    public BIPDFShareDialog setOrderId(long orderId) {
        mOrderId = orderId;
        return this;
    }

    public BIPDFShareDialog setFile(File file) {
        mFile = file;
        return this;
    }

    @Override
    public void onInitView(final ViewWrapper wrapper) {
        wrapper.getRootView()
                .findViewById(R.id.bt_cancel)
                .setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        AutoLinearLayout shareBody = (AutoLinearLayout) wrapper.getRootView().findViewById(R.id.share_body);
        // The adapter keeps no copy: it reads mShareList's size and items each time it is queried.
        shareBody.setAutoAdapter(new AutoAdapter() {
            @Override
            public int getItemCount() {
                return mShareList.size();
            }

            @Override
            public AutoItem getItem(int index) {
                return mShareList.get(index);
            }
        });

        shareBody.setOnItemClickListener(new AutoLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(AutoItem item) {
                // The item's action runs before the dialog exits, while the wrapper is still
                // showing.
                item.onAction();
                wrapper.exit();
            }
        });
    }

    public void show(Context context) {
        mContext = context;
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_bi_pdf_share)
                .setOnInitView(this)
                .build().show();
        // The context must be an Activity, or this cast throws ClassCastException after the dialog
        // has already been shown.
        Activity ativity = (Activity) context;
        addShareList(ativity);
    }

    private void addShareList(Activity activity) {
        // The first item shares mFile with a fixed memo; a null mFile is passed through unchanged.
        mShareList.add(
                new ShareFileToWX(activity)
                        .setMemo("B-APP-背景调查分享调查报告")
                        .setFile(mFile)
        );
        // The email item does no sharing itself; its callback opens BIPDFShareToEmailActivity with
        // the saved context and order id.
        mShareList.add(new SharePDFToEmail(new SharePDFToEmail.Callback() {
            @Override
            public void toShare() {
                BIPDFShareToEmailActivity.startInterviewFastShareToEmailActivity(mContext, mOrderId);
            }
        }));
    }
}
