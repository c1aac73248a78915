// Stand-in for LiteAV's live player (com.tencent.rtmp): only its snapshot listener type is used.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
