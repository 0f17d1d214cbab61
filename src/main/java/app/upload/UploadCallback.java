package app.upload;

/**
 * Marks the request a FileUploadTask works for; it declares no events.
 */
public interface UploadCallback {
}
