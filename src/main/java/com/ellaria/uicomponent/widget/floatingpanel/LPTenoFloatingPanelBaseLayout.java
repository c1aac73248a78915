/*
 * Builds a bottom floating panel. The constructor inflates a frame layout into this view, then
 * builds the title bar, a scrolling content area and optional bottom buttons from the settings
 * held in mParams. Subclasses supply the content layout through onChildLayoutId, which is inflated
 * into the child container. Clicks on the close icon and the bottom buttons are forwarded to an
 * optional LPTenoFloatingPanelLayoutListener. The close icon also logs a click code and hides the
 * panel through hideSelf.
 */
package com.ellaria.uicomponent.widget.floatingpanel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.view.AutoTlogLinearLayout;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombinationListener;

public abstract class LPTenoFloatingPanelBaseLayout extends AutoTlogLinearLayout {

    protected LayoutInflater mInflater = null;

    protected RelativeLayout mRootLL;

    protected RelativeLayout mTitleRL;
    protected TextView mTitleView;

    protected ImageView mCloseView;

    protected ScrollView mChildScrollView;

    protected LinearLayout mChildContainerLL;//只作为子View的装载View
    protected LinearLayout mChildLL;//在childContainer底部向上留出bottom空间，防止bottomView遮挡childLayout的内容
    protected LPTenoButtonCombination mButtonGroup;
    protected LPTenoButton mCenterButton;

    private LPTenoFloatingPanelLayoutListener mFloatingPanelLayoutListener;
    /**
     * Holds every option the init steps read; the field initializer runs before the constructor
     * body, so it already exists when initView is called.
     */
    private LPTenoFloatingPanelParams mParams = new LPTenoFloatingPanelParams();
    /**
     * Click code logged when the close icon is tapped; nothing is logged while it is null or
     * empty.
     */
    protected String mTopRightBtnCCode;
    private Context mContext;


    public LPTenoFloatingPanelBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoFloatingPanelBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initView runs from this constructor before any subclass constructor body, so overrides
        // of onLayoutId and onChildLayoutId must not depend on subclass instance fields.
        initView(attrs);
    }

    /**
     * Returning 0 or less skips inflation, and the ids looked up in the init steps must then
     * already exist in this view.
     */
    protected int onLayoutId() {
        return R.layout.teno_layout_floating_panel_base_layout;
    }


    protected void initView(AttributeSet attrs) {
        mInflater = LayoutInflater.from(getContext());

        int layoutId = onLayoutId();
        if (layoutId > 0) {
            mInflater.inflate(layoutId, this, true);
        }

        mRootLL = findViewById(R.id.rlRoot);
        // Rounding applies only when both top radii differ from -1. The radii array holds x/y
        // pairs for top-left, top-right, bottom-right and bottom-left, so radii of 16 and 16 round
        // the two top corners by 16 px and leave the bottom corners square.
        if (mParams.mTopLeftRadius != -1f && mParams.mTopRightRadius != -1f) {
            TypedValue aTypedValue = new TypedValue();
            GradientDrawable aDrawable = new GradientDrawable();
            float[] radii = new float[]{mParams.mTopLeftRadius, mParams.mTopLeftRadius, mParams.mTopRightRadius, mParams.mTopRightRadius, 0f, 0f, 0f, 0f};
            aDrawable.setColor(getContext().getResources().getColor(R.color.grey_1));
            aDrawable.setCornerRadii(radii);
            mRootLL.setBackground(aDrawable);
        }

        // All three steps read mParams as it stands during construction; initContainer also relies
        // on mInflater set above.
        initTitle();
        initContainer();
        initBottomView();

        // 控制滑动事件不向下传递
        setClickable(true);
    }

    private void initTitle() {
        if (mParams == null)
            return;

        // 没设置标题、关闭按钮和底部按钮时，按是否显示HomeIndicator决定titleBar的显示
        if (!mParams.mShowTitleButton && TextUtils.isEmpty(mParams.mTitleText)) {
            // titleBar is shown only when there is no title text, no close button, bottom type 0
            // and the home indicator enabled; e.g. no title, no close button and type 1 buttons
            // hides it.
            if (mParams.mBottomButtonType == 0) {
                if (mParams.mShowHomeIndicator) {
                    findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.titleBar).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.titleBar).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.titleBar).setVisibility(View.GONE);
        }

        // title部分
        mTitleRL = findViewById(R.id.llTitle);

        // 没设置任何会占空间的dialog头部信息的话，直接隐藏headerLayout
        if (!mParams.mShowTitleButton && TextUtils.isEmpty(mParams.mTitleText)) {
            mTitleRL.setVisibility(View.GONE);
        } else {
            mTitleRL.setVisibility(View.VISIBLE);

            mTitleView = (TextView) findViewById(R.id.tv_title);
            mCloseView = findViewById(R.id.iv_close);

            // 设置title
            if (!TextUtils.isEmpty(mParams.mTitleText)) {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(mParams.mTitleText);
            } else {
                mTitleView.setText("");
                mTitleView.setVisibility(View.GONE);
            }

            // 关闭按钮
            if (mParams.mShowTitleButton) {
                mCloseView.setVisibility(View.VISIBLE);
                mCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The instrumentation enter and exit calls bracket the handler, and
                        // exceptions from AspectExecution are swallowed so the close still runs.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // The click is logged first, then the panel hides, then the listener is
                        // told; hiding happens even with no listener set.
                        sendCloseBtnClickCode();
                        hideSelf();
                        if (mFloatingPanelLayoutListener != null) {
                            mFloatingPanelLayoutListener.OnDismiss();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                mCloseView.setVisibility(View.GONE);
            }
        }
    }

    private void initContainer() {
        if (mParams == null)
            return;

        mChildScrollView = findViewById(R.id.llChildScroll);
        // Fixes the scroll view height to mContentHeight and its width to the parent's, replacing
        // any size given in XML.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mParams.mContentHeight);
        mChildScrollView.setLayoutParams(layoutParams);

        mChildContainerLL = (LinearLayout) findViewById(R.id.llChildContainer);

        int childLayoutId = onChildLayoutId();
        if (childLayoutId > 0) {
            // With a non-null root this inflate call attaches the inflated views to the container.
            mInflater.inflate(childLayoutId, mChildContainerLL);
        }

        mChildLL = (LinearLayout) findViewById(R.id.llChild);
        // Bottom padding keeps content clear of the bottom buttons. With penetrate on, only the
        // safe area height is reserved; otherwise the button content height plus the safe area is
        // reserved. Type 0 adds no padding.
        if (mParams.mBottomButtonType != 0) {
            if (mParams.mBottomPenetrate) {
                mChildLL.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.floatingpanel_safe_area_height));
            } else {
                mChildLL.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.floatingpanel_button_content_height) + getResources().getDimensionPixelSize(R.dimen.floatingpanel_safe_area_height));
            }
        }
    }

    public void hideSelf() {
        // Does nothing if the panel is already GONE. Only direct children of the container that
        // are a ScrollView, RecyclerView or ListView are scrolled back to the top; views nested
        // deeper keep their position.
        if (View.GONE != this.getVisibility()) {
            if (null != this.mChildContainerLL) {
                int childCount = mChildContainerLL.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View tempChild = mChildContainerLL.getChildAt(i);
                        if (tempChild instanceof ScrollView
                                || tempChild instanceof RecyclerView
                                || tempChild instanceof ListView) {
                            tempChild.scrollTo(0, 0);
                        }
                    }
                }
            }

            this.setVisibility(View.GONE);
        }
    }

    public abstract int onChildLayoutId();

    public void initBottomView() {
        if (mParams == null)
            return;

        // Type 1 shows a single centre button, 2 the primary pair and 3 the secondary pair; any
        // other value, including 0, shows no bottom view. mCenterButton is set only for type 1 and
        // mButtonGroup only for 2 or 3, so the matching getter returns null otherwise.
        if (mParams.mBottomButtonType == 1) {
            LinearLayout mSingleBottomLL = (LinearLayout) findViewById(R.id.bottom_single);
            mSingleBottomLL.setVisibility(View.VISIBLE);
            if (mParams.mBottomPenetrate) {
                // With penetrate on, the single button area gets a gradient background in place of
                // its layout background.
                mSingleBottomLL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.teno_shape_gradient_white));
            }
            mCenterButton = (LPTenoButton) findViewById(R.id.bottom_single_center);
            mCenterButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    if (mFloatingPanelLayoutListener != null) {
                        mFloatingPanelLayoutListener.onBottomCenterBtnClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (mParams.mBottomButtonType == 2) {
            mButtonGroup = (LPTenoButtonCombination) findViewById(R.id.bottom_group_primary);
            mButtonGroup.setVisibility(View.VISIBLE);
            mButtonGroup.setListener(new LPTenoButtonCombinationListener() {
                @Override
                public void onLeftBtnClick() {
                    if (mFloatingPanelLayoutListener != null) {
                        mFloatingPanelLayoutListener.onBottomLeftBtnClick();
                    }
                }

                @Override
                public void onRightBtnClick() {
                    if (mFloatingPanelLayoutListener != null) {
                        mFloatingPanelLayoutListener.onBottomRightBtnClick();
                    }
                }
            });
        } else if (mParams.mBottomButtonType == 3) {
            mButtonGroup = (LPTenoButtonCombination) findViewById(R.id.bottom_group_secondary);
            mButtonGroup.setVisibility(View.VISIBLE);
            mButtonGroup.setListener(new LPTenoButtonCombinationListener() {
                @Override
                public void onLeftBtnClick() {
                    if (mFloatingPanelLayoutListener != null) {
                        mFloatingPanelLayoutListener.onBottomLeftBtnClick();
                    }
                }

                @Override
                public void onRightBtnClick() {
                    if (mFloatingPanelLayoutListener != null) {
                        mFloatingPanelLayoutListener.onBottomRightBtnClick();
                    }
                }
            });
        }
    }

    /**
     * May be called after construction, because every click handler reads this field at click
     * time.
     */
    public void setFloatingPanelLayoutListener(LPTenoFloatingPanelLayoutListener listener) {
        mFloatingPanelLayoutListener = listener;
    }

    private void sendCloseBtnClickCode() {
        // The code is sent to both LPAnalytics and the TLog manager, and only when it is
        // non-empty.
        if (!TextUtils.isEmpty(mTopRightBtnCCode)) {
            LPAnalytics.addLogRequest(getContext(), "c", mTopRightBtnCCode);
            LPTLogManager.getInstance().sendTlogC("", "", mTopRightBtnCCode, null);
        }
    }

    /**
     * Like the other setters here, this only writes mParams. The views were already built in the
     * constructor, so the change shows only if those init steps run again.
     */
    protected void setShowTitleButton(boolean b) {
        mParams.mShowTitleButton = b;
    }

    protected boolean getShowTitleButton() {
        return mParams.mShowTitleButton;
    }

    protected void setShowHomeIndicator(boolean b) {
        mParams.mShowHomeIndicator = b;
    }

    protected boolean getShowHomeIndicator() {
        return mParams.mShowHomeIndicator;
    }

    protected void setBottomPenetrate(boolean b) {
        mParams.mBottomPenetrate = b;
    }

    protected boolean getBottomPenetrate() {
        return mParams.mBottomPenetrate;
    }

    protected void setBottomButtonType(int bottomButtonType) {
        mParams.mBottomButtonType = bottomButtonType;
    }

    protected int getBottomButtonType() {
        return mParams.mBottomButtonType;
    }

    protected void setTitleText(String text) {
        mParams.mTitleText = text;
    }

    protected String getTitleText() {
        return mParams.mTitleText;
    }

    /**
     * These return the top corner radii that initView uses for the root background.
     */
    protected float getLeftRadius() {
        return mParams.mTopLeftRadius;
    }

    protected float getRightRadius() {
        return mParams.mTopRightRadius;
    }

    public LPTenoButtonCombination getButtonGroup() {
        return mButtonGroup;
    }

    public LPTenoButton getCenterButton() {
        return mCenterButton;
    }

}
