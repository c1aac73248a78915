/*
 * A list row view with two modes chosen by type before inflation. Type 1 inflates a footer whose
 * text opens the feedback screen. Any other type inflates an item row with a name, a count badge
 * and a dot. The text, colour, badge and background setters check type == 0 and do nothing for
 * other types. setTextBold, removeTextBold and setSelectedNumBg have no such check and rely on the
 * item-row views. setBindData stores the value that a click handler reads back with getData.
 */
package com.ellaria.function.position.cascade;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.verticalpicker.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogLinearLayout;
import com.ellaria.function.R;
import com.ellaria.function.position.LPPositionFeedBackActivity;
import com.ellaria.function.position.Position;

public class LPPositionCascadeItem<T> extends AutoTlogLinearLayout {
    private TextView itemTv, numTv, _cascade_foot_item_tv;
    private View pointView;
    private T data;
    /**
     * Read only by init, so calling setType after construction does not re-inflate; it only
     * changes which of the type-checked setters take effect.
     */
    protected int type = 0;
	private Context mContext;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type is assigned before init() because init reads it to choose the layout.
     */
    public LPPositionCascadeItem(Context context, int type) {
        super(context);
        this.type = type;
        mContext = context;
        init();
    }

    /**
     * The XML constructors leave type at 0, so views made from layout files are always item rows.
     */
    public LPPositionCascadeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LPPositionCascadeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        if (type == 1) {
            inflate(getContext(), R.layout.bizui_lp_cascade_df_foot_item, this);
            _cascade_foot_item_tv = (TextView) findViewById(R.id._cascade_foot_item_tv);
            // The footer's language comes from the shared Position.getPosition(); when it returns
            // null, the default feedback string is used.
            Position currentSelectedPosition = Position.getPosition();
            if (currentSelectedPosition != null) {
                if ("0".equals(currentSelectedPosition.getLanguage())) {
                    _cascade_foot_item_tv.setText(getResources().getString(R.string._jobkind_feedback));
                } else {
                    _cascade_foot_item_tv.setText(getResources().getString(R.string._jobkind_feedback_en));
                }
            } else {
                _cascade_foot_item_tv.setText(getResources().getString(R.string._jobkind_feedback));
            }
            _cascade_foot_item_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    if (mContext != null) {
                        LPPositionFeedBackActivity.startActivity(mContext);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            inflate(getContext(), R.layout.view_position_new_cascade_item, this);
            itemTv = (TextView) findViewById(R.id.tv_position_cascade_item_name);
            numTv = (TextView) findViewById(R.id.tv_position_cascade_item_num);
            pointView = findViewById(R.id.v_cascade_item_point);
            // Horizontal orientation places the inflated name, badge and dot side by side.
            setOrientation(HORIZONTAL);
            setLayoutParam();
        }
    }

    /**
     * Makes the row fill the list width and wrap its height; when it has no params yet, new
     * RecyclerView params are created so the layout manager accepts them.
     */
    public void setLayoutParam() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(params);
    }

    public void setItemText(String text, boolean showLine) {
        if (type == 0) {
            itemTv.setText(text);
            // showLine is applied as the text view's selected state.
            itemTv.setSelected(showLine);
        }
    }

    public void setItemText(String text) {
        if (type == 0) {
            itemTv.setText(text);
        }
    }

    public void setTextColor(ColorStateList color) {
        if (type == 0) {
            itemTv.setTextColor(color);
        }
    }

    public void setTextBold() {
        TextPaint textPaint = itemTv.getPaint();
        textPaint.setFakeBoldText(true);
    }

    public void removeTextBold() {
        TextPaint textPaint = itemTv.getPaint();
        textPaint.setFakeBoldText(false);
    }

    public void setSelectedNumBg(int bgColorID) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColorID);
        // The argument is used directly as an ARGB colour. The badge corner radius is 9dp,
        // converted to pixels.
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, 9.0F));
        numTv.setBackground(gradientDrawable);
    }

    public void showSelectedNum(String num) {
        if (type == 0) {
            numTv.setText(num);
            numTv.setVisibility(VISIBLE);
            // Showing a count hides the dot. hideSelelctedNum only hides the badge and leaves the
            // dot hidden.
            pointView.setVisibility(GONE);
        }
    }

    public void hideSelelctedNum() {
        if (type == 0) {
            numTv.setVisibility(GONE);
        }
    }

    public void setBackGroud(int newBgColorID) {
        if (type == 0) {
            // The argument is passed to setBackgroundColor, so it must be a colour value.
            setBackgroundColor(newBgColorID);
        }
    }

    /**
     * Set on every bind so a recycled row reports its current data when clicked.
     */
    public void setBindData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
