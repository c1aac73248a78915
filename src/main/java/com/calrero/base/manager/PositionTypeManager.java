/*
 * Single eagerly created instance that builds a default Position with role 1 and the dynamic user
 * id from UserInfoStore.
 */
package com.calrero.base.manager;

import com.calrero.base.utils.UserInfoStore;
import com.ellaria.function.position.Position;

/**
 * 管理position类型
 */
public class PositionTypeManager extends BaseManager {

    private static PositionTypeManager instance = new PositionTypeManager();

    public static PositionTypeManager getInstance() {
        return instance;
    }

    private PositionTypeManager() {}
    
    /**
     * 获取默认的position
     *
     * @return Position
     */
    public Position getDefaultPosition() {
        // UserInfoStore is read on every call, so the Position reflects whichever user is current
        // at that moment.
        return Position.init()
                .setRole(1)
                //传递用户id
                .setUserid(UserInfoStore.getDynamicUserId());
    }
}
