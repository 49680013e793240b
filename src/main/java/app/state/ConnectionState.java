/*
 * Process-wide static fields hold connection and disconnect timestamps, their histories and a
 * connected flag, readable and writable from anywhere.
 */
package app.state;

import java.util.ArrayList;
import java.util.List;

public class ConnectionState {
    public static long connectionTime = 0;
    public static long disconnectTime = 0;

    public static List<Long> connectionTimes = new ArrayList<>();
    public static List<Long> disconnectTimes = new ArrayList<>();

    public static boolean connected = false;
}
