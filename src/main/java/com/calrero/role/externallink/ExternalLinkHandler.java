/*
 * Base for a chain of external-link handlers. Each handler holds its own side's link config, the
 * other side's config, and an optional next handler that receives links it does not handle.
 */
package com.calrero.role.externallink;

import android.content.Context;
import android.net.Uri;

import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.IJudgeRoleListener;

/**
 * 外链处理类链
 */
public abstract class ExternalLinkHandler {
    IExternalLinkConfig nextLinkConfig;
    IExternalLinkConfig linkConfig;
    protected Context context;
    private ExternalLinkHandler nextHandler;

    ExternalLinkHandler(Context context, IExternalLinkConfig linkConfig, IExternalLinkConfig nextLinkConfig){
        this.context = context;
        this.linkConfig = linkConfig;
        this.nextLinkConfig = nextLinkConfig;
    }

    public void setNextHandler(ExternalLinkHandler nextHandler){
        this.nextHandler = nextHandler;
    }

    void toNext(Uri uri, IJudgeRoleListener listener) {
        // With no next handler, the link stops here and the listener receives no callback.
        if (nextHandler != null) {
            nextHandler.onHandleExternalLink(uri, listener);
        }
    }

    //具体处理外链需要实现的方法
    public abstract void onHandleExternalLink(Uri uri, IJudgeRoleListener listener);
}
