/*
 * Shows text folded to FOLD_LINES lines with an ellipsis and a tappable 展开 toggle, or expanded
 * with a trailing 收起 toggle. setText keeps the caller's text as fullText and resets to folded.
 * render then measures fullText with a StaticLayout at the content width and writes the result
 * back through setText, with inRender set so the stored full text is kept. Tapping a toggle flips
 * fold and renders again. Subclasses hook in through decorate, which is applied to each displayed
 * text, and onFoldChanged, which runs after each completed render.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠文本：超过 FOLD_LINES 行时折叠，末尾显示“展开”，展开后末尾显示“收起”
 */
public class FolderTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 2;
    private static final String ELLIPSIS = "…";
    private static final String UNFOLD_TEXT = "展开";
    private static final String FOLD_TEXT = " 收起";
    private static final int TOGGLE_COLOR = Color.parseColor("#0058FF");

    public interface LineChange {
        void onChange();
    }

    private CharSequence fullText;
    private boolean fold = true;
    /**
     * True only while render writes its own result, so setText passes that text through without
     * replacing fullText or the fold state.
     */
    private boolean inRender;
    private LineChange lineChange;

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChangeListener(LineChange lineChange) {
        this.lineChange = lineChange;
    }

    public boolean isFold() {
        return fold;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (inRender) {
            super.setText(text, type);
            return;
        }
        // Null becomes empty text. fold resets, so any new text starts folded.
        fullText = text == null ? "" : text;
        fold = true;
        // The full decorated text is shown at once, so something appears even when the width is
        // still zero and render returns early.
        super.setText(decorate(new SpannableStringBuilder(fullText)), type);
        render(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change alters the line breaks. Rendering with isInit true keeps the
        // parent's listener silent.
        if (w != oldw && fullText != null) {
            render(true);
        }
    }

    private void render(boolean isInit) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || fullText == null) {
            // 宽度未知时等 onSizeChanged 再排版
            return;
        }
        // The layout is built from fullText, not the displayed text, so the line offsets below
        // index into fullText.
        StaticLayout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        SpannableStringBuilder shown;
        if (layout.getLineCount() <= FOLD_LINES) {
            shown = new SpannableStringBuilder(fullText);
        } else if (fold) {
            // The offset just past the last character of the last allowed line. With FOLD_LINES 2,
            // that is the end of the line at index 1.
            int end = layout.getLineEnd(FOLD_LINES - 1);
            float toggleWidth = getPaint().measureText(ELLIPSIS + UNFOLD_TEXT);
            // 去掉末尾的字，直到“…展开”能放进最后一行
            while (end > 0 && layout.getLineLeft(FOLD_LINES - 1)
                    + getPaint().measureText(fullText, layout.getLineStart(FOLD_LINES - 1), end) + toggleWidth > width) {
                end--;
            }
            shown = new SpannableStringBuilder(fullText.subSequence(0, end)).append(ELLIPSIS);
            appendToggle(shown, UNFOLD_TEXT);
        } else {
            shown = new SpannableStringBuilder(fullText);
            appendToggle(shown, FOLD_TEXT);
        }
        // ClickableSpan only receives taps with this movement method. It is set on every render.
        setMovementMethod(LinkMovementMethod.getInstance());
        // The inner setText goes through the override above. With inRender true, it only forwards
        // the text.
        inRender = true;
        setText(decorate(shown));
        inRender = false;
        // Called even when the text fits within FOLD_LINES lines and no toggle was added.
        onFoldChanged(isInit);
    }

    /**
     * Appends the toggle and spans exactly its characters. EXCLUSIVE_EXCLUSIVE keeps text appended
     * later out of the span.
     */
    private void appendToggle(SpannableStringBuilder builder, String toggle) {
        int start = builder.length();
        builder.append(toggle);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                fold = !fold;
                // isInit false marks this as a user toggle, so the parent's listener is notified.
                render(false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TOGGLE_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 子类可在显示前给文字加样式
     */
    protected CharSequence decorate(SpannableStringBuilder text) {
        return text;
    }

    /**
     * 排版（isInit 为 true）或点击展开/收起后回调
     */
    protected void onFoldChanged(boolean isInit) {
        // Only toggle taps reach the listener. Setting text and width changes pass isInit true.
        if (!isInit && lineChange != null) {
            lineChange.onChange();
        }
    }
}
