/*
 * Drives the main screen. It hides the splash, builds a tab host of parts, latest texts, an
 * optional add tab and favourites, and wires the menu, search and barcode buttons. Switching tabs
 * rebuilds the latest or favourite list, and adapterMat holds the latest-texts adapter that text
 * and barcode searches filter. Scan results come back through onActivityResult, keyed by the
 * button's tag. The timer starts either when the storage-permission check returns false in
 * startCreate or on the code 23 permission result. Sync runs at startup only when the current
 * connection type is enabled in settings.
 */
package com.dalvevex.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbInternet;

public class ArbNetworkMain extends ArbNetworkAddActivity {
    /**
     * Stays true until the timer has been started here, so the permission callback starts it only
     * if startCreate has not already done so.
     */
    private boolean isStartTime=true;
    public void startCreate() {
        // A false result starts the timer at once and clears isStartTime; otherwise starting the
        // timer is left to onRequestPermissionsResult below.
        if (!permissionWRITE_EXTERNAL_STORAGE()){
            isStartTime = false;
            startTimer();
        }
    }
    /**
     * True while the search bar replaces the title bar; search_click uses it to choose between
     * opening the bar and running the search.
     */
    private boolean isViewSearch=false;
    private TabHost tabMain;
    private AutoCompleteTextView editSearch;
    /**
     * Tabs are added in the order Parts (index 0), Latest (1), the add tab only when isInput is
     * set, then Favourites, so Favourites sits at index 3 with the add tab and at 2 without it.
     * Any exception during setup is only appended to the settings message log.
     */
    private void setTab()
    {
        try {
            tabMain =(TabHost) findViewById(R.id.tab_host);
            tabMain.setup();
            TabHost.TabSpec tabMnu = tabMain.newTabSpec("tabParts");
            tabMnu.setIndicator(getString(R.string.parts));
            tabMnu.setContent(R.id.tabParts);
            tabMain.addTab(tabMnu);
            TabHost.TabSpec tabLast = tabMain.newTabSpec("tabLast");
            tabLast.setIndicator(getString(R.string.latest_updates));
            tabLast.setContent(R.id.tabTexts);
            tabMain.addTab(tabLast);

            TabHost.TabSpec tabInput = tabMain.newTabSpec("tabInput");
            tabInput.setIndicator(getString(R.string.add));
            tabInput.setContent(R.id.tabInput);

            if (ArbTypeAppNetwork.isInput)
                tabMain.addTab(tabInput);
            TabHost.TabSpec tabFav = tabMain.newTabSpec("tabFav");
            tabFav.setIndicator(getString(R.string.fav));
            tabFav.setContent(R.id.tabFav);
            tabMain.addTab(tabFav);
            // Set the Tab
            tabMain.setCurrentTab(0);
            // Tab Listener On Page
            tabMain.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                // The listener is added after setCurrentTab(0), so the first selection rebuilds
                // nothing; every later switch goes through UpdateIndex.
                public void onTabChanged(String tabId) {
                    UpdateIndex();
                }
            });
        }
        catch (Exception ex)
        {
            ArbSettingActivity.addMes(ex.getMessage());
        }
    }
    /**
     * Maps the current tab index to its type through getTypeTab and rebuilds only the Latest or
     * Favourites list; the Parts and add tabs keep their content.
     */
    private void UpdateIndex()
    {
        int index=tabMain.getCurrentTab();
        ArbNetworkClass.TypeTab typeTab=ArbGlobalNetwork.getTypeTab(index);
        if (typeTab== ArbNetworkClass.TypeTab.Last)
            UpdateTexts();
        else if (typeTab== ArbNetworkClass.TypeTab.Fav)
            UpdateFav();
    }
    public void showProgram()
    {
        super.showProgram();

        isDoubleClose=true;
        try {
            // Swaps the splash layout for the main one before any of the main views are looked up.
            findViewById(R.id.include_splash).setVisibility(View.GONE);
            findViewById(R.id.include_main).setVisibility(View.VISIBLE);

            LinearLayout linearMenu = (LinearLayout) findViewById(R.id.linearMenu);
            linearMenu.setOnClickListener(new menu_click());

            ImageView imageBarcode = (ImageView) findViewById(R.id.imageBarcode);
            // The tags 0 and 1 become the request codes of the scan, which onActivityResult uses
            // to tell the two buttons apart.
            imageBarcode.setTag(0);
            imageBarcode.setOnClickListener(new barcode_click());

            ImageView imageBarcode2 = (ImageView) findViewById(R.id.imageBarcode2);
            imageBarcode2.setTag(1);
            imageBarcode2.setOnClickListener(new barcode_click());

            ImageView imageSearch = (ImageView) findViewById(R.id.imageSearch);
            imageSearch.setOnClickListener(new search_click());

            editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
            editSearch.setOnEditorActionListener(new Edit_Search());

            // The notes line is shown only when notes is non-empty; otherwise it keeps its layout
            // visibility.
            if (!ArbTypeAppNetwork.notes.equals("")) {
                TextView textNotes = (TextView) findViewById(R.id.textNotes);
                textNotes.setVisibility(View.VISIBLE);
                textNotes.setText(ArbTypeAppNetwork.notes);
            }
            // The tab host must exist before AutoUpdate, because sync switches tabs.
            setTab();
            startAdmob(ArbTypeAppNetwork.adsID, R.id.layoutADS, true);
            startAddMaterials();

            UpdateParts();
            AutoUpdate();
            // startApp increments the launch counter and saves it, so the check below sees the new
            // count.
            ArbSettingActivity.startApp(this);
            // Example: counts of 2, 5, 10 and 15 after the increment call moreApp, while 1, 3, 4
            // and 6 do not. moreApp does nothing in this class.
            if (ArbSettingActivity.indexMoreApp == 2 || ArbSettingActivity.indexMoreApp % 5 == 0)
               moreApp();
        }catch (Exception ex){
            ArbSettingActivity.addMes(ex.getMessage());
        }
    }
    /**
     * An empty word closes the search bar and restores the title; any other text is handed to
     * searchBarcode.
     */
    private void SearchWord()
    {
        String word=editSearch.getText().toString();
        if (word.equals("")) {
            isViewSearch = false;
            findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);
            findViewById(R.id.linearSearch).setVisibility(View.GONE);
        }
        else
            searchBarcode(word);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes 0 and 1 are the two barcode buttons: 1 fills editBarcode, 0 searches.
        if (resultCode == Activity.RESULT_OK && (requestCode == 0 || requestCode == 1)) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            if (requestCode == 1)
                editBarcode.setText(contents);
            else
                searchBarcode(contents);
        }
    }

    /**
     * Moves to tab 1 first; if getTypeTab maps that index to Latest, the listener runs UpdateTexts
     * and refreshes adapterMat before it is filtered. When adapterMat is null the call throws and
     * the message is only logged.
     */
    public void searchBarcode(String barcode)
    {
        try {
            ArbSettingActivity.addMes("searchBarcode: " + barcode);
            int index = tabMain.getCurrentTab();
            if (index != 1)
                tabMain.setCurrentTab(1);
            adapterMat.searchWord(barcode);
        } catch (Exception ex) {
            ArbSettingActivity.addMes(ex.getMessage());
        }
    }
    /**
     * Returns null in this class, so the list gets no adapter unless an override supplies one; the
     * same holds for the two paragraph getters below.
     */
    public ArbAdapterPartNetwork getAdapterPart(ListView listParts){
        return null;
    }
    public ArbAdapterParagraph getAdapterParagraph(ListView listParts){   return null;  }
    public ArbAdapterParagraph getAdapterParagraphFav(ListView listParts){  return null;}
    public void moreApp(){   }
    public void UpdateParts(){
        ListView listParts = (ListView) findViewById(R.id.listParts);
        listParts.setAdapter(getAdapterPart(listParts));
    }
    /**
     * Set each time UpdateTexts runs; searchBarcode filters whichever adapter was stored last.
     */
    public ArbAdapterParagraph adapterMat;
    public void UpdateTexts(){
        ListView listParts = (ListView) findViewById(R.id.listTexts);
        adapterMat= getAdapterParagraph(listParts);
        listParts.setAdapter(adapterMat);
    }
    public void UpdateFav(){
        ListView listParts = (ListView) findViewById(R.id.listFav);
        listParts.setAdapter(getAdapterParagraphFav(listParts));
    }
    public void sync() {
        super.sync();
        // After the inherited sync, the view returns to the Parts tab.
        tabMain.setCurrentTab(0);
    }
    public void AutoUpdate()
    {
        // Without a connection nothing is synced at startup.
        if (!ArbInternet.isInternet(this))
            return;
        ArbInternet.StateInternet stateInternet=ArbInternet.getStateInternet(this);
        // Each connection type syncs only if its setting allows it: with isWifi true and is3G
        // false, a mobile connection skips the sync and Wi-Fi runs it.
        if ((ArbSettingActivity.isWifi && stateInternet.IsWifi ) || ( ArbSettingActivity.is3G && stateInternet.IsMobile )) {
            sync();
        }
    }
    private class barcode_click implements View.OnClickListener {
        public void onClick(View v)  {
            try {
                // Unboxes the Integer tag set in showProgram into the request code.
                int val = (int) v.getTag();
                Intent callBarcode = new Intent("com.google.zxing.client.android.SCAN");
                startActivityForResult(callBarcode, val);
            }catch (Exception ex){
                // Reached when starting the scan fails, for example when no app handles the scan
                // action; the dialog offers the scanner app instead.
                ArbInternet.openAppDialog(ArbGlobalNetwork.act, "Barcode", "com.google.zxing.client.android");
            }
        }}
    private class menu_click implements View.OnClickListener {
        public void onClick(View v)  {
            showMenu();
        }}
    private class Edit_Search implements TextView.OnEditorActionListener{
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the keyboard's search action is consumed; other actions return false and keep
            // their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SearchWord();
                handled = true;
            }
            return handled;
        }
    }
    private class search_click implements View.OnClickListener {
        /**
         * The first tap opens the search bar with a cleared field and raises the keyboard; a tap
         * while the bar is open runs the search.
         */
        public void onClick(View v)  {
            if (isViewSearch)
                SearchWord();
            else {
                findViewById(R.id.linearTitle).setVisibility(View.GONE);
                findViewById(R.id.linearSearch).setVisibility(View.VISIBLE);
                editSearch.setText("");
                editSearch.requestFocus();
                // getSystemService may return null, so the keyboard calls are guarded.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.toggleSoftInput(0, 0);
                    manager.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
                }
                isViewSearch = true;
            }
        }}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 23 is this activity's permission request. The granted and refused branches act
            // the same: both log the outcome and start the timer once if startCreate has not
            // already.
            case 23: {
                ArbSettingActivity.addMes("onRequestPermissionsResult");
                for (int i=0;i<permissions.length;i++)
                    ArbSettingActivity.addMes(permissions[i]);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ArbSettingActivity.addMes("Permissions: OK");
                    if (isStartTime) {
                        isStartTime = false;
                        startTimer();
                    }
                } else {
                    ArbSettingActivity.addMes("Permissions: NO");
                    if (isStartTime) {
                        isStartTime = false;
                        startTimer();
                    }
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
