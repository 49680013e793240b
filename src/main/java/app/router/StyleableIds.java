/*
 * Holds one public constant array of six fixed int values, and nothing else.
 */
package app.router;

public final class StyleableIds {

    public static final int[] ATTRIBUTE_IDS = {
            2130968966,
            2130968967,
            2130968968,
            2130968969,
            2130968970,
            2130968971
    };
}
