package app.preview.media;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * DESC: 这是一个接口, 你可以用任何需要的实体去实现它
 * 实体类实现了 Parcelable 序列化接口
 */

public interface PreviewMedia extends Parcelable {
  public String getUrl();
  /**
   * Null or empty means there is no video, and the play button is hidden.
   */
  public String getVideoUrl();
  public Rect getBounds();
}
