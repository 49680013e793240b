package app.scan.ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends one echo request through the system's ping command.
 */
public class Pinger {

    public static final Pattern TIME_PATTERN = Pattern.compile("time=([0-9.]+) ms");

    /**
     * Throws IOException when the ping command cannot be run, so the caller can fall back to
     * another probe.
     */
    public static PingResult ping(InetAddress address, PingOptions options) throws InterruptedException, IOException {
        PingResult pingResult = new PingResult(address);
        // ping takes whole seconds, at least one.
        String timeoutSeconds = String.valueOf(Math.max(1, options.timeoutMs / 1000));
        Process process = new ProcessBuilder("ping", "-c", "1", "-W", timeoutSeconds, address.getHostAddress())
                .redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                Matcher matcher = TIME_PATTERN.matcher(line);
                if (matcher.find()) {
                    pingResult.result = line;
                    pingResult.timeTaken = Float.parseFloat(matcher.group(1));
                }
            }
        }
        pingResult.isReachable = process.waitFor() == 0 && pingResult.result != null;
        pingResult.fullString = output.toString();
        if (!pingResult.isReachable) pingResult.error = "Timed Out";
        return pingResult;
    }
}
