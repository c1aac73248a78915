/*
 * Configures a student-focused recommend list whose header and ad options depend on the tab index
 * set through setPosition, which is 0 until it is called, and on a test-plan flag from
 * MemoryCacheManager. At index 0 without that plan, the top banner and the student entry view are
 * shown. When the plan is on, a feed ad is shown in their place.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.manager.MemoryCacheManager;

public class MainPositionStudentComplexLayout extends MainPositionRecommendBaseLayout {

    private int position;

    public MainPositionStudentComplexLayout(Context context) {
        this(context, null);
    }

    public MainPositionStudentComplexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPositionStudentComplexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean isAddHeader() {
        return true;
    }

    @Override
    public boolean showTopBanner() {
        // Both conditions are read on every call, so a change to the cached flag takes effect the
        // next time the base layout asks.
        return this.position == 0 && !MemoryCacheManager.getInstance().isStudentFirstPageTestAPlan();
    }

    @Override
    public boolean showCentralBanner() {
        return false;
    }

    @Override
    public boolean showLiveBanner() {
        return false;
    }

    @Override
    public boolean showStudentJinGangView() {
        return this.position == 0 && !MemoryCacheManager.getInstance().isStudentFirstPageTestAPlan();
    }

    @Override
    public boolean showFeedAd() {
        return MemoryCacheManager.getInstance().isStudentFirstPageTestAPlan();
    }

    @Override
    public String getIsReadScene() {
        // Indexes 0, 1 and 2 each have their own scene string, and any other index gets an empty
        // string.
        if (this.position == 0) {
            return "source_campus_recom_hp";
        } else if (this.position == 1) {
            return "source_campus_intern_hp";
        } else if (this.position == 2) {
            return "source_campus_fresh_hp";
        } else {
            return "";
        }
    }

    @Override
    public float getAspectRatio() {
        return 3.8F;
    }

    @Override
    public String getFeedAdCode() {
        return "lp_c_20220819";
    }

    @Override
    public String getTopBannerCode() {
        return "lp_c_60011";
    }

}
