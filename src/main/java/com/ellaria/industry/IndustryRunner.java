/*
 * Configures and launches an industry picker shown in a floating panel. The builder-style setters
 * fill plain fields and a shared CascaderConfig; run() derives the show-all and multi-selection
 * flags, publishes the instance in the static runner slot, starts the Utils worker thread, then
 * builds and starts MyPanel. The panel reads language, config, max count and interceptor back
 * through IndustryRunner.runner, so run() must come before the panel shows, and the slot must stay
 * set while it is open. A lifecycle observer clears the slot when the activity is destroyed,
 * unless a later run() has replaced it, and the panel's onDismiss clears CascadeGlobal, stops the
 * worker and tears down the home view.
 */
package com.ellaria.industry;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.bussui.R;
import com.ellaria.industry.global.OnIndustryCallback;
import com.ellaria.industry.global.OnShouldInterceptor;
import com.ellaria.industry.model.IndustryNode;
import com.ellaria.ui.floatingpanel.TenoFloatingPanel;
import com.ellaria.uicomponent.widget.cascade.CascadeGlobal;
import com.ellaria.uicomponent.widget.cascade.CascaderConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class IndustryRunner {

    /**
     * Last instance passed through run(); MyPanel reads all its settings from here, so it is null
     * before the first run() and again after the owning activity is destroyed.
     */
    private static IndustryRunner runner;

    public MyPanel getPanel() {
        return this.panel;
    }

    public static IndustryRunner runner() {
        return runner;
    }

    /**
     * Language code; only "1" makes isEnglish() true, so the default "0" and any other value
     * select the non-English strings.
     */
    private String lang = "0";

    private int role = -1;
    private boolean canShowAllIndustries = false;
    private boolean canShowAllParentIndustry = false;
    /**
     * Insertion-ordered, duplicate-free ids to start as selected; getPreSelections returns this
     * live set rather than a copy.
     */
    private LinkedHashSet<String> preSelections = new LinkedHashSet<>();

    private MyPanel panel;
    private int tagClose = 0;
    /**
     * Shared display settings; onLoadData hands this same object to CascadeGlobal, so the setters
     * here and the panel work on one instance.
     */
    private CascaderConfig config = new CascaderConfig();

    public IndustryRunner setTagCloseDrawable(int tagClose) {
        this.tagClose = tagClose;
        return this;
    }

    public int tagCloseDrawable() {
        return tagClose;
    }

    public IndustryRunner setCheckedIcon(int selectionIcon) {
        config.selectionIcon = selectionIcon;
        return this;
    }

    public Set<String> getPreSelections() {
        return preSelections;
    }

    private OnIndustryCallback callback;

    public OnIndustryCallback getCallback() {
        return callback;
    }

    public boolean isEnglish() {
        return "1".equals(lang);
    }

    public boolean isCanShowAllIndustries() {
        return canShowAllIndustries;
    }

    public boolean isCanShowAllParentIndustry() {
        return canShowAllParentIndustry;
    }

    public int getMaxCount() {
        return config.maxCountSelection;
    }

    /**
     * Does nothing if run() has not yet created a panel.
     */
    public void complete() {
        if (panel != null) {
            panel.dismiss();
        }
    }

    /**
     * The stored set is replaced only for a non-empty list; null or an empty list keeps the
     * earlier selections, so this cannot clear them. Repeated ids collapse and keep their first
     * position.
     */
    public IndustryRunner setSelections(List<String> selections) {

        if (selections != null) {
            if (selections.size() != 0) {
                preSelections.clear();
                preSelections.addAll(selections);
            }
        }
        return this;
    }

    /**
     * 支持多选数量(只有大于1时才支持多选)
     */
    public IndustryRunner maxCountSupport(int val) {
        // A value of 1 or less means single selection; multiSelectionSupport is derived from this
        // only inside run(), so it must be set before run().
        config.maxCountSelection = val;
        return this;
    }

    /**
     * 是否显示父级行业
     */
    public IndustryRunner canShowAllParentIndustry(boolean show) {
        // Does not update config.supportShowAll itself; canShowAllIndustries() and run() recompute
        // it from both flags.
        canShowAllParentIndustry = show;
        return this;
    }

    /**
     * 是否显示ALL INDUSTRIES筛选
     */
    public IndustryRunner canShowAllIndustries(boolean show) {
        canShowAllIndustries = show;
        // Either flag turns the show-all option on; run() repeats this, so the order in which the
        // two setters are called does not matter.
        config.supportShowAll = canShowAllParentIndustry || canShowAllIndustries;
        return this;
    }


    public IndustryRunner setLanguage(String language) {
        lang = language;
        return this;
    }


    public IndustryRunner setRole(int r) {
        role = r;
        return this;
    }

    public int getRole() {
        return role;
    }

    // display config

    public CascaderConfig cascaderConfig() {
        return config;
    }

    private OnShouldInterceptor interceptor;

    public IndustryRunner setInterceptor(OnShouldInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public OnShouldInterceptor interceptor() {
        return this.interceptor;
    }

    public void run(Activity activity, OnIndustryCallback callback) {
        // Recomputed here so flags set in any order end up consistent, e.g. maxCountSupport(3)
        // gives multiSelectionSupport true and maxCountSupport(1) gives false.
        config.supportShowAll = canShowAllParentIndustry || canShowAllIndustries;
        config.multiSelectionSupport = config.maxCountSelection > 1;
        this.callback = callback;
        // Published before the panel is built and started, since MyPanel looks up its texts and
        // settings through this static slot.
        runner = this;
        ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Clears the slot only while it still points at this instance, so destroying
                    // an older activity does not drop a newer runner.
                    if (runner == IndustryRunner.this) {
                        runner = null;
                    }
                }
            }
        });
        // Starts the shared background thread used by Utils.async; onDismiss stops it again with
        // Utils.destroy.
        Utils.init();
        panel = new MyPanel(activity);
        panel.start();
    }

    /**
     * Floating panel with a ViewPager holding the industry home list at page 0 and, only on
     * demand, the feedback form at page 1. It is its own click listener for the close, header
     * icon, left (reset) and right (save) buttons, and swaps the header title and icon whenever
     * paging settles.
     */
    static class MyPanel extends TenoFloatingPanel implements View.OnClickListener {

        /**
         * The feedback page stays in the adapter until the pager settles idle on page 0, where the
         * scroll listener removes it.
         */
        public void toHomeList() {
            viewPager.setCurrentItem(0, true);
            homeView.showButtonGroupView(true);
            homeView.clearFocus();
        }

        public void toFeedback() {
            // The feedback page is put into the adapter only here, so normally the pager holds
            // just the home list and cannot be swiped to a second page.
            final List<View> setViews = new ArrayList<>();
            setViews.add(homeView);
            setViews.add(feedbackView);
            adapter.setViews(setViews);
            viewPager.setCurrentItem(1, true);
            homeView.showButtonGroupView(false);
            feedbackView.reset();
        }

        Resources res;
        View container;
        ViewPager viewPager;
        IndustryHomeLayoutV2 homeView;
        IndustryFeedbackView feedbackView;
        MyAdapter adapter;

        public MyPanel(Context ctx) {
            super(ctx);
            res = ctx.getResources();
            // Inflated without a parent; the panel attaches it through contentView().
            container = LayoutInflater.from(ctx).inflate(R.layout.coe_m_industry_home_container, null);
            viewPager = container.findViewById(R.id.home_container);
            homeView = new IndustryHomeLayoutV2(ctx);
            feedbackView = new IndustryFeedbackView(container.getContext());


            adapter = new MyAdapter();
            List<View> setViews = new ArrayList<>();
            setViews.add(homeView);
            adapter.setViews(setViews);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When the pager settles on page 0, the feedback page is dropped so the
                    // adapter goes back to a single page, and the header shows the list title with
                    // the cancel icon.
                    if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == 0) {
                        if (adapter.getCount() != 1) {
                            List<View> setViews = new ArrayList<>();
                            setViews.add(homeView);
                            adapter.setViews(setViews);
                        }
                        headerTitle().setText(IndustryRunner.runner.isEnglish() ? R.string._industries_title_all_en : R.string._industries_title_all);
                        headerCustomView().setImageResource(R.drawable.teno_img_cancel_icon);
                    } else if (((state == ViewPager.SCROLL_STATE_IDLE) && (1 == viewPager.getCurrentItem()))) {
                        headerTitle().setText(IndustryRunner.runner.isEnglish() ? R.string.industries_classify_to_feedback_en : R.string.industries_classify_to_feedback);
                        headerCustomView().setImageResource(R.drawable.m_industry_icon_back);
                    }
                }
            });
        }

        /**
         * Pager adapter whose page objects are the views themselves, which is why isViewFromObject
         * compares by identity.
         */
        private class MyAdapter extends PagerAdapter {

            List<View> views = null;

            /**
             * Replaces the whole list and makes the pager re-query every page through
             * getItemPosition.
             */
            public void setViews(List<View> setViews) {
                views = setViews;
                notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // Views still in the list keep their index; any other view gets POSITION_NONE, so
                // the pager destroys it, which is how the feedback page leaves when the list
                // shrinks to the home view alone.
                if (views != null) {
                    if (views.contains(object)) {
                        return views.indexOf(object);
                    }
                }
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return views == null ? 0 : views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = null;
                // A position past the end of the list yields null instead of throwing.
                if (views != null && position < views.size()) {
                    view = views.get(position);
                }
                // The same view objects are reused across setViews calls, so a view is added only
                // when it has no parent; adding an attached view again would throw
                // IllegalStateException.
                if (view != null && view.getParent() == null) {
                    container.addView(view);
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView( (View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        }

        @Override
        public int displayType() {
            return -1;
        }

        @Override
        public CharSequence title() {
            return IndustryRunner.runner.isEnglish() ? res.getString(R.string._industries_title_all_en) :
                    res.getString(R.string._industries_title_all);
        }

        @Override
        public CharSequence leftButton() {
            return IndustryRunner.runner.isEnglish() ? res.getString(R.string.industries_reset_en) :
                    res.getString(R.string.industries_reset);
        }

        @Override
        public CharSequence rightButton() {
            return IndustryRunner.runner.isEnglish() ? res.getString(R.string._search_industries_save_en) :
                    res.getString(R.string._search_industries_save);
        }

        @Override
        public int customHeight() {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        public int headerCustom() {
            return R.drawable.teno_img_cancel_icon;
        }

        @Override
        public View.OnClickListener closeButtonClickListener() {
            return this;
        }

        @Override
        public View.OnClickListener leftButtonClickListener() {
            return this;
        }

        @Override
        public View.OnClickListener rightButtonClickListener() {
            return this;
        }

        @Override
        public View.OnClickListener headerCustomClickListener() {
            return this;
        }

        @Override
        public boolean shouldBackgroundRadius() {
            return true;
        }

        @Override
        public void onShow() {
        }

        /**
         * Runs on each dismissal and undoes what onLoadData and run() set up; a later run() builds
         * a new panel and restarts the worker.
         */
        @Override
        public void onDismiss() {
            CascadeGlobal.clear();
            Utils.destroy();
            homeView.onDestroy();
        }

        @Override
        public boolean onBackPressed() {
            // On the feedback page, back returns to the list and consumes the event; on the list
            // the home view gets the first chance to consume it, otherwise the panel dismisses and
            // reports false.
            int index = viewPager.getCurrentItem();
            if (index == 1) {
                viewPager.setCurrentItem(0, true);
                homeView.showButtonGroupView(true);
                homeView.clearFocus();
                return true;
            } else if (index == 0) {
                if (homeView.onBack()) {
                    return true;
                } else {
                    dismiss();
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onLoadData() {
            // Initialised here and cleared in onDismiss; displayConfig is pointed at the runner's
            // own CascaderConfig object, not a copy.
            CascadeGlobal.init(getContext());
            CascadeGlobal.get().displayConfig = IndustryRunner.runner().cascaderConfig();
            viewPager.setCurrentItem(0);
            homeView.setButtonsView(this.buttonsContainer());
            // In single-selection mode the reset and save button group is hidden from the start.
            if (!CascadeGlobal.get().displayConfig.multiSelectionSupport) {
                homeView.showButtonGroupView(false);
            }
            homeView.loadAllIndustries();
            headerCustomView().setVisibility(View.VISIBLE);
            // The custom header image stands in for the stock close button; both ids lead to the
            // same branch in onClick.
            headerClose().setVisibility(View.GONE);
            setComposedButtonsGradient(true);
        }

        @Override
        public View contentView() {
            return container;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Failures in the analytics hook are swallowed so they cannot stop the click handling
            // below.
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {
            }
            int vid = v.getId();
            // Close and the header icon act alike: on the feedback page they return to the list,
            // on the list they dismiss the panel.
            if (vid == closeId || vid == customId) {
                int index = viewPager.getCurrentItem();
                if (index != 0) {
                    viewPager.setCurrentItem(0, true);
                    homeView.showButtonGroupView(true);
                    homeView.clearFocus();
                } else {
                    dismiss();
                }
            } else if (vid == leftId) {
                homeView.resetSelections();
            } else if (vid == rightId) {
                // Save collects the chosen nodes; the panel stays open only when more than one
                // selection is allowed, an interceptor is set and it returns true. With a max
                // count of 1 or less the panel dismisses without asking the interceptor.
                List<IndustryNode> nodes = homeView.confirm();
                OnShouldInterceptor interceptor = runner.interceptor();
                if (runner.getMaxCount() <= 1 || interceptor == null
                        || !interceptor.shouldIntercept(nodes)) {
                    dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
