/*
 * Shows a full-screen, single-choice list whose items come from a caller-supplied IDataResource,
 * with the initial row chosen by matching a code from the fragment arguments. onViewCreated wires
 * the views and calls initData, which reads title, subtitle, status-bar flag and code from the
 * arguments and asks the data source for items. The result drives the StatusView state, the
 * preselected row and the Complete button. When Complete is pressed, the selected item goes
 * through an optional rationale gate before the complete listener receives it and the screen
 * closes. The listeners and the adapter are held in fields set before the fragment is shown.
 */
package com.calrero.recruit.widget.select;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.dialog.ApprovalFailedDialog;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * Acts as its own item-click listener, so a row tap only moves the adapter's selection and enables
 * Complete; nothing is delivered until Complete is pressed.
 */
public class SingleSelectDialogFragment extends BaseActivityDialogFragment implements BaseQuickAdapter.OnItemClickListener {
    public static final String TITLE = "TITLE";
    public static final String SUB_TITLE = "SUB_TITLE";
    public static final String SHOW_STATUS_BAR = "SHOW_STATUS_BAR";
    public static final String CODE = "CODE";
    private SingleSelectBaseAdapter mAdapter;
    private TextView mTitle;
    private TextView mSubTitle;
    private View mStatusBar;
    private Button mComplete;
    private ICompleteListener mCompleteListener;
    private IRationaleListener mRationaleListener;
    private IDataResource mDataResource;
    private StatusView mStatusView;
    private IDismissListener mDismissListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        }
        // The in and out animations are registered at attach time, before any view exists.
        setActivityInAnim(R.anim.left_in);
        setActivityOutAnim(R.anim.right_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recruit_fragment_single_select_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mComplete = view.findViewById(R.id.title_complete);
        // OnMultiClickListener is used here and on the status view so that repeated taps do not
        // deliver the same item twice or start overlapping reloads.
        mComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                complete(mAdapter.getSelect());

            }
        });

        mTitle = view.findViewById(R.id.title);
        mSubTitle = view.findViewById(R.id.sub_title);
        mStatusBar = view.findViewById(R.id.status_bar_view);
        mStatusView = view.findViewById(R.id.status_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置默认的adapter
        if (mAdapter == null) {
            mAdapter = new SingleSelectBaseAdapter();
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Runs after the adapter is attached to the RecyclerView, because the load callback pushes
        // data straight into mAdapter.
        initData();

        // A tap on the status view (empty, no-network or error state) repeats the whole load,
        // which re-applies the arguments and may show the reject dialog again.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                initData();
            }
        });
    }

    /**
     * 公司规模/公司性质/融资阶段审核被拒的话，弹窗提示被拒原因
     */
    private void showApprovalFailedDialog(String type) {
        // The type is the screen title, so a screen without a title never shows a reject dialog,
        // and a title matching none of the three names leaves the reason empty.
        if (TextUtils.isEmpty(type)) return;

        String rejectReason = "";
        if ("公司规模".equals(type)) {
            rejectReason = PageHomeModel.instance().getScaleRejectReason();
        } else if ("公司性质".equals(type)) {
            rejectReason = PageHomeModel.instance().getKindRejectReason();
        } else if ("融资阶段".equals(type)) {
            rejectReason = PageHomeModel.instance().getStageRejectReason();
        }
        if (!TextUtils.isEmpty(rejectReason)) {
            new ApprovalFailedDialog()
                    .setTitle(type)
                    .setRejectReason(rejectReason)
                    .show(getActivity());
        }
    }

    /**
     * Does nothing with a null selection. With a rationale listener set, delivery waits until that
     * listener calls resume; if it never does, the screen stays open. Without a complete listener,
     * nothing is delivered and the screen does not close.
     */
    private void complete(final SelectItemModel suggestBaseModel) {
        if (suggestBaseModel == null) return;

        if (mRationaleListener != null) {
            mRationaleListener.onRationale(suggestBaseModel, new IRationale() {
                @Override
                public void resume() {
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(suggestBaseModel);
                        finish();
                    }
                }
            });
        } else {
            if (mCompleteListener != null) {
                mCompleteListener.onComplete(suggestBaseModel);
                finish();
            }
        }
    }

    /**
     * Does nothing when the fragment has no arguments. Otherwise mDataResource is used without a
     * null check, so it must be set before the view is created.
     */
    private void initData() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final String title = bundle.getString(TITLE);
            if (!TextUtils.isEmpty(title)) {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(title);
            }
            String subTitle = bundle.getString(SUB_TITLE);
            if (!TextUtils.isEmpty(subTitle)) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(subTitle);
            }
            if (bundle.getBoolean(SHOW_STATUS_BAR, false)) {
                mStatusBar.setVisibility(View.VISIBLE);
            }
            mDataResource.getData(new IRequestComplete() {
                @Override
                public void onComplete(List<SelectItemModel> data) {
                    // A null list shows the empty state and leaves the adapter's data untouched.
                    if (data == null) {
                        mStatusView.showEmpty();
                    } else {
                        mStatusView.showContent();
                        String code = bundle.getString(CODE);
                        // The default is row 0 when the code is null or not found. Example: with
                        // code "B" and item codes A, B, C, the loop stops at i = 1; with code "Z"
                        // it stays 0.
                        int select = 0;
                        if (null != code) {
                            for (int i = 0; i < data.size(); i++) {
                                if (code.equals(data.get(i).code)) {
                                    select = i;
                                    break;
                                }
                            }
                        }
                        // The selection is set before the new data so that the rows are bound with
                        // the chosen position already in place.
                        mAdapter.setLastSelect(select);
                        mAdapter.setNewData(data);
                        if (data.size() == 0) {
                            mStatusView.showEmpty();
                        } else {
                            // The button is only ever enabled here and in onItemClick, never
                            // disabled, so whether it starts enabled depends on its layout state
                            // and on getSelect resolving the preset index.
                            if (mAdapter.getSelect() != null) {
                                mComplete.setEnabled(true);
                            }
                        }
                        // Runs after every successful load, including retries, using the title as
                        // the type key.
                        showApprovalFailedDialog(title);
                    }
                }

                @Override
                public void onNoNet() {
                    mStatusView.showNoNet();
                }

                @Override
                public void onError() {
                    mStatusView.showError();
                }

            });
        }

    }

    public void setOnCompleteListener(ICompleteListener completeListener) {
        this.mCompleteListener = completeListener;
    }

    public void setOnRationaleListener(IRationaleListener rationaleListener) {
        this.mRationaleListener = rationaleListener;
    }

    /**
     * Only stores the adapter; it has no effect once onViewCreated has already created the default
     * one.
     */
    public void setAdapter(SingleSelectBaseAdapter adapter) {
        mAdapter = adapter;
    }

    public void setDataResource(IDataResource dataResource) {
        mDataResource = dataResource;
    }

    public void setDismissListener(IDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dismiss callback is tied to fragment destruction, so it fires whether the user
        // completed, cancelled or the fragment was torn down for another reason.
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Updates the shared mAdapter rather than the adapter argument. A full refresh is used so
        // that both the old and the new selected rows redraw.
        mAdapter.setLastSelect(position);
        mAdapter.notifyDataSetChanged();
        mComplete.setEnabled(true);
    }
}
