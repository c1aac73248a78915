/*
 * A card that shows one position: its name, status label, salary, company line, tags, and the
 * poster's avatar and tags. The base card inflates the layout given by onLayoutId, and initView
 * caches the child views. loadUI then fills all of them from a PositionInfoBean, so it relies on
 * initView having run. Callers can also show or hide the divider and limit the width of the name.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.cardview.BaseCardView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.circleview.RoundImageView;

import java.util.List;

/**
 * PositionCardView
 * <p>
 * basemodule_view_card_position
 */
public class PositionCardView extends BaseCardView<PositionInfoBean> {

   private TextView tvPositionName;
   private TextView tvLabel;
   private TextView tvSalary;
   private TextView tvCompanyName;
   private FlowLayout2 flContainer;
   private RoundImageView ivAvatar;
   private TextView tvUserName;
   private View dividerLine;

   public PositionCardView(Context context) {
      this(context, null);
   }

   public PositionCardView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public PositionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected int onLayoutId() {
      return R.layout.basemodule_view_card_position;
   }

   @Override
   protected void initView() {
      tvPositionName = findViewById(R.id.tv_position_name);
      tvLabel = findViewById(R.id.tv_label);
      tvSalary = findViewById(R.id.tv_salary);
      tvCompanyName = findViewById(R.id.tv_company_name);
      flContainer = findViewById(R.id.fl_container);
      ivAvatar = findViewById(R.id.iv_avatar);
      tvUserName = findViewById(R.id.tv_user_name);
      dividerLine = findViewById(R.id.divider_line);
   }

   /**
    * 传一个position数据，loadUI的操作，根据容器需求看
    */
   public void loadUI(PositionInfoBean positionInfoBean) {
      // 名称
      tvPositionName.setText(positionInfoBean.getTitle());
      // The label's visibility is set again on every call, so a card that is bound again does not
      // keep an old label.
      loadLabelViewData(positionInfoBean);
      tvSalary.setText(positionInfoBean.getSalary());
      tvCompanyName.setText(BaseUtils.generateMarkGapString("  ", positionInfoBean.getCompany(), positionInfoBean.getCompStage()));
      loadTagList(positionInfoBean.getJobCardTags());
      // The avatar URL is the image domain constant followed by the icon path from the bean.
      ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + positionInfoBean.getUserIconV1(), ivAvatar);
      tvUserName.setText(BaseUtils.generateMarkGapString(" · ", positionInfoBean.getUserTags()));
   }

   private void loadLabelViewData(PositionInfoBean positionInfoBean) {
      tvLabel.setVisibility(VISIBLE);
      // The order is blocked, then applied, then ended: a position that is both applied and ended
      // shows only the applied label, and with none of the three the label is hidden.
      if (positionInfoBean.isBlacklistHunter()) {
         tvLabel.setText("已屏蔽");
      } else if (positionInfoBean.isApplied()) {
         tvLabel.setText("已应聘");
      } else if (positionInfoBean.isTerminated()) {
         tvLabel.setText("已结束");
      } else {
         tvLabel.setVisibility(GONE);
      }
   }

   private void loadTagList(List<String> tagList) {
      // Old tags are removed and the container is hidden first, so a card bound again shows only
      // the new tags and stays hidden for a null or empty list.
      flContainer.removeAllViews();
      flContainer.setVisibility(GONE);
      flContainer.setLimitLineCount(1);
      if (ListUtils.isEmpty(tagList)) {
         return;
      }
      for (String tagStr : tagList) {
         // Null or empty strings are skipped, so a list of only blanks leaves the container
         // hidden, because the final check finds no children.
         if (!TextUtils.isEmpty(tagStr)) {
            TextView textView = (TextView) LayoutInflater.from(getContext())
                                                         .inflate(R.layout.basemodule_view_tag_card_view, flContainer, false);
            textView.setText(tagStr);
            flContainer.addView(textView);
         }
      }
      flContainer.setVisibility(flContainer.getChildCount() > 0 ? VISIBLE : GONE);
   }

   public void hideDividerLine() {
      dividerLine.setVisibility(GONE);
   }

   public void showDividerLine() {
      dividerLine.setVisibility(VISIBLE);
   }

   public void setPositionNameMaxEms(int maxEms) {
      tvPositionName.setMaxEms(maxEms);
      invalidate();
   }

}
