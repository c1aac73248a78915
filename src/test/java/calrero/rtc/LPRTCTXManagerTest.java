/*
 * Builds a manager with a common config and a recording listener and creates it for an empty
 * join-room info. It then reads the engine's listener out of the shared TRTC cloud instance's
 * private field and fires a sub stream event on it directly.
 */
package calrero.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import calrero.rtc.config.LPRTCCommonConfig;
import calrero.rtc.param.LPRTCCommonJoinRoomInfo;

/** The TRTC engine's events: a remote user's sub stream (a screen share) gets its own view. */
@RunWith(RobolectricTestRunner.class)
public class LPRTCTXManagerTest {

    @Test
    public void subStreamStartsItsOwnView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> started = new ArrayList<>();
        // A one-element array lets the anonymous listener store the view it receives.
        final View[] subView = new View[1];
        LPRTCTXManager manager = new LPRTCTXManager();
        manager.registerConfig(new LPRTCCommonConfig(context));
        manager.registerCallback(new LPRTCCommonListener() {
            @Override
            public void onRemoteVideoViewStartPreview(String uid, View remoteView) {
                started.add("main " + uid);
            }

            @Override
            public void onRemoteSubVideoStartPreview(String uid, View remoteView) {
                started.add("sub " + uid);
                subView[0] = remoteView;
            }

            @Override
            public void onUserSubStreamAvailable(String uid, boolean open) {
                started.add("sub available " + uid + " " + open);
            }
        });
        manager.create(new LPRTCCommonJoinRoomInfo());
        Field field = TRTCCloud.class.getDeclaredField("listener");
        field.setAccessible(true);
        // The field is private, so reflection with setAccessible is needed to read it, and the
        // test relies on the field being named listener.
        TRTCCloudListener engineListener = (TRTCCloudListener) field.get(TRTCCloud.sharedInstance(context));

        engineListener.onUserSubStreamAvailable("u1", true);
        // The expected string fixes the order: the sub view's start-preview call comes before the
        // availability callback, and the sub stream triggers no main-view call.
        assertEquals("[sub u1, sub available u1 true]", started.toString());
        assertNotNull(subView[0]);
        manager.destroy();
    }
}
