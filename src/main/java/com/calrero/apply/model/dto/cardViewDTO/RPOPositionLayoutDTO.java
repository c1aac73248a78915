/*
 * Builds these position cards entirely through the shared PositionCardDTO converter.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import com.calrero.apply.model.Position;

public class RPOPositionLayoutDTO extends PositionCardDTO {

    public static RPOPositionLayoutDTO convertFromPosition(Position position) {
        return convertFromPosition(new RPOPositionLayoutDTO(), position);
    }
}
