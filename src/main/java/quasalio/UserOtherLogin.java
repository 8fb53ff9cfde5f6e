/*
 * Carries a single user id string, read-only, with no setter.
 */
package quasalio;

public class UserOtherLogin {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
