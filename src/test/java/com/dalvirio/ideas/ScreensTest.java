/*
 * Checks the host app's own screens against a local server, run in a fresh process for each test,
 * that serves two recipes. Search is exercised on the main screen and on a part's screen. The
 * menu's rating, share and about entries are checked through the intents they start. Settings are
 * saved by Save or back and discarded by Cancel, and survive a new process. Back needs two presses
 * on the main screen, while a paragraph screen leaves through the interstitial with its own
 * banner. Helpers type a search, open the menu by label, open settings and read the latest tab's
 * text size.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.network.ArbAdapterParagraph;
import com.dalvevex.network.ArbGlobalNetwork;
import com.dalvevex.network.ArbSettingActivity;
import com.dalvevex.network.ArbTypeAppNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The apps' own screens: search, menu, about, settings, back and the banner. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.startServer();
        // Serves two rows of semicolon-separated fields: "Honey cake" with "dates" in its text,
        // and "Date cake" whose text and a later field hold "honey".
        Host.serve("6;6;Honey cake;A cake with dates.;0;0;1;;0;1;%^#@&^*\n7;7;Date cake;With honey.;0;0;1;honey;0;1;%^#@&^*\n");
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp.
        Host.server.stop();
    }

    static void search(Activity act, String word) {
        EditText edit = act.findViewById(R.id.editSearch);
        edit.setText(word);
        // Fires the keyboard's search action, which is what runs the search rather than the text
        // change.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static String selected(ArbAdapterParagraph adapter) {
        // A selectRow below 0 means nothing is selected and gives null.
        return adapter.selectRow < 0 ? null : adapter.rows[adapter.selectRow].title;
    }

    /** Opens the menu and taps its row with that label. */
    static void menu(Activity act, String label) throws Exception {
        // Opening the menu also asserts its six labels in order, before clicking the row whose
        // first column equals label.
        act.findViewById(R.id.linearMenu).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listMenu);
        assertEquals(Arrays.asList("Refresh", "Setting", "Rating", "Share", "About", "Exit"),
                Arrays.asList(Host.rows(menu).stream().map(r -> r.get(0)).toArray()));
        for (int i = 0; i < menu.getCount(); i++)
            if (Host.rows(menu).get(i).get(0).equals(label)) menu.performItemClick(null, i, i);
    }

    @Test
    public void searchFindsNotesThenTitleThenTextAndAnEmptySearchClosesTheField() throws Exception {
        MainApp act = Host.startMain();
        act.findViewById(R.id.imageSearch).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.linearSearch).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.linearTitle).getVisibility());

        // "honey" selects Date cake even though Honey cake's title holds it, so a match in the
        // later field wins over a title match.
        search(act, "honey");
        assertEquals("Date cake", selected(act.adapterMat));
        // "HONEY C" matches only Honey cake's title, ignoring case.
        search(act, "HONEY C");
        assertEquals("Honey cake", selected(act.adapterMat));
        // "DATES." matches only Honey cake's text.
        search(act, "DATES.");
        assertEquals("Honey cake", selected(act.adapterMat));
        search(act, "pizza");
        assertEquals(null, selected(act.adapterMat));
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        // An empty search hides the search field and brings back the title bar.
        search(act, "");
        assertEquals(View.GONE, act.findViewById(R.id.linearSearch).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.linearTitle).getVisibility());

        ((ListView) act.findViewById(R.id.listParts)).performItemClick(null, 0, 0);
        // The part screen is built from the intent the list click started, and its search covers
        // that screen's own rows.
        Paragraph part = Robolectric.buildActivity(Paragraph.class, shadowOf(act).getNextStartedActivity()).setup().get();
        part.findViewById(R.id.imageSearch).performClick();
        search(part, "dates");
        assertEquals("Honey cake", selected(part.adapterMat));
    }

    @Test
    public void theMenuRatesSharesAndShowsAbout() throws Exception {
        MainApp act = Host.startMain();
        menu(act, "Rating");
        // Rating opens the store page for the app's package, and Share sends the same link as the
        // text inside a chooser.
        assertEquals(ArbInternet.storeURL + "com.tallavo.cooking", shadowOf(act).getNextStartedActivity().getDataString());
        menu(act, "Share");
        Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ArbInternet.storeURL + "com.tallavo.cooking", share.getStringExtra(Intent.EXTRA_TEXT));

        menu(act, "About");
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.textVersion)).getText().toString());
        about.findViewById(R.id.textWeb).performClick();
        assertEquals("http://www.app-vendor.example/", shadowOf(act).getNextStartedActivity().getDataString());
        about.findViewById(R.id.textEmail).performClick();
        assertEquals("mailto:info@app-vendor.example", shadowOf(act).getNextStartedActivity().getDataString());
        // The close button must dismiss the about dialog.
        about.findViewById(R.id.buttonClose).performClick();
        assertFalse(about.isShowing());
    }

    static ArbSettingActivity openSetting(MainApp act) throws Exception {
        menu(act, "Setting");
        // Builds the settings screen from the intent that the Setting menu row started.
        return Robolectric.buildActivity(ArbSettingActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
    }

    /**
     * Selects tab 1 and builds its first row's view to read the description's text size, which
     * follows the font setting.
     */
    static float textSize(MainApp act) {
        Host.selectTab(act, 1);
        ListView latest = act.findViewById(R.id.listTexts);
        return ((TextView) latest.getAdapter().getView(0, null, latest).findViewById(R.id.textDescription)).getTextSize();
    }

    @Test
    public void settingsAreSavedByBackAndSaveAndLeftByCancel() throws Exception {
        // A debuggable app makes the settings screen show its message panel, whose text the test
        // expects to mention onCreate.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainApp act = Host.startMain();
        float medium = textSize(act);
        ArbSettingActivity setting = openSetting(act);
        assertTrue(((RadioButton) setting.findViewById(R.id.radioFontMedium)).isChecked());
        assertTrue(((CheckBox) setting.findViewById(R.id.checkWifi)).isChecked());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layoutMessage).getVisibility());
        assertTrue(((TextView) setting.findViewById(R.id.textMessage)).getText().toString().contains("onCreate"));

        ((RadioButton) setting.findViewById(R.id.radioFontLarge)).setChecked(true);
        ((CheckBox) setting.findViewById(R.id.checkWifi)).setChecked(false);
        // Menu item 2 saves and closes. After a new process, the font is larger and Wi-Fi is off.
        shadowOf(setting).clickMenuItem(2);
        assertTrue(setting.isFinishing());

        Host.newProcess();
        act = Host.startMain();
        assertTrue(textSize(act) > medium);
        setting = openSetting(act);
        assertTrue(((RadioButton) setting.findViewById(R.id.radioFontLarge)).isChecked());
        assertFalse(((CheckBox) setting.findViewById(R.id.checkWifi)).isChecked());
        ((CheckBox) setting.findViewById(R.id.checkSaveImage)).setChecked(false);
        // Menu item 1 closes without saving, so isSaveImage stays true although its box was
        // unchecked.
        shadowOf(setting).clickMenuItem(1);
        assertTrue(setting.isFinishing());
        assertTrue(ArbSettingActivity.isSaveImage);

        setting = openSetting(act);
        ((CheckBox) setting.findViewById(R.id.check3G)).setChecked(false);
        // A device's back press ends in the activity's finish(); Robolectric's skips it, so call it.
        setting.finish();
        assertTrue(setting.isFinishing());
        Host.newProcess();
        // After a new process, reload reads back 3G off, saved by finish, and isSaveImage still
        // true.
        ArbSettingActivity.reload(act);
        assertFalse(ArbSettingActivity.is3G);
        assertTrue(ArbSettingActivity.isSaveImage);
        // Robolectric keeps no database under /data/data, so the backup's copy fails and it says so.
        assertEquals("", ArbGlobalNetwork.con.backupDB("rwabee//"));
    }

    @Test
    public void backWarnsOnceThenClosesAndAParagraphClosesThroughTheInterstitial() throws Exception {
        MainApp act = Host.startMain();
        // Runs pending work so the banner loads and its layout becomes visible.
        Host.idle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.layoutADS).getVisibility());
        act.onBackPressed();
        // The first back press only warns; the second finishes the main screen.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());

        ((ListView) act.findViewById(R.id.listParts)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(act).getNextStartedActivity();
        Paragraph part = Robolectric.buildActivity(Paragraph.class, intent).setup().get();
        Host.idle();
        assertEquals(View.VISIBLE, part.findViewById(R.id.layoutADS).getVisibility());
        // A paragraph screen shows the interstitial on back before finishing.
        part.onBackPressed();
        assertTrue(part.arbAdmob.isShowInterstitial);
        assertTrue(part.isFinishing());

        Paragraph first = part;
        part = Robolectric.buildActivity(Paragraph.class, intent).setup().get();
        first.startAdmob(ArbTypeAppNetwork.adsID, R.id.layoutADS, true);
        // After a second Paragraph is built, the first screen's banner must still sit in its own
        // ad layout, so the screens do not share one banner view.
        assertSame("each screen keeps its own banner", first.findViewById(R.id.layoutADS), first.arbAdmob.adView1.getParent());
        Host.idle();
        // The menu button on a paragraph also leaves through the interstitial.
        part.findViewById(R.id.linearMenu).performClick();
        assertTrue(part.arbAdmob.isShowInterstitial);
        assertTrue(part.isFinishing());
    }
}
