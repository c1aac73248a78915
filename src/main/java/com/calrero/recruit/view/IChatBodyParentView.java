package com.calrero.recruit.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Host of a chat body that sends recorded videos and provides its layout and context.
 */
public interface IChatBodyParentView {

    void sendVideo(String videoPath, int duration);

    FrameLayout getBodyLayout();


    Context getContext();
}
