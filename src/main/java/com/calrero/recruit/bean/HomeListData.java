/*
 * One row of the home list. getItemType reports type, one of the constants below, so the adapter
 * can pick a layout, and resumeData carries the card for rows that have one.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

public class HomeListData implements MultiItemEntity {
  public static final int RESUME_CARD = 0;
  public static final int DEMOTION_RESUME_CARD = 1;//降级处理投递卡片类型
  public static final int SHOW_MORE_RECOMMEND = 2;//查看更多推荐
  public static final int HOME_FIRE_REFRESH = 3;//火力全开
  public static final int HOME_QUICK_RESUME = 4;//快速完善简历
  public static final int HOME_QUICK_FINISH = 5;//完善更多信息获得更多推荐
  public static final int HOME_NO_RESUME_CARDS = 6;//没有卡片

  public int type;
  public UserCardForm resumeData;

  public HomeListData(int type, UserCardForm data) {
    this.type = type;
    this.resumeData = data;
  }

  /**
   * Used for rows without card data; resumeData stays null.
   */
  public HomeListData(int type) {
    this.type = type;
  }

  @Override
  public int getItemType() {
    return type;
  }
}
