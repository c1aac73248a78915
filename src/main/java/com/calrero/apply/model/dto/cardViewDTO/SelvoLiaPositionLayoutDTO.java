/*
 * Builds these position cards entirely through the shared PositionCardDTO converter.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import com.calrero.apply.model.Position;

/**
 * 猎头岗位聚合列表页返回信息
 */
public class SelvoLiaPositionLayoutDTO extends PositionCardDTO {

    public static SelvoLiaPositionLayoutDTO convertFromPosition(Position position) {
        return convertFromPosition(new SelvoLiaPositionLayoutDTO(), position);

    }
}
