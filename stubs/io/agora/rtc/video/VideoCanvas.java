// Stand-in for the Agora RTC SDK's render target (io.agora.rtc.video.VideoCanvas): a view, a render
// mode and the user whose video it shows.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode = 1;
    public int uid;

    public VideoCanvas(View view) {
        this.view = view;
    }

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
