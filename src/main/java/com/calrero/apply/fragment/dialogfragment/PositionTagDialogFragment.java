/*
 * Shows a position's skill tags and whether the user's own tags match them, with everything
 * depending on builder.matchNum through hasMatched. With any match, the tags are read-only and the
 * right button opens the user's skill tag screen. With no match, every tag starts selected and can
 * be toggled, and the right button saves the still-selected tags through PositionModel. On a
 * successful response it tells the builder's listener. savedTagList carries the selection from
 * loadTagView's click handlers to onBottomRightBtnClick.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.R;
import com.calrero.apply.model.PositionModel;
import com.calrero.apply.model.bean.PositionTagBean;
import com.calrero.apply.net.param.PositionTagSaveParam;
import com.calrero.apply.util.Utils;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PositionTagDialogFragment extends LPDialogStyleA<PositionTagDialogFragment.Builder> {

    private TextView tvSubTitle;
    private FlowLayout2 flTag;
    /**
     * Tags the user keeps selected. It is filled only when nothing matched, starting with every
     * non-null tag because all tags begin selected.
     */
    private List<PositionTagBean> savedTagList = new ArrayList<>();

    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.dialog_position_introduce_tag;
    }


    @Override
    protected void initView() {
        super.initView();
        tvSubTitle = findView(R.id.tvSubTitle);
        flTag = findView(R.id.flTag);
    }


    /**
     * Uses tvSubTitle and flTag found in initView, so both must be set before this runs. An empty
     * or null tag list closes the dialog without building any views.
     */
    @Override
    protected void initParam() {
        super.initParam();
        if (ListUtils.isEmpty(builder.tagList)) {
            safeDismiss();
        } else {
            String subTitle;
            if (hasMatched()) {
                // Formats the match count with Locale.CHINA; a full match replaces this text with
                // a fixed message.
                subTitle = String.format(Locale.CHINA, "您命中%d个技能标签", builder.matchNum);
                if (builder.isFullMatch) {
                    subTitle = "恭喜您100%命中技能，命中技能标签可提升您的简历排名";
                }
            } else {
                subTitle = "您没有命中技能，命中技能标签可提升您的简历排名";
            }
            tvSubTitle.setText(subTitle);
            loadTagView();
        }

    }

    private void loadTagView() {
        //标签
        flTag.removeAllViews();
        // Tags are editable only when nothing matched.
        boolean canClick = !hasMatched();
        for (PositionTagBean bean : builder.tagList) {
            if (null != bean) {
                View item = getTagView(bean.label, canClick, flTag);
                flTag.addView(item);
                if (canClick) {
                    final TextView tvContent = item.findViewById(R.id.tvContent);
                    tvContent.setSelected(true);
                    // Every tag starts selected, so the saved list begins as the full non-null tag
                    // list.
                    savedTagList.add(bean);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {}
                            // Toggles the selection and keeps savedTagList in step; remove drops
                            // the first equal entry.
                            tvContent.setSelected(!tvContent.isSelected());
                            if (tvContent.isSelected()) {
                                savedTagList.add(bean);
                            } else {
                                savedTagList.remove(bean);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }
    }

    /**
     * Selectable tags get a selector background and text colors that follow the selected state.
     * Tags in matched mode get a fixed background and a fixed text color.
     */
    private View getTagView(String content, boolean canClick, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_item_tag_position_in_dialog, parent, false);
        TextView tvContent = root.findViewById(R.id.tvContent);
        tvContent.setText(content);
        if (canClick) {
            tvContent.setBackground(getResources().getDrawable(R.drawable.bg_tag_selector));
            tvContent.setTextColor(getResources().getColorStateList(R.color.color_tag_selector));
        } else {
            tvContent.setBackground(getResources().getDrawable(R.drawable.bg_tag_unable_selected_in_dialog));
            tvContent.setTextColor(Color.parseColor("#E05A3C"));
        }
        return root;
    }

    @Override
    protected void onBottomLeftBtnClick(DialogFragment dialogFragment, View view) {
        super.onBottomLeftBtnClick(dialogFragment, view);
        // Also opens the skill tag screen after the base handling, but only when nothing matched
        // and the user already has tags (userTagNum above zero).
        if (!hasMatched()) {
            if (builder.userTagNum > 0) {
                SchemeUtils.startSkillTagActivity();
            }
        }
    }

    @Override
    protected void onBottomRightBtnClick(DialogFragment dialogFragment, View view) {
        if (hasMatched()) {
            super.onBottomRightBtnClick(dialogFragment, view);
            //跳转到自己的我的技能标签
            SchemeUtils.startSkillTagActivity();
        } else {
            //保存技能标签
            if (ListUtils.isEmpty(savedTagList)) {
                // With no tag selected, the base button handling is skipped and only a toast
                // shows.
                LPToast.normal("请选择技能标签");
            } else {
                // Base handling runs before the save request is sent. The listener fires later,
                // from the response callback, and only when Utils.handleStatus accepts the
                // response and a listener is set.
                super.onBottomRightBtnClick(dialogFragment, view);
                PositionTagSaveParam param = new PositionTagSaveParam(savedTagList);
                new PositionModel(ApplyApplication.getAppContext()).saveTag(param, new RequestCallbackAdapter<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        super.onResponse(response);
                        if (Utils.handleStatus(ApplyApplication.getAppContext(), response) && builder.listener != null) {
                            builder.listener.onTagSaveSuccess();
                        }
                    }
                });
            }
        }
    }

    /**
     * Only a positive matchNum counts as matched; zero or a negative value both mean no match.
     */
    private boolean hasMatched() {
        return builder.matchNum > 0;
    }


    public interface OnTagSaveSuccessListener {
        void onTagSaveSuccess();
    }

    /**
     * Options the fragment reads directly: matchNum selects the mode, isFullMatch changes the
     * subtitle, userTagNum gates the left button's navigation, and tagList supplies the tags.
     */
    public static class Builder extends StyleABuilder<Builder> {
        private boolean isFullMatch;
        private int matchNum;
        private int userTagNum;
        private List<PositionTagBean> tagList;
        private OnTagSaveSuccessListener listener;

        @Override
        protected BaseDialogFragment createDialog() {
            return new PositionTagDialogFragment();
        }
    }
}
