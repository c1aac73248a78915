/*
 * Shows a chat card with an icon, title, content text and up to two action buttons, filled from a
 * ButtonImageItemModel's bizExt. The constructor inflates the layout and caches the child views.
 * setData then binds the text, loads the icon with Glide and wires each button to launch its
 * scheme through SchemeManager. The sub button and its divider are shown or hidden on each call,
 * so the view can be rebound to another model.
 */
package com.calrero.recruit.widget.type47;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.ButtonImageItemModel;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.widget.type47.ext_bean.ButtonImageBiz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.net.URLDecoder;

public class ButtonImageView extends FrameLayout {

    private ImageView mImage;
    private TextView mTitle;
    private TextView mConnect;
    private TextView mMainButton;
    private TextView mSubButton;
    private View mLine;

    public ButtonImageView(Context context) {
        super(context);
        View vp = inflate(context, R.layout.recruit_chat_button_image_card, this);

        mImage = vp.findViewById(R.id.left_ico);
        mTitle = vp.findViewById(R.id.title);
        mConnect = vp.findViewById(R.id.content);
        mMainButton = vp.findViewById(R.id.right_button);
        mSubButton = vp.findViewById(R.id.left_button);
        mLine = vp.findViewById(R.id.button_split);
        // Uses 38dp of padding on the left and right, 20dp on top and none below, converted to
        // pixels for the current density.
        setPadding(SizeUtils.dp2px(38), SizeUtils.dp2px(20), SizeUtils.dp2px(38), 0);
    }

    public void setData(ButtonImageItemModel item) {
        ButtonImageBiz biz = item.bizExt;
        // Without bizExt nothing is bound, so any earlier content stays visible.
        if (null == biz) {
            return;
        }
        // An empty iconUrl skips loading and leaves the image view with its earlier drawable; a
        // failed load shows the same default icon as the placeholder.
        if (!TextUtils.isEmpty(biz.iconUrl)) {
            Glide.with(getContext()).asBitmap()
                    .load(biz.iconUrl)
                    .placeholder(R.drawable.icon_boy_80)
                    .error(R.drawable.icon_boy_80)
                    .into(mImage);
        }
        mTitle.setText(biz.title);
        mConnect.setText(biz.content);
        if (null != biz.mainBtn) {
            ButtonImageBiz.Card208BtnBean bean = biz.mainBtn;
            mMainButton.setText(bean.btnText);
            // The listener captures this model's bean, so a click uses the scheme from the latest
            // setData call that had a mainBtn.
            mMainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        // Exceptions from the analytics hook are swallowed so the scheme below
                        // still runs.
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // The main scheme is parsed exactly as given, with no URL decoding.
                    SchemeManager.getInstance().execute(getContext(), Uri.parse(bean.scheme));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
        if (null != biz.subBtn) {
            ButtonImageBiz.Card208BtnBean bean = biz.subBtn;
            // The sub button and the divider are made visible here, and hidden below when a
            // later model has no subBtn.
            mSubButton.setVisibility(VISIBLE);
            mLine.setVisibility(VISIBLE);
            mSubButton.setText(bean.btnText);
            mSubButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // Unlike the main button, the sub scheme is percent-decoded first, so an
                    // encoded value such as "a%3Db" is parsed as "a=b".
                    String url = URLDecoder.decode(bean.scheme);
                    SchemeManager.getInstance().execute(getContext(), Uri.parse(url));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else {
            mSubButton.setVisibility(GONE);
            mLine.setVisibility(GONE);
        }
    }
}
