package d.z.a.f.media;

import app.viewer.base.ViewHolderBase;

/**
 * Empty ViewHolderBase type passed to the image load helpers.
 */
public class ImageLoadCallback implements ViewHolderBase {
}
