/*
 * Bottom dialog that collects a service rating: the user taps a level face in ll_emo, picks at
 * least one tag for that level, optionally types a remark of up to 300 characters, and submits.
 * loadData fetches the evaluation config and, when the result passes the shared filter and carries
 * data, shows a new dialog built with that config and the assessment id. A level click records the
 * level in submitParam and reloads the tag grid from the config. Tag clicks add or remove strings
 * in submitParam.tagList and enable submit only while that list is non-empty. submitParam, created
 * in initParam, must exist before any level or tag click.
 */
package com.calrero.im.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.GridSpacingItemDecoration;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.im.R;
import com.calrero.im.bean.IMEvaluationConfigBean;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.param.EvaluationSubmitParam;
import com.calrero.im.net.result.HunterEvaluationConfigResult;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.IMEvaluationLevelLayout;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class ServiceSatisfactionInvestigationDialogFragment extends BaseDialogFragment<ServiceSatisfactionInvestigationDialogFragment.Builder> implements View.OnClickListener {

    ImageView iv_close;
    TextView tvLevelContent;
    TextView verify;
    EditText et_input;
    LinearLayout ll_emo;
    LinearLayout llInput;
    private MarkAdapter markAdapter;
    /**
     * Shared by the level, tag and submit handlers, and holds the request while it is being built.
     */
    EvaluationSubmitParam submitParam;
    TextView tvCount;

    /**
     * Used both to fetch the config in loadData and to send the evaluation.
     */
    IMModel imModel = new IMModel();

    @Override
    protected int onLayoutId() {
        return R.layout.im_dialog_service_satisfaction;
    }

    @Override
    protected void initView() {
        et_input = findView(R.id.et_input);
        verify = findView(R.id.verify);
        ll_emo = findView(R.id.ll_emo);
        tvCount = findView(R.id.tv_count);
        setTvCount(et_input);
        tvLevelContent = findView(R.id.tvLevelContent);
        llInput = findView(R.id.ll_input);

        iv_close = findView(R.id.iv_close);

        render();

        registerListener();
    }

    private void render() {
        //默认不可以点击
        showButton(false);
        // Sets up markAdapter, which the level handlers added later in initEvaUI rely on.
        renderMarks();
        renderCustomContent();

        initEvaUI();
    }

    private void initEvaUI() {
        // Every child of ll_emo is cast to IMEvaluationLevelLayout, and the order of the children
        // defines the levels.
        final int childCount = ll_emo.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final IMEvaluationLevelLayout imEvaluationLevelLayout = (IMEvaluationLevelLayout) ll_emo.getChildAt(i);

            imEvaluationLevelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // Recolours all faces and stores the tapped index + 1 as the level.
                    makeChildGray(ll_emo.indexOfChild(view));
                    view.setEnabled(true);

                    IMEvaluationLevelLayout layout = (IMEvaluationLevelLayout) view;
                    if(tvLevelContent.getVisibility() != View.VISIBLE){
                        tvLevelContent.setVisibility(View.VISIBLE);
                    }
                    tvLevelContent.setText(layout.getContent());


                    // The remark area stays hidden until a level is chosen.
                    llInput.setVisibility(View.VISIBLE);

                    // Levels are one-based, so tapping the third face gives level 3, whose tags
                    // replace the grid.
                    int level = ll_emo.indexOfChild(imEvaluationLevelLayout) + 1;
                    renderRecyclerView(level);

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 除自身外其他置灰
     */
    private  void makeChildGray(int index){
        // The tapped face gets its level's coloured icon and sets submitParam.level, each other
        // face gets its grey icon, and every face hides its content text.
        final int childCount = ll_emo.getChildCount();
        for (int i = 0; i < childCount; i++) {
           final IMEvaluationLevelLayout child = (IMEvaluationLevelLayout) ll_emo.getChildAt(i);

            child.visibleContent(false);
           if(index != i){
               child.setLocalIcon(IMUtils.getEvaluateDrawableGrayResFromLevel(i + 1));
           }else {
               int level = i + 1;
               child.setLocalIcon(IMUtils.getEvaluateDrawableResFromLevel(level));
               submitParam.level = level;
           }

        }
    }

    /**
     * 按等级刷新标签列表
     * @param level  等级
     */
    private void renderRecyclerView(int level) {

        List<String> tagList = getTagListFromLevel(level);

        List<ItemBean> itemBeans = new ArrayList<>();
        // When a level has no tags, the tag list and selected tags are cleared and submit is disabled.
        if(ListUtils.isEmpty(tagList)){
            showButton(false);
            markAdapter.setNewData(itemBeans);
            submitParam.tagList.clear();
            return;
        }

        // Each tag starts unselected, and the chosen tags live in submitParam.tagList.
        for (String content : tagList) {
            ItemBean bean = new ItemBean(content);
            bean.setSelected(false);
            itemBeans.add(bean);
        }

        //默认不选中
        showButton(false);

        markAdapter.setNewData(itemBeans);

        // Tags picked under an earlier level are discarded to match the fresh, unselected grid, so
        // submit stays disabled until a new tag is picked.
        submitParam.tagList.clear();
    }

    /**
     * 根据用户选择的星级 获取相应的等级对应的tagList
     * @param level   等级
     */
    public List<String> getTagListFromLevel(int level){
        // Returns an empty list when the config is missing or empty, or when no entry matches the
        // level. Null entries are skipped.
        if(null == builder.result || ListUtils.isEmpty(builder.result.listVo)){
            return new ArrayList<>();
        }

        for (IMEvaluationConfigBean configBean : builder.result.listVo) {

            // The first entry with a matching level wins. For entries with levels 1, 3, 3, a
            // request for 3 returns the first level-3 entry's tags.
            if(null != configBean && level == configBean.getLevel()){
                return configBean.getTagList();
            }
        }

        return new ArrayList<>();
    }


    /**
     * 控制提交按钮色值
     * @param isTrue  True 可用  False 不可用
     */
    private void showButton(boolean isTrue){
        // Submit is clickable only in the enabled state, and its background and text colour change
        // with that state.
        if(isTrue){
            verify.setBackgroundResource(R.drawable.shape_notification_open);
            verify.setTextColor(Color.WHITE);
            verify.setEnabled(true);
        }else {
            verify.setBackgroundResource(R.drawable.shape_notification_couldnot_open);
            verify.setTextColor(Color.parseColor("#BABCC5"));
            verify.setEnabled(false);
        }

    }

    /**
     * 加载数据
     */
    public void loadData(final FragmentActivity activity, final Long assessId){

        // Runs on an existing instance but shows a separate new dialog, so this instance's views
        // are not touched.
        imModel.loadEvaluationConfig(new RequestCallbackAdapter<HunterEvaluationConfigResult>(){
            @Override
            public void onResponse(HunterEvaluationConfigResult result) {
                super.onResponse(result);
                // Nothing is shown unless the result passes the shared provider filter and carries
                // data.
                if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(),result)){

                    if(result.data == null){
                        return;
                    }

                    // setAssessId takes a primitive long, so a null assessId throws
                    // NullPointerException here when it is unboxed.
                    new Builder()
                            .setResult(result.data)
                            .setAssessId(assessId)
                            .create().safeShow(activity);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                super.onErrorResponse(proxy);
            }
        });
    }

    private void registerListener() {
       iv_close.setOnClickListener(this);
       verify.setOnClickListener(this);
    }


    @Override
    protected void initParam() {
        initSubmitParam();

        // Caps the remark at 300 characters, the same limit the counter displays.
        et_input.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(300)
        });
    }

    private void initSubmitParam() {
        submitParam = new EvaluationSubmitParam();
        submitParam.tagList = new ArrayList<>();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return new BaseDialogConfig()
                .setLocation(3)
                .setWidthPercent(1f);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Routes the two registered views: the close icon dismisses the dialog and verify submits.
        if(v.getId() == R.id.iv_close){
            safeDismiss();
        } else if(v.getId() == R.id.verify){
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void submit() {
        // Level and tags were already set by the click handlers, so only the id and the remark are
        // filled in here, right before sending.
        submitParam.assessId = builder.assessId;
        submitParam.remark = BaseUtils.getInputValidContent(et_input);

        imModel.submitEvaluation(submitParam, new RequestCallbackAdapter<BaseResult>(){

            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result);
                // Dismisses for any result passed to onResponse, whether or not filterResult
                // accepts it.
                safeDismiss();
            }
        });
    }

    private void renderMarks() {

        RecyclerView recyclerView = findView(R.id.recyclerView);
        // Shows three tags per row, with 9dp spacing from the decoration added below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        markAdapter = new MarkAdapter();
        recyclerView.setAdapter(markAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dp2px(9), false));

        markAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row view's selected flag is the toggle, and its new state decides whether
                // the tag is added or removed.
                view.setSelected(!view.isSelected());

                // Ignores a position beyond the current data, so no tag is recorded for it.
                if(position < markAdapter.getData().size()){
                    if(view.isSelected()){
                        submitParam.tagList.add(markAdapter.getData().get(position).content);

                    }else {
                        // Removes the first matching string from the chosen tags.
                        submitParam.tagList.remove(markAdapter.getData().get(position).content);
                    }
                }

                // Submit is enabled exactly while at least one tag is chosen, and the remark is
                // optional.
                if(submitParam.tagList.size() > 0){
                    showButton(true);
                }else {
                    showButton(false);
                }

            }
        });


    }

    private void renderCustomContent() {

        et_input.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                setTvCount(et_input);
            }
        });

    }

    private void setTvCount(EditText et_input) {
        // For example, 12 valid characters give "12/300". The digits before the slash use the
        // first colour when there is any input and the second colour when there is none, and the
        // part after the slash always uses the last colour.
        int length = BaseUtils.getInputValidLength(et_input);
        try {
            int countColor = length > 0 ? Color.parseColor("#0058FF") : Color.parseColor("#BBBBBB");
            String content = length + "/" + 300;
            SpannableString sp = new SpannableString(content);
            // This span runs from 0 up to the slash and the next one covers the part after it, so
            // the slash itself stays uncoloured.
            sp.setSpan(new ForegroundColorSpan(countColor), 0, content.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int tvColor = Color.parseColor("#BBBBBB");
            sp.setSpan(new ForegroundColorSpan(tvColor), content.indexOf("/") + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the fetched config and the assessment id into the new dialog.
     */
    public static class Builder extends BaseDialogBuilder<ServiceSatisfactionInvestigationDialogFragment.Builder> {

        private long assessId;

        /**
         * Level-to-tags config. When it is null, every level has no tags.
         */
        HunterEvaluationConfigResult.Data result;

        public Builder setResult(HunterEvaluationConfigResult.Data result) {
            this.result = result;
            return this;
        }

        public Builder setAssessId(long assessId) {
            this.assessId = assessId;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ServiceSatisfactionInvestigationDialogFragment();
        }


    }

    /**
     * Binds each tag's text and selected state to its row.
     */
    private static class MarkAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

        MarkAdapter() {
            super(R.layout.im_item_mark_service_statisfication);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemBean item) {
            TextView tvContent = helper.getView(R.id.tvContent);
            tvContent.setText(item.content);
            tvContent.setSelected(item.isSelected);

        }
    }

    /**
     * One tag in the grid. Its content is also the value added to submitParam.tagList.
     */
    private static class ItemBean {
        private String content;
        private boolean isSelected;

        public ItemBean(String content) {
            this.content = content;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }


    }


}
