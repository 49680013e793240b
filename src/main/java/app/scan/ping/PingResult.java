/*
 * Holds the outcome of probing one address. error stays null unless a failure path sets it, and
 * PingTask's fallback stores timeTaken in milliseconds.
 */
package app.scan.ping;

import java.net.InetAddress;

public class PingResult {
    public final InetAddress address;
    public boolean isReachable;
    public String error = null;
    public float timeTaken;

    public String fullString;
    public String result;

    public PingResult(final InetAddress addr) {
        this.address = addr;
    }

    @Override
    public String toString() {
        return ("PingResult{" + "ia=" + address + ", isReachable=" + isReachable + ", error='" + error + '\'' + ", timeTaken=" + timeTaken + ", fullString='" + fullString + '\'' + ", result='" + result + '\'' + '}');
    }
}
