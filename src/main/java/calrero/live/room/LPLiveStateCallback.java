/*
 * Lets room code ask its host for the current live state and scene type, both as plain ints.
 */
package calrero.live.room;

/**
 * Description: 用于获取当前直播间的场景和状态
 **/
public interface LPLiveStateCallback {

    int getLiveState();

    int getScenesType();
}
