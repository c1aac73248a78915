/*
 * Contract for a player fragment that resumes video, shows a quality selector, and receives title
 * and content view references through setters.
 */
package com.calrero.live.mvp.view;

public interface ILiveVideoPlayerFragmentView {

    void resumeShowVideo();

    void setLiveActivityTitleView(ILiveActivityTitleView liveActivityTitleView);

    void setLiveContentView(ILiveContentView liveContentView);

    void showVideoQualitySelectorView();
}
