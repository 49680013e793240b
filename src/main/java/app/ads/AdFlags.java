package app.ads;

/**
 * Global ad switches. They stay false until something assigns them.
 */
public class AdFlags {
    public static boolean adEnabled;
    public static boolean interstitialEnabled;
    public static boolean bannerEnabled;

}
