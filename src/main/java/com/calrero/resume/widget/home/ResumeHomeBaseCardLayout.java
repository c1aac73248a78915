/*
 * Abstract home card that gives every card the normal info-card background and carries a scene
 * string, so subclasses can tell whether they are shown for resume parsing or on the home page.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.R;

public abstract class ResumeHomeBaseCardLayout extends ResumeHomeBaseLayout {

    public ResumeHomeBaseCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two shorter constructors chain here, so the background is set on every construction
        // path.
        initSelf();
    }

    public ResumeHomeBaseCardLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeBaseCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initSelf() {
        setBackgroundResource(R.drawable.resume_bg_home_normal_info_card);
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    private String scene = "SCENE_RESUME_INFO_CARD_HOME";

    /**
     * Only the exact parse string counts; the default home scene and any other value read as
     * false.
     */
    public boolean isParseScene() {
        return BaseUtils.equals(scene, "SCENE_RESUME_INFO_CARD_PARSE");
    }
}
