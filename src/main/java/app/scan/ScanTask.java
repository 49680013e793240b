/*
 * Runs a full scan for a prepared NetworkScanner and reports the outcome to a WifiScannerActivity.
 * It pings every address in parallel, waits for all the probes, fills in MAC addresses from a
 * fresh ARP table, and then posts either a device count or a not-found message to the UI thread.
 */
package app.scan;

import android.widget.Toast;

import app.listener.ScanResultsUpdater;
import app.scan.device.Device;

import com.selvenex.wificonnect.ads.AdHelper;

import com.selvenex.wificonnect.activities.WifiScannerActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ScanTask implements Runnable{

    public final NetworkScanner scanner;
    public final NetworkScanner.ScanListener listener;

    public ScanTask(NetworkScanner scanner, NetworkScanner.ScanListener listener) {
        this.scanner = scanner;
        this.listener = listener;
    }

    @Override
    public void run() {
        scanner.arpTable = AdHelper.getArpTable();

        // Ping every candidate address in parallel and wait for all of them
        ExecutorService executor = Executors.newFixedThreadPool(100);
        for (String ip : scanner.ipAddresses) {
            executor.execute(scanner.new PingTask(ip));
        }
        // shutdown blocks new submissions while queued tasks still run. awaitTermination blocks
        // this thread until all tasks finish or an hour passes; an interrupt ends the wait early,
        // and the scan continues with whatever was found so far.
        executor.shutdown();
        try {
            executor.awaitTermination(1L, TimeUnit.HOURS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Get the ARP table
        scanner.arpTable = AdHelper.getArpTable();
        // The pings may have added ARP entries, so a device whose MAC was missing during its probe
        // is filled in from the refreshed table.
        for (Device device : scanner.devices) {
            if(device.mac == null && scanner.arpTable.containsKey(device.ip)){
                device.mac = scanner.arpTable.get(device.ip);
            }
        }

        ArrayList<Device> devices = scanner.devices;
        // Assumes the listener is a WifiScannerActivity.ScanCallback; any other listener throws
        // ClassCastException here.
        WifiScannerActivity activity = ((WifiScannerActivity.ScanCallback) listener).activity;
        if (devices.size() > 0) {
            String count = String.valueOf(devices.size());
            activity.runOnUiThread(new ScanResultsUpdater(activity, count));
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "Device Not Found", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
}
