/*
 * A second search bar variant with the same left label, keyword box, right label, clear icon and
 * divider, plus a left image and an integer type attribute. init reads both attributes, inflates,
 * wires clicks, sets the input mode and only then applies the type. Type 1 hides the left image,
 * sets a new left margin on the bar container, hides the clear icon and turns the right label into
 * a fixed cancel label. Type 0, the default, lets the clear icon follow the text. Clicks on the
 * left label, right label and left image each go to their own caller-supplied listener through
 * onClick.
 */
package com.calrero.base.widget.searchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.base.R;
import com.calrero.widget.titlebar.LPTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPSearchBarB extends FrameLayout implements View.OnClickListener {
    private TextView mSearchBarLeftOptionTv;// 左边选择项的textview
    private EditText mSearchBarKeywordEdt; // 搜索框关键字输入EditText
    private TextView mSearchBarRightTv; // 搜索框右边textview 搜索动作
    private ImageView mSearchBarImageClear; // 搜索框输入删除
    private View mViewDivider; //搜索框关键字eidt下面分割线

    /**
     * Defaults to true from the layout attribute; when false the keyword box is made
     * non-focusable.
     */
    private boolean mSearchBarBTextViewIsInput; //SearchBar既可以输入也可以当成textview来使用
    private LinearLayout llEditParent;//输入框外层布局

    private View llSearchbar;
    private ImageView mSearchLeftImg;
    /**
     * Only 0 and 1 change behaviour. Any other value leaves the layout as inflated, and the text
     * watcher then never updates the clear icon.
     */
    private int mSearchBarBType;//默认0
    public LPSearchBarB(Context context) {
        this(context, null);
    }

    public LPSearchBarB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPSearchBarB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs, defStyleAttr);
        initView();
        initListener();
        setSearchBarATextViewIsInput();
        // Runs last, after the views exist. The watcher added just before checks the type on every
        // change, so the type stays in force later too.
        setSearchBarBType();
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LPSearchBarB, defStyleAttr, 0);
        mSearchBarBTextViewIsInput = typedArray.getBoolean(R.styleable.LPSearchBarB_LPSearchBarBTextViewIsInput, true);
        mSearchBarBType = typedArray.getInteger(R.styleable.LPSearchBarB_LPSearchBarBType, 0);
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.search_bar_layout_b, this);
        mSearchBarKeywordEdt = (EditText) view.findViewById(R.id.edt_searchbar_keyword);
        mSearchBarLeftOptionTv = (TextView) view.findViewById(R.id.tv_searchbar_left_option);
        mSearchBarRightTv = (TextView) view.findViewById(R.id.tv_searchbar_right);
        mSearchBarImageClear = (ImageView) view.findViewById(R.id.iv_searchbar_clear);
        mSearchLeftImg = (ImageView) view.findViewById(R.id.leftImg);
        mViewDivider = view.findViewById(R.id.view_divider);

        llEditParent = (LinearLayout) view.findViewById(R.id.llEditParent);
        // goneLeftBtn casts this view's layout params to MarginLayoutParams, so its parent in the
        // layout must supply margin-capable params.
        llSearchbar = view.findViewById(R.id.ll_searchbar);
    }

    private void initListener() {
        mSearchBarLeftOptionTv.setOnClickListener(this);
        mSearchBarKeywordEdt.setOnClickListener(this);
        mSearchBarRightTv.setOnClickListener(this);
        // The left image is routed through the same onClick as the labels.
        mSearchLeftImg.setOnClickListener(this);
    }

    public EditText getSearchBarKeywordEdt() {
        return mSearchBarKeywordEdt;
    }

    public TextView getSearchBarLeftOptionTv() {
        return mSearchBarLeftOptionTv;
    }

    public View getViewDivider() {
        return mViewDivider;
    }


    private View.OnClickListener searchBarLeftOptionTextClickListener;

    public void setSearchBarLeftOptionTextClickListener(View.OnClickListener clickListener) {
        this.searchBarLeftOptionTextClickListener = clickListener;
    }

    public void onSearchBarLeftOptionTextClickListener(View view) {
        if (searchBarLeftOptionTextClickListener != null) {
            searchBarLeftOptionTextClickListener.onClick(view);
        }
    }

    private OnClickListener searchBarRightTextClickListener;

    public void setSearchBarRightTextClickListener(OnClickListener clickListener) {
        this.searchBarRightTextClickListener = clickListener;
    }

    public void onSearchBarRightTvClickListener(View view) {
        if (searchBarRightTextClickListener != null) {
            searchBarRightTextClickListener.onClick(view);
        }
    }

    /**
     * Set by callers; null or never set means left-image clicks do nothing.
     */
    private OnClickListener searchBarLeftImgClickListener;
    public void setSearchBarLeftImgClickListener(OnClickListener clickListener) {
        this.searchBarLeftImgClickListener = clickListener;
    }
    /**
     * Public, so callers can trigger the left-image action in code.
     */
    public void onSearchBarLeftImgClickListener(View view) {
        if(searchBarLeftImgClickListener !=null){
            searchBarLeftImgClickListener.onClick(view);
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics hook's exceptions are swallowed so routing below always runs, followed by
        // the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v == mSearchBarLeftOptionTv) {
            onSearchBarLeftOptionTextClickListener(v);
        } else if (v == mSearchBarRightTv) {
            onSearchBarRightTvClickListener(v);
        }else if(v == mSearchLeftImg){
            onSearchBarLeftImgClickListener(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * b的type类型为1时 隐藏左边按钮和清除按钮，右边文字改为取消
     */
    private void setSearchBarBType(){
        // Applied once at construction; changing the type later has no effect on these views.
        if(mSearchBarBType==1){
            goneLeftBtn();
            goneRightClearBtn();
            updateRightText();
        }
    }

    private void setSearchBarATextViewIsInput() {
        if (mSearchBarBTextViewIsInput) {
            mSearchBarKeywordEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // In type 1 the update is skipped so the clear icon stays hidden whatever is
                    // typed.
                    if(mSearchBarBType==0){
                        updateBarImageClear(s);
                    }
                }
            });


            mSearchBarImageClear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Emptying the text fires afterTextChanged, which in type 0 hides the icon.
                    mSearchBarKeywordEdt.setText("");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // The box can no longer take focus or open a keyboard, yet its click still reaches
            // onClick.
            mSearchBarKeywordEdt.setFocusable(false);
        }
    }

    private void updateBarImageClear(Editable s){
        // Non-empty text, such as "a", shows the icon and an empty box hides it; INVISIBLE keeps
        // its width reserved.
        if (!TextUtils.isEmpty(s.toString())) {
            mSearchBarImageClear.setVisibility(VISIBLE);
        } else {
            mSearchBarImageClear.setVisibility(INVISIBLE);
        }
    }

    public LinearLayout getEditParent() {
        return llEditParent;
    }

    /**
     * 隐藏左边按钮
     */
    private void goneLeftBtn(){
        mSearchLeftImg.setVisibility(GONE);
        // The existing params object is changed in place, and requestLayout is needed for the new
        // margin to take effect.
        ViewGroup.MarginLayoutParams params =(ViewGroup.MarginLayoutParams)llSearchbar.getLayoutParams();
        // The margin becomes whatever LPTitleBar.dip2px(16) returns.
        params.leftMargin= LPTitleBar.dip2px(16);
        llSearchbar.requestLayout();
    }
    private void goneRightClearBtn(){
        // INVISIBLE rather than GONE keeps the icon's space in the row.
        mSearchBarImageClear.setVisibility(INVISIBLE);

    }
    private void updateRightText(){
        // This fixed text replaces any text the layout set, and the colour is resolved from
        // resources through the view's context.
        mSearchBarRightTv.setText("取消");
       mSearchBarRightTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_07132B));
    }
}
