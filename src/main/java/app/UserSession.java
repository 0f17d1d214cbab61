/*
 * Keeps the token, the user as Gson JSON and the date strings in one private preferences file
 * opened through AppContextHolder.context, so that context must be set before any call. The user
 * is also cached in the static currentUser: saveUserInfo sets it, getLoginUserInfo fills it from
 * the stored JSON while it is empty, and clear empties both the cache and the file.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.alderel.bean.LoginUserInfo;
import com.google.gson.Gson;

/**
 * The logged-in user and the token, kept in memory and in the "UserSession" SharedPreferences.
 */
public class UserSession {
    public static UserSession instance;
    public static LoginUserInfo currentUser;

    private static final String PREFS = "UserSession";

    /**
     * Created on first use; synchronized so threads racing here share one instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public String getToken() {
        return prefs().getString("token", null);
    }

    /** Keeps the user in memory, and in the preferences too when persist is set. */
    public void saveUserInfo(LoginUserInfo userInfo, boolean persist) {
        currentUser = userInfo;
        if (persist) {
            prefs().edit().putString("user", new Gson().toJson(userInfo)).apply();
        }
    }

    public LoginUserInfo getLoginUserInfo() {
        // The preferences are read only while the cache is empty, so a user saved with persist
        // false is returned until the process ends, and none after a restart.
        if (currentUser == null) {
            String json = prefs().getString("user", null);
            if (json != null) {
                currentUser = new Gson().fromJson(json, LoginUserInfo.class);
            }
        }
        return currentUser;
    }

    public int getUserId() {
        LoginUserInfo user = getLoginUserInfo();
        // 0 stands for no user or a user without an id, e.g. after logout.
        return user == null || user.userId == null ? 0 : user.userId;
    }

    public void setDueDate(String dueDate) {
        prefs().edit().putString("dueDate", dueDate).apply();
    }

    public String getDueDate() {
        return prefs().getString("dueDate", null);
    }

    public void setBirthDate(String birthDate) {
        prefs().edit().putString("dueDate", birthDate).apply();
    }

    public String getBirthDate() {
        return prefs().getString("dueDate", null);
    }

    public void logout() {
        clear();
    }

    public void clear() {
        currentUser = null;
        // Removes every key in the file, so the token and dates go as well as the user.
        prefs().edit().clear().apply();
    }
}
