/*
 * Launches the app through the resolved launcher intent and checks the orientation, the shape of
 * the window and the first screen drawn into a PNG file. It relies on AppTest's setup and on
 * native graphics mode, under which drawing the decor view fills real pixels.
 */
package evvebex.angryballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: resolves the manifest's MAIN/LAUNCHER activity as Android does, starts it in
 * landscape and writes what the screen shows to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {

    @Test
    public void launcherOpensTheMenuAndDrawsIt() throws Exception {
        // launch() builds Start directly, so this is the check that the manifest's launcher really
        // is Start.
        assertEquals(Start.class.getName(), launcherIntent().getComponent().getClassName());
        Start start = launch().get();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, start.getResources().getConfiguration().orientation);

        View screen = start.getWindow().getDecorView();
        // Wider than tall shows the landscape configuration reached the laid-out window, not only
        // the resources.
        assertTrue(screen.getWidth() > screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(start.iv_start.getDrawable());
        // A non-empty file shows that compress wrote the PNG; the path is relative to the
        // directory the tests run in.
        assertTrue(file.length() > 0);
    }
}
