/*
 * Shows the chosen overseas requirements (overseas work experience, overseas education) as one
 * summary line and lets the user pick any combination in a dialog. selectMap holds the options as
 * key to label, and selectList holds the chosen keys. Each dialog init builds one row per option,
 * marks the rows whose key is in selectList, and collects toggles in a fresh submitList. The
 * submit button hands that list to setOverseasValue, where it becomes the new selectList, the
 * summary is rebuilt and the listener is notified. The view is shown only when
 * setShowAbroadExp(true) was called before isShowView with id 0.
 */
package com.calrero.recruit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateJobOverseasView extends FrameLayout implements SmoothDialogInitiator.SmoothDialogInitView {

    private OnClickOverseasListener mListener;
    private SmoothDialogInitiator.Builder mDialog;
    private TextView mTvOverseasChoose;
    /**
     * Chosen option keys. The list passed to setOverseasValue is stored by reference, not copied.
     */
    private List<String> selectList = new ArrayList<>();
    private boolean isShowAbroadExp;
    private final Context mContext;
    /**
     * Maps option key to label. Keys are matched against the entries of selectList, and both the
     * dialog rows and the summary follow this map's iteration order.
     */
    private final Map<String, String> selectMap = new HashMap<>();

    public CreateJobOverseasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateJobOverseasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.recruit_layout_create_job_overseas, this);
        initView();
        initData();
    }

    private void initData() {
        selectMap.put("0", "海外工作经历");
        selectMap.put("1", "海外教育背景");
    }

    private void initView() {
        mTvOverseasChoose = findViewById(R.id.tv_overseas_choose);
        setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showDialog();
            }
        });
    }

    /**
     * Opens only when the context is an Activity; otherwise the click does nothing. The builder is
     * made once, and each call shows a freshly built dialog.
     */
    private void showDialog() {
        if (mContext instanceof Activity) {
            if (mDialog == null) {
                mDialog = new SmoothDialogInitiator.Builder()
                        .setContext(mContext)
                        .setLayoutId(R.layout.recruit_dialog_create_job_overseas)
                        .setOnInitView(this);
            }

            mDialog.build().show();
        }

    }


    /**
     * Must be set before isShowView, which reads it to decide visibility.
     */
    public void setShowAbroadExp(boolean showAbroadExp) {
        isShowAbroadExp = showAbroadExp;
    }

    /**
     * With the flag on, id 0 shows the view, ids 1 and 2 hide it, and any other id leaves the
     * visibility as it was. With the flag off the view is hidden. The listener is stored in every
     * case.
     */
    public void isShowView(int abroadRequirementId, OnClickOverseasListener listener) {
        mListener = listener;
        if (isShowAbroadExp) {
            if (0 == abroadRequirementId) {
                setVisibility(VISIBLE);
            } else if (1 == abroadRequirementId) {
                setVisibility(GONE);
            } else if (2 == abroadRequirementId) {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * A null list is replaced by an empty one, so the lookups below and the listener always get a
     * non-null list.
     */
    public void setOverseasValue(List<String> selectList) {
        this.selectList = selectList;
        if (selectList == null) {
            this.selectList = new ArrayList<>();
        }
        StringBuilder builder = new StringBuilder();
        // Keys in selectList that have no entry in selectMap add nothing to the text.
        for (Map.Entry<String, String> stringStringEntry : selectMap.entrySet()) {
            if (this.selectList.contains(stringStringEntry.getKey())) {
                builder.append(stringStringEntry.getValue());
                builder.append(" · ");
            }
        }
        // Cuts the trailing separator, which is three characters long (space, dot, space). With
        // both options chosen, the result is the two labels joined by one separator.
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 3);
        }
        String overseas = builder.toString();

        if (!TextUtils.isEmpty(overseas)) {
            mTvOverseasChoose.setText(overseas);
        } else {
            mTvOverseasChoose.setText("");
        }

        // The listener gets the stored list itself, the same instance this view keeps.
        if (null != mListener) {
            mListener.sure(this.selectList);
        }
    }

    @Override
    public void onInitView(ViewWrapper viewWrapper) {
        // Created fresh for each dialog, so toggles in a dialog dismissed without submitting leave
        // selectList unchanged.
        List<String> submitList = new ArrayList<>();
        ViewGroup rootView = viewWrapper.getRootView();
        LinearLayout llOverseasContent = rootView.findViewById(R.id.ll_overseas_content);
        // Clears rows left by an earlier initialisation so that options are not listed twice.
        llOverseasContent.removeAllViews();

        for (final Map.Entry<String, String> stringStringEntry : selectMap.entrySet()) {

            View view = View.inflate(mContext, R.layout.recruit_dialog_create_job_overseas_item, null);

            TextView tv_name = view.findViewById(R.id.tv_name);
            final ImageView iv_selected = view.findViewById(R.id.iv_selected);

            tv_name.setText(stringStringEntry.getValue());

            // Seeds submitList with the keys already chosen. Keys unknown to selectMap are not
            // copied, so a submit drops them.
            if (selectList.contains(stringStringEntry.getKey())) {
                iv_selected.setVisibility(VISIBLE);
                tv_name.setTextColor(Color.parseColor("#0058FF"));
                submitList.add(stringStringEntry.getKey());
            } else {
                iv_selected.setVisibility(GONE);
                tv_name.setTextColor(Color.parseColor("#07132B"));
            }

            // Each tap toggles the key in submitList and switches the check mark and text colour
            // to match.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!submitList.contains(stringStringEntry.getKey())) {
                        iv_selected.setVisibility(VISIBLE);
                        tv_name.setTextColor(Color.parseColor("#0058FF"));
                        submitList.add(stringStringEntry.getKey());
                    } else {
                        iv_selected.setVisibility(GONE);
                        tv_name.setTextColor(Color.parseColor("#07132B"));
                        submitList.remove(stringStringEntry.getKey());
                    }
                }
            });

            llOverseasContent.addView(view);
        }

        // Commits the selection before dismissing the dialog.
        rootView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOverseasValue(submitList);
                viewWrapper.exit();
            }
        });
    }

    /**
     * Called on every setOverseasValue call with the full current key list.
     */
    public interface OnClickOverseasListener {
        void sure(List<String> selectList);
    }
}
