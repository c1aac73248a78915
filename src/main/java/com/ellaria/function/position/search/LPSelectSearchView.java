/*
 * A composite search bar: a horizontal strip of selected items, a divider, and a text field with a
 * clear button. Attributes are read before the layout is built, so hint, color and size are ready
 * when the field is configured. Every text change is trimmed, updates the clear button and goes to
 * OnSearchListener.onTextInput; the keyboard's search action goes to onSearchClick. Measuring
 * keeps the field at least 100dp wide by narrowing the selected strip. An optional length filter
 * truncates input and shows a toast whose language follows Position.
 */
package com.ellaria.function.position.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.function.R;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.convert.LPPositionEmptyItemConvert;
import com.ellaria.function.position.convert.LPPositionItemConvert;

import java.lang.reflect.Field;

public class LPSelectSearchView extends LinearLayout {

    private HorizontalScrollView selectedView;
    private LinearLayout contentLayout;
    private View divider;
    private View inputLayout;
    private EditText editText;
    private View deleteView;

    private int textHintColor, textColor;
    private String hint;
    /**
     * Held in pixels (density times 16 by default, or an XML dimension); setEditText converts it
     * back to dp.
     */
    private float textSize;

    /**
     * Only its getCount is used here, to hide the clear button while selected items exist.
     */
    private LPPositionItemConvert convert = LPPositionEmptyItemConvert.INSTANCE;
    private OnSearchListener searchListener;
    /**
     * Gate for checkShowDelete: when false the clear button is never made visible by typing.
     */
    private boolean isShowClose = true;
    public LPSelectSearchView(Context context) {
        super(context);
        // initAttr must run before init, because setEditText reads hint, textColor and textSize.
        initAttr(null);
        init();
    }

    public LPSelectSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
        init();
    }

    public LPSelectSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        init();
    }

    public LPSelectSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr(attrs);
        init();
    }

    private void initAttr(AttributeSet attrs) {
        textHintColor = Color.parseColor("#DDDDDD");
        textColor = Color.parseColor("#333333");
        textSize = getContext().getResources().getDisplayMetrics().density * 16;
          // Language "0" picks this hint; any other language picks the _en resource, and a null
          // Position keeps this default.
          hint = getResources().getString(R.string.position_category_input_hint_24);
        Position position = Position.getPosition();
        if (null != position) {
            if ("0".equals(position.getLanguage())) {
                hint = getResources().getString(R.string.position_category_input_hint_24);
            } else {
                hint = getResources().getString(R.string.position_category_input_hint_24_en);
            }
        } else {
            hint = getResources().getString(R.string.position_category_input_hint_24);
        }
        if (attrs != null) {
            // XML values override the defaults only when set; an empty hint string keeps the
            // language-based hint.
            TypedArray array = getContext().obtainStyledAttributes(attrs, com.ellaria.function.R.styleable.LPSelectSearchView);
            textColor = array.getColor( R.styleable.LPSelectSearchView_android_textColor, textColor);
            String hintStr =  array.getString(R.styleable.LPSelectSearchView_android_hint);
            if (!TextUtils.isEmpty(hintStr)) {
                hint = hintStr;
            }
            // getDimension returns pixels, matching the pixel default above.
            textSize =  array.getDimension(R.styleable.LPSelectSearchView_android_textSize, textSize);
            array.recycle();
        }
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // The views looked up below must exist under these ids in the inflated layout.
        inflate(getContext(), R.layout.bizui_lp_select_search_top_view, this);

        selectedView = (HorizontalScrollView) findViewById(R.id._selected_view);
        contentLayout = (LinearLayout) findViewById(R.id._content);
        divider = findViewById(R.id._divider);
        inputLayout = findViewById(R.id._input_layout);
        editText = (EditText) findViewById(R.id.editText);
        deleteView = findViewById(R.id._delete);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Wrapped so a failing analytics hook cannot stop the text from being cleared.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Clearing fires afterTextChanged, which hides this button and reports "" to the
                // listener.
                editText.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setEditText();
    }

    /**
     * 设置输入框属性
     */
    private void setEditText() {
        setSearchHint(hint);
        editText.setTextColor(textColor);
        editText.setHintTextColor(textHintColor);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Example: density 3 and textSize 48px give 16dp, which renders back as 48px.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / density);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so input of only spaces reports "" and hides the clear button.
                String content = s.toString().trim();
                checkShowDelete(content);
                if (searchListener != null) {
                    searchListener.onTextInput(content);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (even with no listener); other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchListener != null) {
                        searchListener.onSearchClick(editText.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置文本
     */
    public final void setInputText(String text) {
        // Null or empty text is ignored, so this cannot clear the field; the clear button or
        // setText does.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }

    public final String getInputText() {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Example: density 2 gives 200px; with width 600, strip 450 and divider 2, only 148px
        // remain, so the strip is remeasured to exactly 398, the divider to 2 and the input to
        // 200.
        int minInputWidth = (int) (100 * getResources().getDisplayMetrics().density);
        int dealWidth = selectedView.getMeasuredWidth();
        int dividerWidth = divider.getMeasuredWidth();
        // Runs only when the space left is too small; otherwise children keep the sizes from
        // super.onMeasure.
        if (width - dealWidth - dividerWidth < minInputWidth) {
            measureChild(
                    selectedView,
                    MeasureSpec.makeMeasureSpec(width - dividerWidth - minInputWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );

            measureChild(
                    divider,
                    MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );

            measureChild(
                    inputLayout,
                    MeasureSpec.makeMeasureSpec(minInputWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );
        }
    }

    private void checkShowDelete(String text) {
        // Hidden when the text is empty or items are selected; otherwise shown only if
        // isShowClose, and left unchanged when it is false.
        if (TextUtils.isEmpty(text) || convert.getCount() > 0) {
            deleteView.setVisibility(GONE);
        } else {
            if(isShowClose){
                deleteView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Applies at once whatever the text; the next text change re-evaluates visibility through
     * checkShowDelete.
     */
    public void setIsVisible(boolean isVisible){
        if(isVisible){
            isShowClose = true;
            deleteView.setVisibility(VISIBLE);
        }else{
            isShowClose = false;
            deleteView.setVisibility(GONE);
        }
    }

    public void setConvert(LPPositionItemConvert convert) {
        this.convert = convert;
    }

    /**
     * @param hint 搜索框hint
     */
    public void setSearchHint(String hint) {
        editText.setHint(hint);
    }

    public void setSearchHintTextColor(int hintTextColor) {
        editText.setHintTextColor(hintTextColor);
    }

    /**
     * 设置监听
     */
    public void setSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    // 弹出输入法
    public void showSoftKeyBoard() {
        //需要延时执行弹出键盘操作
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Making the field focusable and focused first lets the soft keyboard attach to
                // it.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
            }
        }, 200);
    }

    /**
     * @param id drawable id
     * 设置输入框光标样式
     */
    public void setEditTextCursor(int id) {
        try {
            // Walks up the superclass chain to android.widget.TextView, where the field
            // mCursorDrawableRes is looked up and set by reflection; any exception is logged and
            // the cursor is left as it was.
            Class<?> cls = editText.getClass();
            do {
                cls = cls.getSuperclass();
            } while (!"android.widget.TextView".equals(cls.getName()) && cls != null);
            Field f = cls.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, id);
            f.setAccessible(false);
        } catch (Exception ignored) {
            Log.i("LPSelectSearchView", "------", ignored);
        }
    }

    public void setInputCount(int maxLine) {
        if (null != editText) {
            // Replaces all existing input filters with this single one; the argument is used as a
            // character limit.
            editText.setFilters(new InputFilter[]{new MaxTextLengthFilter(maxLine)});
        }
    }

    public class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int maxLength) {
            mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after removing the replaced range. Example: limit 24, dest 20 chars, no
            // selection, 6 chars typed gives keep 4.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            // Any insertion larger than the room toasts, including when none is left; with keep 4
            // and 6 chars the toast shows.
            if (keep < (end - start)) {
                Position position = Position.getPosition();
                if (null != position) {
                    if ("0".equals(position.getLanguage())) {
                        LPToast.normal(getResources().getString(R.string.at_most_24));
                    } else {
                        LPToast.normal(getResources().getString(R.string.at_most_24_en));
                    }
                } else {
                    LPToast.normal(getResources().getString(R.string.at_most_24));
                }
            }
            // "" rejects the insertion, null accepts it unchanged, and a subsequence keeps only
            // the first keep chars (4 of the 6 above).
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }

    /**
     * 搜索结果选择接口
     */
    public interface OnSearchListener {
        // 输入中文本
        void onTextInput(String text);

        // 点击搜索按钮
        void onSearchClick(String text);

    }
}
