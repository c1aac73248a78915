/*
 * Mutable snapshot of call statistics: round-trip time, packet loss each way, bytes sent and
 * received, and CPU usage.
 */
package calrero.rtc.param;

public class LPRTCCommonStats {
    public int rtt;
    public int txPacketLossRate;
    public int rxPacketLossRate;
    public long rxBytes;
    public long txBytes;
    public double cpuAppUsage;
    public double cpuTotalUsage;
    /**
     * Starts at -1 rather than 0, so a real zero count can be told apart from an unset one;
     * toString leaves this field out.
     */
    public int userCount = -1;


    @Override
    public String toString() {
        return "LPRTCCommonStats{" +
                "txPacketLossRate=" + txPacketLossRate +
                ", rxPacketLossRate=" + rxPacketLossRate +
                ", cpuAppUsage=" + cpuAppUsage +
                ", cpuTotalUsage=" + cpuTotalUsage +
                ", txBytes=" + txBytes +
                ", rxBytes=" + rxBytes +
                ", rtt=" + rtt +
                '}';
    }
}
