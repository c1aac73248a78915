package com.calrero.swift.ad.base.feed;

import com.calrero.swift.ad.base.bean.FeedAdInfo;
import com.calrero.swift.ad.base.view.IAdEventListenerExtra;
import com.calrero.swift.ad.base.view.IAdLoadListener;

import java.util.List;

/**
 * 广告位广告信息接口,统一对外抽象
 *
 */
public interface FeedAdListener<T extends FeedAdInfo> extends IAdEventListenerExtra<T>, IAdLoadListener<List<T>> {

}
