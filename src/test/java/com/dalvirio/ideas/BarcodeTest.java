/*
 * Checks barcode scanning on three screens under Robolectric. Each test starts with fresh process
 * state and a local content server that serves one extra row carrying a barcode. The scan helper
 * clicks an icon, checks that the scanner app was asked for, and replies the way that app would. A
 * last test covers the prompt shown when no scanner is installed.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.dalvevex.arbstandard.ArbInternet;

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

/** Barcode scans from the main, add and paragraph screens. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.startServer();
        // The barcode in this row is the one that the scans on the main and paragraph screens look
        // for.
        Host.serve("6;6;Dates;Sweet dates.;0;0;1;6291041500213;0;1;%^#@&^*\n");
    }

    @After
    public void tearDown() {
        Host.server.stop();
    }

    /** Taps a barcode icon and answers the scanner's request as the scanner app would. */
    static void scan(Activity act, int icon, int result, String barcode) {
        act.findViewById(icon).performClick();
        // The click must start another activity; its request is taken back so that the reply can
        // be delivered to this activity.
        Intent request = shadowOf(act).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        // The reply carries the barcode in the SCAN_RESULT extra, as the scanner sends it.
        shadowOf(act).receiveResult(request, result, new Intent().putExtra("SCAN_RESULT", barcode));
    }

    @Test
    public void aScanOnTheMainScreenSelectsTheRowWithThatBarcode() throws Exception {
        MainApp act = Host.startMain();
        scan(act, R.id.imageBarcode, Activity.RESULT_OK, "6291041500213");
        // A match switches to the latest-updates tab and selects the matching row there.
        assertEquals(1, ((TabHost) act.findViewById(R.id.tab_host)).getCurrentTab());
        assertEquals(0, act.adapterMat.selectRow);
        assertEquals("Dates", act.adapterMat.rows[act.adapterMat.selectRow].title);
    }

    @Test
    public void aScanOnTheAddTabFillsTheBarcodeField() throws Exception {
        // The debuggable flag makes this a developer build, and only a developer build shows the
        // Add tab.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainApp act = Host.startMain();
        scan(act, R.id.imageBarcode2, Activity.RESULT_OK, "4006381333931");
        assertEquals("4006381333931", ((EditText) act.findViewById(R.id.editBarcode)).getText().toString());
    }

    @Test
    public void aScanOnAPartSearchesItsListAndACancelSaysSo() throws Exception {
        MainApp act = Host.startMain();
        ((ListView) act.findViewById(R.id.listParts)).performItemClick(null, 0, 0);
        Paragraph part = Robolectric.buildActivity(Paragraph.class, shadowOf(act).getNextStartedActivity()).setup().get();
        scan(part, R.id.imageBarcode, Activity.RESULT_OK, "6291041500213");
        assertEquals("Dates", part.adapterMat.rows[part.adapterMat.selectRow].title);
        // A cancelled scan still replies, with RESULT_CANCELED, and should only show a toast.
        scan(part, R.id.imageBarcode, Activity.RESULT_CANCELED, "");
        assertEquals("Barcode scan cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoScannerAppTheIconOffersTheScannersStorePage() throws Exception {
        MainApp act = Host.startMain();
        // With activity checks on, starting an intent that no installed app can handle fails, as
        // it would on a device with no scanner, so the app falls back to its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        act.findViewById(R.id.imageBarcode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The checks are turned off again, so the store intent from the OK button is recorded
        // instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(ArbInternet.storeURL + "com.google.zxing.client.android", shadowOf(act).getNextStartedActivity().getDataString());
    }
}
