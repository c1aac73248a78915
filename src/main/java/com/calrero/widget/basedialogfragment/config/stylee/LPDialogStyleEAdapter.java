/*
 * Binds option rows like a plain text list, but also colors each row: a row whose text exactly
 * equals the stored highlight string gets the highlight color, and every other row gets the normal
 * color. The three setters only store values, so rows already on screen keep their old colors
 * until they are bound again.
 */
package com.calrero.widget.basedialogfragment.config.stylee;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrero.widget.R;
import com.calrero.widget.Utils.Utils;
import com.calrero.widget.basedialogfragment.config.OptionContent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class LPDialogStyleEAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    /**
     * 高亮某一个建议
     */
    private String highLightContent;

    //高亮的颜色值
    private int highLightColor;

    //普通的颜色值
    private int normalColor;

    public LPDialogStyleEAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

        String content = Utils.parseToString(item,OptionContent.class);
        helper.setText(R.id.tv_content, content);
        // Exact, case-sensitive comparison; with no highlight string set, equals(null) is false
        // and every row uses normalColor. Both colors are read as color resource ids.
        if (content.equals(highLightContent)){
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(getRecyclerView().getResources().getColor(highLightColor));
        }else {
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(getRecyclerView().getResources().getColor(normalColor));
        }
    }

    public void setHighLightContent(String highLightContent) {
        this.highLightContent = highLightContent;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }
}
