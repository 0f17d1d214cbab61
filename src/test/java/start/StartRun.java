/*
 * The order inside the single test matters. The server must be listening, and its URL stored under
 * url_config, before the activity is built, because setup() takes the activity through create,
 * start and resume in one call. The results go out two ways: print walks the view tree for visible
 * text, and the decor views are drawn onto one bitmap, with any dialog still showing centred over
 * the activity.
 */
package start;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallabex.zdeerhealthy.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import server.StandInServer;

/**
 * Boots the app once under Robolectric against the server stand-in, prints the visible texts and draws the
 * screen into target/start-screen.png (Robolectric's native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        // Created with 0, so the URL uses the port read back through getPort.
        StandInServer server = new StandInServer(0).start();
        Context app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the host is stored before
        // WelcomeActivity starts.
        app.getSharedPreferences("url_config", 0).edit()
                .putString("url_key_host_test_service_01", "http://127.0.0.1:" + server.getPort() + "/").commit();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // The latest dialog may already be dismissed, hence the isShowing checks before it is
        // printed or drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // The canvas is shifted so the dialog lands centred: for a 1080x1920 screen and an
            // 800x400 dialog the shift is (140, 760).
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The target directory must already exist, since FileOutputStream creates no directories.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /**
     * Depth-first: an invisible view hides its whole subtree, and empty texts print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
