package com.dalvirio.ideas;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvevex.arbmoregames.ArbMoreOnline;
import com.dalvevex.network.ArbGlobalNetwork;
import com.dalvevex.network.ArbSettingActivity;
import com.dalvevex.network.ArbUpdateNetwork;
import com.dalvevex.arbstandard.ArbDownloadImage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import server.ContentServer;

/**
 * Does the host's part for the apps: a content server on this machine, a new process's state, the
 * storage permission, and the main looper run until the splash and the start-up sync are over.
 */
public class Host {
    public static ContentServer server;

    /** Starts the content server on a free port over a copy of the sample data, and points the apps at it. */
    public static ContentServer startServer() throws Exception {
        Path folder = Files.createTempDirectory("server");
        Path data = new File("stubs/server/data").toPath();
        // Files.walk visits a folder before its contents, so each folder is copied (created empty)
        // before its files. The walk stream is closed afterward.
        try (var files = Files.walk(data)) {
            for (Path p : (Iterable<Path>) files::iterator)
                if (!p.equals(data)) Files.copy(p, folder.resolve(data.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        // Port 0 lets the server pick a free port, and getPort then gives the one chosen.
        server = new ContentServer(0, folder.toFile());
        pointAt("http://127.0.0.1:" + server.getPort());
        return server;
    }

    /** Adds rows, in the store's own form, to the served table of the default app. */
    public static void serve(String rows) throws java.io.IOException {
        // Rows are appended after the sample rows, so the file must already exist. UTF-8 keeps the
        // Arabic titles intact.
        Files.write(new File(server.folder, "cooking.txt").toPath(), rows.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.APPEND);
    }

    public static void pointAt(String base) {
        // Both update URLs point at the same server.
        ArbUpdateNetwork.URL1 = base + "/index.php";
        ArbUpdateNetwork.URL2 = base + "/index.php";
        ArbMoreOnline.url1 = base + "/ads/index.php";
    }

    /** The static state that a new process starts with. */
    public static void newProcess() {
        // Statics outlive a test within one JVM, so each one is reset to the value a fresh process
        // would start with.
        ArbSettingActivity.indexSize = 1;
        ArbSettingActivity.isWifi = true;
        ArbSettingActivity.is3G = true;
        ArbSettingActivity.isSaveImage = true;
        ArbSettingActivity.indexMoreApp = 0;
        ArbSettingActivity.version = "1.0.0.1";
        ArbSettingActivity.message = "Hi";
        ArbGlobalNetwork.network = null;
        ArbGlobalNetwork.downloadImage = null;
        // The picture field cache is cleared with 20 empty slots.
        ArbGlobalNetwork.BitmapField = new ArbDownloadImage.TBitmapField[20];
        ArbGlobalNetwork.UrlImage = "";
        ArbMoreOnline.connectionURL = "";
    }

    /** Starts the given app's Main as the launcher would and runs it to its main screen. */
    public static MainApp startMain(String app) throws Exception {
        // The permission is granted before the activity starts, since pictures are kept on
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        @SuppressWarnings("unchecked")
        Class<? extends MainApp> main = (Class<? extends MainApp>) Class.forName(app + ".Main");
        MainApp act = Robolectric.buildActivity(main).setup().get();
        // This allows up to 1000 idles for the splash to give way to the program.
        for (int i = 0; i < 1000 && !act.isShowProgram; i++) idle();
        waitSync();
        return act;
    }

    public static MainApp startMain() throws Exception {
        return startMain("com.tallavo.cooking");
    }

    /** Runs the main looper until no sync's progress dialog is showing. */
    public static void waitSync() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            boolean busy = false;
            // The app counts as busy while any shown ProgressDialog is still showing.
            for (Dialog d : ShadowDialog.getShownDialogs())
                busy |= d instanceof ProgressDialog && d.isShowing();
            if (!busy) return;
        }
    }

    /** Runs the main looper until the condition holds, or about ten seconds have passed. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 2000 rounds with a 5 ms sleep each make about ten seconds, plus the looper's own work.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) idle();
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives background threads, such as downloads and sync, time to post back to the
        // looper.
        Thread.sleep(5);
    }

    public static void selectTab(Activity act, int index) {
        ((TabHost) act.findViewById(R.id.tab_host)).setCurrentTab(index);
    }

    /** A column of the local data table, row by row in ID order. */
    public static List<String> column(String field) {
        List<String> values = new ArrayList<>();
        // The field is pasted into the SQL, so pass a column name only.
        android.database.Cursor c = ArbGlobalNetwork.con.rawQuery("select " + field + " from data order by ID");
        while (c.moveToNext()) values.add(c.getString(0));
        c.close();
        return values;
    }

    /** The tabs' labels, in their order. */
    public static List<String> tabs(Activity act) {
        ShadowTabHost tabs = shadowOf((TabHost) act.findViewById(R.id.tab_host));
        List<String> names = new ArrayList<>();
        // The order is fixed here. A tab that is absent, such as tabInput in a build that is not
        // debuggable, is skipped.
        for (String tag : new String[] {"tabParts", "tabLast", "tabInput", "tabFav"})
            if (tabs.getSpecByTag(tag) != null) names.add(shadowOf(tabs.getSpecByTag(tag)).getIndicatorLabel());
        return names;
    }

    /** The texts of each row of a list, as its adapter draws them. */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter gives no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            rows.add(texts(adapter.getView(i, null, list)));
        return rows;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews count, collected depth first in child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
