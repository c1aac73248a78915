/*
 * Shows a centered input dialog whose title, prefilled text, hint, single- or multi-line layout,
 * length limits, button texts and colors, tracking data and click callbacks all come from the
 * nested Builder. initView binds the views, sends the show log, sets up tracking and listeners and
 * arranges for the keyboard to pop up, while initParam applies the builder's texts and limits. A
 * text watcher keeps the count field in step with the input, and from it redraws the "count/max"
 * counter and enables or disables the right button. Button clicks go to the builder's listener
 * together with the input content, or simply dismiss the dialog when no listener is set.
 */
package com.calrero.td.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.td.base.R;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.ColorUtils;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

/**
 * 只输入框+自定义文案（主文案或者按钮文字、多行单行、值长度、hint文案、按钮颜色、按钮点击回调、log发送）
 */
public class LPInputDialogFragment extends BaseDialogFragment<LPInputDialogFragment.Builder> {

    private EditText et_input;
    private LinearLayout ll_input;
    private TextView tv_count;
    private TextView tv_title;
    private LeftRightBtnLayout leftRightBtnLayout;
    private TextView tvLeft;
    private TextView tvRight;

    /**
     * Valid input length as last measured by BaseUtils.getInputValidLength in the text watcher. It
     * stays 0 until the first text change, and it decides both the counter text and whether the
     * right button is clickable.
     */
    private int count;
    private RelativeLayout rl_root;

    /**
     * Fluent options for the dialog. Every setter stores one value and returns this so calls can
     * be chained, and the fragment reads the fields directly through builder.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private CharSequence content;

        private boolean isMultipleLine = false;//默认单行

        /**
         * Default counter color string, passed with hintCountColorInt to ColorUtils.getColor in
         * initTvCountColor. The number part still switches to a fixed color whenever count is 0 or
         * less.
         */
        private String hintCountColor = "#FF6400";
        private Integer hintCountColorInt;

        private boolean isOneButton = false;//为true则是一个按钮 为false时则是取消确定两个按钮
        private Integer inputMinLength;//输入框最小值长度
        private Integer inputMaxLength;//输入框最大值长度
        private CharSequence hint;//输入框内容hint值

        private CharSequence leftButtonText;//单按钮文字或者左边按钮文字
        private CharSequence rightButtonText;//右边按钮文字

        private String leftButtonEnableColor;//左边按钮可点击颜色
        private Integer leftBtnEnableColorInt;

        private String rightButtonEnableColor;//右边按钮可点击颜色
        private Integer rightBtnEnableColorInt;

        private String leftButtonDisableColor;//左边按钮不可点击颜色

        private String rightButtonDisableColor;//右边按钮不可点击颜色
        private Integer rightBtnDisableColorInt;
        /********************************************数据埋点日志参数********************************************/
        private Object showTLogDataInfo;
        /**
         * Tag sent with showTLogDataInfo through TLogManager when initView runs.
         */
        private String showTLog;
        /**
         * Exposure data for the root view; when set, getDataInfo also returns it in place of the
         * base value.
         */
        private Object showAutoTLogDataInfo;
        private Object rightShowAutoTLogDataInfo;
        private Object leftShowAutoTLogDataInfo;
        /**
         * Tag and data sent on a left click, before the listener or the default dismiss runs; the
         * right-click fields work the same way for the right button.
         */
        private String leftClickTLog;
        private Object leftClickAutoTLogDataInfo;
        private Object leftClickTLogDataInfo;
        private String rightClickTLog;
        private Object rightClickAutoTLogDataInfo;
        private Object rightClickTLogDataInfo;

        /********************************************回调参数********************************************/
        private OnLPInputDialogClickListenerAdapter<LPInputDialogFragment> clickListener;//外部自定义左右点击事件

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setMultipleLine(boolean isMultipleLine) {
            this.isMultipleLine = isMultipleLine;
            return this;
        }

        public Builder setHintCountColor(String countColor) {
            this.hintCountColor = countColor;
            return this;
        }

        public Builder setHintColorInt(int colorInt) {
            hintCountColorInt = colorInt;
            return this;
        }

        public Builder setInputMinLength(Integer minLength) {
            this.inputMinLength = minLength;
            return this;
        }

        public Builder setInputMaxlength(Integer maxlength) {
            this.inputMaxLength = maxlength;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public Builder setLeftBtnText(CharSequence leftText) {
            this.leftButtonText = leftText;
            return this;
        }

        public Builder setRightBthText(CharSequence rightText) {
            this.rightButtonText = rightText;
            return this;
        }

        public Builder setLeftBtnEnableColor(String color) {
            this.leftButtonEnableColor = color;
            return this;
        }

        public Builder setRightBtnEnableColor(String color) {
            this.rightButtonEnableColor = color;
            return this;
        }

        public Builder setLeftBtnDisableColor(String color) {
            this.leftButtonDisableColor = color;
            return this;
        }

        public Builder setRightBtnDisableColor(String color) {
            this.rightButtonDisableColor = color;
            return this;
        }

        /**
         * This listener replaces the default dismiss on both buttons. It receives the dialog, the
         * clicked view and BaseUtils.getInputValidContent of the input, and it must dismiss the
         * dialog itself if that is wanted.
         */
        public Builder setClickListener(OnLPInputDialogClickListenerAdapter<LPInputDialogFragment> clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            // Base defaults are applied first, then the button texts Cancel and OK, which
            // setLeftBtnText and setRightBthText can replace afterwards.
            super.initDefaultConfig();
            this.leftButtonText = "取消";
            this.rightButtonText = "确定";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new LPInputDialogFragment();
        }
    }


    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.tdbase_dialog_center;
    }


    @Override
    protected void initView() {
        //log
        sendLog(builder.showTLog, builder.showTLogDataInfo);
        rl_root = (RelativeLayout) findView(R.id.rl_root);
        // Exposure tracking on the whole root view, hooked up only if showAutoTLogDataInfo is set.
        autoLog(rl_root, true, builder.showAutoTLogDataInfo);
        tv_title = (TextView) findView(R.id.tv_title);
        ll_input = (LinearLayout) findView(R.id.ll_input);
        et_input = (EditText) findView(R.id.et_input);
        tv_count = (TextView) findView(R.id.tv_count);

        //判断输入统计数字是否显示
        initTvCountVisibleGone();

        // The left and right TextViews come from the button layout and must be fetched before the
        // color setup below, which writes to them.
        leftRightBtnLayout = (LeftRightBtnLayout) findView(R.id.lefRightBtnLayout);
        tvLeft = leftRightBtnLayout.getTvLeft();
        tvRight = leftRightBtnLayout.getTvRight();


        //右边文字颜色初始化
        initTvRightColor();

        //左边文字颜色初始化
        initTvLeftEnableColor();

        //auto埋点
        autoLog(leftRightBtnLayout.getTvLeft(), true, builder.leftShowAutoTLogDataInfo);
        // Each button gets exposure data (isAuto true) and click data (isAuto false); a null data
        // object skips that hookup.
        autoLog(leftRightBtnLayout.getTvLeft(), false, builder.leftClickAutoTLogDataInfo);
        autoLog(leftRightBtnLayout.getTvRight(), true, builder.rightShowAutoTLogDataInfo);
        autoLog(leftRightBtnLayout.getTvRight(), false, builder.rightClickAutoTLogDataInfo);

        //事件监听
        registerListener();

        //输入框显示后自动弹出软键盘
        autoShowKeyboard();

    }

    /**
     * Sets the left text color from leftBtnEnableColorInt or leftButtonEnableColor through
     * ColorUtils.getColor, with a fixed fallback. The left button is never disabled here.
     */
    private void initTvLeftEnableColor() {
        int leftColorEnable = ColorUtils.getColor(builder.leftBtnEnableColorInt, builder.leftButtonEnableColor, 0xFF333333);
        tvLeft.setTextColor(leftColorEnable);
    }

    @Override
    public Object getDataInfo() {
        if (null != builder.showAutoTLogDataInfo) {
            return builder.showAutoTLogDataInfo;
        }
        return super.getDataInfo();
    }

    /**
     * With isAuto true the view gets exposure tracking through AutoTlogHelper.enableExposure with
     * the value 1500; otherwise its click data is set. A null data object does nothing.
     */
    private void autoLog(View view, boolean isAuto, Object autoDataInfo) {
        //静默自动埋点
        if (null != autoDataInfo) {
            if (isAuto) {
                AutoTlogHelper.enableExposure(view, autoDataInfo, 1500);
            } else {
                AutoTlogHelper.setClickDataInfo(view, autoDataInfo);
            }
        }
    }

    /**
     * Wires the input click, the text watcher and the two button callbacks; after setup, the
     * watcher is what keeps count current.
     */
    private void registerListener() {
        //输入框响应点击事件
        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickEventEnter and onClickEventExit bracket the handler. An exception from
                // AspectExecution.onViewClick is swallowed, so the cursor is still shown.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                et_input.setCursorVisible(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //输入框监听
        et_input.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                Log.d("zhm", "afterTextChanged:" + s);
                //关于监听的一些控制
                count = BaseUtils.getInputValidLength(s);
                Log.d("zhm", "count::" + count);
                //统计数字是否显示及颜色控制
                initTvCountColor();

                //右边按钮文字颜色控制
                initTvRightColor();

            }
        });
        //左右按钮点击事件
        leftRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                //log
                sendLog(builder.leftClickTLog, builder.leftClickTLogDataInfo);

                // With a listener, the click is handed over together with the current valid input,
                // and the dialog stays open unless the listener dismisses it. Without a listener,
                // the dialog just dismisses.
                if (builder.clickListener != null) {
                    builder.clickListener.onCLickLeftBtn(LPInputDialogFragment.this, view, BaseUtils.getInputValidContent(et_input));
                } else {
                    onCenterLeftBtnClick();
                }
            }

            @Override
            public void onRightBtnClick(View view) {
                //log
                sendLog(builder.rightClickTLog, builder.rightClickTLogDataInfo);

                // Same rule as the left button, with the right-button callback.
                if (builder.clickListener != null) {
                    builder.clickListener.onCLickRightBtn(LPInputDialogFragment.this, view, BaseUtils.getInputValidContent(et_input));
                } else {
                    onCenterRightBtnClick();
                }
            }
        });
    }

    /**
     * Picks the enable and disable colors through ColorUtils.getColor with fixed fallbacks, then
     * sets clickability by comparing count with inputMinLength. Example with a minimum of 3: count
     * 0 or 2 gives the disable color and no clicks, while count 3 enables the button.
     */
    private void initTvRightColor() {
        String rightClickEnable;
        if (!TextUtils.isEmpty(builder.rightButtonEnableColor)) {
            rightClickEnable = builder.rightButtonEnableColor;
        }
        String rightClickDisable;
        if (!TextUtils.isEmpty(builder.rightButtonDisableColor)) {
            rightClickDisable = builder.rightButtonDisableColor;
        }
        int rightClickEnableInt = ColorUtils.getColor(builder.rightBtnEnableColorInt, builder.rightButtonEnableColor, Color.parseColor("#FF6400"));
        int rightClickDisableInt = ColorUtils.getColor(builder.rightBtnDisableColorInt, builder.rightButtonDisableColor, Color.parseColor("#BABCC5"));
        // A missing minimum is stored as 0 in the builder itself, so any non-empty input enables
        // the button, and later calls skip this step.
        if (builder.inputMinLength == null) {
            builder.inputMinLength = 0;
        }
        try {
            // An empty input always disables the button, even when the minimum is 0.
            if (count == 0) {
                //初始化的时候若是个数为0
                tvRight.setTextColor(rightClickDisableInt);
                tvRight.setClickable(false);
            } else {
                if (count < builder.inputMinLength) {
                    tvRight.setTextColor(rightClickDisableInt);
                    tvRight.setClickable(false);
                } else {
                    tvRight.setTextColor(rightClickEnableInt);
                    tvRight.setClickable(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The keyboard is requested only after the dialog is shown, posted on the input 200 ms later.
     * Dialog keeps a single OnShowListener, so this replaces any listener set before; if getDialog
     * returns null, nothing is scheduled.
     */
    private void autoShowKeyboard() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    et_input.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showSoftInput(et_input);
                        }
                    }, 200);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, so it is not left open when the dialog
        // goes to the background.
        BaseUtils.hideSoftInputKeyBoard(getActivity(), et_input);
    }

    private void onCenterLeftBtnClick() {
        // Default action for both buttons when no clickListener is set.
        safeDismiss();
    }

    private void onCenterRightBtnClick() {
        safeDismiss();
    }

    @Override
    protected void initParam() {
        //主标题文案
        setTitle(builder.title);
        //主标题下面的引导值
        setContent(builder.content);
        //输入框hint值
        setHint(builder.hint);

        //是否一个按钮
        setIsOneButton(builder.isOneButton);

        // The right button text is set in both one- and two-button modes; a null text leaves the
        // layout's own text.
        setRightBtnText(builder.rightButtonText);

        //取消文案以及文字颜色
        if (!builder.isOneButton) {
            // Left text and color only apply in two-button mode; setLeftBtnEnableColor applies the
            // string color directly when one is set.
            setLeftBtnText(builder.leftButtonText);
            setLeftBtnEnableColor();
        }

        //是否多行
        setMultipleLine(builder.isMultipleLine);

        //判断输入统计数字是否显示
        initTvCountVisibleGone();

        // The dialog is made non-cancelable on the builder, whatever the caller configured before.
        builder.setCancelable(false);

        //对输入框的一些限制
        controlEtInput();
    }

    /**
     * Renders count/max as one spannable. The count part uses the hint color, or a fixed color
     * when count is 0 or less, and the max part uses another fixed color, while the slash gets no
     * span. Example: count 5 and max 100 give "5/100", with spans over 0..1 and 2..5.
     */
    private void initTvCountColor() {
        // Without a maximum there is no counter text; initTvCountVisibleGone also hides the
        // counter in that case.
        if (null == builder.inputMaxLength) {
            return;
        }
        String maxCountChar = "/" + String.valueOf(builder.inputMaxLength);
        String countColor;
        if (!TextUtils.isEmpty(builder.hintCountColor)) {
            countColor = builder.hintCountColor;
        }
        int hintCountColorInt = ColorUtils.getColor(builder.hintCountColorInt, builder.hintCountColor, Color.parseColor("#FF6400"));
        try {
            if (count <= 0) {
                hintCountColorInt = Color.parseColor("#FF0000");
            }
            String totalInput = count + maxCountChar;
            SpannableString spannableString = new SpannableString(totalInput);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(hintCountColorInt);
            spannableString.setSpan(colorSpan, 0, totalInput.indexOf("/"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            int leftSpanColor = 0xFF999999;
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(leftSpanColor);
            spannableString.setSpan(colorSpan1, totalInput.indexOf("/") + 1, totalInput.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_count.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void controlEtInput() {
        if (null == builder.inputMaxLength) {
            return;
        }
        // setFilters replaces any filters already on the input with this single length filter, so
        // both typing and setText are cut at inputMaxLength characters.
        InputFilter.LengthFilter iflEdtName = new InputFilter.LengthFilter(builder.inputMaxLength);
        InputFilter[] ifArr = new InputFilter[]{iflEdtName};
        et_input.setFilters(ifArr);
    }

    private void setMultipleLine(boolean isMultipleLine) {
        et_input.setGravity(isMultipleLine ? Gravity.TOP | Gravity.LEFT : Gravity.CENTER_VERTICAL | Gravity.LEFT);//多行：上左对齐 单行：居中左对齐
        //外层的高度
        RelativeLayout.LayoutParams parmsRl = (RelativeLayout.LayoutParams) ll_input.getLayoutParams();
        // Container and input heights are in dp: 109 and 72 for multi-line, 40 and 25 for
        // single-line.
        parmsRl.height = dp2px(isMultipleLine ? 109 : 40);
        ll_input.setLayoutParams(parmsRl);

        //输入框高度控制

        LinearLayout.LayoutParams parmsLL = (LinearLayout.LayoutParams) et_input.getLayoutParams();
        parmsLL.height = dp2px(isMultipleLine ? 72 : 25);
        et_input.setLayoutParams(parmsLL);

        // setSingleLine(true) also keeps the field to one line; multi-line mode leaves wrapping
        // on.
        et_input.setSingleLine(!isMultipleLine);
        // The cursor goes to the trimmed length, not the raw length: "  ab", which has length 4,
        // puts it at 2.
        et_input.setSelection(et_input.getText().toString().trim().length());
    }

    private void initTvCountVisibleGone() {
        // The counter shows only for multi-line inputs that have a maximum, and it is then filled
        // at once rather than waiting for the first keystroke.
        int countVisibleValue = (builder.isMultipleLine && builder.inputMaxLength != null) ? View.VISIBLE : View.GONE;
        Log.d("zhm", "boolean::" + (builder.isMultipleLine && builder.inputMaxLength != null));
        tv_count.setVisibility(countVisibleValue);//1.多行 2.inputMaxLength值不为空
        if (countVisibleValue == View.VISIBLE) {
            initTvCountColor();
        }
    }

    private void setContent(CharSequence content) {
        // A null content leaves the input as it is; otherwise the text is set and the cursor is
        // placed at its trimmed length.
        if (content == null) {
            return;
        }
        et_input.setText(content);
        et_input.setSelection(et_input.getText().toString().trim().length());
    }

    private void sendLog(String builderLog, Object dataInfo) {
        TLogManager.getInstance().sendTLog(builderLog, dataInfo);
    }

    public void setRightBtnText(CharSequence rightBtnText) {
        // A null text keeps whatever the layout already shows; setLeftBtnText follows the same
        // rule.
        if (rightBtnText == null) {
            return;
        }
        leftRightBtnLayout.setRightBtnContent(rightBtnText);
    }

    public void setLeftBtnText(CharSequence leftBtnText) {
        if (leftBtnText == null) {
            return;
        }
        leftRightBtnLayout.setLeftBtnContent(leftBtnText);
    }

    public void setLeftBtnEnableColor() {
        // Only the string color is used here, and Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse.
        if (builder.leftButtonEnableColor == null) {
            return;
        }
        tvLeft.setTextColor(Color.parseColor(builder.leftButtonEnableColor));
    }

    public void setHint(CharSequence hint) {
        if (hint == null) {
            return;
        }
        et_input.setHint(hint);
    }

    public void setTitle(CharSequence title) {
        // A null or empty title hides the view entirely instead of leaving an empty line.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public void setIsOneButton(boolean isOneButton) {
        leftRightBtnLayout.setIsOneButton(isOneButton);
        resetRightBtnHorizontalMargin(isOneButton);
    }

    private void resetRightBtnHorizontalMargin(boolean isOneButton) {

    }
}
