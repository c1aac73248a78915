/*
 * A base class for panels displayed by a TenoFloatingPanelImplA. The constructor creates the impl
 * and registers this object as its show, dismiss, data and back listener, which routes those
 * events to the subclass's hooks. start() collects the title, content view, button texts and
 * listeners, background choice and height from the subclass overrides, pushes them into the impl
 * and shows it. If displayType is 0, the standard header is used. Any other value also sets up the
 * custom header from headerCustom().
 */
package com.ellaria.ui.floatingpanel;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.uicomponent.R;

public abstract class TenoFloatingPanel
        implements TenoFloatingPanelImplA.OnDataListener,
        TenoFloatingPanelImplA.OnDismissListener,
        TenoFloatingPanelImplA.OnShowListener {

    /**
     * Ids returned when each listener is installed; all stay 0 until start() runs, and customId is
     * set only on the non-zero display type path.
     */
    protected int closeId = 0;
    protected int leftId = 0;
    protected int rightId = 0;
    protected int customId = 0;

    protected TenoFloatingPanelImplA panelImpl;

    public TenoFloatingPanel(Context ctx) {
        panelImpl = new TenoFloatingPanelImplA(ctx);
        panelImpl.setOnShowListener(this);
        panelImpl.setOnDismissListener(this);
        panelImpl.setOnDataListener(this);

        // The impl receives onBackPressed's result directly; what true or false means is decided
        // by the impl.
        panelImpl.setBackListener(new TenoFloatingPanelImplA.OnBackListener() {
            @Override
            public boolean onBack() {
                return onBackPressed();
            }
        });
    }

    /* #############################################################################################
     * Public
     * #############################################################################################
     */

    public abstract boolean onBackPressed();

    public final Context getContext() {
        return panelImpl.getContext();
    }

    public final View buttonsContainer() {
        return panelImpl.findButtonsContainer();
    }

    public final ImageView headerClose() {
        return panelImpl.findHeaderClose();
    }

    public final TextView headerTitle() {
        return panelImpl.findHeaderTitle();
    }

    public final ImageView headerCustomView() {
        return panelImpl.findHeaderCustom();
    }

    /**
     * Default path: the close icon is shown and the custom header view is hidden, and
     * headerCustom() and its listener are never consulted.
     */
    private final void showDisplayTypeDefault() {
        panelImpl.setTitle(title());
        panelImpl.setContentView(contentView());

        closeId = panelImpl.setOnCloseClickListener(0, closeButtonClickListener());
        leftId = panelImpl.setLeftButtonClickListener(leftButton(), leftButtonClickListener());
        rightId = panelImpl.setRightButtonClickListener(rightButton(), rightButtonClickListener());
        headerClose().setVisibility(View.VISIBLE);
        headerCustomView().setVisibility(View.GONE);
        // true selects the teno_bg_popup_bottom drawable, false the plain grey_1 colour.
        if (shouldBackgroundRadius()) {
            panelImpl.contentView().setBackgroundResource(R.drawable.teno_bg_popup_bottom);
        } else {
            panelImpl.contentView().setBackgroundResource(R.color.grey_1);
        }
    }

    public final void start() {

        // 0 is the default; a subclass overrides displayType() to take the custom-header path.
        if (displayType() == 0) {
            showDisplayTypeDefault();
        } else {
            panelImpl.setTitle(title());
            panelImpl.setContentView(contentView());

            closeId = panelImpl.setOnCloseClickListener(0, closeButtonClickListener());
            leftId = panelImpl.setLeftButtonClickListener(leftButton(), leftButtonClickListener());
            rightId = panelImpl.setRightButtonClickListener(rightButton(), rightButtonClickListener());
            // Only this path installs the custom header, and unlike the default path it leaves the
            // visibility of the close and custom header views as it is.
            customId = panelImpl.setHeaderCustom(headerCustom(), headerCustomClickListener());
            if (shouldBackgroundRadius()) {
                panelImpl.contentView().setBackgroundResource(R.drawable.teno_bg_popup_bottom);
            } else {
                panelImpl.contentView().setBackgroundResource(R.color.grey_1);
            }
        }

        // For both paths, height and show come last, after all content and listeners are set.
        panelImpl.setHeight(customHeight());
        panelImpl.show();
    }

    public final void dismiss() {
        panelImpl.dismiss();
    }

    /**
     * final, so subclasses get the no-argument onDismiss instead and never see the
     * DialogInterface.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        onDismiss();
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        onShow();
    }

    @Override
    public void loadData() {
        onLoadData();
    }

    public void setComposedButtonsGradient(boolean flg) {
        panelImpl.setComposedButtonsGradient(flg);
    }

    /* #############################################################################################
     * Abstract
     * #############################################################################################
     */

    public abstract void onShow();

    public abstract void onDismiss();

    public abstract void onLoadData();

    /**
     * The returned value goes straight to panelImpl.setHeight; the default is WRAP_CONTENT.
     */
    public int customHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int displayType() {
        return 0;
    }

    public abstract CharSequence title();

    public abstract boolean shouldBackgroundRadius();

    public abstract int headerCustom();

    public abstract View.OnClickListener headerCustomClickListener();

    public abstract View.OnClickListener closeButtonClickListener();

    public abstract CharSequence leftButton();

    public abstract CharSequence rightButton();

    public abstract View.OnClickListener leftButtonClickListener();

    public abstract View.OnClickListener rightButtonClickListener();

    public abstract View contentView();
}
