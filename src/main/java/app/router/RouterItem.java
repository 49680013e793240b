/*
 * Mutable holder of four strings shown by RouterListAdapter, of which only brand and type are
 * matched by RouterFilter.
 */
package app.router;

public class RouterItem {
    public String brand;
    public String type;
    public String username;
    public String password;

    public RouterItem(String brand, String type, String username, String password) {
        this.brand = brand;
        this.type = type;
        this.username = username;
        this.password = password;
    }

}
