/*
 * Ping settings; timeoutMs is 1000 ms unless the caller overrides it.
 */
package app.scan.ping;

public class PingOptions {

    public int timeoutMs = 1000;
}
