/*
 * Holds one push strategy and forwards each onHandlePush call to it unchanged.
 */
package com.calrero.role.push;

import com.calrero.role.interfaces.IJudgeRoleListener;

/**
 * 类描述：push处理类，把处理交给所持有的策略
 */
public class PushProcessor {
    private IPushStrategy iPushStrategy;

    public PushProcessor(IPushStrategy iPushStrategy) {
        this.iPushStrategy = iPushStrategy;
    }

    public void onHandlePush(String pushRole, int pushType, IJudgeRoleListener iJudgeRoleListener) {
        // The strategy is used without a null check, so the constructor must be given a non-null
        // one.
        iPushStrategy.onHandlePush(pushRole, pushType, iJudgeRoleListener);
    }
}
