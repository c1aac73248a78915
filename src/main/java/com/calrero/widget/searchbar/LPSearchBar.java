/*
 * Builds a search bar view by reading styled attributes, inflating a fixed layout into itself,
 * wiring clicks and then applying the attribute values to the child views. The constructor runs
 * these four steps in that order because applying values needs both the read fields and the found
 * views. One onClick dispatches each tapped child to its own handler, which forwards to a
 * caller-set listener when one is set. The back button closes the hosting activity and the clear
 * icon empties the input. The bar also watches the input text so the clear icon shows only while
 * text is present.
 */
package com.calrero.widget.searchbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.commtool.ImageUtils;
import com.calrero.widget.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogFrameLayout;

/**
 * <h3>LPSearchBar</h3>
 * 提供搜索搜索栏功能,可支持单独使用在其他容器中
 * <p>
 */
public class LPSearchBar extends AutoTlogFrameLayout implements TextWatcher, View.OnClickListener {

    // 搜索栏左侧后退的显示
    private boolean mSearchBarLeftBackDrawableVisibleAttr;

    // 搜索栏左侧后退的样式
    private int mSearchBarLeftBackDrawableStyle;

    // 搜索栏的背景
    private Drawable mSearchBarBackgroundDrawable;

    // 搜索栏的右侧按钮的文字
    private String mSearchBarRightTextAttr;

    // 搜索栏右侧按钮的文字颜色
    private int mSearchBarRightTextColorAttr;

    // 搜索栏左侧文字按钮的文字
    private String mSearchBarLeftOptionTextAttr;

    // 搜索栏的提示文字
    private String mSearchBarHintTextAttr;

    // 搜索栏文字的最大长度
    private int mSearchBarInputMaxLength;

    // 控制键盘回车键的选项
    private int mSearchBarImeOptions;

    // 搜索栏的左侧文字是否显示
    private boolean mSearchBarLeftOptionTextVisibleAttr;

    // 搜索栏的右边文字按钮是否显示
    private boolean mSearchBarRightTextVisibleAttr;

    /**
     * Read from the input-enabled attribute, default true; when false the input can be neither
     * focused nor typed into, and the text watcher that drives the clear icon is never attached.
     */
    private boolean mSearchBarInputEnabledAttr;

    // 搜索栏输入框的背景
    private Drawable mSearchBarInputBackgroundDrawable;

    // 搜索栏的输入框背景色
    private int mSearchBarInputBackgroundColorAttr;

    // 搜索栏容器
    private LinearLayout mSearchBarContainerLl;

    /**
     * Light gray given to the input row when the attributes set neither an input color nor an
     * input background drawable.
     */
    private static final int default_searchbar_input_background_color = Color.rgb(246, 246, 246);

    /**
     * Dark gray applied to the right text when no color attribute is given.
     */
    private static final int default_searchbar_right_text_color = Color.rgb(51, 51, 51);

    // 左侧返回按钮
    private ImageButton mSearchBarLeftBackImgBtn;

    // 左侧的文字选项
    private TextView mSearchBarLeftOptionTv;

    // view的分割线
    private View mSearchBarDividerView;

    // 过滤与查询的关键字输入框
    private EditText mSearchBarKeywordEdt;

    // 右侧的文字按钮
    private TextView mSearchBarRightTv;

    // 清除按钮
    private ImageView mSearchBarClearIv;

    /**
     * Row that holds the input; it receives the fallback input color, and taps on it go to the
     * whole-bar listener.
     */
    private LinearLayout mSearchBarLl;

    /**
     * Keyboard action listener, kept in a field as well as being attached to the input by its
     * setter.
     */
    private TextView.OnEditorActionListener searchBarEditorActionListener;

    /**
     * Caller callback for taps on the right text; while null, those taps do nothing.
     */
    private OnClickListener searchBarRightTextClickListener;

    /**
     * Caller callback for taps on the left option text; while null, those taps do nothing.
     */
    private OnClickListener searchBarLeftOptionTextClickListener;

    // 整个搜索条点击回调
    private OnClickListener searchBarClickListener;

    // 搜索输入框点击事件
    private OnClickListener searchBarKeywordEdtClickListener;

    /**
     * Only the XML inflation constructors exist, so the attribute set always comes from a layout;
     * a defStyleAttr of 0 means no default style is taken from the theme.
     */
    public LPSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The order matters: initListener and initData use the child views found by initView, and
     * initData reads the fields filled by initAttrs.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // init data from attrs
        initAttrs(attrs, defStyleAttr);
        // init view from layout
        initView();
        // handle view action, bind click listener
        initListener();

        initData();

    }

    /**
     * Copies each attribute into a field, falling back to its default, and recycles the TypedArray
     * at the end, after which it must not be read.
     */
    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = getContext().getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.LPSearchBar, defStyleAttr, 0);

        mSearchBarBackgroundDrawable = typedArray.getDrawable(R.styleable.LPSearchBar_lpSearchBarBackgroundDrawable);
        // Style 0 selects the black back drawable and 1 the white one; any other value hides the
        // back button in initData.
        mSearchBarLeftBackDrawableStyle = typedArray.getInteger(R.styleable.LPSearchBar_lpSearchBarLeftBackDrawableStyle, 0);
        mSearchBarLeftBackDrawableVisibleAttr = typedArray.getBoolean(R.styleable.LPSearchBar_lpSearchBarLeftBackDrawableVisible,
                true);
        mSearchBarInputBackgroundColorAttr = typedArray.getColor(R.styleable.LPSearchBar_lpSearchBarInputBackgroundColor,
                default_searchbar_input_background_color);
        mSearchBarLeftOptionTextVisibleAttr = typedArray.getBoolean(R.styleable.LPSearchBar_lpSearchBarLeftOptionTextVisible,
                false);
        mSearchBarLeftOptionTextAttr = typedArray.getString(R.styleable.LPSearchBar_lpSearchBarLeftOptionText);
        mSearchBarHintTextAttr = typedArray.getString(R.styleable.LPSearchBar_lpSearchBarHintText);
        mSearchBarRightTextAttr = typedArray.getString(R.styleable.LPSearchBar_lpSearchBarRightText);
        // Maximum input length in characters, 50 when the attribute is absent.
        mSearchBarInputMaxLength = typedArray.getInteger(R.styleable.LPSearchBar_lpSearchBarInputMaxLengh, 50);

        // 0 maps to the search action, 1 to next and 2 to done; any other value leaves the input's
        // IME options as the layout set them.
        mSearchBarImeOptions = typedArray.getInteger(R.styleable.LPSearchBar_lpSearchBarImeOptions, 0);
        mSearchBarRightTextVisibleAttr = typedArray.getBoolean(R.styleable.LPSearchBar_lpSearchBarRightTextVisible, true);
        mSearchBarInputEnabledAttr = typedArray.getBoolean(R.styleable.LPSearchBar_lpSearchBarInputEnabled, true);

        mSearchBarInputBackgroundDrawable = typedArray.getDrawable(R.styleable
                .LPSearchBar_lpSearchBarinputBackgroundDrawable);
        mSearchBarRightTextColorAttr = typedArray.getColor(R.styleable.LPSearchBar_lpSearchBarRightTextColor,
                default_searchbar_right_text_color);
        typedArray.recycle();

    }

    // init view from layout
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's views directly under this frame
        // layout, so the returned view is the bar itself and each lookup below searches its
        // children.
        View view = inflater.inflate(R.layout.search_bar_layout, this);
        mSearchBarContainerLl = (LinearLayout) view.findViewById(R.id.ll_searchbar_container);
        mSearchBarLeftBackImgBtn = (ImageButton) view.findViewById(R.id.ib_searchbar_left_back);
        mSearchBarLeftOptionTv = (TextView) view.findViewById(R.id.tv_searchbar_left_option);
        mSearchBarKeywordEdt = (EditText) view.findViewById(R.id.edt_searchbar_keyword);
        mSearchBarRightTv = (TextView) view.findViewById(R.id.tv_searchbar_right);
        mSearchBarLl = (LinearLayout) view.findViewById(R.id.ll_searchbar);
        mSearchBarClearIv = (ImageView) view.findViewById(R.id.iv_searchbar_clear);
        mSearchBarDividerView = view.findViewById(R.id.view_divider);

    }

    private void initListener() {
        mSearchBarLeftBackImgBtn.setOnClickListener(this);
        mSearchBarRightTv.setOnClickListener(this);
        mSearchBarLeftOptionTv.setOnClickListener(this);
        mSearchBarClearIv.setOnClickListener(this);
        mSearchBarLl.setOnClickListener(this);
        mSearchBarKeywordEdt.setOnClickListener(this);
    }

    /**
     * Pushes the attribute fields onto the views. It runs once, from the constructor, so later
     * changes go only through the public setters and getters.
     */
    private void initData() {

        if (mSearchBarLeftBackDrawableVisibleAttr) {
            mSearchBarLeftBackImgBtn.setVisibility(VISIBLE);
        } else {
            mSearchBarLeftBackImgBtn.setVisibility(GONE);
        }

        // The left option and its divider show together when there is option text or the visible
        // flag is set. For example, empty text with the flag false hides both, while the text
        // "All" with the flag false still shows both.
        if (TextUtils.isEmpty(mSearchBarLeftOptionTextAttr) && !mSearchBarLeftOptionTextVisibleAttr) {
            mSearchBarLeftOptionTv.setVisibility(GONE);
            mSearchBarDividerView.setVisibility(GONE);
        } else {
            mSearchBarLeftOptionTv.setVisibility(VISIBLE);
            mSearchBarDividerView.setVisibility(VISIBLE);
        }

        mSearchBarLeftOptionTv.setText(mSearchBarLeftOptionTextAttr);

        mSearchBarKeywordEdt.setHint(mSearchBarHintTextAttr);
        mSearchBarRightTv.setText(mSearchBarRightTextAttr);
        // This applies the visible attribute to the back button. After this, a style other than
        // 0 or 1 also hides it.
        mSearchBarLeftBackImgBtn.setVisibility(mSearchBarLeftBackDrawableVisibleAttr ? VISIBLE : GONE);

        if (mSearchBarLeftBackDrawableStyle == 0) {
            // 选择后退按钮样式
            mSearchBarLeftBackImgBtn.setBackground(ImageUtils.getDrawable(getContext(),
                    R.drawable.search_bar_back_black_selector));
        } else if (mSearchBarLeftBackDrawableStyle == 1) {
            // 选择后退按钮样式
            mSearchBarLeftBackImgBtn.setBackground(ImageUtils.getDrawable(getContext(),
                    R.drawable.search_bar_back_white_selector));
        } else {
            mSearchBarLeftBackImgBtn.setVisibility(GONE);
        }

        // A drawable goes on the edit text itself, while the fallback color goes on the
        // surrounding row, so when a drawable is given the row keeps its layout background.
        if (mSearchBarInputBackgroundDrawable != null) {
            ImageUtils.setBackground(mSearchBarKeywordEdt, mSearchBarInputBackgroundDrawable);
        } else {
            mSearchBarLl.setBackgroundColor(mSearchBarInputBackgroundColorAttr);
        }

        // setFilters replaces any filters from the layout with a single length filter; with the
        // default of 50, typing or pasting beyond 50 characters is cut off.
        mSearchBarKeywordEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSearchBarInputMaxLength)});
        if (mSearchBarImeOptions == 0 ) {
            mSearchBarKeywordEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else if (mSearchBarImeOptions == 1) {
            mSearchBarKeywordEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else if (mSearchBarImeOptions == 2) {
            mSearchBarKeywordEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        if (mSearchBarBackgroundDrawable != null) {
            ImageUtils.setBackground(mSearchBarContainerLl, mSearchBarBackgroundDrawable);
        }
        if (mSearchBarRightTextVisibleAttr) {
            // true visible
            mSearchBarRightTv.setVisibility(VISIBLE);
        } else {
            // false gone
            mSearchBarRightTv.setVisibility(GONE);
        }
        if (searchBarEditorActionListener != null) {
            mSearchBarKeywordEdt.setOnEditorActionListener(searchBarEditorActionListener);
        }

        // 控制输入框是否可输入，默认可输入
        if (this.mSearchBarInputEnabledAttr) {
            mSearchBarKeywordEdt.setEnabled(true);
            mSearchBarKeywordEdt.setFocusable(true);
            mSearchBarKeywordEdt.setFocusableInTouchMode(true);
            // The watcher is registered only in this branch, so with input disabled
            // afterTextChanged never runs and the clear icon keeps its layout visibility.
            mSearchBarKeywordEdt.addTextChangedListener(this);
        } else {
            mSearchBarKeywordEdt.setEnabled(false);
            mSearchBarKeywordEdt.setFocusable(false);
            mSearchBarKeywordEdt.setFocusableInTouchMode(false);
        }

        mSearchBarRightTv.setTextColor(mSearchBarRightTextColorAttr);
    }

    /**
     * Returns the option's current text as a String, which may differ from the attribute after
     * setSearchBarLeftOptionText.
     */
    public String getSearchBarLeftOptionText() {
        return mSearchBarLeftOptionTv.getText().toString();
    }

    public String getSearchBarKeywordText() {
        return mSearchBarKeywordEdt.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls wrap the whole dispatch; any exception from the
        // analytics hook is swallowed so it cannot stop the tap from being handled.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Children are matched by identity against the stored references; a view not in this chain
        // gets only the instrumentation calls.
        if (v == mSearchBarLeftBackImgBtn) {
            finishSearchBar();
        } else if (v == mSearchBarLeftOptionTv) {
            onSearchBarLeftOptionTextClickListener(v);
        } else if (v == mSearchBarRightTv) {
            onSearchBarRightTvClickListener(v);
        } else if (v == mSearchBarClearIv) {
            onSearchBarClearImgClickListener(v);
        } else if (v == mSearchBarLl) {
            onSearchBarClickListener(v);
        } else if (v == mSearchBarKeywordEdt) {
            onSearchBarKeywordEdtClickListener(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Acts only when the view's context is itself a FragmentActivity; with any other context, such
     * as a wrapping context, a back tap does nothing.
     */
    private void finishSearchBar() {
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            try {
                // onBackPressed can throw IllegalStateException, for example when fragment state
                // has already been saved; the catch then closes the activity directly with finish.
                activity.onBackPressed();
            } catch (IllegalStateException ise) {
                activity.finish();
            }
        }
    }

    public void onSearchBarRightTvClickListener(View v) {
        if (this.searchBarRightTextClickListener != null) {
            this.searchBarRightTextClickListener.onClick(v);
        }
    }

    public void onSearchBarLeftOptionTextClickListener(View v) {
        if (this.searchBarLeftOptionTextClickListener != null) {
            this.searchBarLeftOptionTextClickListener.onClick(v);
        }
    }

    public void onSearchBarClearImgClickListener(View v) {
        // 清空输入框
        if (mSearchBarKeywordEdt != null) {
            // Setting empty text triggers afterTextChanged when input is enabled, which hides the
            // clear icon again.
            mSearchBarKeywordEdt.setText("");
        }

    }

    public void onSearchBarKeywordEdtClickListener(View v) {
        if (this.searchBarKeywordEdtClickListener != null) {
            this.searchBarKeywordEdtClickListener.onClick(v);
        }
    }

    public void onSearchBarClickListener(View v) {
        if (this.searchBarClickListener != null) {
            this.searchBarClickListener.onClick(v);
        }
    }

    public void setSearchBarRightTextClickListener(OnClickListener searchBarRightTextClickListener) {
        this.searchBarRightTextClickListener = searchBarRightTextClickListener;
    }

    public void setSearchBarLeftOptionTextClickListener(OnClickListener searchBarLeftOptionTextClickListener) {
        this.searchBarLeftOptionTextClickListener = searchBarLeftOptionTextClickListener;
    }

    /**
     * Unlike the click setters, this attaches the listener to the input at once, because keyboard
     * actions arrive at the edit text and not through onClick.
     */
    public void setEditorActionListener(TextView.OnEditorActionListener searchBarEditorActionListener) {
        this.searchBarEditorActionListener = searchBarEditorActionListener;
        mSearchBarKeywordEdt.setOnEditorActionListener(searchBarEditorActionListener);
    }


    public void setSearchBarClickListener(OnClickListener searchBarClickListener) {
        this.searchBarClickListener = searchBarClickListener;
    }

    public void setSearchBarKeywordEdtClickListener(OnClickListener searchBarKeywordEdtClickListener) {
        this.searchBarKeywordEdtClickListener = searchBarKeywordEdtClickListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the edit text rather than the Editable argument; both hold the same content, and
        // the icon shows for any non-empty text, including spaces alone.
        if (mSearchBarKeywordEdt != null && !TextUtils.isEmpty(mSearchBarKeywordEdt.getText())) {
            mSearchBarClearIv.setVisibility(VISIBLE);
        } else {
            mSearchBarClearIv.setVisibility(GONE);
        }

    }

    /**
     * Hands out the edit text itself, so callers can change it directly, including its filters and
     * listeners set during construction.
     */
    public EditText getSearchBarKeywordEdt() {
        return mSearchBarKeywordEdt;
    }

    public void setSearchBarLeftOptionText(String text) {
        mSearchBarLeftOptionTv.setText(text);
    }

    /**
     * Runtime counterpart of the right-text visible attribute; GONE also frees the space the text
     * took.
     */
    public void setSearchBarRightTvVisible(boolean visible) {
        mSearchBarRightTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getSearchBarClearIv() {
        return mSearchBarClearIv;
    }

    public TextView getSearchBarRightTv() {
        return mSearchBarRightTv;
    }
}
