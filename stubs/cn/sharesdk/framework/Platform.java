// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served here). A plain stand-in
// so the code runs without the WeChat sign-in and sharing service: showUser completes for the
// open id the run set with ShareSDK.setStandInOpenId (and fails when none is set), and a share
// completes. Results reach the listener later on the main thread, as the service's would.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reports the user; the user id comes from ShareSDK.setStandInOpenId. */
    public void showUser(String account) {
        final String openId = ShareSDK.standInOpenId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (openId == null) {
                    if (l != null) {
                        l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("no signed-in account"));
                    }
                    return;
                }
                db.setUserId(openId);
                if (l != null) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("openid", openId);
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    public void share(final ShareParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * Only clears the user id and ignores removeCookie; the library's version also clears the
     * stored authorisation and, when asked, the cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.setUserId(null);
    }

    /**
     * Holds only an image path and a share type; the library's ShareParams also carries title,
     * text, URL and more.
     */
    public static class ShareParams {
        private String imagePath;
        private int shareType;

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
