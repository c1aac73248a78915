/*
 * Extends the library empty-status view with show/hide toggles for its title, content, button and
 * image; true makes the part VISIBLE and false makes it GONE, so a hidden part also stops taking
 * layout space. StatusView uses these to trim each status screen.
 */
package com.calrero.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.uicomponent.widget.status.LPTenoEmptyStatusView;

public class MatchTagTenoEmptyStatusView extends LPTenoEmptyStatusView {
    public MatchTagTenoEmptyStatusView(Context context) {
        super(context);
    }

    public MatchTagTenoEmptyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchTagTenoEmptyStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setTitleVisible(boolean show){
        getTitleView().setVisibility(show?VISIBLE:GONE);
    }
    public void setContentVisible(boolean show){
        getContentView().setVisibility(show?VISIBLE:GONE);
    }
    public void setButtonVisible(boolean show){
        getButtonView().setVisibility(show?VISIBLE:GONE);
    }
    public void setImageVisible(boolean show){
        getImage().setVisibility(show?VISIBLE:GONE);
    }
}
