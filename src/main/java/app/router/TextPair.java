/*
 * Two public mutable strings with no constructor; both stay null until assigned.
 */
package app.router;

public class TextPair {
    public String first;

    public String second;
}
