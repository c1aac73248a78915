/*
 * Builds a two-button message dialog from an Options value. Builder fills Options, build passes it
 * to the private constructor, and init inflates the frame layout, shows or hides the title and
 * secondary button, and inflates the prompt content. Listeners are kept in a SparseArray keyed by
 * Event constants. init copies each one onto its button as view tags, and the shared onClick reads
 * the tags back, calls the listener with its event and dismisses. mCanCancel mirrors the
 * outside-touch setting and also gates the back key.
 */
package com.calrero.recruit.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogDialog;

public class LPRDialog extends AutoTLogDialog implements View.OnClickListener {

    /**
     * These are tag keys for View.setTag(int, Object), which must be resource ids; one key holds
     * the Event constant and the other holds the listener.
     */
    private static final int KEY_EVENT = R.id.event;
    private static final int KEY_CLICK = R.id.listener;

    public interface TextAlign {
        /** 居左 */
        int LEFT = -1;
        /** 居中 */
        int CENTER = 0;
        /** 居右 */
        int RIGHT = 1;
    }

    public interface Mode {
        /** 默认模式：只有提示文本 */
        int MODE_PROMPT = 0;
        /** 输入模式：带输入框 */
        int MODE_INPUT = 1;
        /** 输入模式：带输入框（带下划线） */
        int MODE_INPUT_UNDERLINE = 2;
    }

    public interface Event {
        /** 右键事件 */
        int EVENT_KEY_PRIMARY = 0;
        /** 左键事件 */
        int EVENT_KEY_SECONDARY = 1;
        /** 删除事件 */
        int EVENT_KEY_CLEAR = 2;
        /** 点击关闭按钮 */
        int EVENT_KEY_CLOSE = -1;
    }

    public interface OnClickListener {
        void onClick(int event);
    }

    /**
     * A plain settings holder; fields left unset keep these defaults, such as empty content and a
     * centered prompt.
     */
    public static class Options {

        /**
         * 提示标题
         */
        public CharSequence title;

        /**
         * 提示副标题
         */
        public CharSequence subTitle;

        /**
         * 提示文案
         */
        public CharSequence content = "";

        /**
         * 占位符
         */
        public CharSequence hint;

        /**
         * 左键文案
         */
        public CharSequence secondary;

        /**
         * 右键文案
         */
        public CharSequence primary = "确定";

        /**
         * 点选 listener map
         */
        SparseArray<OnClickListener> listeners;

        /**
         * 对话框模式：默认提示模式
         */
        public int mode = Mode.MODE_PROMPT;


        /**
         * 对话框整体是否可取消，默认为真
         */
        public boolean cancelable = true;

        /**
         * 点击外部是否可取消
         */
        public boolean outCancelable = true;

        /**
         * 提示文案的对齐方式（默认居中）
         */
        public int contentAlign = TextAlign.CENTER;
        public CharSequence prompt;

        /**
         * Null listeners are ignored, and the map is created on first use; a second listener for
         * the same event replaces the first.
         */
        public void addListener(int event, OnClickListener listener) {
            if (listener == null) {
                return;
            }
            if (listeners == null) {
                listeners = new SparseArray<>(3);
            }
            listeners.put(event, listener);
        }
    }

    public static class Builder {

        public Options options;

        public Builder() {
            options = new Options();
            // Creating the map up front lets the button setters put listeners without a null
            // check.
            options.listeners = new SparseArray<>(3);
        }

        public Builder title(CharSequence title) {
            options.title = title;
            return this;
        }

        public Builder subTitle(CharSequence subTitle) {
            options.subTitle = subTitle;
            return this;
        }

        public Builder hint(CharSequence hint) {
            options.hint = hint;
            return this;
        }

        public Builder content(CharSequence content) {
            options.content = content;
            return this;
        }

        /**
         * A null listener keeps any listener already stored for this event; the button still shows
         * and only dismisses when tapped.
         */
        public Builder secondary(CharSequence secondary, OnClickListener listener) {
            options.secondary = secondary;
            if (listener != null) {
                options.listeners.put(Event.EVENT_KEY_SECONDARY, listener);
            }
            return this;
        }

        public Builder primary(CharSequence primary, OnClickListener listener) {
            options.primary = primary;
            if (listener != null) {
                options.listeners.put(Event.EVENT_KEY_PRIMARY, listener);
            }
            return this;
        }

        public Builder close(OnClickListener listener) {
            if (listener != null) {
                options.listeners.put(Event.EVENT_KEY_CLOSE, listener);
            }
            return this;
        }

        public Builder prompt(CharSequence prompt) {
            options.prompt = prompt;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            options.cancelable = cancelable;
            return this;
        }

        public Builder outsideCancelable(boolean outsideCancelable) {
            options.outCancelable = outsideCancelable;
            return this;
        }

        /**
         * Replaces the builder's options wholesale, so values set by earlier builder calls are
         * dropped; call it first and chain the setters after it. A null argument is ignored.
         */
        public Builder options(Options options) {
            if (options == null) {
                return this;
            }
            options.listeners = options.listeners == null ? new SparseArray<OnClickListener>(3) : options.listeners;
            this.options = options;
            return this;
        }

        /**
         * Returns null for a null context, so chained calls such as build(...).show() need a
         * non-null context.
         */
        public LPRDialog build(Context context) {
            if (context == null) {
                return null;
            }
            return new LPRDialog(context,  options);
        }

    }

    /**
     * True when back presses may cancel; it is set from outCancelable in init and by every
     * setCanceledOnTouchOutside call.
     */
    private boolean mCanCancel;

    /**
     * This constructor skips init, so no layout is set until init is called; setRightButtonColor
     * depends on that layout.
     */
    public LPRDialog(Context context) {
        super(context, R.style.recruit_base_dialog);
    }

    private LPRDialog(Context context, Options options) {
        super(context, R.style.recruit_base_dialog);
        init(options);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed when mCanCancel is false; when it is true, the platform Dialog still
        // cancels only if the dialog is cancelable.
        if (mCanCancel) {
            super.onBackPressed();
        }
    }

    public void init(Options options) {
        View view = View.inflate(getContext(), R.layout.recruit_dialog_frame, null);
        setContentView(view);
        // Options passed straight to init may lack the map.
        if (options.listeners == null) {
            options.listeners = new SparseArray<>(3);
        }

        // 取消按钮
        TextView tvSecondary = view.findViewById(R.id.tv_secondary);
        // Without secondary text the button and its divider are hidden, leaving the primary button
        // alone.
        if (TextUtils.isEmpty(options.secondary)) {
            tvSecondary.setVisibility(View.GONE);
            view.findViewById(R.id.v_vertical_divider).setVisibility(View.GONE);
        } else {
            tvSecondary.setText(options.secondary);
            OnClickListener listener = options.listeners.get(Event.EVENT_KEY_SECONDARY);
            if (listener != null) {
                tvSecondary.setTag(KEY_EVENT, Event.EVENT_KEY_SECONDARY);
                tvSecondary.setTag(KEY_CLICK, listener);
            }
            tvSecondary.setOnClickListener(this);
        }

        // 右侧按钮
        TextView tvPrimary = view.findViewById(R.id.tv_primary);
        OnClickListener listener = options.listeners.get(Event.EVENT_KEY_PRIMARY);
        // Both tags are set together, so onClick finds an event whenever it finds a listener.
        if (listener != null) {
            tvPrimary.setTag(KEY_EVENT, Event.EVENT_KEY_PRIMARY);
            tvPrimary.setTag(KEY_CLICK, listener);
        }
        // Empty text falls back to the same default as Options.primary.
        tvPrimary.setText(TextUtils.isEmpty(options.primary) ? "确定" : options.primary);
        tvPrimary.setOnClickListener(this);

        // 标题
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(options.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(options.title);
        }
        mCanCancel = options.outCancelable;
        setCancelable(options.cancelable);
        setCanceledOnTouchOutside(options.outCancelable);

        // Only the prompt mode inflates a content view here.
        if (Mode.MODE_PROMPT == options.mode) {
            // 提示模式
            ViewStub stub = view.findViewById(R.id.dialog_type_prompt);
            LPRDialogTypePrompt typePrompt = (LPRDialogTypePrompt) stub.inflate();
            // An unknown contentAlign value leaves the prompt's own default, centered
            // horizontally.
            if (TextAlign.LEFT == options.contentAlign) {
                // 居左
                typePrompt.setContentGravity(Gravity.START);
            } else if (TextAlign.CENTER == options.contentAlign) {
                // 居中
                typePrompt.setContentGravity(Gravity.CENTER_HORIZONTAL);
            } else if (TextAlign.RIGHT == options.contentAlign) {
                // 居右
                typePrompt.setContentGravity(Gravity.END);
            }

            // Content is set after gravity so the prompt's text watcher sees the chosen alignment;
            // centered text longer than two lines is switched to start alignment.
            typePrompt.setContent(options.content);

        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Buttons without a tag pair skip the callback but still dismiss.
        Object tag = v.getTag(KEY_CLICK);
        if (tag instanceof OnClickListener) {
            ((OnClickListener) tag).onClick((Integer) v.getTag(KEY_EVENT));
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Keeps the back-key rule in step with outside-touch cancelling whenever callers change
        // it.
        mCanCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Finds the primary button in the current content view, so init must have run first; returns
     * this for chaining.
     */
    public LPRDialog setRightButtonColor(int color) {
        TextView textView = findViewById(R.id.tv_primary);
        textView.setTextColor(color);
        return this;
    }
}
