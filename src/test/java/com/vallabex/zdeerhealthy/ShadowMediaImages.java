package com.vallabex.zdeerhealthy;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's ImageDecoder cannot read a file, which MediaStore's insertImage(path) does before it
 * inserts the picture: here the file is read with BitmapFactory and handed to insertImage(bitmap), which
 * runs as it is. Applied with @Config(shadows = ...) by tests whose screens save pictures to the gallery.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {
    @Implementation
    protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description)
            throws FileNotFoundException {
        Bitmap picture = BitmapFactory.decodeFile(imagePath);
        if (picture == null) {
            throw new FileNotFoundException(imagePath);
        }
        return MediaStore.Images.Media.insertImage(resolver, picture, name, description);
    }
}
