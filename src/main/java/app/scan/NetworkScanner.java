/*
 * Builds the list of addresses to probe and defines the per-address probe that records hosts that
 * respond. buildIpList seeds the list with the current ARP table's addresses, then adds the first
 * 255 addresses sharing the caller's first three octets. A caller runs one PingTask per entry.
 * Every PingTask shares the scanner's arpTable, devices and listener, so all three must be set
 * before any task runs, and devices only changes under a lock on the scanner.
 */
package app.scan;

import app.scan.device.Device;
import app.scan.ping.PingOptions;
import app.scan.ping.PingResult;
import app.scan.ping.Pinger;

import com.selvenex.wificonnect.ads.AdHelper;


import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

public class NetworkScanner {

    public ArrayList<String> ipAddresses;
    public ScanListener listener;
    public ArrayList<Device> devices;
    public HashMap<String, String> arpTable = null;

    public static NetworkScanner buildIpList(String ip) {
        if (!LocalAddressFinder.isValidIp(ip)) throw new IllegalArgumentException("Invalid IP Address");

        NetworkScanner scanner = new NetworkScanner();

        scanner.ipAddresses = new ArrayList<>();

        scanner.ipAddresses.addAll(new ArrayList<>(AdHelper.getArpTable().keySet()));

        String subnet = ip.substring(0, ip.lastIndexOf(".") + 1); // e.g. 192.168.0.
        for (int i = 0; i < 255; i++) {
            if (!scanner.ipAddresses.contains(subnet + i)) {
                scanner.ipAddresses.add(subnet + i);
            }
        }

        return scanner;
    }


    public interface ScanListener {
        void onDeviceFound(Device device);
    }


    public class PingTask implements Runnable {

        public final String ip;

        public PingTask(String ip) {
            this.ip = ip;
        }

        @Override
        public void run() {
            try {
                InetAddress ia = InetAddress.getByName(ip);
                PingOptions pingOptions = new PingOptions();
                // Evaluates to 2500, so each probe waits up to 2.5 seconds.
                pingOptions.timeoutMs = Math.max(2500, 1000);
                PingResult pingResult;

                try {
                    pingResult = Pinger.ping(ia, pingOptions);
                } catch (InterruptedException e) {
                    pingResult = new PingResult(ia);
                    pingResult.isReachable = false;
                    pingResult.error = "Interrupted";
                } catch (Exception e) {
                    // Fall back to InetAddress.isReachable
                    pingResult = new PingResult(ia);
                    if (ia == null) {
                        pingResult.isReachable = false;
                    } else {
                        try {
                            long timeBeforeRequest = System.nanoTime();
                            // A null interface lets any network interface be used, with a TTL of
                            // 128 and the same timeout.
                            boolean success = ia.isReachable(null, 128, pingOptions.timeoutMs);
                            // Elapsed nanoseconds divided by one million gives milliseconds; for
                            // example, 3,500,000 ns becomes 3.5.
                            float timeAfterRequest = (System.nanoTime() - timeBeforeRequest) / 1000000f;
                            pingResult.timeTaken = timeAfterRequest;
                            pingResult.isReachable = success;
                            if (!success) pingResult.error = "Timed Out";
                        } catch (IOException ex) {
                            pingResult.isReachable = false;
                            pingResult.error = "IOException: " + ex.getMessage();
                        }
                    }
                }

                if (pingResult.isReachable) {
                    Device device = new Device(ia);
                    // arpTable must already be non-null here or this throws NullPointerException;
                    // ScanTask assigns it before submitting any task.
                    if(arpTable.containsKey(ia.getHostAddress())){
                        device.mac = arpTable.get(ia.getHostAddress());
                    }
                    device.responseTime = pingResult.timeTaken;
                    // Many probes finish at once on pool threads, so each add to the shared list
                    // and its listener call happen together under the scanner's lock.
                    synchronized (NetworkScanner.this) {
                        devices.add(device);
                        listener.onDeviceFound(device);
                    }

                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }
}
