/*
 * Public-field holder for an icon, a text and the HighLightRangeDto sections of that text.
 */
package com.calrero.apply.model.bean;

import java.util.List;

public class OperationCardDto {
    public String icon;
    public String text;
    public List<HighLightRangeDto> highLightSections;
}
