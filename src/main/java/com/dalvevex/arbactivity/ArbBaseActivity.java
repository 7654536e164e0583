/*
 * Base activity offering a stepped startup sequence, an optional press-back-twice exit, toast and
 * keyboard helpers, and runtime permission requests. startTimer drives a chain of one-shot timers
 * whose ticks run on the Handler's thread. The ticks call overridable hooks at fixed step counts,
 * ending in showProgram. Subclasses override the hooks, doubleClose and isDoubleClose to adapt
 * startup and exit.
 */
package com.dalvevex.arbactivity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ArbBaseActivity extends AppCompatActivity {
    public boolean  isDoubleClose=false;
    public boolean isShowProgram=false;
    /**
     * Step counter shared by every tick; it is never reset, so a later startTimer call after step
     * 100 reaches showProgram after one tick.
     */
    private int timeStart=0;
    public void startTimer(){startTimer(25);}
    /**
     * Each step waits time milliseconds, so 100 steps at the default 25 take at least 2500 ms
     * before showProgram runs.
     */
    public void startTimer(final int time) {
        // The Handler binds to the calling thread's looper, so the hooks run on that thread,
        // normally the UI thread.
        final Handler handler = new Handler();
        final Timer timerSplash = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timerSplash.cancel();// one tick a timer: its thread ends here
                handler.post(new Runnable() {
                    public void run() {
                        timeStart++;
                        if (timeStart==10)startSetting();
                        if (timeStart==25)reloadLanguageReg();
                        // A false result returns without scheduling another tick, which stops the
                        // sequence before reloadLanguageDB and showProgram.
                        if (timeStart==50&&!openConnection())return;// component connection erorr
                        if (timeStart==60)reloadLanguageDB();
                        // The progress toast is skipped when each step is 1 ms or less.
                        if (timeStart==75&&time>1)Toast.makeText(ArbBaseActivity.this, getString(R.string.loading)+" 75%", Toast.LENGTH_SHORT).show();// 75%
                        if (timeStart<100) startTimer(time); else {showProgram();}// run again until 100 steps
                    }
                });
            }
        };
        timerSplash.schedule(timerTask, time);
    }
    public void startSetting(){}
    public void reloadLanguageReg(){}
    public boolean openConnection(){return true;}
    public void reloadLanguageDB(){}
    public void showProgram(){isShowProgram=true;}

    /**
     * Hook consulted before the default back handling; returning false keeps the activity open.
     */
    public boolean doubleClose(){return true;}
    private boolean doubleBackToExitPressedOnce=false;
    @Override
    public void onBackPressed() { // double_click // stop double click
        // First press arms the flag and shows a toast; a second press within 2000 ms falls through
        // to the else branch and exits.
        if (isDoubleClose&&!doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            },2000);
        } else {
            if (doubleClose())super.onBackPressed();
        }
    }
    //Show Message by Toast
    public void showMes(String mes) {try{Toast.makeText(ArbBaseActivity.this, mes, Toast.LENGTH_SHORT).show();}catch (Exception ex){}}
    //Show Message by Toast in thread
    public void showMesThreed(final String mes) {
        // Posts to the UI thread so background threads can show toasts.
        runOnUiThread(new Runnable() {public void run() { try {showMes(mes);}catch (Exception ex){}}});
    }
    public void hideKeyboardStart(){
        try {getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);}
        catch (Exception ex) {}
    }
    public void hideKeyboard() {
        try {
            View view = ArbBaseActivity.this.getCurrentFocus();
            // Without a focused view there is no window token, so nothing is hidden.
            if (view != null) {
                InputMethodManager imm  = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        catch (Exception ex) {}
    }
    public void showKeyboard(EditText edit){
        try {
            View view = ArbBaseActivity.this.getCurrentFocus();
            // The keyboard is shown for edit only when some view already holds focus.
            if (view != null) {((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(edit, 0);}
        }
        catch (Exception ex) {}
    }
    public class close_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
    public void closeAll() {
        super.finish();
        // System.exit(0) ends the whole process after this activity finishes.
        System.exit(0);
    }
    //permission: returns true only when the permission was just requested
    public boolean checkPermission(@NonNull String permission) {
        try {
            // If the permission is already granted, or a rationale should be shown first, no
            // request is made and false is returned. Results arrive with request code 23.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this,permission)) {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 23);
                return true;
            }
        }catch (Exception ex){}return false;
    }
    public boolean  permissionWRITE_EXTERNAL_STORAGE() {return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);}
    public void  permissionREAD_PHONE_STATE() {checkPermission(Manifest.permission.READ_PHONE_STATE);}
    /**
     * Each permission is checked and requested separately.
     */
    public void  permissionBLUETOOTH() {checkPermission(Manifest.permission.BLUETOOTH);checkPermission(Manifest.permission.BLUETOOTH_ADMIN);}
    public void  permissionFullWifi() {checkPermission(Manifest.permission.INTERNET);checkPermission(Manifest.permission.ACCESS_NETWORK_STATE);checkPermission(Manifest.permission.CHANGE_WIFI_STATE);checkPermission(Manifest.permission.ACCESS_WIFI_STATE);checkPermission(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE);}


}
