/*
 * Overlays at most one status screen (error, empty, no network or a custom layout) on the
 * FrameLayout's content. Each show call removes the current overlay, inflates the chosen layout
 * into mCurrentView and, for built-in states, configures the nested view with the empty_teno id.
 * The listener and background color live in fields so later overlays get them too; showContent
 * reveals the content again.
 */
package com.calrero.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.match.R;
import com.calrero.widget.button.CustomButton;

public class StatusView extends FrameLayout {

    private int mErrorLayout = R.layout.match_layout_error_teno;
    private int mEmptyLayout = R.layout.match_layout_empty_teno;
    private int mNoNetLayout = R.layout.match_layout_no_net_teno;
    private View mCurrentView;
    private OnClickListener mListener;
    /**
     * Zero means unset: a non-zero color is applied to each new overlay, while zero leaves the
     * layout's own background.
     */
    private int mBackgroundColor = 0;

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null when no overlay is showing or when the overlay layout has no empty_teno view.
     */
    public MatchTagTenoEmptyStatusView getParentTeno() {
        if (mCurrentView != null) {
            return mCurrentView.findViewById(R.id.empty_teno);
        }
        return null;
    }

    /**
     * These setters only touch the overlay currently shown; the next show call inflates a fresh
     * one without these values.
     */
    public void setTitleTeno(String title) {
        if (mCurrentView != null) {
            getParentTeno().setTitle(title);
        }
    }

    public void setContentTeno(String content) {
        if (mCurrentView != null) {
            getParentTeno().setContent(content);
        }
    }

    public void setImageTeno(int src) {
        if (mCurrentView != null) {
            getParentTeno().setImageResource(src);
        }
    }

    public void setButtonTextTeno(String text) {
        if (mCurrentView != null) {
            MatchTagTenoEmptyStatusView parent = getParentTeno();
            parent.setButtonText(text);
            parent.setButtonStyle(2);
        }
    }

    /**
     * Stored so the listener also reaches the button of overlays inflated later.
     */
    public void setOnTenoClickListener(OnClickListener listener) {
        this.mListener = listener;
        if (mCurrentView != null) {
            getParentTeno().setButtonClickListener(listener);
        }
    }

    public void showContent() {
        if (mCurrentView != null) {
            removeView(mCurrentView);
            mCurrentView = null;
        }
    }

    public void showError() {
        showContent();
        addStatusView(mErrorLayout);
        if (mCurrentView != null) {
            if (getParentTeno() != null) {
                MatchTagTenoEmptyStatusView parent = getParentTeno();
                parent.setTitleVisible(false);
                parent.setButtonVisible(true);
                parent.setButtonText("重新加载");
                parent.setButtonStyle(1);
                // If no listener is set yet, a later setOnTenoClickListener or setOnClickListener
                // still binds it to this overlay.
                if (mListener != null) {
                    parent.setButtonClickListener(mListener);
                }
            }
        }
    }

    public void showEmpty() {
        showContent();
        addStatusView(mEmptyLayout);
        if (mCurrentView != null) {
            if (getParentTeno() != null) {
                MatchTagTenoEmptyStatusView parent = getParentTeno();
                parent.setTitleVisible(false);
                parent.setButtonVisible(false);
                parent.setContent("啊哦，数据空空如也");
                parent.setButtonStyle(2);
                parent.setImageResource(R.drawable.match_tag_icon_empty_teno);
            }
        }
    }

    public void showNoNet() {
        showContent();
        addStatusView(mNoNetLayout);
        if (mCurrentView != null) {
            if (getParentTeno() != null) {
                MatchTagTenoEmptyStatusView parent = getParentTeno();
                parent.setTitleVisible(false);
                parent.setButtonVisible(true);
                parent.setButtonText("重新加载");
                parent.setButtonStyle(1);
                if (mListener != null) {
                    parent.setButtonClickListener(mListener);
                }
            }
        }
    }

    /**
     * These getters look up ids in the current overlay and return null when none is showing or the
     * id is absent.
     */
    public ImageView getCurrentImageView() {
        if (mCurrentView == null) return null;
        return mCurrentView.findViewById(R.id.img);
    }

    public TextView getCurrentTextView() {
        if (mCurrentView == null) return null;
        return mCurrentView.findViewById(R.id.text);
    }

    public CustomButton getCurrentButtonView() {
        if (mCurrentView == null) return null;
        return mCurrentView.findViewById(R.id.button);
    }

    /**
     * Overridden without calling super: the listener goes to the overlay's button and is kept for
     * future overlays, while the StatusView itself gets no click handler.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mListener = l;
        if (getParentTeno() != null && mListener != null) {
            getParentTeno().setButtonClickListener(mListener);
        }
    }

    /**
     * Takes effect on the next show call; an overlay already shown is unchanged.
     */
    public void setErrorLayout(int errorLayout) {
        this.mErrorLayout = errorLayout;
    }

    public void setEmptyLayout(int emptyLayout) {
        this.mEmptyLayout = emptyLayout;
    }

    public void setNoNetLayout(int noNetLayout) {
        this.mNoNetLayout = noNetLayout;
    }

    public void setCustomLayout(int layoutId) {
        showContent();
        addStatusView(layoutId);
    }

    /**
     * Overridden without super, so the FrameLayout's own background is untouched; the color goes
     * to the current overlay and is kept for later ones.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.mBackgroundColor = color;
        if (mCurrentView != null) {
            mCurrentView.setBackgroundColor(color);
        }
    }

    private void addStatusView(int layoutId) {

        // Inflated with this as parent but not attached, so its layout params come from this
        // FrameLayout; addView then places it on top of existing children.
        mCurrentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);

        addView(mCurrentView);

        // A clickable overlay consumes touches, so taps do not fall through to the content
        // underneath.
        mCurrentView.setClickable(true);
        if (mBackgroundColor != 0) {
            mCurrentView.setBackgroundColor(mBackgroundColor);
        }

        if (getParentTeno() != null && mListener != null) {
            getParentTeno().setButtonClickListener(mListener);
        }
    }


    public View getCurrentView() {
        return mCurrentView;
    }
}
