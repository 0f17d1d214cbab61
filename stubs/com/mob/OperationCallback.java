// Stand-in for MobSDK (com.mob, Mob's own repository, not served here): the result callback of
// an SDK operation.
package com.mob;

public abstract class OperationCallback<T> {
    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
