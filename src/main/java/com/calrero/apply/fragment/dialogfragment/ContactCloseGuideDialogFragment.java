/*
 * Shows a two-page guide about closing contact details inside a dialog: a ViewPager of two
 * ContactGuideFragment pages with a dot indicator. initView must run initAdapter before
 * setClicklister, because the adapter constructor is what creates both guide fragments; wired
 * earlier, the null checks would skip them. The guide pages call back through
 * OnGuideViewCLickInter, asking the dialog to dismiss or to advance to the second page. Page
 * changes keep the indicator in step and trigger the page animations.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.apply.R;
import com.calrero.apply.activity.contacts.fragment.ContactGuideFragment;
import com.calrero.apply.util.Utils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.cycleviewpager.core.IndicatorControlView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ContactCloseGuideDialogFragment extends BaseDialogFragment<ContactCloseGuideDialogFragment.Builder>
        implements ContactGuideFragment.OnGuideViewCLickInter {
    /**
     * Creates a fresh dialog each time and carries no settings beyond those of the base builder.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        @Override
        public BaseDialogFragment createDialog() {
            ContactCloseGuideDialogFragment fragment = new ContactCloseGuideDialogFragment();
            return fragment;
        }
    }

    @Override
    protected void initParam() {
    }


    @Override
    protected int onLayoutId() {
        return R.layout.dialog_contact_guide_view;
    }

    @Override
    protected void initView() {
        // These lookups come first because initAdapter, setClicklister and initIndicator all use
        // these fields.
        viewpage = (ViewPager) findView(R.id.viewpage);
        indicator_control = (IndicatorControlView) findView(R.id.indicator_guide_control);
        dialog_contact_root = (RelativeLayout) findView(R.id.dialog_contact_root);
        initAdapter();
        setClicklister();
        initIndicator();
    }

    private void initIndicator() {
        indicator_control.setIndicatorIcon(R.drawable.contact_phone_point_unselect, R.drawable.contact_phone_point_select);
        indicator_control.setSpacing(Utils.dip2px(getContext(), 4));
        // The count 2 matches the adapter's getCount, and the dots start on index 0, the first
        // page.
        indicator_control.bindScrollIndexView(2, 0);
    }

    private void setClicklister() {
        if (contactGuideFragment1 != null) {
            contactGuideFragment1.setOnGuideViewCLickInter(ContactCloseGuideDialogFragment.this);
        }
        if (contactGuideFragment2 != null) {
            contactGuideFragment2.setOnGuideViewCLickInter(ContactCloseGuideDialogFragment.this);

        }

        // Tapping anywhere on the root layout dismisses the dialog.
        dialog_contact_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setWindowAnimation(-1).setLocation(3);
    }

    private ViewPager viewpage;
    private IndicatorControlView indicator_control;
    private ContactGuideFragment contactGuideFragment1;
    private ContactGuideFragment contactGuideFragment2;
    private RelativeLayout dialog_contact_root;

    private void initAdapter() {
        // The child fragment manager ties the two guide pages to this dialog's lifecycle.
        ContactFragmentDialogAdapter contactFragmentDialogAdapter = new ContactFragmentDialogAdapter(getChildFragmentManager());
        viewpage.setAdapter(contactFragmentDialogAdapter);
        // 页面监听
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                //设置指示器
                indicator_control.bindScrollIndexView(2, position % 2);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While a swipe is settling, each guide fragment whose user-visible hint is false
                // has its animation started.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (!contactGuideFragment1.getUserVisibleHint())
                        contactGuideFragment1.animation();
                }
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (!contactGuideFragment2.getUserVisibleHint())
                        contactGuideFragment2.animation();
                }
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDisMiss() {
        safeDismiss();
    }

    /**
     * 更新第二个guideView的动画
     */
    @Override
    public void setNextPosition() {
        // Moves to the second page, then replays its animation only if that page already reports
        // itself as user-visible.
        viewpage.setCurrentItem(1);
        if (contactGuideFragment2 != null && contactGuideFragment2.getUserVisibleHint()) {
            contactGuideFragment2.animation();
        }
    }

    /**
     * 联系方式关闭引导
     */
    public class ContactFragmentDialogAdapter extends FragmentPagerAdapter {
        public ContactFragmentDialogAdapter(FragmentManager fm) {
            super(fm);
            // The pages are created only while the fields are still null, so they are reused if
            // the adapter is built again; only the first page gets type 1.
            if (contactGuideFragment1 == null) {
                contactGuideFragment1 = new ContactGuideFragment();
                contactGuideFragment1.setType(1);
            }
            if (contactGuideFragment2 == null) {
                contactGuideFragment2 = new ContactGuideFragment();
            }

        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return contactGuideFragment1;

                case 1:
                    return contactGuideFragment2;
            }
            // ViewPager requests only positions below getCount, so with a count of 2 the pager
            // never reaches this return.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
