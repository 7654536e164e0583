/*
 * Starts the host app's main screen in a fresh process against the local test server, then checks
 * that the splash gives way to the main layout with its three tabs and seven parts. It also checks
 * that the shared connection created the data, fav, view and Options tables.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.dalvevex.network.ArbGlobalNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    @Before
    public void setUp() throws Exception {
        // A new process clears static state left by earlier tests, and the server must be running
        // before startMain loads data.
        Host.newProcess();
        Host.startServer();
    }

    @Test
    public void startReachesTheMainScreenWithItsPartsTabsAndTables() throws Exception {
        MainApp act = Host.startMain();

        assertEquals(View.VISIBLE, act.findViewById(R.id.include_main).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.include_splash).getVisibility());
        assertEquals(Arrays.asList("Parts", "Latest updates", "Favourites"), Host.tabs(act));
        List<List<String>> parts = Host.rows((ListView) act.findViewById(R.id.listParts));
        // The parts list holds seven rows; the first column of the first and last rows is checked.
        assertEquals(7, parts.size());
        assertEquals("حلويات", parts.get(0).get(0));
        assertEquals("مشروبات", parts.get(6).get(0));

        List<String> tables = new ArrayList<>();
        // Lists tables from sqlite_master through the shared connection, so the check sees the
        // database the app itself opened.
        Cursor c = ArbGlobalNetwork.con.rawQuery("select name from sqlite_master where type = 'table'");
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("data", "fav", "view", "Options")));
    }
}
