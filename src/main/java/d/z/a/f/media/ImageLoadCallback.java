/*
 * Empty ViewHolderBase implementation that carries no state or behaviour.
 */
package d.z.a.f.media;

import app.preview.callback.ViewHolderBase;

public class ImageLoadCallback implements ViewHolderBase {
}
