// Stand-in for the QR generator library the QR dialogs call, under the name they give it: escapes text for a WIFI: payload.
package f.a.a.b.b;

public class b_2 {

    /** The text with each of \ ; , : " preceded by a backslash; null stays null. */
    public static String a(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\\' || ch == ';' || ch == ',' || ch == ':' || ch == '"') {
                escaped.append('\\');
            }
            escaped.append(ch);
        }
        return escaped.toString();
    }
}
