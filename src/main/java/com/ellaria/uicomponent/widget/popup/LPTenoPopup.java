/*
 * Builds the popup's fixed frame from its own layout, inflates the subclass's content into its
 * container, and fills the title, divider and close button from the builder. Without a builder it
 * shows no title, shows the divider and uses location 3.
 */
package com.ellaria.uicomponent.widget.popup;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.ellaria.uicomponent.R;

/**
 * Popup with a title bar and a close button over the content layout a subclass names. Subclasses
 * that override initView call super.initView() first, which inflates that content.
 */
public abstract class LPTenoPopup<T extends LPTenoPopupBuilder> extends LPBaseDialogFragment<T> {

    protected ImageView mClose;

    protected abstract int onStyleContentViewLayoutId();

    @Override
    protected int onLayoutId() {
        return R.layout.teno_layout_popup;
    }

    @Override
    protected void initView() {
        ViewGroup content = findView(R.id.teno_popup_content);
        // attachToRoot true adds the content straight into the container.
        inflater.inflate(onStyleContentViewLayoutId(), content, true);
        TextView title = findView(R.id.teno_popup_title);
        View divider = findView(R.id.teno_popup_divider);
        CharSequence titleText = builder == null ? null : builder.title;
        title.setText(titleText);
        // An empty or null title is hidden with INVISIBLE, so the title bar keeps its space.
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.INVISIBLE : View.VISIBLE);
        divider.setVisibility(builder == null || builder.showDivider ? View.VISIBLE : View.GONE);
        // Protected, so subclasses can reach the close button after super.initView().
        mClose = findView(R.id.teno_popup_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeDismiss();
            }
        });
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Without a builder the location is 3, the same as the builder's own default.
        return BaseDialogConfig.getDefaultConfig().setLocation(builder == null ? 3 : builder.popupType);
    }
}
