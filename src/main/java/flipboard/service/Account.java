package flipboard.service;

/** One of the user's accounts on a service: flipboard, twitter, facebook. */
public class Account {
    /**
     * These fields are not set in code here; they come from the saved state's JSON.
     */
    String service;
    String name;
    public UserInfo userInfo;

    public String getService() {
        return service;
    }

    public String getName() {
        return name;
    }

    /** What the service tells of the account's owner. */
    public static class UserInfo {
        String profileImage;

        public String getProfileImage() {
            return profileImage;
        }
    }
}
