/*
 * Shows a company's product and service entries in a RecyclerView and lets the user add, edit and
 * delete them within a server-given count limit. The activity builds a presenter, calls
 * getProductInfo with task id 7, and receives results through the IView callbacks. Those callbacks
 * rebuild mInfoArrayList, which the adapter renders. The list always starts with a synthetic
 * header row (type 1), followed by product rows (type 0) or a single empty-state row (type 9).
 * Deletion is requested as task id 10, and the row is removed only once onSuccess reports it. On
 * back navigation, the current count, limit and review status are pushed to PageHomeModel.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.bean.CompanyProductInfo;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.inter.ProductInfo;
import com.calrero.recruit.net.result.CompanyProductResult;
import com.calrero.recruit.presenter.CompanyProductPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the IView for CompanyProductPresenter, so task ids passed to the presenter (7 for
 * loading, 10 for deleting) come back as the taskId in onSuccess, onDataFail and onFail.
 */
public class CompanyProductActivity extends BaseScrollTitleActivity implements IView<Object, Object, HttpErrorProxy> {

    private RecyclerView mVRecycleView;
    private RecruitCustomButtonV5 mVBottomButton;
    /**
     * Backs the adapter. Index 0 holds the type-1 header, and the rest are products or one type-9
     * empty-state item.
     */
    private List<ProductInfo> mInfoArrayList = new ArrayList<>();
    private CompanyVideoAdapter mAdapter;
    private CompanyProductPresenter mPresenter;
    /**
     * Number of effective products, always read from the presenter rather than counted from the
     * list; it is shown in the header and checked against mTotal.
     */
    private int mCount;
    /**
     * Product limit; it stays 10 until a successful load replaces it with the server's max count.
     */
    private int mTotal = 10;
    /**
     * Preference key marking that the first-visit tip dialog has already been shown.
     */
    private static final String RECRUIT_EDIT_COMPANY_PRODUCT = "recruit_edit_company_product";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_product);
        // The presenter must hold this view before initData issues the load request, or the result
        // callbacks would have nowhere to go.
        mPresenter = new CompanyProductPresenter();
        mPresenter.takeView(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        hideRightButton();
        mVRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mVBottomButton = (RecruitCustomButtonV5) findViewById(R.id.bottom_button);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mVRecycleView.setLayoutManager(layoutManager);
        mVBottomButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passing null means adding a new product, so the count limit in gotoProductEdit
                // applies with no exception.
                gotoProductEdit(null);
            }
        });

        bindScrollView(mVRecycleView, getString(R.string.recruit_company_product),
                SizeUtils.dp2px(36.0F));

        // Show the tip dialog only the first time
        if (!SpUtils.getKeyBoolean(RECRUIT_EDIT_COMPANY_PRODUCT, false)) {
            // The flag is written before the dialog is shown, so the tip appears once even if the
            // user leaves without dismissing it.
            SpUtils.putKeyBoolean(RECRUIT_EDIT_COMPANY_PRODUCT, true);
            initTipDialog();
        }
    }

    private void initData() {
        mAdapter = new CompanyVideoAdapter(this);
        mVRecycleView.setAdapter(mAdapter);
        // The header item is added without notifying the adapter; the first load callback clears
        // and rebuilds the list and then notifies.
        mInfoArrayList.add(new FunctionProductItem().setType(1));
        mPresenter.getProductInfo(7);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // The edit page works through the presenter, so on returning, the list is rebuilt from the
        // presenter's copy only if its change flag is set; the flag is cleared first so the next
        // restart does not rebuild again.
        if (mPresenter.isListChange()) {
            mPresenter.resetChangeFlag();
            mCount = mPresenter.getEffectiveCount();
            showProductList(mPresenter.getCompanyProductInfoList());
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    private void initTipDialog() {
        new LPTenoCommonDialog.Builder()
                .setContent("1.产品服务不得使用2021广告法中明确指出的违禁词汇；\n" +
                        "2.产品服务不得涉及未经授权的第三方公司名称和产品")
                .setTitle("温馨提示").setRightBtnText("知道了").setContentAlign(-1)
                .setCancelable(true).setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog lpTenoCommonDialog) {
                        lpTenoCommonDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog lpTenoCommonDialog) {
                        lpTenoCommonDialog.dismiss();
                    }
                })
                .show(this);
    }

    /**
     * Opens the edit page after storing the target in the presenter. Once the limit is reached,
     * only an existing item with review status "3" may still be opened. For example, with mCount
     * 10 and mTotal 10, a null (new) item or a status "2" item gets the limit toast and returns
     * early.
     */
    public void gotoProductEdit(ProductInfo info) {
        if (mCount >= mTotal) {
            if (info == null || !"3".equals(info.getReviewStatus())) {
                LPToast.normal(getString(R.string.recruit_product_count_limit));
                return;
            }
        }
        mPresenter.setModifyProductInfo(info);
        IntentUtil.gotoProductEditPage(this);
    }

    /**
     * Deletion is confirmed here, but the list changes only after the presenter's task 10
     * succeeds. Items whose status is neither "2" nor "3" get a refusal toast and no request is
     * sent.
     */
    public void showDeleteDialog(final ProductInfo productInfo) {
        new BaseTwoButtonDialog(this).setContent(getString(R.string.recruit_delete_title))
                .setLeft(getString(R.string.recruit_cancel)).setRight(getString(R.string.recruit_delete))
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                }).setRightAction(new BaseTwoButtonDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                if (!"2".equals(productInfo.getReviewStatus()) && !"3".equals(productInfo.getReviewStatus())) {
                    dialogInterface.dismiss();
                    LPToast.normal(getString(R.string.recruit_disallow_deletion));
                } else {
                    mPresenter.deleteProduct(10, productInfo);
                    dialogInterface.dismiss();
                }
            }
        }).show();
    }

    /**
     * The index is taken before removal so the adapter can be told which position went away. If
     * only the header remains (the last product was at index 1), a type-9 empty row is appended at
     * that same index, so that position is reported as changed instead of removed. Position 0 is
     * refreshed afterwards so the header counter shows the new mCount.
     */
    private void deleteProduct(ProductInfo info) {
        int index = mInfoArrayList.indexOf(info);
        mInfoArrayList.remove(info);
        if (mInfoArrayList.size() == 1) {
            mInfoArrayList.add(new FunctionProductItem().setType(9));
            mAdapter.notifyItemChanged(index);
        } else {
            mAdapter.notifyItemRemoved(index);
        }
        mCount = mPresenter.getEffectiveCount();
        mAdapter.notifyItemChanged(0);
    }

    /**
     * View types come straight from each item's getItemType. Type 0 is a product row, 1 is the
     * header, and every other value, including the empty-state 9, uses the bottom layout.
     */
    private class CompanyVideoAdapter extends RecyclerView.Adapter {

        private Context mContext;

        public CompanyVideoAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            switch (i) {
                case 0:
                    return new CompanyProductHolder(LayoutInflater.from(mContext)
                            .inflate(R.layout.recruit_item_company_product, viewGroup, false));
                case 1:
                    return new CompanyVideoTitleHolder(LayoutInflater.from(mContext)
                            .inflate(R.layout.recruit_item_company_title, viewGroup, false));
                default:
                    return new CompanyVideoBottomHolder(LayoutInflater.from(mContext)
                            .inflate(R.layout.recruit_item_company_bottom, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The item is captured by the click listeners below, so each listener acts on the item
            // bound at this position at bind time.
            ProductInfo item = mInfoArrayList.get(i);
            switch (item.getItemType()) {
                case 0:
                    if (viewHolder instanceof CompanyProductHolder) {
                        CompanyProductHolder holder = (CompanyProductHolder) viewHolder;
                        // Status "3" hides the badge, "2" shows a red not-approved badge, and any
                        // other value shows the under-review badge.
                        if ("3".equals(item.getReviewStatus())) {
                            holder.mReviewStatus.setVisibility(View.GONE);
                        } else if ("2".equals(item.getReviewStatus())) {
                            holder.mReviewStatus.setVisibility(View.VISIBLE);
                            holder.mReviewStatus.setText(getString(R.string.recruit_not_approved));
                            holder.mReviewStatus.setTextColor(getResources().getColor(R.color.color_FF5555));
                            Drawable drawable = getResources().getDrawable(R.drawable.recruit_review_fail);
                            // setCompoundDrawables draws using the drawable's own bounds, so the
                            // bounds are set to its minimum size first; without this, the icon
                            // would not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.mReviewStatus.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            holder.mReviewStatus.setVisibility(View.VISIBLE);
                            holder.mReviewStatus.setText(getString(R.string.recruit_under_review));
                            holder.mReviewStatus.setTextColor(getResources().getColor(R.color.color_F5A623));
                            Drawable drawable = getResources().getDrawable(R.drawable.recruit_under_review);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.mReviewStatus.setCompoundDrawables(drawable, null, null, null);
                        }
                        // The image loads as a center-cropped bitmap, showing the placeholder
                        // while loading and the error drawable if loading fails.
                        Glide.with(mContext).asBitmap().load(item.getImage())
                                .apply(new RequestOptions().centerCrop()
                                        .error(R.drawable.recruit_image_load_fail_21)
                                        .placeholder(R.drawable.recruit_image_load_placeholder_21))
                                .into(holder.mVProductImage);
                        holder.mVProductdes.setText(item.getDescription());
                        holder.itemView.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (item != null) {
                                    // Editing follows the same rule as deletion: only status "2"
                                    // or "3" may be opened. The item is handed on through clone()
                                    // rather than as the listed object itself.
                                    if (!"2".equals(item.getReviewStatus()) && !"3".equals(item.getReviewStatus())) {
                                        LPToast.normal(getString(R.string.recruit_no_modifications_allowed));
                                    } else {
                                        try {
                                            gotoProductEdit(item.clone());
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                        holder.itemView.setLongClickable(true);
                        // The long press opens the delete dialog and returns true so the event is
                        // consumed. Each branch calls onLongClickEventExit to close the tracing
                        // call opened on entry.
                        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                                try {
                                    // Analytics failures are swallowed so they cannot block the
                                    // long-press action.
                                    AspectExecution.onViewClick(v);
                                } catch (Exception e) {
                                }
                                if (item != null) {
                                    showDeleteDialog(item);
                                    NBSActionInstrumentation.onLongClickEventExit();
                                    return true;
                                } else {
                                    NBSActionInstrumentation.onLongClickEventExit();
                                    return false;
                                }
                            }
                        });

                    }
                    break;
                case 1:
                    if (viewHolder instanceof CompanyVideoTitleHolder) {
                        CompanyVideoTitleHolder holder = (CompanyVideoTitleHolder) viewHolder;
                        // Rebinding the header refreshes the "count / limit" text. deleteProduct
                        // and notifyDataSetChanged rely on this to show the updated mCount and
                        // mTotal.
                        holder.mVPhotoCount.setText(String.format(getString(R.string.recruit_count_ratio),
                                mCount, mTotal));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mInfoArrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mInfoArrayList.get(position).getItemType();
        }
    }

    /**
     * Holds the image, description and review badge views of a product row.
     */
    private class CompanyProductHolder extends RecyclerView.ViewHolder {

        private ImageView mVProductImage;
        private TextView mVProductdes;
        private TextView mReviewStatus;

        private View mItemView;

        public CompanyProductHolder(View itemView) {
            super(itemView);
            mVProductImage = itemView.findViewById(R.id.company_product_image);
            mVProductdes = itemView.findViewById(R.id.company_product_des);
            mReviewStatus = itemView.findViewById(R.id.review_status);
            mItemView = itemView;
        }
    }

    /**
     * Sets the title texts and the tip icon once at creation; the counter is filled here and
     * refreshed again on every bind.
     */
    private class CompanyVideoTitleHolder extends RecyclerView.ViewHolder {

        private TextView mVTitle;
        private TextView mVPhotoCount;
        private TextView mVTitleDes;
        private ImageView mTipIv;

        public CompanyVideoTitleHolder(View itemView) {
            super(itemView);
            mVTitle = (TextView) itemView.findViewById(R.id.company_video_title);
            mVPhotoCount = (TextView) itemView.findViewById(R.id.company_video_count);
            mVTitleDes = (TextView) itemView.findViewById(R.id.company_video_title_des);
            mVPhotoCount.setText(String.format(getString(R.string.recruit_count_ratio), mCount, mTotal));
            mVTitle.setText(getString(R.string.recruit_company_product));
            mVTitleDes.setText(getString(R.string.recruit_company_product_des));
            mTipIv = itemView.findViewById(R.id.iv_dialog_tip);
            mTipIv.setVisibility(View.VISIBLE);
            mTipIv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Lets the user reopen the same tip dialog that is otherwise shown
                    // automatically only on the first visit.
                    initTipDialog();
                }
            });
        }
    }

    /**
     * Empty-state row with a fixed "no services added yet" message.
     */
    private class CompanyVideoBottomHolder extends RecyclerView.ViewHolder {
        private TextView mInfoTv;

        public CompanyVideoBottomHolder(View itemView) {
            super(itemView);
            mInfoTv = itemView.findViewById(R.id.tv_empty_info);
            mInfoTv.setText("暂未添加服务");
        }
    }

    /**
     * Notifies the home page through the title bar's back action as well as the hardware back key
     * handled below.
     */
    @Override
    public void Back(View v) {
        super.Back(v);
        notifyMainPageUpdate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key triggers the update, so one press sends one
        // notification rather than one per down and up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            notifyMainPageUpdate();
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Status 2 when any product is under review, otherwise 1
    private void notifyMainPageUpdate() {
        // Both branches overwrite the initial 0, so status is always 1 or 2. The header and empty
        // rows report isUnderReview as false and never raise it to 2.
        int status = 0;
        if (mInfoArrayList != null && mInfoArrayList.size() > 0) {
            status = 1;
            for (ProductInfo item : mInfoArrayList) {
                if (item.isUnderReview()) {
                    status = 2;
                    break;
                }
            }
            // The same count, limit, computed status and true flag are passed on both branches;
            // only the status computation differs.
            PageHomeModel.instance().updateProducts(mCount, mTotal, status, true);
        } else {
            status = 1;
            PageHomeModel.instance().updateProducts(mCount, mTotal, status, true);
        }
    }

    /**
     * Replaces the whole list, keeping the header first. A null or empty list leaves the header
     * plus a type-9 empty row, so the adapter always shows at least two rows after any load
     * result.
     */
    private void showProductList(List<CompanyProductInfo> datalist) {
        if (datalist != null && datalist.size() > 0) {
            mInfoArrayList.clear();
            mInfoArrayList.add(new FunctionProductItem().setType(1));
            mInfoArrayList.addAll(datalist);
        } else {
            mInfoArrayList.clear();
            mInfoArrayList.add(new FunctionProductItem().setType(1));
            mInfoArrayList.add(new FunctionProductItem().setType(9));
        }
        // A full rebuild is reported with notifyDataSetChanged because items are cleared and
        // re-added rather than changed individually.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int taskId, Object params, Object data) {
        switch (taskId) {
            case 7:
                if (data instanceof CompanyProductResult) {
                    CompanyProductResult result = (CompanyProductResult) data;
                    if (result.data != null) {
                        // mCount and mTotal are set before showProductList so the rebound header
                        // already shows the new values. A result whose data is null falls back to
                        // the empty state.
                        mCount = mPresenter.getEffectiveCount();
                        mTotal = result.data.getMaxCnt();
                        showProductList(result.data.getProductList());
                    } else {
                        showProductList(null);
                    }
                }
                break;
            case 10:
                // params is the ProductInfo that showDeleteDialog passed with task 10, and it is
                // removed from the list only now.
                ProductInfo info = (ProductInfo) params;
                deleteProduct(info);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataFail(int taskId, Object params, Object data) {
        // Only a failed load changes the screen, to the empty state; a failed delete leaves the
        // list untouched.
        if (taskId == 7) {
            showProductList(null);
        }
    }

    @Override
    public void onFail(int taskId, Object params, HttpErrorProxy error) {
        // Same handling as onDataFail: a network error on task 7 shows the empty state, and other
        // tasks are ignored.
        if (taskId == 7) {
            showProductList(null);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Synthetic row used for the header (type 1) and the empty state (type 9). Its status "0"
     * fails both the edit and delete checks, and it is neither under review nor effective, so it
     * never changes the computed status.
     */
    public class FunctionProductItem implements ProductInfo, Cloneable {
        int mType;

        public FunctionProductItem() {

        }

        @Override
        public int getItemType() {
            return mType;
        }

        @Override
        public ProductInfo clone() throws CloneNotSupportedException {
            // Object.clone is permitted here because the class implements Cloneable, so this
            // returns a field-by-field copy carrying the same type.
            return (ProductInfo) super.clone();
        }

        /**
         * Returns this so creation and typing can be chained when adding to the list.
         */
        public FunctionProductItem setType(int type) {
            mType = type;
            return this;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public String getImageId() {
            return null;
        }

        @Override
        public String getImage() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public String getReviewStatus() {
            return "0";
        }

        @Override
        public boolean isUnderReview() {
            return false;
        }

        @Override
        public boolean isEffective() {
            return false;
        }
    }
    /**
     * Tracing handle for the instrumentation agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for the instrumentation agent before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // The begin and end calls bracket super.onResume so the agent can time the resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the agent's app-state monitor before the normal start runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the agent's app-state monitor, matching the call in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
