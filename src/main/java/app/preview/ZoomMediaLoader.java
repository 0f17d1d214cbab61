/*
 * Holds a single shared ViewHolderBase, reached through SingletonHolder.instance. getLoader throws
 * a NullPointerException with a message until loader has been assigned.
 */
package app.preview;

import app.preview.callback.ViewHolderBase;

import java.util.Objects;

public class ZoomMediaLoader {

    /**
     * Marked volatile so an assignment made on one thread is seen by others.
     */
    public volatile ViewHolderBase loader;

    private ZoomMediaLoader() {
    }

    public ViewHolderBase getLoader() {
        Objects.requireNonNull(loader, "ZoomMediaLoader loader  no init");
        return loader;
    }

    public static class SingletonHolder {
        public static ZoomMediaLoader instance = new ZoomMediaLoader();
    }
}
