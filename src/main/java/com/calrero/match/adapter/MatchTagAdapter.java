/*
 * Renders each dimension of a tag template as a row with a title and a wrapping set of tappable
 * tag views, drawing the ones whose values are flagged selected as pressed. The host must call
 * setMax, setSelected and setListener before rows are bound, because each tag's click handler is
 * built from the values held at bind time. Two maps keyed by tag code link the adapter to outside
 * changes: one holds the tag view last bound for a code, the other the data object. Through them,
 * remove can reset both the view's look and the selected flag of a tag dropped elsewhere.
 */
package com.calrero.match.adapter;

import android.view.View;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.match.R;
import com.calrero.match.inner.ISelectCount;
import com.calrero.match.inner.MatchTagAddListener;
import com.calrero.match.model.MatchTagModel;
import com.calrero.match.net.result.GetMatchTagResult;
import com.calrero.match.util.MyTagClickListener;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.uicomponent.widget.tag.LPTenoFilterTagTextview;

import java.util.HashMap;
import java.util.List;

public class MatchTagAdapter extends BaseQuickAdapter<GetMatchTagResult.Dim, BaseViewHolder> {

    private MatchTagAddListener mListener;

    private int mMax;

    /**
     * Widest a tag may be: screen width less 32 dp; e.g. a 1080 px screen at 3x density gives 1080
     * - 96 = 984 px.
     */
    private final int mMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
    /**
     * Extra width added to the measured text so the tag's padding fits around it.
     */
    private final int mDefaultPadding = SizeUtils.dp2px(24);

    /**
     * Maps each code to the tag view last added for it; the same map is handed to every click
     * handler, and rebinding overwrites entries rather than removing them.
     */
    private final HashMap<String, View> mMap = new HashMap<>();
    /**
     * Maps each code to its data object, filled by setNewData; if a code appears twice, the later
     * value wins.
     */
    private final HashMap<String, GetMatchTagResult.DimValue> mValueMap = new HashMap<>();

    private ISelectCount mSelected;

    public MatchTagAdapter() {
        super(R.layout.match_tag_include_dim_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMatchTagResult.Dim item) {
        // The required marker's visibility follows item.required.
        helper.setGone(R.id.mast_select_tag, item.required);
        // Appends one of two resource strings, chosen by item.multiple, to the dimension title.
        final String title = item.dimTitle +
                (item.multiple ? helper.itemView.getResources().getString(R.string.match_tag_multiple)
                        : helper.itemView.getResources().getString(R.string.match_tag_single));
        helper.setText(R.id.title, title);
        addTags((FlowLayout2)helper.getView(R.id.tags), item);
    }

    private void addTags(final FlowLayout2 flowLayout, final GetMatchTagResult.Dim dim) {
        // Rows are recycled, so the previous dimension's tags must be cleared first, or they would
        // stay next to the new ones.
        flowLayout.removeAllViews();
        List<GetMatchTagResult.DimValue> values = dim.dimValueList;
        if (values != null) {
            for (final GetMatchTagResult.DimValue value : values) {
                final LPTenoFilterTagTextview tagView = new LPTenoFilterTagTextview(flowLayout.getContext());
                tagView.setText(value.name);
                // Text width plus 24 dp, then capped at mMaxWidth; e.g. 200 px of text at 3x gives
                // 272 px, while a 1000 px name is cut to 984 px.
                final int textWidth = (int)(tagView.getPaint().measureText(value.name) + mDefaultPadding);
                tagView.setTagWidth(Math.min(textWidth, mMaxWidth));
                if (value.isSelected) {
                    tagView.showFilterTag(LPTenoFilterTagTextview.LPTenoFilterTagEnum.PRESSED);
                } else {
                    tagView.showFilterTag(LPTenoFilterTagTextview.LPTenoFilterTagEnum.NORMAL);

                }
                flowLayout.addView(tagView);
                // Registered before the listener is built, so the map the handler receives already
                // contains this tag.
                mMap.put(value.code, tagView);
                // The handler gets the whole dimension and its value list, plus the max, counter
                // and listener as they are now; setMax called later does not reach tags already
                // bound.
                tagView.setOnClickListener(new MyTagClickListener()
                        .setDim(dim)
                        .setDimValues(values)
                        .setValue(value)
                        .setMax(mMax)
                        .setSelected(mSelected)
                        .setMap(mMap)
                        .setListener(mListener));
            }
        }
    }

    @Override
    public void setNewData(List<GetMatchTagResult.Dim> data) {
        // data must not be null; the base call runs first, and then the loop indexes every value
        // by code.
        super.setNewData(data);
        for (final GetMatchTagResult.Dim d: data) {
            final List<GetMatchTagResult.DimValue> values = d.dimValueList;
            if (values != null) {
                for (final GetMatchTagResult.DimValue v : values) {
                    // Entries from earlier lists stay in the map unless a value with the same code
                    // replaces them.
                    mValueMap.put(v.code, v);
                }
            }
        }
    }

    public void setSelected(ISelectCount selected) {
        mSelected = selected;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setListener(MatchTagAddListener listener) {
        mListener = listener;
    }

    /**
     * Resets the tag's view to the normal look and clears its data flag; a code that was never
     * bound or loaded is simply skipped. Neither the listener nor the counter is told.
     */
    public void remove(MatchTagModel model) {
        final View view = mMap.get(model.code);
        if (view != null) {
            ((LPTenoFilterTagTextview)view).showFilterTag(LPTenoFilterTagTextview.LPTenoFilterTagEnum.NORMAL);
        }
        final GetMatchTagResult.DimValue value = mValueMap.get(model.code);
        if (value != null) {
            value.isSelected = false;
        }
    }
}
