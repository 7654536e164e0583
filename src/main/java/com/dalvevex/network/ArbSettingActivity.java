/*
 * Holds the app's settings in static fields shared by every activity and persists them to private
 * SharedPreferences named after the app_name string. This screen edits three of them. reload
 * copies stored values over the statics, falling back to each current value, and saveRegistry
 * writes all eight back. The screen loads the statics into its radio buttons and check boxes; Save
 * or any finish copies them back and persists them, while Cancel closes without saving. message is
 * an in-memory log that other classes append to through addMes, shown here only when isDeveloper
 * reports true.
 */
package com.dalvevex.network;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arbactivity.ArbLangActivity;
import com.dalvevex.arbstandard.ArbSecurity;

public class ArbSettingActivity extends ArbLangActivity {
    public static int indexStyle=0;
    /**
     * 0, 1 and 2 stand for small, medium and large text.
     */
    public static int indexSize=1;
    /**
     * Grows with each addMes call and is cleared after it is shown on a developer device.
     */
    public static String message="Hi";
    public static boolean isWifi=true;
    public static boolean is3G=true;
    public static boolean isStartHelp=true;
    public static boolean isSaveImage=true;
    /**
     * Launch counter raised by startApp; the main screen reads it to decide when to call moreApp.
     */
    public static int indexMoreApp=0;
    public static String version="1.0.0.1";

    private RadioButton radioFontSmall,radioFontMedium,radioFontLarge;
    private CheckBox checkWifi,check3G,checkSaveImage;
    /**
     * Menu item ids that onOptionsItemSelected compares against.
     */
    private final int ID_MENU_Cancel=1,ID_MENU_Save=2;
    public void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_activity_setting);
        setTitle(R.string.setting);

        radioFontSmall = (RadioButton)findViewById(R.id.radioFontSmall);
        radioFontMedium = (RadioButton)findViewById(R.id.radioFontMedium);
        radioFontLarge = (RadioButton)findViewById(R.id.radioFontLarge);
        checkWifi = (CheckBox)findViewById(R.id.checkWifi);
        check3G = (CheckBox)findViewById(R.id.check3G);
        checkSaveImage = (CheckBox)findViewById(R.id.checkSaveImage);

        if (ArbSecurity.isDeveloper(this)) {
            TextView textMessage = (TextView) findViewById(R.id.textMessage);
            textMessage.setText(message);
            findViewById(R.id.layoutMessage).setVisibility(View.VISIBLE);
            // Cleared after display, so the next view shows only messages added since; later
            // entries still begin with a newline.
            message = "";
        }
        loadSetting();
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.addSubMenu(0, ID_MENU_Cancel, 0, R.string.cancel);// Use string resource
        menu.addSubMenu(0, ID_MENU_Save, 0, R.string.save );// Use string resource
        return true;
    }
    /**
     * Cancel closes through quit and skips the save that finish performs; unknown items return
     * false, so they are not consumed.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ID_MENU_Cancel)
            quit();
        else if (item.getItemId() == ID_MENU_Save)
            saveSetting();
        else
            return false;
        return true;
    }
    public void saveSetting() {
        if (saveSpeech()) {
            Toast.makeText(getBaseContext(),R.string.save_setting,Toast.LENGTH_SHORT).show();
            quit();
        }
    }
    /**
     * Each key falls back to the current static value, so a missing key leaves that setting
     * unchanged.
     */
    static public void reload(Activity act){
        SharedPreferences prefs = act.getSharedPreferences(act.getString(R.string.app_name), MODE_PRIVATE);
        indexStyle= prefs.getInt("indexStyle", indexStyle);
        indexSize = prefs.getInt("indexSize", indexSize);
        isWifi= prefs.getBoolean("isWifi", isWifi);
        is3G= prefs.getBoolean("is3G", is3G);
        isSaveImage = prefs.getBoolean("isSaveImage", isSaveImage);
        indexMoreApp= prefs.getInt("indexMoreApp", indexMoreApp);
        version= prefs.getString("version", version);
        isStartHelp= prefs.getBoolean("isStartHelp", isStartHelp);
    }
    public void loadSetting() {
        radioFontSmall.setChecked(indexSize == 0);
        radioFontMedium.setChecked(indexSize == 1);
        radioFontLarge.setChecked(indexSize == 2);
        checkWifi.setChecked(isWifi);
        check3G.setChecked(is3G);
        checkSaveImage.setChecked(isSaveImage);
    }
    /**
     * If no size button is checked, indexSize keeps its previous value. Always returns true, so
     * saveSetting always shows the notice and closes.
     */
    public boolean saveSpeech() {
        if (radioFontSmall.isChecked())
            indexSize = 0;
        else if (radioFontMedium.isChecked())
            indexSize = 1;
        else if (radioFontLarge.isChecked())
            indexSize = 2;
        isWifi=checkWifi.isChecked();
        is3G = check3G.isChecked();
        isSaveImage = checkSaveImage.isChecked();
        saveRegistry(this);
        return true;
    }
    public static void saveRegistry(Activity act)
    {
        SharedPreferences prefs = act.getSharedPreferences(act.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("indexStyle", indexStyle);
        editor.putInt("indexSize", indexSize);
        editor.putBoolean("isWifi", isWifi);
        editor.putBoolean("is3G", is3G);
        editor.putBoolean("isSaveImage", isSaveImage);
        editor.putInt("indexMoreApp",indexMoreApp);
        editor.putString("version",version);
        editor.putBoolean("isStartHelp",isStartHelp);
        // commit writes to storage before it returns.
        editor.commit();
    }
    /* Retrieve size setting to determine which style resource ID to retrieve */
    static public int getSizeText() {
        // Example: indexSize 0 gives the small appearance, 2 gives the large one, and 1 or any
        // other value keeps medium.
        int styleID = android.R.style.TextAppearance_Medium;
        if (indexSize == 0)
            styleID = android.R.style.TextAppearance_Small;
        else if (indexSize == 2)
            styleID = android.R.style.TextAppearance_Large;
        return styleID;
    }
    /**
     * Marks the help as seen and counts one more launch, then persists every setting, not only
     * these two.
     */
    static public void startApp(Activity act)
    {
        indexMoreApp++;
        isStartHelp=false;
        saveRegistry(act);
    }
    /**
     * Overridden so every finish, including the one the back button triggers, saves first.
     * saveSetting then closes through quit, which calls the inherited finish and so avoids looping
     * back here.
     */
    public void finish() {
        saveSetting();
    }
    public void quit(){
        super.finish();
    }

    public static void addMes(String mes)
    {
        message+="\n"+mes;
    }
    public static void addError(String id,Exception ex)
    {
        addMes(id+": "+ex.getMessage());
    }

    public static String getVersion(){return version;    }
    /**
     * Saving the new version writes all settings, not just this one.
     */
    public static void setVersion(Activity act,String newVersion){
        version=newVersion;
        saveRegistry(act);
    }
    public void clickBackup(View v){
        ArbGlobalNetwork.con.backupDB("rwabee//");
    }
}
