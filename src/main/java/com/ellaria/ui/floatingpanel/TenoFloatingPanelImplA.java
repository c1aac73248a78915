/*
 * Shows a bottom panel inside a host activity, driven through the TenoActivityProxy callbacks. The
 * constructor inflates the panel layout and caches its title and content views. Callers then set
 * the title, buttons, header icons and custom content, and call show(), which passes this object
 * to LPTenoCommonActivity.Proxy.start. preOnCreate must run before onCreate, because onCreate
 * reads the activity from actRef without a null check. onCreate wraps the panel in a draggable
 * FPFrameLayout2, slides the panel up and calls loadData; a close reported as state 2 finishes the
 * activity, and onResume and onFinish fire the show and dismiss listeners.
 */
package com.ellaria.ui.floatingpanel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.LPTenoCommonActivity;
import com.ellaria.ui.TenoActivityProxy;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.lang.ref.WeakReference;

public class TenoFloatingPanelImplA extends TenoActivityProxy {
    /**
     * Context from the constructor, used for inflation, for drawable lookup in setHeaderCustom and
     * for show(); it may differ from the host activity held in actRef.
     */
    private Context context;
    /**
     * Weak reference to the host activity, set in preOnCreate; until then getContext() returns
     * null.
     */
    private WeakReference<Activity> actRef;
    private FPFrameLayout2 containerView;
    private final ViewGroup contentView;
    private final TextView titleView;
    protected FrameLayout customView;
    /**
     * Layout params for the panel inside containerView, anchored to the bottom; setHeight changes
     * this object, and onCreate passes it to addView.
     */
    private final FrameLayout.LayoutParams lp;
    private OnBackListener backListener;
    private OnShowListener onShowListener;
    private OnDismissListener onDismissListener;
    private OnDataListener onDataListener;

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnDataListener {
        void loadData();
    }

    public interface OnBackListener {
        boolean onBack();
    }

    public TenoFloatingPanelImplA(Context context) {
        this.context = context;
        // Inflating with a null root drops the XML root's layout params, so lp supplies them when
        // the panel is attached.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ui_teno_view_floating_pannel, null);
        titleView = contentView.findViewById(R.id.title);
        customView = contentView.findViewById(R.id.content);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
    }

    @Override
    public void onBackPressed() {
        // The back press goes first to backListener; if there is no listener or it returns false,
        // the method still does nothing more.
        if (null != backListener && backListener.onBack()) {
            return;
        }
    }

    public View contentView() {
        return contentView;
    }

    @Override
    public void preOnCreate(Activity activity, Bundle savedInstanceState) {
        actRef = new WeakReference<>(activity);
    }

    /**
     * Returns the host Activity, not the constructor context, despite the name.
     */
    public Activity getContext() {
        return null == actRef ? null : actRef.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final float density = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to px by rounding to nearest: at density 3.0, 7 * 3 + 0.5 = 21.5, which
        // truncates to 21 px; the 44 dp top padding below becomes 132 px.
        int paddingBottom = (int) (7 * density + 0.5f);
        containerView = new FPFrameLayout2(getContext());
        // The top padding leaves a strip above the panel where the overlay background shows.
        containerView.setPadding(0, (int) (44 * density + 0.5f), 0, 0);
        containerView.setEnableDragging(true);
        containerView.setOnStateListener(new FPFrameLayout2.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // state 2: the panel has been dragged or animated closed
                if (state == 2) {
                    // The panel is hidden before finish() so it does not reappear while the
                    // activity closes.
                    containerView.setVisibility(View.INVISIBLE);
                    getContext().finish();
                }
            }
        });
        containerView.setBackgroundColor(getContext().getResources().getColor(R.color.color_fill_overlay_inverse));
        containerView.addView(contentView, lp);
        getContext().setContentView(containerView);
        // Kept invisible until the slide animation starts, so the panel never flashes at its final
        // position first.
        contentView.setVisibility(View.INVISIBLE);
        // Posted so it runs after layout; before layout getMeasuredHeight() would be 0 and the
        // slide would not move.
        containerView.post(new Runnable() {

            @Override
            public void run() {
                // Starts one panel height below its resting place and slides up to offset 0 over
                // 500 ms.
                TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getMeasuredHeight(), 0);
                ta.setDuration(500);
                ta.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        contentView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                contentView.startAnimation(ta);
            }
        });
        // A transparent window and decor background, so only containerView's overlay color shows
        // around the panel.
        ColorDrawable dw = new ColorDrawable(0);
        getContext().getWindow().setBackgroundDrawable(dw);
        getContext().getWindow().getDecorView().setBackground(dw);
        // Replaces only the bottom padding and keeps the inflated left, top and right values.
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), paddingBottom);
        loadData();
    }

    public void loadData() {
        if (onDataListener != null) {
            onDataListener.loadData();
        }
    }

    /**
     * The caller's view is kept at index 0 of customView. When more than one child exists, index 0
     * is treated as the previous call's view and removed, so repeated calls replace content
     * instead of stacking it.
     */
    public void setContentView(View contentView) {
        if (customView.getChildCount() > 1) {
            customView.removeViewAt(0);
        }
        View buttonsContainer = findButtonsContainer();
        // Measured with an unspecified height to get its natural height; the content's bottom
        // margin equals that height so the content sits above the buttons.
        buttonsContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = buttonsContainer.getMeasuredHeight();
        customView.addView(contentView, 0, lp);
    }

    public void setHeight(int height) {
        lp.height = height;
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public int setOnCloseClickListener(@DrawableRes int icon, final View.OnClickListener onClickListener) {
        ImageView close = contentView.findViewById(R.id.close);
        // An icon id of 0 or less keeps the image from the layout and only sets the click handler.
        if (icon > 0) {
            close.setImageResource(icon);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener is wrapped in click instrumentation; a null listener still
                // records the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                if (null != onClickListener) {
                    onClickListener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Returns the view id so callers can find the view later; the other button and header
        // setters do the same.
        return R.id.close;
    }

    public int setLeftButtonClickListener(CharSequence text, View.OnClickListener onClickListener) {
        LPTenoButton leftBt = contentView.findViewById(R.id.left);
        leftBt.setText(text);
        leftBt.setOnClickListener(onClickListener);
        return R.id.left;
    }

    public int setRightButtonClickListener(CharSequence text, View.OnClickListener onClickListener) {
        LPTenoButton rightBt = contentView.findViewById(R.id.right);
        rightBt.setText(text);
        rightBt.setOnClickListener(onClickListener);
        return R.id.right;
    }

    public int setHeaderCustom(@DrawableRes int icon, View.OnClickListener onClickListener) {
        ImageView headerCust = contentView.findViewById(R.id.custom);
        try {
            // An invalid id such as 0 makes the lookup throw NotFoundException, and the catch then
            // hides the custom header view.
            headerCust.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), icon, null));
            headerCust.setOnClickListener(onClickListener);
            headerCust.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            headerCust.setVisibility(View.GONE);
        }
        return R.id.custom;
    }

    public View findButtonsContainer() {
        return contentView.findViewById(R.id.composed_buttons);
    }

    public void setComposedButtonsGradient(boolean gradient) {
        // Needs a prior setContentView call so that child 0 exists, and a measured buttons
        // container for navHeight to be nonzero.
        View content = customView.getChildAt(0);
        ViewGroup.MarginLayoutParams clp = (FrameLayout.LayoutParams) content.getLayoutParams();
        View buttonsContainer = findButtonsContainer();
        int navHeight = buttonsContainer.getMeasuredHeight();
        if (gradient) {
            // The gradient runs from opaque white at the bottom to transparent at the top, and a
            // zero margin lets the content scroll under the buttons.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFFFFFFFF, 0x00000000});
            buttonsContainer.setBackground(gd);
            clp.bottomMargin = 0;
        } else {
            clp.bottomMargin = navHeight;
        }
        content.setLayoutParams(clp);
    }

    public ImageView findHeaderClose() {
        return contentView.findViewById(R.id.close);
    }

    public TextView findHeaderTitle() {
        return titleView;
    }

    public ImageView findHeaderCustom() {
        return contentView.findViewById(R.id.custom);
    }

    public void show() {
        LPTenoCommonActivity.Proxy.start(context, this);
    }

    /**
     * containerView exists only after onCreate, so calling this earlier throws. The finish depends
     * on the container reporting state 2 to the listener set in onCreate.
     */
    public void dismiss() {
        containerView.smoothToClose();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the listener can fire more than once; it receives null, not a
        // dialog.
        if (null != onShowListener) {
            onShowListener.onShow(null);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onFinish() {
        // Fires when the host activity finishes, whether the panel was dragged, dismissed or
        // backed out; the DialogInterface argument is null.
        if (null != onDismissListener) {
            onDismissListener.onDismiss(null);
        }

    }

    /**
     * Reuses the dialog listener signature so existing dialog callbacks fit; the dialog argument
     * is always null here.
     */
    public interface OnShowListener extends DialogInterface.OnShowListener {

    }

    public interface OnDismissListener extends DialogInterface.OnDismissListener {

    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }
}
