/*
 * Binds each job-title entry into one row of a left-hand sort list, and the row's styling follows
 * the entry's selected flag: a selected entry gets a highlight text color, a white row background
 * and fake-bold text, and the others get the plain styling. Selection is only read here, so
 * callers change the flags on the list items and rebind to move the highlight.
 */
package com.calrero.live.adapter;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.commtool.StringUtils;
import com.calrero.live.R;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class LeftSortAdapter extends BaseQuickAdapter<GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO, BaseViewHolder> {


    public LeftSortAdapter(List<GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO> itemList) {
        super(R.layout.item_left_sort, itemList);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO jobtitleListDTO) {
        // A null entry leaves the row unbound.
        if (jobtitleListDTO == null) {
            return;
        }
        ConstraintLayout cl_left_sort = baseViewHolder.getView(R.id.cl_left_sort);
        TextView tv_sort_content = baseViewHolder.getView(R.id.tv_sort_content);
        tv_sort_content.setText(StringUtils.isEmpty(jobtitleListDTO.getName()) ? "" : jobtitleListDTO.getName());
        // Both branches set all three attributes because rows are recycled, so a row that was
        // selected before would otherwise keep its bold text or highlight.
        if (jobtitleListDTO.isSelected()) {
            tv_sort_content.setTextColor(Color.parseColor("#ffff6400"));
            cl_left_sort.setBackgroundColor(Color.parseColor("#ffffffff"));
            tv_sort_content.getPaint().setFakeBoldText(true);
        } else {
            tv_sort_content.setTextColor(Color.parseColor("#ff07132b"));
            cl_left_sort.setBackgroundColor(Color.parseColor("#fff9f9f9"));
            tv_sort_content.getPaint().setFakeBoldText(false);
        }
        Log.d("ws", "leftSortAdapter:itemCount:" + this.getItemCount() + "  position::" + baseViewHolder.getAdapterPosition());
        // 最后一项留出底部间距
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)baseViewHolder.getConvertView().getLayoutParams();
        // Compares the holder's adapter position with the last index. With 8 items, only position
        // 7 gets the 73 dp bottom margin. The else branch clears the margin so a recycled former
        // last row loses it.
        if (baseViewHolder.getAdapterPosition() == (this.getItemCount() - 1)) {
            layoutParams.setMargins(0,0,0, SizeUtils.dp2px(73.0F));
        } else {
            layoutParams.setMargins(0,0,0,0);
        }
    }
}
