/*
 * A barrage in a room: its text, a position string and the sender. ScoketServerTest expects the
 * service to post one on EventBus carrying the text a client emitted as roomBarrage.
 */
package quasalio;

public class RoomBarrage {
    private String barrage;
    private String position;
    private UserInfoBean userInfo;

    public String getBarrage() {
        return barrage;
    }

    public String getPosition() {
        return position;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * The sender's name, user id and head image, all strings.
     */
    public static class UserInfoBean {
        private String name;
        private String userid;
        private String headimg;

        public String getName() {
            return name;
        }

        public String getUserid() {
            return userid;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
