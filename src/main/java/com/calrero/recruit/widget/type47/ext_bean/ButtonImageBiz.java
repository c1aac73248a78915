/*
 * Holds the parsed data for a card with a title, text, icon and up to two buttons, each button
 * pairing a label with a scheme string, plus an extra type value.
 */
package com.calrero.recruit.widget.type47.ext_bean;

import com.calrero.recruit.util.imwapper.bean.bizdata.BaseIMBizDataBean;

/**
 * 带图片按钮的数据结构
 */

public class ButtonImageBiz extends BaseIMBizDataBean {
    public String bodies;
    public String title;
    public String content;
    public String iconUrl;
    public String push;

    public Card208BtnBean subBtn;//副按钮
    public Card208BtnBean mainBtn;//主按钮
    public int extType;


    @Override
    public boolean isParamValid() {
        return false;
    }


    /**
     * 按钮
     */
    public static class Card208BtnBean {
        public String btnText;
        public String scheme;
    }

}
