/*
 * Text-with-image message bean with no fields; validation always passes.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

public class TextWithImageBizDataBean extends BaseIMBizDataBean {
    @Override
    public boolean isParamValid() {
        return true;
    }
}
