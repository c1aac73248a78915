/*
 * Base for the homepage sections. Each one has an optional title row and a child container,
 * flChildContainer, into which a subclass inflates its own layout. initView builds the title,
 * inflates the child layout given by onChildLayoutId, and only then calls initChildView, so
 * subclasses can use both the title views and their own views there. The caller then passes the
 * activity and data through init, which either renders the section through renderUI or hides it,
 * depending on isNeedShow. onTitle, onClickTitle and the abstract hooks let each section change
 * this behaviour.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.company.R;
import com.calrero.company.student.bean.StudentOnlineApplicationDetailBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public abstract class StudentOnlineApplicationHomepageBaseLayout extends BaseFrameLayout {

    protected FrameLayout flChildContainer;

    protected LinearLayout llTitle;
    protected TextView tvTitle;
    protected ImageView ivArrow;


    protected FragmentActivity hostActivity;
    protected StudentOnlineApplicationDetailBean infoBean;

    public StudentOnlineApplicationHomepageBaseLayout(Context context) {
        this(context, null);
    }

    public StudentOnlineApplicationHomepageBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationHomepageBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int onChildLayoutId();

    public abstract void initChildView();

    public abstract void renderUI();

    public abstract CharSequence onTitle();

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.company_student_online_application_homepage_base_layout;
    }

    @Override
    protected void initView() {

        // The order matters: llTitle and the inflated child views must exist before initChildView,
        // which may change them.
        initTitle();

        initContainer();

        initChildView();

    }

    private void initTitle() {
        llTitle = findViewById(R.id.llTitle);
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                onClickTitle();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        ivArrow = findViewById(R.id.ivArrow);

        // The title is read once, during view setup. A null or empty result clears tvTitle and
        // hides it.
        CharSequence title = onTitle();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * Hook run when the title row is tapped; by default it does nothing.
     */
    protected void onClickTitle() {

    }

    private void initContainer() {
        flChildContainer = findViewById(R.id.flChildContainer);

        int childLayoutId = onChildLayoutId();
        // An id of 0 or less means the section has no child layout, and nothing is inflated into
        // the container.
        if (childLayoutId > 0) {
            inflater.inflate(childLayoutId, flChildContainer);
        }
    }

    public void init(FragmentActivity hostActivity, StudentOnlineApplicationDetailBean infoBean) {
        this.hostActivity = hostActivity;
        this.infoBean = infoBean;

        // The fields are set before renderUI runs, because subclasses read hostActivity and
        // infoBean while rendering.
        if (isNeedShow()) {
            renderUI();
        } else {
            hideSelf();
        }
    }

    public abstract boolean isNeedShow();

    public void hideSelf() {
        // Returns early if the view is already GONE, so hiding twice does not set the visibility
        // again.
        if (View.GONE == getVisibility()) {
            return;
        }
        setVisibility(View.GONE);
    }
}
