// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the result
// callback of a server request; both methods do nothing unless overridden.
package com.mob.pushsdk.base.async;

public class ApiCallback {

    public void onSuccess(Object result) {
    }

    public void onFailure(int code, Throwable t) {
    }
}
