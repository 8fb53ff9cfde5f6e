/*
 * Holds a room's user count, kept as a string rather than a number.
 */
package quasalio;

public class UpdateRoomInfo {
    private String usersCount;

    public String getUsersCount() {
        return usersCount;
    }
}
