/*
 * Shows a two-tab screen of contact lists in a ViewPager2 under a collapsing header, with a tip
 * row that links to the phone privacy settings. Two tab strips, one inline below the header and
 * one pinned, are fed the same labels and page callbacks so they stay in step. Scroll events from
 * the NestedScrollView swap which strip is visible and cross-fade the header title with the title
 * bar's middle text. The tip row follows the phone privacy state, set once from a provider
 * callback and then from events received between registering in initView and unregistering in
 * onDestroy.
 */
package com.calrero.apply.activity.contacts;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.calrero.apply.R;
import com.calrero.apply.activity.contacts.adapter.ContactIndicatorAdapter;
import com.calrero.apply.activity.contacts.fragment.ContactListFragment;
import com.calrero.apply.fragment.dialogfragment.ContactCloseGuideDialogFragment;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.event.PhonePrivacyToggleEvent;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.indicator.PublicIndicatorAdapter;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.util.TLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactMeActivity extends BaseActivity implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Pinned copy of the tab strip, shown only once the inline strip has scrolled past the header.
     */
    private MagicIndicator fixContactIndicator;
    private NestedScrollView nestedScrollView;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    /**
     * Tab labels, shared by both indicator adapters; their order must match the fragments in
     * mFragments.
     */
    private List<String> mList = new ArrayList<>();
    private ContactListFragment allContactFragment, notContactFragment;
    /**
     * Page selected when the pager is first set up.
     */
    public int mPosition = 0;
    private List<Fragment> mFragments;
    private RelativeLayout rvContactTipsTitle;
    private TextView tvContactTipsTitle;
    private TextView contactTitle;
    /**
     * Fixed pixel offset that is added to the tip row's height to get the scroll distance at which
     * the header title has fully faded out.
     */
    float isTipsHeight = 120;
    private LinearLayout contactGuideTitleLin;

    @Override
    protected int onContentLayoutId() {
        return R.layout.act_contact_layout;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The status bar and title bar get the same background so they blend with the page; the
        // middle title starts hidden and is faded in by checkMiddleTitle as the page scrolls.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_faf9f9));
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_faf9f9));
        titleBar.getMiddleTextView().setVisibility(View.GONE);
        titleBar.setMiddleText("谁联系过我");
        titleBar.setRightImageResource(R.drawable.contact_guide_icon);
        titleBar.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        fixContactIndicator = findViewById(R.id.fix_contact_indicator);
        nestedScrollView = findViewById(R.id.nest_scroll);
        indicator = findViewById(R.id.contact_fl_indicator);
        viewPager = findViewById(R.id.contact_viewPager);
        rvContactTipsTitle = findViewById(R.id.rv_contact_tips_title);
        tvContactTipsTitle = findViewById(R.id.tv_contact_tips_title);
        contactTitle = findViewById(R.id.contact_title);
        contactGuideTitleLin = findViewById(R.id.contact_guide_title_lin);

        // initUI must run after all the findViewById calls above, because it uses viewPager, both
        // indicators, the tip text and the scroll view.
        initUI();

        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        getPhonePrivacyStatusIsOpen();
    }

    /**
     * The tip row is shown only while phone privacy is off, matching the check in
     * getPhonePrivacyStatusIsOpen.
     */
    public void onEventMainThread(PhonePrivacyToggleEvent event) {
        if (!event.isOpen()) {
            rvContactTipsTitle.setVisibility(View.VISIBLE);
        } else {
            rvContactTipsTitle.setVisibility(View.GONE);
        }
    }

    public void getPhonePrivacyStatusIsOpen() {
        ResumeProviderManager
                .getInstance()
                .loadPhonePrivacyStatus(new ICommonCallback<Boolean>() {
                    @Override
                    public void onCommonCallback(Boolean isOpen) {
                        // A null result is treated like privacy on, so the tip row stays hidden
                        // when the status is unknown.
                        if (isOpen == null || isOpen) {
                            rvContactTipsTitle.setVisibility(View.GONE);
                            return;
                        }
                        rvContactTipsTitle.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guide dialog opens by itself only on the first visit; the flag is then written as
        // true, so on later visits it opens only from the title bar's right icon.
        if (!(Boolean) SPUtils.getBoolean("is_first_contact_show", false)) {
            showDialog();
        }
        SPUtils.put("is_first_contact_show", true);
    }

    @Override
    public void onClick(View v) {

    }

    private void showDialog() {
        new ContactCloseGuideDialogFragment.Builder()
                .create()
                .safeShow(this);
    }

    private void initUI() {
        initViewPager2();
        initSpanParameter();
        nestedScrollView.setOnScrollChangeListener(this);
    }

    private void initSpanParameter() {
        // The trimmed tip text gets a clickable highlighted part built from the trailing label
        // argument; tapping it opens the phone privacy screen and then sends a log event.
        SpannableString spannableString = SpannableStringUtils.getHighLightText(tvContactTipsTitle.getText().toString().trim(), null, new SpannableStringUtils.OnSpanClickListener() {
            @Override
            public void onSpanClick(String url) {
                SchemeUtils.startPhonePrivacyActivity();
                try {
                    //埋点
                    LPTLogManager.getInstance().sendTlogC("", "", TLogUtils.getViewPath(tvContactTipsTitle, false).xPath, "");
                } catch (Exception e) {
                    //tlog 埋点，不能影响正常功能
                }
            }
        }, "  去设置");
        if (spannableString != null) {
            // LinkMovementMethod is needed for the clickable span to receive taps; if no span was
            // built the text is left as plain, non-clickable text.
            tvContactTipsTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvContactTipsTitle.setText(spannableString);
            tvContactTipsTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Builds a fresh adapter and navigator for the given strip, so calling it on both strips gives
     * each its own pair over the same mList; tapping a tab moves the pager, and the pager callback
     * then updates both strips.
     */
    public MagicIndicator initIndicator(MagicIndicator indicator) {
        ContactIndicatorAdapter contactIndicatorAdapter = new ContactIndicatorAdapter();
        contactIndicatorAdapter.setData(mList);
        contactIndicatorAdapter.setOnItemClickListener(new PublicIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                viewPager.setCurrentItem(position);

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(contactIndicatorAdapter);
        indicator.setNavigator(commonNavigator);
        return indicator;
    }


    @Override
    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        checkContactIndicator(scrollX, scrollY, oldScrollX, oldScrollY);
        checkMiddleTitle(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    private void checkContactIndicator(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY == 0) {
            //滑动到初始位置
            fixContactIndicator.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
        } else {
            // The inline strip sits below the tip row and the guide title, so their combined
            // measured height is the scroll distance at which it reaches the top.
            float indicatorTop = rvContactTipsTitle.getMeasuredHeight() + contactGuideTitleLin.getMeasuredHeight();
            // Before layout both heights can be 0, so the method returns and leaves visibility
            // unchanged instead of dividing by zero.
            if (indicatorTop == 0) {
                return;
            }
            //滚动位置占比
            float weight = (float) scrollY / indicatorTop;

            // Example: tip row 80 and guide title 200 give 280; at scrollY 300 the pinned strip
            // shows and the inline one turns invisible, while at scrollY 140 the inline strip
            // shows and the pinned one is hidden.
            if (indicatorTop <= (float) scrollY) {
                //滑动到指示器指定位置
                indicator.setAlpha(weight);
                fixContactIndicator.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.INVISIBLE);

            } else if (indicatorTop > (float) scrollY) {
                //正常显示在Header下方
                indicator.setVisibility(View.VISIBLE);
                fixContactIndicator.setVisibility(View.GONE);
            }
        }
    }

    private void checkMiddleTitle(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY == 0) {
            titleBar.getMiddleTextView().setVisibility(View.GONE);
            contactTitle.setAlpha(1);
            contactTitle.setVisibility(View.VISIBLE);
        } else {
            //滚动位置占比
            float weight = (float) scrollY / (isTipsHeight + rvContactTipsTitle.getMeasuredHeight());
            titleBar.getMiddleTextView().setAlpha(weight);
            titleBar.getMiddleTextView().setVisibility(View.VISIBLE);
            contactTitle.setAlpha(1 - weight);
            // The middle title's alpha is set above, but it stays visible only once scrollY
            // reaches the threshold; below it, for example at scrollY 50 against 200, the
            // visibility set just above is switched back to GONE.
            if ((isTipsHeight + rvContactTipsTitle.getMeasuredHeight()) <= (float) scrollY) {
                titleBar.getMiddleTextView().setVisibility(View.VISIBLE);
            } else if ((isTipsHeight + rvContactTipsTitle.getMeasuredHeight()) > (float) scrollY) {
                titleBar.getMiddleTextView().setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the event delivery started in initView, so events no longer reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void initViewPager2() {
        // Labels are appended on each call, so this method is expected to run only once, from
        // initUI.
        mList.add("全部");
        mList.add("未接通");
        //初始化碎片
        if (allContactFragment == null) {
            // The constructor argument separates the two lists, 0 for the all-contacts tab and 1
            // for the second tab; the null checks keep existing instances.
            allContactFragment = new ContactListFragment(0);
        }
        if (notContactFragment == null) {
            notContactFragment = new ContactListFragment(1);
        }
        // Both fragments can ask the activity to show the inline strip again through this
        // callback.
        allContactFragment.setIndicatorChangeInter(new ContactListFragment.IndicatorChangeInter() {
            @Override
            public void setIndicatorVisible() {
                indicator.setVisibility(View.VISIBLE);
            }
        });
        notContactFragment.setIndicatorChangeInter(new ContactListFragment.IndicatorChangeInter() {
            @Override
            public void setIndicatorVisible() {
                indicator.setVisibility(View.VISIBLE);
            }
        });
        //将碎片放入集合
        if (mFragments == null) {
            mFragments = new ArrayList<Fragment>();
        }
        mFragments.add((Fragment) allContactFragment);
        mFragments.add((Fragment) notContactFragment);
        //创建适配器
        ContactAdapter3 fragmentAdapter = new ContactAdapter3(getActivity());
        viewPager.setAdapter(fragmentAdapter);

        // Both strips get their own navigator from initIndicator, and the callback below keeps
        // them on the same page.
        initIndicator(indicator);

        initIndicator(fixContactIndicator);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Page scrolls and selections are forwarded to both strips so the hidden one is
                // already on the right tab when scrolling swaps them.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                fixContactIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.onPageSelected(position);
                fixContactIndicator.onPageSelected(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // The adapter and callback are set before this call, so both strips also see the starting
        // page.
        viewPager.setCurrentItem(mPosition);

    }

    /**
     * Serves the fragments built in initViewPager2 instead of making new ones, so the pager count
     * and order follow mFragments.
     */
    public class ContactAdapter3 extends FragmentStateAdapter {
        public ContactAdapter3(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the existing instance at that position, 0 for the first tab and 1 for the
            // second.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

}
