/*
 * Base for per-role push strategies. Each one holds a Context, the config of the side the push is
 * addressed to (iPushConfig) and the other side's config (nextPushConfig). These are set once in
 * the constructor and read by the subclass in onHandlePush.
 */
package com.calrero.role.push;

import android.content.Context;

import com.calrero.role.interfaces.IJudgeRoleListener;
import com.calrero.role.interfaces.IPushConfig;

/**
 * 类描述：push的处理策略，不同身份的处理是不同的
 */
abstract class IPushStrategy {
    IPushConfig iPushConfig;
    IPushConfig nextPushConfig;
    Context context;

    IPushStrategy(Context context, IPushConfig iPushConfig, IPushConfig nextPushConfig) {
        this.context = context;
        this.iPushConfig = iPushConfig;
        this.nextPushConfig = nextPushConfig;
    }

    abstract void onHandlePush(String pushRole, int pushType, IJudgeRoleListener iJudgeRoleListener);
}
