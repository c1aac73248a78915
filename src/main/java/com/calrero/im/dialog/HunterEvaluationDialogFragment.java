/*
 * Shows a bottom panel where a user rates a headhunter on a row of rings, picks tags offered for
 * that level, may type a remark, and submits anonymously. If the bean is already evaluated, the
 * panel instead shows the stored level, tags and remark read-only. initView builds every section
 * through renderUI, and initParam seeds submitParam from the builder's EvaluationInfoBean. In edit
 * mode a ring tap drives the rest: it sets the level, reloads the tag grid, opens the input area
 * and enables submit. A keyboard listener shrinks the tag area so the panel stays on screen.
 */
package com.calrero.im.dialog;

import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.GridSpacingItemDecoration;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.widget.MaxHeightFrameLayout;
import com.calrero.base.widget.dialog.builder.TDPanelDialogBuilder;
import com.calrero.base.widget.dialog.type.TDPanelDialogFragment;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.im.R;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.EvaluationInfoBean;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.param.SubmitEvaluationInfoParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * description：猎头匿名评价弹框。
 * 1、未评价状态：可点击圆环打分，选择标签、填写自定义评价后匿名提交。
 * 2、已评价状态：只展示评分、已选标签和评价内容，不给交互。
 */
public class HunterEvaluationDialogFragment extends TDPanelDialogFragment<HunterEvaluationDialogFragment.Builder> implements OnSoftKeyBoardPopListener {
    private LinearLayout llRoot;
    private LinearLayout llRing;
    private TextView tvSubTitle;
    private MaxHeightFrameLayout flMark;
    private MarkAdapter markAdapter;
    private View shadowView;
    private FrameLayout flInput;
    private LinearLayout llInput;
    private EditText editText;
    private TextView tvCount;
    private TextView tvCustomInput;
    /**
     * Request body created in initParam. Its level and tagList change on ring and tag taps, and
     * remark is filled only at submit.
     */
    private SubmitEvaluationInfoParam submitParam;
    /**
     * Root panel height captured on the first keyboard event and reused afterwards, so later
     * resizes measure against the first recorded height.
     */
    private int dialogHeight;
    /**
     * Last level whose tags were loaded. It starts at -1, so the first ring tap always loads tags.
     */
    private int lastLevel = -1;

    @Override
    public int onContentLayoutId() {
        return R.layout.im_dialog_content_evaluate_hunter;
    }

    @Override
    protected void initView() {
        super.initView();
        llRoot = findView(R.id.llRoot);
        llRing = findView(R.id.llRing);
        tvSubTitle = findView(R.id.tvSubTitle);
        flMark = findView(R.id.flMark);
        shadowView = findView(R.id.shadowView);
        flInput = findView(R.id.flInput);
        llInput = findView(R.id.llInput);
        editText = findView(R.id.editText);
        tvCount = findView(R.id.tvCount);
        tvCustomInput = findView(R.id.tvCustomInput);
        renderUI();
    }

    /**
     * 渲染pop的视图内容
     */
    private void renderUI() {
        initFrame();
        renderTitleUI();
        renderRatingBar();
        renderMarks();
        renderCustomContent();
        // Runs last so the submit button starts disabled in both modes, and only enterEditMode
        // enables it.
        renderBottomBtn();
    }

    private void initFrame() {
        btnLeft.setVisibility(View.GONE);
        // Registers this fragment for keyboard height changes, which onSoftKeyBoardPop turns into
        // tag area resizing.
        SoftKeyboardUtils.registerKeyBoardPopListener(hostActivity, this);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window starts with the keyboard hidden and resizes when the keyboard opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Edit mode keeps the layout's initial visibility. Read-only mode reveals the tags and the
        // saved remark text and hides the input box and the submit button.
        if (canEdit()) {
            return;
        }
        flMark.setVisibility(View.VISIBLE);
        llInput.setVisibility(View.GONE);
        flInput.setVisibility(View.VISIBLE);
        tvCustomInput.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
    }

    private void renderTitleUI() {
        tvTitle.setText("匿名评价");
        tvSubTitle.setText("您的评价会让猎头做的更好");
        // The evaluated state takes priority. Otherwise a repeat evaluation gets its own title,
        // and a first evaluation keeps the defaults set above.
        if (builder.evaluationInfo.isEvaluated()) {
            tvTitle.setText("评价成功");
            tvSubTitle.setText(builder.evaluationInfo.getDesc());
        } else {
            if (!builder.evaluationInfo.isFirstEvaluate()) {
                tvTitle.setText("再次给猎头打个分吧~");
                tvSubTitle.setText("您的评价会让猎聘变得更好");
            }
        }
    }

    /**
     * 评分通过变更每个圆环的图标资源来实现
     */
    private void renderRatingBar() {
        if (!canEdit()) {
            //已评价状态，不给点击交互，只展示评分
            resetRingDrawable(builder.evaluationInfo.getLevel());
            return;
        }
        // Each ring's index is stored as its tag, so a tap on index 2 gives level 3.
        int childCount = llRing.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView childView = (ImageView) llRing.getChildAt(i);
            childView.setTag(i);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                        // 埋点异常不影响点击处理
                    }
                    // The level is recorded first, then tags are reloaded only if the level
                    // changed, the input area is opened and the rings are repainted.
                    int level = (int) v.getTag() + 1;
                    submitParam.level = level;
                    updateSubTitle(level);
                    resetMarkList(level);
                    enterEditMode();
                    resetRingDrawable(level);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void updateSubTitle(int level) {
        tvSubTitle.setTextColor(hostActivity.getResources().getColor(R.color.color_base_FF6644));
        tvSubTitle.setText(builder.evaluationInfo.getDescByLevel(level));
    }

    /**
     * 重要逻辑：重置标签列表，此时应该清空已选列表，需要重新手点选择的东西。
     */
    private void resetMarkList(int level) {
        // Tapping the same level again keeps the current tag choices. A new level drops the
        // adapter's all-selected flag, loads that level's tags and empties the chosen list.
        if (level != lastLevel) {
            markAdapter.setSelected(false);
            lastLevel = level;
            refreshMarkUI(builder.evaluationInfo.getTagByLevel(level));
            submitParam.tagList.clear();
        }
    }

    private void enterEditMode() {
        if (flMark.getVisibility() != View.VISIBLE) {
            flMark.setVisibility(View.VISIBLE);
        }
        if (flInput.getVisibility() != View.VISIBLE) {
            flInput.setVisibility(View.VISIBLE);
        }

        if (tvCustomInput.getVisibility() != View.GONE) {
            tvCustomInput.setVisibility(View.GONE);
        }
        // The first ring tap is what enables submitting, after renderBottomBtn disabled the
        // button.
        btnRight.setEnabled(true);
    }

    private void resetRingDrawable(int level) {
        // A level of 0 or below leaves the rings as laid out.
        if (level <= 0) {
            return;
        }
        int count = llRing.getChildCount();
        int path = getRingRes(level);
        // Fills the first level rings with the icon for that level and greys the rest. For level 4
        // with five rings, rings 0 to 3 take the normal icon and ring 4 turns grey.
        for (int i = 0; i < count; i++) {
            ImageView childAt = (ImageView) llRing.getChildAt(i);
            if (i < level) {
                childAt.setImageResource(path);
            } else {
                childAt.setImageResource(R.drawable.im_icon_ring_gray);
            }
        }
    }

    /**
     * Levels 1 to 3 share the low icon, 4 uses the normal icon and 5 the high icon. Values outside
     * 0 to 5 fall back to grey.
     */
    private int getRingRes(int level) {
        if (level < 0 || level > 5) {
            return R.drawable.im_icon_ring_gray;
        }
        if (level <= 3) {
            return R.drawable.im_icon_ring_low;
        } else if (level == 4) {
            return R.drawable.im_icon_ring_normal;
        } else {
            return R.drawable.im_icon_ring_high;
        }
    }

    private void renderMarks() {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        // Tags are laid out in a two-column grid with 15dp spacing added below.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        markAdapter = new MarkAdapter();
        recyclerView.setAdapter(markAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dp2px(15), true));
        if (!canEdit()) {
            //已评价状态，并且设置展示已选中标签值
            shadowView.setVisibility(View.GONE);
            // Read-only rows are all drawn selected through the adapter flag, not through
            // selectedTags.
            markAdapter.setSelected(true);
            flMark.setMaxHeight(-1);
            refreshMarkUI(builder.evaluationInfo.getSelectedTag());
            return;
        }
        markAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection lives in submitParam.tagList, which the adapter also reads when rows are
                // rebound. The position check ignores taps on stale rows.
                markAdapter.selectedTags = submitParam.tagList;
                if (position < markAdapter.getData().size()) {
                    // Toggles the tag. A tag not yet in the list becomes selected and is added,
                    // and a second tap finds it present, so it is deselected and removed.
                    view.setSelected(!submitParam.tagList.contains(markAdapter.getData().get(position)));
                    if (view.isSelected()) {
                        submitParam.tagList.add(markAdapter.getData().get(position));
                    } else {
                        submitParam.tagList.remove(markAdapter.getData().get(position));
                    }
                }
            }
        });

    }

    private void renderCustomContent() {
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                int validLength = BaseUtils.getInputValidLength(editText);
                // Shows the characters left out of 50, based on the valid length and clamped at
                // zero: 12 valid characters show 38, and 60 show 0.
                tvCount.setText(String.valueOf(50 < validLength ? 0 : 50 - validLength));
            }
        });
        // The saved remark is only visible in read-only mode, because enterEditMode hides this
        // view in edit mode.
        tvCustomInput.setText(builder.evaluationInfo.getRemark());
    }

    private void renderBottomBtn() {
        btnRight.setText("匿名提交评价");
        btnRight.setEnabled(false);
    }

    private void refreshMarkUI(List<String> tagSortInfo) {
        // Replaces the adapter's rows and forces a full rebind, so convert reapplies the selected
        // state to every row.
        markAdapter.setNewData(tagSortInfo);
        markAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initParam() {
        super.initParam();
        initSubmitParam();
    }

    private void initSubmitParam() {
        submitParam = new SubmitEvaluationInfoParam();
        // Identifiers are copied from the bean. tagList starts as an empty mutable list that tag
        // taps add to and level changes clear.
        submitParam.assessInfoId = builder.evaluationInfo.getEvaluationId();
        submitParam.userhIdEncode = builder.evaluationInfo.getHunterId();
        submitParam.tagList = new ArrayList<>();
    }

    private boolean canEdit() {
        // Only the unevaluated state is editable. The title logic reads isEvaluated separately.
        return builder.evaluationInfo.isUnEvaluate();
    }

    @Override
    public void onClickBottomRightBtn() {
        //1.校验用户信息的合法性
        //2.提交到服务端
        //3.由于不需要刷新数据，关闭界面即可
        submit();
    }

    private void submit() {
        // Checks run in order: at least one tag, then the param's own validation. Either failure
        // shows a toast and keeps the panel open.
        if (ListUtils.isEmpty(submitParam.tagList)) {
            LPToast.normal("请选择至少1个标签");
            return;
        }
        if (!submitParam.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        // The panel is dismissed before the request is sent, and the result is reported only as a
        // toast.
        safeDismiss();
        // The remark is set only when the box has content, so an empty box leaves remark at the
        // param's default.
        if (BaseUtils.editTextHasContent(editText)) {
            submitParam.remark = BaseUtils.getInputValidContent(editText);
        }
        IMModel model = new IMModel();
        model.submitEvaluationInfo(submitParam, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                super.onResponse(response);
                // The success toast appears only when the provider's result filter accepts the
                // response.
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), response)) {
                    LPToast.normal("评价提交成功");
                }
            }
        });
    }

    @Override
    public void onSoftKeyBoardPop(int height) {
        reSizeMarkView(height);

    }

    @Override
    public boolean canRemoveListener() {
        // Returns the inherited dismissed flag as the answer to whether this keyboard listener can
        // be removed.
        return isDismiss;
    }

    /**
     * 键盘弹出时按屏幕剩余空间缩小mark区域高度，键盘收起时恢复为最大高度。
     * dialogHeight 只获取一次。
     */
    private void reSizeMarkView(int height) {
        if (dialogHeight <= 0) {
            dialogHeight = llRoot.getHeight();
        }
        // 184dp cap on the tag area height, restored when the keyboard closes and used as the base
        // to shrink from.
        final int maxMarkHeight = dp2px(184);
        if (height > 0) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            int measuredHeight = ScreenUtils.getScreenHeight();
            int abTitleHeight = rlTitle.getHeight();
            // Stacked height of the panel, keyboard, title bar and status bar. For example, 900 +
            // 800 + 120 + 60 = 1880 on an 1800 screen is 80 too tall, so the tag area becomes the
            // cap minus 80 pixels.
            int totalHeight = dialogHeight + height + abTitleHeight + statusBarHeight;
            // When everything fits, the tag area keeps its current height.
            if (totalHeight > measuredHeight) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flMark.getLayoutParams();
                params.height = maxMarkHeight - (totalHeight - measuredHeight);
                flMark.setLayoutParams(params);
            }
        } else {
            // A height of zero or less means the keyboard closed, so the cap is restored.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flMark.getLayoutParams();
            params.height = maxMarkHeight;
            flMark.setLayoutParams(params);
        }
    }

    public static class Builder extends TDPanelDialogBuilder<Builder> {
        /**
         * Must be set before the dialog is built, because every render and param step reads it
         * without a null check.
         */
        EvaluationInfoBean evaluationInfo;

        public Builder setEvaluationInfo(EvaluationInfoBean evaluationInfo) {
            this.evaluationInfo = evaluationInfo;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new HunterEvaluationDialogFragment();
        }
    }

    /**
     * isSelected applies one state to every bound item. It is true in read-only mode and false
     * after any level change. Items found in selectedTags are also drawn selected.
     */
    private static class MarkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private boolean isSelected;
        /**
         * After the first tag tap this is the same list object as submitParam.tagList, and it is
         * null until then.
         */
        private List<String> selectedTags;

        MarkAdapter() {
            super(R.layout.im_item_mark_hunter_evaluation);
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvContent = helper.getView(R.id.tvContent);
            tvContent.setText(item);
            // A row is drawn selected when the whole-adapter flag is on or its text is among the
            // chosen tags.
            tvContent.setSelected(isSelected || (selectedTags != null && selectedTags.contains(item)));
        }
    }
}
