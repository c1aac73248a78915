/*
 * Binds items of any type to SingleChoiceView rows, reading the display text and a highlight key
 * from fields marked with ShowContent and HighLightRole. A row is highlighted when its key equals
 * the rule passed to setHighLightRule. Colors, check-mark visibility and divider mode are
 * adapter-wide fields applied to each row as it binds. The setters do not refresh the list, so
 * their values reach only rows bound afterwards.
 */
package com.calrero.base.widget.dialog.adapter;

import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.AnnotationUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.choice.SingleChoiceView;
import com.calrero.base.widget.dialog.annotation.HighLightRole;
import com.calrero.base.widget.dialog.annotation.ShowContent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 绑定SingleChoiceView的适配器
 */
public class TDSingleChoiceViewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private String highLightRule;
    private boolean hasMarkView = true;
    private boolean isNoneDividerLineMode = false;
    /**
     * Both default colors are resolved once, at construction, from the application context, so the
     * application context must be available before this adapter is created.
     */
    private int highLightColor = BaseApplication.getGlobalContext().getResources().getColor(R.color.color_base_FF6644);
    private int normalColor = BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_333333);

    public TDSingleChoiceViewAdapter() {
        super(R.layout.basemodule_item_dialog_full_screen_single_choice);
    }

    public TDSingleChoiceViewAdapter(List<T> data) {
        super(R.layout.basemodule_item_dialog_full_screen_single_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        String showContent = AnnotationUtils.getContentFromAnnotation(item, ShowContent.class);
        String highLightRole = AnnotationUtils.getContentFromAnnotation(item, HighLightRole.class);

        SingleChoiceView singleChoiceView = helper.getView(R.id.singleChoiceView);
        // Colors are applied on every bind, so a later setHighLightColor or setNormalColor call
        // takes effect when rows are rebound.
        singleChoiceView.setSelectedColor(highLightColor);
        singleChoiceView.setNormalColor(normalColor);
        // For example, with rule "A", an item whose HighLightRole field is "A" is shown
        // highlighted, and an item with "B" is shown in the normal color.
        singleChoiceView.setContent(showContent, BaseUtils.equals(highLightRole, highLightRule));

        if (!hasMarkView) {
            singleChoiceView.hideCheckMark();
        }

        // The divider is explicitly shown or hidden on each bind, so a recycled row never keeps
        // the previous row's divider state.
        if (isNoneDividerLineMode) {
            singleChoiceView.hideDividerLine();
        } else {
            singleChoiceView.showDividerLine();
        }
    }

    /**
     * 设置高亮的标记字段（@annotation: HighLightRole标记的字段）
     * 不设置就都不高亮
     */
    public void setHighLightRule(String highLightRule) {
        this.highLightRule = highLightRule;
    }

    /**
     * 设置高亮的字体颜色
     * 不设置就是TDColor-FF6644
     */
    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    /**
     * 设置普通的字体颜色
     * 不设置就是TDColor-333333
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }
}
