/*
 * Apply-side live provider that inherits all behaviour from BaseProviderImpl unchanged.
 */
package com.calrero.live.router.impl;

import com.calrero.live.router.provider.ILiveApplyProvider;

public class LiveApplyProviderImpl extends BaseProviderImpl implements ILiveApplyProvider {




}
