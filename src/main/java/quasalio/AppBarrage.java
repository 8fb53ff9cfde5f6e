/*
 * Read-only holder for one barrage text, with no setter or constructor.
 */
package quasalio;

public class AppBarrage {
    private String barrage;

    public String getBarrage() {
        return barrage;
    }
}
