/*
 * Text-with-image payload with no fields, always reported valid.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

public class TextWithImageBizDataBean extends BaseIMBizDataBean {

    @Override
    public boolean isParamValid() {
        return true;
    }
}
