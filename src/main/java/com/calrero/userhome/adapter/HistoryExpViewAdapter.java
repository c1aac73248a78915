/*
 * Binds school and company history cards. cardType 0 is treated as a school and any other value as
 * a company for the logo. Each row shows either a clickable button or a plain text line, both
 * carrying the description from getBottomDescription, and isShowBottomBtn picks which. The button
 * forwards clicks to OnItemBtnClickListener only while it is visible. The description depends on
 * isSelf, the relation and liked flags, and the like count.
 */
package com.calrero.userhome.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.userhome.R;
import com.calrero.userhome.bean.HistoryExpBean;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.circleview.RoundImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.Locale;

public class HistoryExpViewAdapter extends BaseQuickAdapter<HistoryExpBean, BaseViewHolder> {

    private boolean isSelf;
    private Context context;
    private HistoryExpViewAdapter.OnItemBtnClickListener listener;

    @Override
    protected void convert(BaseViewHolder helper, final HistoryExpBean item) {
        RoundImageView iv_logo = helper.getView(R.id.iv_logo);
        // cardType 0 gets the school icon as placeholder and error image. Every other value, not
        // only 1, gets the company icon.
        if (item.cardType == 0) {
            ImageLoader.loadImage(context, item.logo, iv_logo, R.drawable.resume_ic_school, R.drawable.resume_ic_school);
        } else {
            ImageLoader.loadImage(context, item.logo, iv_logo, R.drawable.icon_company_default, R.drawable.icon_company_default);
        }
        helper.setText(R.id.tv_title, item.name);
        helper.setText(R.id.tv_description, item.title);
        final CustomButton btn = helper.getView(R.id.btn_submit);
        final TextView tv_bottom = helper.getView(R.id.tv_bottom);
        SpannableString description = getBottomDescription(item);
        // The hidden view is cleared, so a reused holder shows no text left over from an earlier
        // item.
        if (isShowBottomBtn(item)) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(description);
            tv_bottom.setText("");
            tv_bottom.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.GONE);
            btn.setText("");
            tv_bottom.setText(description);
            tv_bottom.setVisibility(View.VISIBLE);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The visibility check keeps clicks on a hidden button from reaching the listener.
                if (btn.getVisibility() == View.VISIBLE && listener != null) {
                    listener.onItemBtnClick(item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * 是否需要显示bottom按钮
     *
     * @param bean
     * @return
     */
    private boolean isShowBottomBtn(HistoryExpBean bean) {
        // True only for someone else's card that has a relation and is not yet liked. For example,
        // isSelf false, hasRelation true and liked false shows the button.
        return !isSelf && bean.hasRelation && !bean.liked;
    }

    /**
     * 获取按钮文字/标签文字
     *
     * @param bean
     * @return
     */
    private SpannableString getBottomDescription(HistoryExpBean bean) {
        // On the user's own cards, a likedCount above zero gives a highlighted count of
        // confirmers, and otherwise the tag list is shown. On others' cards, a relation with no
        // like gives the relation prompt, matching isShowBottomBtn; otherwise the same
        // count-or-tags rule applies. Only cardType 0 and 1 are handled, and any other value
        // reaches the final return null.
        if (isSelf) {
            if (bean.cardType == 0) {
                if (bean.likedCount > 0) {
                    // For a likedCount of 3, the formatted text contains "3", and getHighLightText
                    // is given "3" to highlight within it.
                    String text = String.format(Locale.CHINA, "有%d位同学帮你认证了", bean.likedCount);
                    return SpannableStringUtils.getHighLightText(context, text, String.valueOf(bean.likedCount));
                } else {
                    return new SpannableString(BaseUtils.generateMarkString(bean.tagList));
                }
            } else if (bean.cardType == 1) {
                if (bean.likedCount > 0) {
                    String text = String.format(Locale.CHINA, "有%d位同事帮你认证了", bean.likedCount);
                    return SpannableStringUtils.getHighLightText(context, text, String.valueOf(bean.likedCount));
                } else {
                    return new SpannableString(BaseUtils.generateMarkString(bean.tagList));
                }
            }
        } else {
            if (bean.cardType == 0) {
                if (bean.hasRelation && !bean.liked) {
                    return new SpannableString("我们是同学");
                } else {
                    if (bean.likedCount > 0) {
                        String text = String.format(Locale.CHINA, "有%d位同学帮Ta认证了", bean.likedCount);
                        return SpannableStringUtils.getHighLightText(context, text, String.valueOf(bean.likedCount));
                    } else {
                        return new SpannableString(BaseUtils.generateMarkString(bean.tagList));
                    }
                }
            } else if (bean.cardType == 1) {
                if (bean.hasRelation && !bean.liked) {
                    return new SpannableString("我们是同事");
                } else {
                    if (bean.likedCount > 0) {
                        String text = String.format(Locale.CHINA, "有%d位同事帮Ta认证了", bean.likedCount);
                        return SpannableStringUtils.getHighLightText(context, text, String.valueOf(bean.likedCount));
                    } else {
                        return new SpannableString(BaseUtils.generateMarkString(bean.tagList));
                    }
                }
            }
        }
        return null;
    }

    protected HistoryExpViewAdapter() {
        super(0);
    }


    /**
     * Called with the bound item when the visible button is clicked.
     */
    public interface OnItemBtnClickListener {
        void onItemBtnClick(HistoryExpBean bean);
    }
}
