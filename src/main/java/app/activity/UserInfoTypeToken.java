/*
 * Gson TypeToken subclass that captures UserInfo as its type argument, so getType() gives UserInfo
 * for parsing JSON.
 */
package app.activity;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.main.activity.UserInfoActivity;
import com.vallabex.zdeerhealthy.main.db.bean.UserInfo;

public class UserInfoTypeToken extends TypeToken<UserInfo> {

    public UserInfoTypeToken(UserInfoActivity activity) {
        super();
    }
}
