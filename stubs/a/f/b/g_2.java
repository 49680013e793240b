// Stand-in for the QR generator library the QR dialogs call, under the name they give it: names a Wi-Fi authentication type.
package a.f.b;

public class g_2 {

    /** 1 gives "WEP", 2 "WPA", 3 "nopass"; any other code gives null. */
    public static String m(int type) {
        switch (type) {
            case 1:
                return "WEP";
            case 2:
                return "WPA";
            case 3:
                return "nopass";
            default:
                return null;
        }
    }
}
