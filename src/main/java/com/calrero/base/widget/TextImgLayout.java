/*
 * Inflates a fixed layout holding a text view and an image view into this RelativeLayout and fills
 * the text from the textTitle styled attribute. setLayoutSelected then switches both views between
 * two looks: one text color with an up-arrow image, or another text color with a down-arrow image.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrero.base.R;

public class TextImgLayout extends RelativeLayout {

    private TextView name;
    private ImageView icon;

    public TextImgLayout(Context context) {
        this(context, null);
    }

    public TextImgLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initView must run before initAttr, because initAttr writes the styled
     * title into the name view that initView looks up.
     */
    public TextImgLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(attrs, defStyleAttr);
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_text_img, this);
        name = findViewById(R.id.text_img_name);
        icon = findViewById(R.id.text_img_icon);
    }

    private void initAttr(@Nullable AttributeSet attrs, int defStyleAttr){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BaseTextImgBtn, defStyleAttr, 0);
        String text_name = typedArray.getString(R.styleable.BaseTextImgBtn_textTitle);
        name.setText(text_name);
        typedArray.recycle();

    }

    public ImageView getIcon() {
        if (icon == null) {
            icon = findViewById(R.id.text_img_icon);
        }
        return icon;
    }

    public TextView getName() {
        return name;
    }

    /**
     * True gives the highlight color and the up arrow, false the default color and the down arrow;
     * both calls depend on the fields set in initView.
     */
    public void setLayoutSelected(boolean select){
        if (select) {
            name.setTextColor(ContextCompat.getColor(getContext(), R.color.apply_color_ff6400));
            icon.setImageResource(R.drawable.c_icon_arrow_up);
        } else {
            name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_07132B));
            icon.setImageResource(R.drawable.c_icon_arrow_down);

        }
    }

}
