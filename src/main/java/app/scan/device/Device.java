/*
 * Records a host that answered a probe: its address, its resolved name, an optional MAC and its
 * response time in milliseconds.
 */
package app.scan.device;

import java.net.InetAddress;

public class Device {
    public String ip;
    public String mac;
    public String hostname;
    public float responseTime = 0;

    public Device(InetAddress ia) {
        ip = ia.getHostAddress();
        // May do a reverse lookup on the calling thread, and gives back the textual address when
        // no name is found.
        hostname = ia.getCanonicalHostName();
    }

    @Override
    public String toString() {
        return ("Device{" + "ip='" + ip + '\'' + ", hostname='" + hostname + '\'' + ", mac='" + mac + '\'' + ", time=" + responseTime + '}');
    }
}
