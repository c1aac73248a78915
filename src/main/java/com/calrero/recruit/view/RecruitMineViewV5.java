/*
 * Callbacks for a profile screen: show the content or a header hint, the loaded info, and its VIP
 * guide.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.MineInfo;

public interface RecruitMineViewV5 {

	void showContent();

	void showHeadHint();

	void loadSuccess(MineInfo mineInfo);

	void showVip(MineInfo.GuidForm vip);
}
