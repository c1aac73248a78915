/*
 * Speed-test outcome on the 0 to 6 quality scale filled by TXUtils.getTestResult, plus loss rates
 * and round-trip time.
 */
package calrero.rtc.param;

public class LPRTCCommonSpeedTestResult {

    public int quality;
    public float upLostRate;
    public float downLostRate;
    public int rtt;

    @Override
    public String toString() {
        return "LPRTCCommonSpeedTestResult{" + "quality=" + quality + ", upLostRate="
                + upLostRate + ", downLostRate=" + downLostRate + ", rtt=" + rtt + '}';
    }
}
