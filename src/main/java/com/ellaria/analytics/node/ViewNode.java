package com.ellaria.analytics.node;

import android.view.View;

/**
 * A tracked view with the page it belongs to and its paths, as built by TLogUtils.getViewPath and
 * shown by the circle tool.
 */
public class ViewNode {

    public View view;
    public String pageId;
    public String pageMd5;
    public String xPath;
    //页面P层级path
    public String pXpath;
    //上一页面路径
    public String pPagePath;
    //页面启动参数
    public String initparam;
    //点击栈路径
    public String runningClick;
    //控件数据信息(json)
    public String datainfo;
    public Object pageDataInfo;
    //CircleQueryResult.TypeEnum 中的类型
    public String codeType;
    public boolean islist;
    //追踪码
    public String code;
}
