package com.calrero.apply.model.dto.cardViewDTO;

import com.calrero.apply.model.dto.BaseDTO;

/**
 * Shared id for card views, set by each converter.
 */
public class BaseCardViewDTO extends BaseDTO{
    public long id;//position Id 或 company Id
}
