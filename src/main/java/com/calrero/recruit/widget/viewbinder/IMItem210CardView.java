/*
 * Binds view type 210 to a chat card made of an avatar, a horizontally expandable list of modules
 * and up to two action buttons. Each bind copies the listener, message id and model into the
 * recycled ContentView. It then rebuilds the module list from bizData.moduleList, resets the
 * buttons and loads the avatar with Glide. Module and button clicks open scheme URIs through
 * SchemeManager with the message id appended as innerId. Image modules instead open a single-image
 * viewer. The expanded or collapsed state is kept on the model, so a recycled view restores it for
 * each message.
 */
package com.calrero.recruit.widget.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.StringUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.ShowImagActivity;
import com.calrero.recruit.bean.model.item_model.IMItem210CardModel;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.widget.ExpandableHorizontalLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMItem210CardView extends BaseTypedAdapter.TypeBinder<IMItem210CardModel> {

    /**
     * Unlike the 203 and 209 binders, this listener is pushed into the view on every bind.
     * Changing it later still takes effect on the next bind.
     */
    private LPIMMessageAvatarClickListener avatarClickListener;

    public void setAvatarClickListener(LPIMMessageAvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new ContentView(parent.getContext());
    }

    @Override
    protected void onData(View view, IMItem210CardModel modelData) {
        super.onData(view, modelData);

        // Every field that click handlers read is overwritten here, because a recycled ContentView
        // may still hold values from another message.
        ContentView contentView = (ContentView) view;
        contentView.avatarClickListener = avatarClickListener;
        contentView.messsageId = modelData.messageId;
        contentView.modelData = modelData;
        // Assumes bizData is an IMItem210CardModel.BizData; another type throws
        // ClassCastException.
        IMItem210CardModel.BizData bizData = (IMItem210CardModel.BizData) modelData.ext.extBody.bizData;
        contentView.setModuleList(bizData.moduleList);
        contentView.setButtons(bizData.leftBtn, bizData.rightBtn);

        // With no imageModel, no load is started and the avatar keeps whatever setModuleList's
        // setDefaultHeaderStyle left on it.
        if (modelData.imageModel != null) {
            Glide.with(view.getContext()).asBitmap()
                    .load(Utils.createImageUrl(Global.BIG_USER_HEAD, modelData.imageModel.url))
                    .placeholder(modelData.imageModel.defaultLocImg)
                    .error(modelData.imageModel.defaultLocImg)
                    .dontAnimate()
                    .into(contentView.rAvatar);
        }
    }

    @Override
    protected int getSelfType() {
        return 210;
    }

    /**
     * Owns the inflated card layout and the per-bind state that the click handlers and the
     * expandable list read: message id, model and current buttons.
     */
    private static class ContentView extends FrameLayout {
        View contentView;
        TextView optView;
        AvatarImageView rAvatar;
        LPIMMessageAvatarClickListener avatarClickListener;

        /**
         * Module children are removed and rebuilt on each bind whose list is non-empty.
         */
        ExpandableHorizontalLinearLayout moduleListView; // 横向的滑动列表

        LinearLayout solutionsView;
        TextView leftButton, rightButton;
        /**
         * Null when the matching button is absent; clickListener checks these to ignore a hidden
         * button that still carries an old listener.
         */
        IMItem210CardModel.BizButton bizLeft, bizRight;
        long messsageId;
        IMItem210CardModel modelData;
        /**
         * Text colors for a selected and an unselected action button, paired with the two
         * backgrounds below in setChecked.
         */
        int selColor = Color.parseColor("#085DFF"),
                defColor = Color.parseColor("#617185");
        int defDrawable = R.drawable.recruit_bg_view_im_selected_default,
                selDrawable = R.drawable.recruit_bg_view_im_selected;

        /**
         * Stores the expansion flag on the model instead of the view, so each message keeps its
         * own expanded state when views are recycled.
         */
        ExpandableHorizontalLinearLayout.OnExpandableListener expandableListener = new ExpandableHorizontalLinearLayout.OnExpandableListener() {
            @Override
            public void onExpandable(boolean expandable) {
                modelData.isExpanded = expandable;
            }

            @Override
            public boolean shouldExpanded() {
                return modelData.isExpanded;
            }
        };

        /**
         * One debounced handler, an OnMultiClickListener, shared by the avatar and both buttons.
         * The avatar goes to avatarClickListener. A button opens its scheme with "&innerId=" plus
         * the message id appended. For example, scheme "x?a=1" with messageId 42 becomes
         * "x?a=1&innerId=42". A missing BizButton or an empty scheme does nothing.
         */
        OnMultiClickListener clickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (v == rAvatar) {
                    if (avatarClickListener != null) {
                        avatarClickListener.onClick(v, modelData);
                    }
                    return;
                }

                IMItem210CardModel.BizButton biz;
                if (v == leftButton && bizLeft != null) {
                    biz = bizLeft;
                } else if (v == rightButton && bizRight != null) {
                    biz = bizRight;
                } else {
                    return;
                }
                String scheme = biz.scheme;
                if (StringUtils.isEmpty(scheme)) {
                    return;
                }
                scheme += "&innerId=" + messsageId;
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(scheme));
            }
        };

        /**
         * Inflating with this as root attaches the layout directly. Only the avatar gets its click
         * listener here; the button listeners are attached in setButtons.
         */
        ContentView(Context context) {
            super(context);
            int resId = R.layout.recruit_view_im_card_210;
            contentView = LayoutInflater.from(context).inflate(resId, this);
            optView = contentView.findViewById(R.id.tv_operation);

            rAvatar = contentView.findViewById(R.id.rAvatar);
            rAvatar.setOnClickListener(clickListener);

            moduleListView = contentView.findViewById(R.id.v_container);

            solutionsView = contentView.findViewById(R.id.v_solutions);
            leftButton = solutionsView.findViewById(R.id.btn_left);
            rightButton = solutionsView.findViewById(R.id.btn_right);
        }

        /**
         * Adds one image row whose click opens ShowImagActivity with a one-item list, view_mode 3
         * and selected index 0. The URL is stored in the view tag, so the handler reads the value
         * bound with this row rather than a captured field.
         */
        void addModuleImage(IMItem210CardModel.BizModule module) {
            if (module == null) {
                return;
            }
            int resId = R.layout.recruit_view_im_card_210_image;
            View layout = LayoutInflater.from(moduleListView.getContext()).inflate(resId, null);
            ImageView imageView = layout.findViewById(R.id.txt_image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls wrap the handler. Any exception
                    // from AspectExecution is swallowed so that the click still opens the viewer.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try{
                        AspectExecution.onViewClick(v);
                    }catch (Exception e){

                    }
                    Object tag = v.getTag(R.id.data);
                    if (tag instanceof String) {
                        String url = (String) tag;
                        if (!TextUtils.isEmpty(url)) {
                            url = Utils.createImageUrl(url);
                            Intent intent = new Intent(v.getContext(), ShowImagActivity.class);
                            List<String> list = new ArrayList<String>();
                            list.add(url);
                            intent.putExtra("list", (Serializable) list);
                            intent.putExtra("view_mode", 3);
                            intent.putExtra("selected", 0);
                            v.getContext().startActivity(intent);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            String url = Utils.createImageUrl(module.url);
            imageView.setTag(R.id.data, url);
            moduleListView.addView(layout);
            Glide.with(moduleListView.getContext()).asBitmap()
                    .load(Utils.createImageUrl(url))
                    .dontAnimate()
                    .into(imageView);

        }


        /**
         * Inflates one row per module type. "tip" uses the module's own attributedFor styling,
         * "txt" sets plain msg text, and "link" adds one clickable row per question. Any other
         * type, or "link" with a null questionList, adds nothing.
         */
        void addModuleText(IMItem210CardModel.BizModule module) {
            View layout = null;
            if ("tip".equals(module.moduleType)) {
                int resId = R.layout.recruit_view_im_card_210_text;
                layout = LayoutInflater.from(moduleListView.getContext()).inflate(resId, null);
                TextView textView = layout.findViewById(R.id.txt_text);
                module.attributedFor(textView);

            } else if ("txt".equals(module.moduleType)) {
                int resId = R.layout.recruit_view_im_card_210_text_title;
                layout = LayoutInflater.from(moduleListView.getContext()).inflate(resId, null);
                TextView textView = layout.findViewById(R.id.txt_text);
                textView.setText(module.msg);
            } else if ("link".equals(module.moduleType) && module.questionList != null) {
                // Each question row is added inside the loop, so the method returns right after it
                // instead of reaching the single addView at the end.
                for (IMItem210CardModel.BizModuleQuestion question : module.questionList) {
                    int resId = R.layout.recruit_view_im_card_210_question;
                    layout = LayoutInflater.from(moduleListView.getContext()).inflate(resId, null);
                    TextView textView = layout.findViewById(R.id.txt_text);
                    textView.setText(question.msg);
                    final String scheme = question.scheme;
                    // A question without a scheme is still shown, but it gets no click listener.
                    if (!TextUtils.isEmpty(question.scheme)) {
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try{
                                    AspectExecution.onViewClick(v);
                                }catch (Exception e){

                                }

                                // messsageId is read at click time from the view, so it reflects
                                // the latest bind.
                                String mUri = scheme + "&innerId=" + messsageId;
                                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(mUri));
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                    moduleListView.addView(layout);
                }
                return;
            } else {
                return;
            }
            moduleListView.addView(layout);
        }

        /**
         * Runs before setButtons on each bind. It hides optView and resets the avatar style even
         * when the list is empty. An empty or null list hides the module area and skips
         * rebuilding. Otherwise it rebinds optView and the expansion listener, clears the old
         * children and adds one row per non-null module, routing "img" to addModuleImage and all
         * other types to addModuleText.
         */
        void setModuleList(List<IMItem210CardModel.BizModule> list) {
            // optView is hidden on every bind.
            optView.setVisibility(View.GONE);
            rAvatar.setDefaultHeaderStyle();
            if (list == null || list.size() == 0) {
                moduleListView.setVisibility(GONE);
                return;
            }
            moduleListView.setVisibility(VISIBLE);
            moduleListView.setBinderView(optView, expandableListener);
            moduleListView.removeAllViews();
            for (IMItem210CardModel.BizModule module : list) {
                if (module == null) {
                    continue;
                }
                if ("img".equals(module.moduleType)) {
                    addModuleImage(module);
                } else {
                    addModuleText(module);
                }
            }
            moduleListView.requestLayout();
        }

        /**
         * Pairs the text color and the background so that the selected and unselected looks always
         * change together.
         */
        void setChecked(TextView textView, boolean checked) {
            textView.setTextColor(checked ? selColor : defColor);
            textView.setBackgroundResource(checked ? selDrawable : defDrawable);
        }

        /**
         * Each button is shown only when its BizButton is non-null, and the row is hidden when
         * both are null. A hidden button keeps its old listener, but clickListener ignores it
         * because its biz field is now null.
         */
        void setButtons(IMItem210CardModel.BizButton left, IMItem210CardModel.BizButton right) {
            leftButton.setVisibility(left == null ? GONE : VISIBLE);
            rightButton.setVisibility(right == null ? GONE : VISIBLE);
            this.bizLeft = left;
            this.bizRight = right;
            if (left != null) {
                setChecked(leftButton, left.selected);
                leftButton.setText(left.msg);
                leftButton.setEnabled(left.enable);
                leftButton.setOnClickListener(clickListener);
            }
            if (right != null) {
                setChecked(rightButton, right.selected);
                rightButton.setText(right.msg);
                rightButton.setEnabled(right.enable);
                rightButton.setOnClickListener(clickListener);
            }
            solutionsView.setVisibility((left != null || right != null) ? VISIBLE : GONE);
        }
    }
}
