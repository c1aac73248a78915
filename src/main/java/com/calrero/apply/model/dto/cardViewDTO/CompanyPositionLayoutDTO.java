/*
 * Builds company-page position cards by delegating all field mapping to the shared PositionCardDTO
 * converter.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import com.calrero.apply.model.Position;

/**
 * 公司说明页岗位列表返回数据
 */
public class CompanyPositionLayoutDTO extends PositionCardDTO {

    public static CompanyPositionLayoutDTO convertFromPosition(Position position) {
        return convertFromPosition(new CompanyPositionLayoutDTO(), position);
    }
}
