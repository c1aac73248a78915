/*
 * Overlay container that shows at most one status layout (loading, error, empty, no network or
 * custom) as a child of this FrameLayout, and removes it for the content state. Each show method
 * clears the current overlay through showContent, then inflates the chosen layout in
 * addStatusView, which reapplies the saved background colour and click listener. The Teno methods
 * reach a RecruitTenoEmptyStatusView with id empty_teno inside the current overlay, so they take
 * effect only after a show call whose layout contains that view.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.widget.button.CustomButton;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

public class StatusView extends FrameLayout{

    /**
     * Layout resources used by the show methods; the setters below replace them and affect only
     * later show calls.
     */
    private int mLoadingLayout = R.layout.recruit_loading;
    private int mErrorLayout = R.layout.recruit_layout_error_teno;
    private int mEmptyLayout = R.layout.recruit_layout_empty_teno;
    private int mNoNetLayout = R.layout.recruit_layout_no_net_teno;

    private View mCurrentView;
    /**
     * Zero means no colour was set; addStatusView skips it then.
     */
    private int mBackgroundColor;
    /**
     * Kept so that every newly inflated overlay gets it on its Teno button, not only the one
     * present when it was set.
     */
    private View.OnClickListener mListener;

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecruitTenoEmptyStatusView getParentTeno() {
        // Returns null when nothing is shown or when the shown layout has no view with id
        // empty_teno.
        return mCurrentView != null ? (RecruitTenoEmptyStatusView) mCurrentView.findViewById(R.id.empty_teno) : null;
    }

    public void setTitleTeno(String title){
        // Requires the shown layout to contain empty_teno; unlike the show toggles below, only
        // mCurrentView is checked.
        if(mCurrentView!=null) {
            getParentTeno().setTitle(title);
        }
    }

    public void setContentTeno(String content){
        if(mCurrentView!=null) {
            getParentTeno().setContent(content);
        }
    }

    public void setImageTeno(int ImgId){
        if(mCurrentView!=null) {
            getParentTeno().setImageResource(ImgId);
        }
    }

    public void setButtonTextTeno(String text){
        if(mCurrentView!=null) {
            RecruitTenoEmptyStatusView teno = getParentTeno();
            teno.setButtonText(text);
            // This overload always applies button style 2; the two-argument version picks another.
            teno.setButtonStyle(2);
        }
    }

    public void setButtonTextTeno(String text, int style){
        if(mCurrentView!=null) {
            RecruitTenoEmptyStatusView teno = getParentTeno();
            teno.setButtonText(text);
            teno.setButtonStyle(style);
        }
    }

    public void showButtonTeno(boolean isShow){
        // getParentTeno is checked too, so these toggles do nothing when the shown layout lacks
        // empty_teno.
        if(mCurrentView!=null && getParentTeno()!=null) {
            getParentTeno().setButtonVisible(isShow);
        }
    }

    public void showTitleTeno(boolean isShow){
        if(mCurrentView!=null && getParentTeno()!=null) {
            getParentTeno().setTitleVisible(isShow);
        }
    }

    public void showImageTeno(boolean isShow){
        if(mCurrentView!=null && getParentTeno()!=null) {
            getParentTeno().setImageVisible(isShow);
        }
    }

    public void setOnTenoClickListener(View.OnClickListener listener){
        if(mCurrentView!=null) {
            getParentTeno().setButtonClickListener(listener);
        }
    }



    public void showContent() {
        // Removing the overlay reveals the underlying content; clearing mCurrentView makes the
        // getters return null and the Teno setters do nothing.
        if (mCurrentView != null) {
            removeView(mCurrentView);
            mCurrentView = null;
        }
    }

    public void showLoading() {
        showContent();
        addStatusView(mLoadingLayout);
    }

    public void showError() {
        showContent();
        addStatusView(mErrorLayout);
        // Error and no-network states hide the title and show a reload button in style 1, wired to
        // the listener given to setOnClickListener if any.
        if(mCurrentView!=null && getParentTeno()!=null) {
            RecruitTenoEmptyStatusView statusView = getParentTeno();
            statusView.setTitleVisible(false);
            statusView.setButtonVisible(true);
            statusView.setButtonText("重新加载");
            statusView.setButtonStyle(1);
            if(mListener != null) {
                statusView.setButtonClickListener(mListener);
            }
        }
    }

    public void showEmpty() {
        showContent();
        addStatusView(mEmptyLayout);
        if(mCurrentView!=null && getParentTeno()!=null) {
            RecruitTenoEmptyStatusView statusView = getParentTeno();
            // Empty state hides both title and button and shows a fixed message with the empty
            // icon.
            statusView.setTitleVisible(false);
            statusView.setButtonVisible(false);
            statusView.setContent("啊哦，数据空空如也");
            statusView.setButtonStyle(2);
            statusView.setImageResource(R.drawable.recruit_icon_empty_teno);
        }
    }

    public void showNoNet() {
        showContent();
        addStatusView(mNoNetLayout);
        if(mCurrentView!=null && getParentTeno()!=null) {
            RecruitTenoEmptyStatusView statusView = getParentTeno();
            statusView.setTitleVisible(false);
            statusView.setButtonVisible(true);
            statusView.setButtonText("重新加载");
            statusView.setButtonStyle(1);
            if(mListener != null) {
                statusView.setButtonClickListener(mListener);
            }
        }
    }

    public ImageView getCurrentImageView(){
        return mCurrentView == null ? null : (ImageView) mCurrentView.findViewById(R.id.img);
    }

    public TextView getCurrentTextView(){
        return mCurrentView == null ? null : (TextView) mCurrentView.findViewById(R.id.text);
    }

    public CustomButton getCurrentButtonView(){
        return mCurrentView == null ? null : (CustomButton) mCurrentView.findViewById(R.id.button);
    }

    /**
     * Does not call super, so no listener is set on this view itself; it is stored for the reload
     * button and applied to the current Teno button if one is shown.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mListener = l;
        if(getParentTeno()!=null && mListener != null) {
            getParentTeno().setButtonClickListener(mListener);
        }
    }

    public void setLoadingLayout(int loadingLayout) {
        mLoadingLayout = loadingLayout;
    }

    public void setErrorLayout(int errorLayout) {
        mErrorLayout = errorLayout;
    }

    public void setEmptyLayout(int emptyLayout) {
        mEmptyLayout = emptyLayout;
    }

    public void setNoNetLayout(int noNetLayout) {
        mNoNetLayout = noNetLayout;
    }

    public void setCustomLayout(int layoutId) {
        showContent();
        addStatusView(layoutId);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stored so overlays inflated later get it too; a value of 0 is applied to the current
        // overlay but skipped for later ones, which keep their layout's own background.
        mBackgroundColor = color;
        if (mCurrentView != null) {
            mCurrentView.setBackgroundColor(color);
        }
    }

    private void addStatusView(int layoutId) {
        mCurrentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(mCurrentView);
        // A clickable overlay consumes taps on it, so they do not fall through to views drawn
        // beneath it.
        mCurrentView.setClickable(true);
        if (mBackgroundColor != 0) {
            mCurrentView.setBackgroundColor(mBackgroundColor);
        }
        if(getParentTeno()!=null && mListener != null) {
            getParentTeno().setButtonClickListener(mListener);
        }
    }

    public void addExposureLog(String name) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", name);
        // Registers this view with AutoTlogHelper for exposure logging, with the given name under
        // the key type.
        AutoTlogHelper.enableExposure(this, data, 0L);
    }

    public boolean isShowLoading() {
        // Loading is detected by the presence of a view with id loading in the overlay, so a
        // custom layout containing that id also counts.
        return mCurrentView != null && mCurrentView.findViewById(R.id.loading) != null;
    }

    public View getCurrentView() {
        return mCurrentView;
    }
}
