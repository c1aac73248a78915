/*
 * A search bar view that inflates its own layout: a left option label, a keyword edit box, a right
 * action label, a clear icon and a divider. All three constructors end in init, which reads one
 * styled attribute, inflates the children, wires click handling, and then sets the input mode.
 * Clicks on the left and right labels pass through onClick to listeners that callers supply
 * through the setters. In input mode the clear icon follows the text and empties the box.
 * Otherwise the edit box is made non-focusable so it behaves like a tappable label.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPSearchBarA extends FrameLayout implements View.OnClickListener {
    private TextView mSearchBarLeftOptionTv;// 左边选择项的textview
    private EditText mSearchBarKeywordEdt; // 搜索框关键字输入EditText
    private TextView mSearchBarRightTv; // 搜索框右边textview 搜索动作
    private ImageView mSearchBarImageClear; // 搜索框输入删除
    private View mViewDivider; //搜索框关键字eidt下面分割线
    /**
     * Read from the layout attribute in initAttrs and defaults to true, so the bar is editable
     * unless a layout turns it off.
     */
    private boolean mSearchBarATextViewIsInput; //SearchBar既可以输入也可以当成textview来使用
    private LinearLayout llEditParent;//输入框外层布局
    public LPSearchBarA(Context context) {
        this(context, null);
    }

    public LPSearchBarA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPSearchBarA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The order matters: the flag must be read before setSearchBarATextViewIsInput checks it, and
     * the views must be found before listeners are set on them, or those calls hit null fields.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs, defStyleAttr);
        initView();
        initListener();
        setSearchBarATextViewIsInput();
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is 0, so values come only from the XML attributes, the theme and
        // defStyleAttr; the array must be recycled once the flag is read.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LPSearchBarA, defStyleAttr, 0);
        mSearchBarATextViewIsInput = typedArray.getBoolean(R.styleable.LPSearchBarA_LPSearchBarATextViewIsInput, true);
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children directly to this FrameLayout, so the
        // findViewById calls below search this view's own tree.
        View view = layoutInflater.inflate(R.layout.search_bar_layout_a, this);
        mSearchBarKeywordEdt = (EditText) view.findViewById(R.id.edt_searchbar_keyword);
        mSearchBarLeftOptionTv = (TextView) view.findViewById(R.id.tv_searchbar_left_option);
        mSearchBarRightTv = (TextView) view.findViewById(R.id.tv_searchbar_right);
        mSearchBarImageClear = (ImageView) view.findViewById(R.id.iv_searchbar_clear);
        mViewDivider = view.findViewById(R.id.view_divider);
        llEditParent = (LinearLayout) view.findViewById(R.id.llEditParent);
    }

    private void initListener() {
        mSearchBarLeftOptionTv.setOnClickListener(this);
        // The edit box forwards its clicks to onClick too, but no branch there matches it, so only
        // the instrumentation calls run.
        mSearchBarKeywordEdt.setOnClickListener(this);
        mSearchBarRightTv.setOnClickListener(this);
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

    /**
     * Replaces any earlier listener; passing null turns left-label clicks into a no-op.
     */
    public void setSearchBarLeftOptionTextClickListener(View.OnClickListener clickListener) {
        this.searchBarLeftOptionTextClickListener = clickListener;
    }

    /**
     * Public, so callers can fire the left-label action in code; nothing happens when no listener
     * is set.
     */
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

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit bracket the routing; any exception from the analytics
        // hook is swallowed so the click still reaches its listener.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Matches by identity against the stored child views.
        if (v == mSearchBarLeftOptionTv) {
            onSearchBarLeftOptionTextClickListener(v);
        } else if (v == mSearchBarRightTv) {
            onSearchBarRightTvClickListener(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setSearchBarATextViewIsInput() {
        if (mSearchBarATextViewIsInput) {
            // Attached only in input mode; in the other mode the clear icon keeps whatever
            // visibility the layout gave it.
            mSearchBarKeywordEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing "a" shows the icon, and deleting the last character hides it;
                    // INVISIBLE, not GONE, keeps its space so the edit box does not shift width.
                    if (!TextUtils.isEmpty(s.toString())) {
                        mSearchBarImageClear.setVisibility(VISIBLE);
                    } else {
                        mSearchBarImageClear.setVisibility(INVISIBLE);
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
                    // Setting empty text fires afterTextChanged with an empty Editable, which
                    // hides the icon again.
                    mSearchBarKeywordEdt.setText("");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Without focus, tapping the box opens no keyboard, but its click still reaches
            // onClick.
            mSearchBarKeywordEdt.setFocusable(false);
        }
    }

    public LinearLayout getEditParent() {
        return llEditParent;
    }
}
