// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served here): the signed-in
// account a platform keeps.
package cn.sharesdk.framework;

/**
 * Keeps only the user id; the library's PlatformDb also holds the token, user name and icon.
 */
public class PlatformDb {
    private String userId;

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }
}
