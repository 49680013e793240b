package app.ads;

/**
 * Whether each password field shows its text: the network dialog's, the connected network's and
 * the hotspot's. They stay false until a tap sets them.
 */
public class PasswordFlags {
    public static boolean dialogPasswordShown;
    public static boolean networkPasswordShown;
    public static boolean hotspotPasswordShown;

}
