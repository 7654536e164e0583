/*
 * Runs the app's content paths end to end under Robolectric, against a local content server. It
 * covers syncing rows, the latest and per-part lists, favourites, the icons on a row, fetching and
 * keeping pictures, adding a row in a developer build, and the more-apps list. Extra rows are
 * appended to the served table before the app starts or before a refresh, and small helpers read
 * what the lists draw and count failed picture downloads.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ListView;

import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.network.ArbGlobalNetwork;
import com.dalvevex.network.ArbSettingActivity;
import com.dalvevex.network.ArbTypeAppNetwork;
import com.dalvevex.network.ArbUpdateNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Content read from the server replacement: sync, lists, favourites, row icons, pictures, added rows, more apps. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Before
    public void setUp() throws Exception {
        // Static settings outlive a test within one JVM, so they are reset before each test, as a
        // new process would start.
        Host.newProcess();
        Host.startServer();
    }

    @After
    public void tearDown() {
        Host.server.stop();
    }

    void refreshFromMenu(MainApp act) throws Exception {
        act.findViewById(R.id.linearMenu).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listMenu);
        // Position 0 is clicked only after checking that it is the Refresh entry.
        assertEquals("Refresh", Host.rows(menu).get(0).get(0));
        menu.performItemClick(null, 0, 0);
        // waitSync returns once no progress dialog is showing, and the test takes that as the end
        // of the sync.
        Host.waitSync();
    }

    @Test
    public void syncBringsNewRowsOnlyAndReplacesARowSentAgain() throws Exception {
        MainApp act = Host.startMain();
        // The sample data holds rows 1 to 5, and the update number is 5 after the start-up sync.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), Host.column("ID"));
        ArbUpdateNetwork network = new ArbUpdateNetwork(act);
        assertEquals(5, network.GetUpdateNumber());

        refreshFromMenu(act);
        // With nothing new served, a refresh adds no rows and the update number stays at 5.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), Host.column("ID"));
        assertEquals(5, network.GetUpdateNumber());

        // Row 2 is sent again with a new title, together with a new row 7. The test expects row 2
        // to be replaced in place rather than duplicated, row 7 to be added, and the update number
        // to move to 7.
        Host.serve("2;6;Fattoush;Lettuce and bread.;1;0;1;;0;1;%^#@&^*\n7;7;Tea;Hot tea.;6;0;1;;0;1;%^#@&^*\n");
        refreshFromMenu(act);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "7"), Host.column("ID"));
        assertEquals("Fattoush", Host.column("Title").get(1));
        assertEquals(7, network.GetUpdateNumber());
    }

    @Test
    public void latestListsByNumberAndAPartOpensItsOwnRows() throws Exception {
        // Row 9 is served before the start, so the start-up sync brings it in, and the latest list
        // shows it first.
        Host.serve("9;9;Outside;A row of no part.;12;0;1;;0;1;%^#@&^*\n");
        MainApp act = Host.startMain();
        Host.selectTab(act, 1);
        List<List<String>> latest = Host.rows((ListView) act.findViewById(R.id.listTexts));
        assertEquals("Outside", latest.get(0).get(0));
        assertEquals("ليموناضة", latest.get(1).get(0));
        assertEquals("كنافة", latest.get(5).get(0));

        ((ListView) act.findViewById(R.id.listParts)).performItemClick(null, 0, 0);
        // Clicking a part starts Paragraph with an intent, and building Paragraph from that intent
        // shows what the tap opens.
        Intent intent = shadowOf(act).getNextStartedActivity();
        Paragraph part0 = Robolectric.buildActivity(Paragraph.class, intent).setup().get();
        assertEquals("حلويات", ((android.widget.TextView) part0.findViewById(R.id.textTitle)).getText().toString());
        List<List<String>> rows = Host.rows((ListView) part0.findViewById(R.id.listParagraph));
        // Part 0 is expected to list two rows, one of them the served row 9.
        assertEquals(2, rows.size());
        assertEquals("Outside", rows.get(0).get(0));
        assertEquals("كنافة", rows.get(1).get(0));

        ((ListView) act.findViewById(R.id.listParts)).performItemClick(null, 4, 4);
        Paragraph part4 = Robolectric.buildActivity(Paragraph.class, shadowOf(act).getNextStartedActivity()).setup().get();
        rows = Host.rows((ListView) part4.findViewById(R.id.listParagraph));
        assertEquals(1, rows.size());
        assertEquals("شوربة عدس", rows.get(0).get(0));
    }

    @Test
    public void aStarAddsARowToFavouritesAndASecondTapTakesItOut() throws Exception {
        MainApp act = Host.startMain();
        Host.selectTab(act, 1);
        ListView latest = act.findViewById(R.id.listTexts);
        // Each getView call builds a fresh row, so its star can be clicked without the list being
        // laid out.
        latest.getAdapter().getView(1, null, latest).findViewById(R.id.imageFav).performClick();
        // Tab 2 is Favourites here because a build that is not debuggable has no Add tab; in the
        // developer test, Add takes that position.
        Host.selectTab(act, 2);
        List<List<String>> favourites = Host.rows((ListView) act.findViewById(R.id.listFav));
        assertEquals(1, favourites.size());
        assertEquals("شوربة عدس", favourites.get(0).get(0));

        Host.selectTab(act, 1);
        latest = act.findViewById(R.id.listTexts);
        latest.getAdapter().getView(1, null, latest).findViewById(R.id.imageFav).performClick();
        Host.selectTab(act, 2);
        assertEquals(0, Host.rows((ListView) act.findViewById(R.id.listFav)).size());
    }

    @Test
    public void aRowsIconsOpenItsPageTheMapAndAShare() throws Exception {
        // Row 8 carries the coordinates that the map link is built from.
        Host.serve("8;8;Map row;Near here.;3;0;1;36.2,37.1;0;1;%^#@&^*\n");
        MainApp act = Host.startMain();
        Host.selectTab(act, 1);
        ListView latest = act.findViewById(R.id.listTexts);
        android.view.View row = latest.getAdapter().getView(0, null, latest);

        row.findViewById(R.id.imageMore).performClick();
        // The more icon opens a page on the content server that names the table and the row's ID.
        assertEquals("http://127.0.0.1:" + Host.server.getPort() + "/?tb=cooking&id=8",
                shadowOf(act).getNextStartedActivity().getDataString());
        row.findViewById(R.id.imageLocation).performClick();
        assertEquals("http://maps.google.com/maps?q=loc:36.2,37.1", shadowOf(act).getNextStartedActivity().getDataString());
        row.findViewById(R.id.imageShare).performClick();
        // Share starts a chooser; the text sits in the intent it wraps, made of the title, a blank
        // line, then the body.
        Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Map row\n\nNear here.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A noisy JPEG, so that it stays above the 1000 bytes under which a kept picture counts as broken. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the picture the same on every run, and the random colours keep the
        // JPEG from compressing below 1000 bytes.
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 120; x++)
            for (int y = 0; y < 90; y++) image.setRGB(x, y, random.nextInt());
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file;
    }

    static int failedDownloads() {
        // The split uses a limit of -1 so trailing empty pieces are kept: a log "aUpIm002bUpIm002"
        // splits into 3 pieces and counts 2, and a log without the marker counts 0.
        return ArbGlobalNetwork.downloadImage.message.split("UpIm002", -1).length - 1;
    }

    static int shownWidth(ListView list) {
        android.widget.ImageView image = list.getAdapter().getView(0, null, list).findViewById(R.id.imageView);
        return ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureIsFetchedKeptShownAndOpenedAndShowsWithoutTheServer() throws Exception {
        // Both rows expect a picture, but only row 10's picture is put on the server.
        Host.serve("10;10;Cake;;0;0;1;;1;1;%^#@&^*\n11;9;Pie;;0;0;1;;1;1;%^#@&^*\n");
        picture(new File(Host.server.folder, "images/cooking/10.jpg"));
        MainApp act = Host.startMain();
        Host.selectTab(act, 1);
        ListView latest = act.findViewById(R.id.listTexts);
        latest.getAdapter().getView(0, null, latest);
        File kept = new File(Environment.getExternalStorageDirectory(), "ideas/cooking/10");
        // The kept copy is expected at ideas/cooking/10 under external storage, with no extension.
        Host.idleUntil(kept::exists);
        // 120 is the width of the picture made above, so the row shows the downloaded file.
        assertEquals(120, shownWidth(latest));

        // Pie's picture is missing on the server: after a failure it is fetched once more, then no more.
        for (int i = 1; i <= 2; i++) {
            latest.getAdapter().getView(1, null, latest);
            int failures = i;
            Host.idleUntil(() -> failedDownloads() == failures);
        }
        latest.getAdapter().getView(1, null, latest);
        // A hundred looper runs give a third download time to happen before the count is checked.
        for (int i = 0; i < 100; i++) Host.idle();
        assertEquals(2, failedDownloads());

        latest.getAdapter().getView(0, null, latest).findViewById(R.id.imageView).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.ImageView shown = (android.widget.ImageView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(120, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        shown.performClick();
        assertTrue(!dialog.isShowing());
        latest.getAdapter().getView(0, null, latest).findViewById(R.id.imageShare).performClick();
        Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        Host.server.stop();
        Host.newProcess();
        // The new start points at an address where the server no longer answers, so the picture
        // can only come from storage.
        Host.pointAt("http://127.0.0.1:1");
        act = Host.startMain();
        Host.selectTab(act, 1);
        assertEquals(120, shownWidth((ListView) act.findViewById(R.id.listTexts)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDeveloperBuildAddsARowWithItsPictureOnceForEachBarcode() throws Exception {
        // The debuggable flag makes this a developer build, and the barcode setting is turned on
        // for the Add form.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ArbTypeAppNetwork.isBarcode = true;
        ArbSettingActivity.is3G = false;
        MainApp act = Host.startMain();
        assertEquals(Arrays.asList("Parts", "Latest updates", "Add", "Favourites"), Host.tabs(act));
        EditText name = act.findViewById(R.id.editName);
        EditText barcode = act.findViewById(R.id.editBarcode);
        // Each click with a field still missing is refused with a toast that names it: first the
        // name, then the part, then the type.
        act.clickAdd(null);
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        name.setText("Baklava & nuts");
        barcode.setText("B-100");
        act.clickAdd(null);
        assertEquals("Choose a part", ShadowToast.getTextOfLatestToast());
        ((Spinner) act.findViewById(R.id.spinnerParts)).setSelection(1);
        act.clickAdd(null);
        assertEquals("Choose a type", ShadowToast.getTextOfLatestToast());
        ((RadioButton) act.findViewById(R.id.radio01)).setChecked(true);
        act.clickAdd(null);
        // The first complete add is refused with this toast, and no dialog is left showing.
        Host.idleUntil(() -> "The row could not be added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no sync yet", "The row could not be added", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        act.sync();
        Host.waitSync();
        Uri uri = Uri.parse("content://pictures/1");
        // The picker's answer is faked: a content URI is registered with a JPEG stream and passed
        // to onActivityResult with request code 2.
        shadowOf(act.getContentResolver()).registerInputStream(uri,
                new java.io.FileInputStream(picture(Files.createTempFile("card", ".jpg").toFile())));
        act.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(uri));

        act.clickAdd(null);
        Host.idleUntil(() -> "Added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", name.getText().toString());
        // The new row gets ID 6 on the server, which stores its picture under that name.
        assertTrue(new File(Host.server.folder, "images/cooking/6.jpg").length() > 1000);
        act.sync();
        Host.waitSync();
        // Index 5 in ID order is the sixth row, the one just added; its barcode is stored in
        // Notes.
        assertEquals("Baklava & nuts", Host.column("Title").get(5));
        assertEquals("1", Host.column("IsImage").get(5));
        assertEquals("B-100", Host.column("Notes").get(5));

        name.setText("Baklava again");
        barcode.setText("B-100");
        ((Spinner) act.findViewById(R.id.spinnerParts)).setSelection(1);
        act.clickAdd(null);
        Host.idleUntil(() -> "This barcode is already there".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("This barcode is already there", ShadowToast.getTextOfLatestToast());
    }

    static List<String> moreApps(MainApp act) throws Exception {
        // The more-apps dialog may appear only after some looper runs, so the helper waits for a
        // dialog that contains the list.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        List<String> names = new java.util.ArrayList<>();
        for (List<String> row : Host.rows(list)) names.add(row.get(0));
        return names;
    }

    @Test
    public void moreAppsComeFromTheAdsServerOnTheSecondStart() throws Exception {
        // The ads file lists name;package; entries with a blank line among them, which the list is
        // expected to skip.
        Files.write(new File(Host.server.folder, "ads/ideas.txt").toPath(),
                "Verse;com.dalvirio.verse;\n\nStories;com.tallavo.stories;\nMiracles;com.tallavo.miracles;\n".getBytes());
        Host.startMain();
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // On the first start no dialog is shown, or none that holds the list; the list appears on
        // the second start.
        assertTrue("no more apps on the first start", first == null || first.findViewById(R.id.listView) == null);
        Host.newProcess();
        MainApp act = Host.startMain();
        assertEquals(Arrays.asList("Verse", "Stories", "Miracles"), moreApps(act));
        assertEquals(ArbInternet.storeURL + "com.dalvirio.verse", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheAdsServerMoreAppsListTheBundledAppsLessThisOne() throws Exception {
        // With the server stopped and the apps pointed at an address that does not answer, the ads
        // cannot be fetched.
        Host.server.stop();
        Host.pointAt("http://127.0.0.1:1");
        Host.startMain();
        Host.newProcess();
        Host.pointAt("http://127.0.0.1:1");
        List<String> names = moreApps(Host.startMain());
        // The list falls back to ten bundled apps and leaves out the running cooking app.
        assertEquals(10, names.size());
        assertTrue(names.contains("Verse") && !names.contains("Cooking"));
    }
}
