/*
 * Starts one app's main activity under Robolectric with native graphics, prints its tabs and the
 * rows of its parts list, and saves a PNG of the whole window. The server is settled before
 * Host.startMain runs: either the -Dserver address or one started locally.
 */
package com.dalvirio.ideas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (not part of the default test run): mvn test -Dtest=Start [-Dapp=<package>]
 * [-Dserver=http://127.0.0.1:<port>]. Without -Dserver it serves the sample data itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String app = System.getProperty("app", "com.tallavo.cooking");
        if (System.getProperty("server") != null) Host.pointAt(System.getProperty("server"));
        else Host.startServer();
        MainApp act = Host.startMain(app);

        System.out.println(app + " tabs: " + Host.tabs(act));
        for (java.util.List<String> row : Host.rows((ListView) act.findViewById(R.id.listParts)))
            System.out.println("  " + String.join(" | ", row));

        View root = act.getWindow().getDecorView();
        // Sized to the decor view as it stands after startup; a zero width or height makes
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // With the default app this writes target/com.tallavo.cooking.png; the target folder must
        // already exist or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/" + app + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/" + app + ".png");
    }
}
