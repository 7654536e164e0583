/*
 * Drives the library's screens, dialogs and helpers through Robolectric the way a host app would,
 * then checks what they draw, store, speak or start. Native graphics mode makes bitmaps hold real
 * pixels, so several tests read colours back from the help overlay, the zoom image and an LED
 * surface. Many library members are static, such as ArbImageZoom.bmpID,
 * ArbGlobalNetwork.BitmapField, the ArbLangSetting fields and ArbSetting.conl. Each test therefore
 * sets them before the call that reads them. Small helpers build multi-pointer touch events, add
 * labelled text views and open the zoom screen for a picture id.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevex.arbabout.ArcAbout;
import com.dalvevex.arbabout.AreAbout;
import com.dalvevex.arbabout.AreGlobal;
import com.dalvevex.arbabout.ArgAbout;
import com.dalvevex.arbabout.ArgGlobal;
import com.dalvevex.arbabout.AriGlobal;
import com.dalvevex.arbactivity.ArbHelpActivity;
import com.dalvevex.arbactivity.ArbLang;
import com.dalvevex.arbactivity.ArbLangActivity;
import com.dalvevex.arbactivity.ArbLangGlobal;
import com.dalvevex.arbactivity.ArbLangSetting;
import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arbactivity.ArbStyleActivity;
import com.dalvevex.arbadmob.ArbLearnAdmob;
import com.dalvevex.arbstandard.ArbConst;
import com.dalvevex.arbstandard.ArbDownloadImage;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbImage;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbSQLiteDB;
import com.dalvevex.arbstandard.ArbSetting;
import com.dalvevex.arbstandard.ArbTextAES;
import com.dalvevex.arbstandard.ArbViewLCD;
import com.dalvevex.imagezoom.GestureImageView;
import com.dalvevex.network.ArbGlobalNetwork;
import com.dalvevex.network.ArbImageZoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** The shared library's screens and helpers, called as another app would call them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    /**
     * Keeps only the red channel. The help test uses it to find dark ink (red below 0x40), and the
     * LED test uses it to find lit cells (red above 0xE0).
     */
    static int red(int pixel) {
        return Color.red(pixel);
    }

    @Test
    public void helpDrawsFiveLabelledHandsAndATapCloses() {
        ArbHelpActivity help = Robolectric.buildActivity(ArbHelpActivity.class).setup().get();
        // The hands and labels are painted into the help layout's background bitmap, so the test
        // reads pixels from that bitmap rather than from child views.
        Bitmap overlay = ((BitmapDrawable) help.findViewById(R.id.layoutHelp).getBackground()).getBitmap();
        // Each hand is a tenth of the shorter side, so on a 480×800 overlay size is 48.
        int w = overlay.getWidth(), h = overlay.getHeight(), size = Math.min(w, h) / 10;
        for (int i = 1; i <= 5; i++) {
            // Hand i sits at i×10% of the width and height; on a 480-wide overlay, hand 3 is at x
            // = 144.
            int x = w * i * 10 / 100, y = h * i * 10 / 100;
            // ORing in 0xFF000000 forces the alpha to opaque, so only the RGB of the hand's centre
            // pixel is compared.
            assertEquals(Color.rgb(198, 40, 40), overlay.getPixel(x + size / 2, y + size / 2) | 0xFF000000);
            int white = 0, ink = 0;
            // Scans a strip from one size left of the hand to two sizes right, half a size tall,
            // just below it. Math.max stops hand 1 from reading a negative x.
            for (int lx = Math.max(0, x - size); lx < x + 2 * size; lx++)
                for (int ly = y + size; ly < y + size + size / 2; ly++) {
                    white += overlay.getPixel(lx, ly) == Color.WHITE ? 1 : 0;
                    // A label needs both white background pixels and opaque dark pixels in the
                    // strip.
                    ink += red(overlay.getPixel(lx, ly)) < 0x40 && Color.alpha(overlay.getPixel(lx, ly)) == 255 ? 1 : 0;
                }
            assertTrue("a label under hand " + i, white > 0 && ink > 0);
        }
        // A tap anywhere on the overlay should finish the screen. A fresh activity is then built,
        // because the first one is already finishing, to check the close icon separately.
        help.findViewById(R.id.layoutHelp).performClick();
        assertTrue(help.isFinishing());
        help = Robolectric.buildActivity(ArbHelpActivity.class).setup().get();
        help.findViewById(R.id.imageClose).performClick();
        assertTrue(help.isFinishing());
    }

    /**
     * Builds one pointer per (x, y) pair in xy, with pointer ids 0 to n−1, so both single-touch
     * and pinch events can be made.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time is 0 and the event time is the action times 10. Precision is 1 and every other
        // field is 0.
        return MotionEvent.obtain(0, action * 10L, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * bmpID is static and read while ArbImageZoom is set up, so it must be set before building.
     * The width of the shown bitmap tells the test which source was chosen.
     */
    static int zoomWidth(int bmpID) {
        ArbImageZoom.bmpID = bmpID;
        ImageView image = Robolectric.buildActivity(ArbImageZoom.class).setup().get().findViewById(R.id.image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void imageZoomShowsTheKeptOrHeldPictureOrTheMapAndZoomsByPinch() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // pathSD of this downloader is the folder where the zoom screen looks for pictures kept on
        // storage.
        ArbGlobalNetwork.downloadImage = new ArbDownloadImage(act, "", "ideas", "cooking");
        // A 40-wide picture saved as file "12" must come back at width 40, so the kept file is the
        // one shown.
        ArbImage.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), ArbGlobalNetwork.downloadImage.pathSD + "12", "");
        assertEquals(40, zoomWidth(12));
        // TBitmapField is an inner class, so it is created through the downloader instance.
        ArbGlobalNetwork.BitmapField[0] = ArbGlobalNetwork.downloadImage.new TBitmapField();
        ArbGlobalNetwork.BitmapField[0].Guid = "13";
        ArbGlobalNetwork.BitmapField[0].Bmp = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        ArbGlobalNetwork.BitmapField[0].Enable = true;
        // An enabled in-memory slot whose Guid matches the id is shown. Its width of 50 tells it
        // apart from the 40-wide saved file.
        assertEquals(50, zoomWidth(13));

        // Id −1 shows a generated picture, whose top-left pixel the test expects to be rgb(0, 137,
        // 123).
        ArbImageZoom.bmpID = -1;
        GestureImageView image = Robolectric.buildActivity(ArbImageZoom.class).setup().get().findViewById(R.id.image);
        assertEquals(Color.rgb(0, 137, 123), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // The index of the second finger is packed into the action's upper bits. The fingers start
        // 200 px apart on each axis.
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 250, 250));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 20, 280, 280));
        // The fingers end 300 px apart on each axis, 1.5 times the starting spread, so the image
        // scale should rise well above 1.1.
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 300, 300));
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        assertTrue(m[Matrix.MSCALE_X] > 1.1f);
    }

    /**
     * Adds a TextView showing s to the layout and returns it, so the test can read its text after
     * translation.
     */
    static TextView text(Activity act, LinearLayout layout, String s) {
        TextView view = new TextView(act);
        view.setText(s);
        layout.addView(view);
        return view;
    }

    @Test
    public void languageFilesTranslateALayoutAndListWhatTheyLack() {
        ArbLangActivity act = Robolectric.buildActivity(ArbLangActivity.class).setup().get();
        LinearLayout layout = new LinearLayout(act);
        // setLayoutLang finds the layout by this id once it is the activity's content.
        layout.setId(R.id.layoutHelp);
        TextView parts = text(act, layout, "Parts");
        Button save = new Button(act);
        save.setText("Save");
        layout.addView(save);
        TextView other = text(act, layout, "Recipes");
        act.setContentView(layout);

        // Rows follow indexLang 0, 1 and 2: English text unchanged, then Arabic, then French.
        String[][] expected = {{"Parts", "Save"}, {"الأقسام", "حفظ"}, {"Parties", "Enregistrer"}};
        for (int lang = 0; lang < 3; lang++) {
            // Translation overwrites the text in place, so both views are reset to English before
            // each pass.
            parts.setText("Parts");
            save.setText("Save");
            ArbLangSetting.indexLang = lang;
            // The file for the current indexLang is loaded before setLayoutLang applies it.
            ArbLangGlobal.LoadFileLang(act);
            ArbLangGlobal.setLayoutLang(act, R.id.layoutHelp);
            assertEquals(expected[lang][0], parts.getText().toString());
            assertEquals(expected[lang][1], save.getText().toString());
        }
        assertEquals("Recipes", other.getText().toString());
        // A text found in no language file stays unchanged and is added to ArbLang.notFound
        // between newlines.
        assertTrue(ArbLang.notFound.contains("\nRecipes\n"));

        ArbLangSetting.sizeFont = 9;
        // Saves sizeFont 9 together with indexLang, which the loop left at 2. Both are then
        // changed so that reloadRegister must restore 2 and 9.
        ArbLangSetting.saveRegister(act);
        ArbLangSetting.indexLang = 0;
        ArbLangSetting.sizeFont = 6;
        ArbLangSetting.reloadRegister(act);
        assertEquals(2, ArbLangSetting.indexLang);
        assertEquals(9, ArbLangSetting.sizeFont);

        // The test expects the default locale to map to English.
        assertEquals(ArbConst.langEnglish, ArbConst.getIndexLang(act));
        // French maps to the raw file lang_fr, and the non-zero id shows that the resource exists.
        // English maps to lang_tr.
        assertEquals(ArbFile.getRawID(act, "lang_fr"), ArbConst.getFileLang(act, ArbConst.langFrench));
        assertNotEquals(0, ArbConst.getFileLang(act, ArbConst.langFrench));
        assertEquals(ArbFile.getRawID(act, "lang_tr"), ArbConst.getFileLang(act, ArbConst.langEnglish));
    }

    @Test
    public void theLanguageDatabaseIsMadeOnceAndSettingsReadBack() {
        ArbLangActivity act = Robolectric.buildActivity(ArbLangActivity.class).setup().get();
        // An empty version makes openConnection treat this as a first start and show the preparing
        // toast.
        ArbLangSetting.version = "";
        assertTrue(ArbLangGlobal.openConnection(act));
        assertEquals("Preparing for the first start", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The second open shows no toast, so the first open stored what marks the database as
        // ready.
        assertTrue(ArbLangGlobal.openConnection(act));
        assertEquals(0, ShadowToast.shownToastCount());

        // ArbSetting reads and writes through conl, pointed here at the language connection.
        ArbSetting.conl = ArbLangGlobal.con;
        // The apostrophe checks that string values are quoted safely in the SQL.
        ArbSetting.SetValueStr("name", "it's");
        ArbSetting.SetValueInt("count", 7);
        ArbSetting.SetValueBool("flag", true);
        assertEquals("it's", ArbSetting.GetStr("name", ""));
        assertEquals(7, ArbSetting.GetInt("count", 0));
        assertTrue(ArbSetting.GetBool("flag", false));
        assertEquals(5, ArbSetting.GetInt("missing", 5));
        ArbLangGlobal.con.execute("insert into Options (key, Name) values ('empty', null)");
        // Both a missing key and a row whose Name is null fall back to the given default.
        assertEquals(4, ArbSetting.GetInt("empty", 4));
    }

    @Test
    public void aScriptRunsEachStatementWrittenOverSeveralLines() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.content.res.Resources res = app.getResources();
        // The wrapped context returns the same script for any raw id, so executeFile(1) reads it
        // whatever id it is given.
        android.content.Context context = new android.content.ContextWrapper(app) {
            @Override
            public android.content.res.Resources getResources() {
                return new android.content.res.Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public java.io.InputStream openRawResource(int id) {
                        // Statements are separated by lines reading GO, and each statement spans
                        // two lines, so the runner must join lines up to each GO.
                        return new java.io.ByteArrayInputStream("create table t (a integer,\nb text)\nGO\ninsert into t\nvalues (1, 'x')\nGO\n".getBytes());
                    }
                };
            }
        };
        ArbSQLiteDB db = new ArbSQLiteDB(context, "script");
        assertTrue(db.open());
        assertTrue(db.executeFile(1));
        // Reads column b of table t where a = 1, with "" as the default.
        assertEquals("x", db.getValue("t", "b", "a = 1", ""));
    }

    /**
     * The second voice language must be set before super.onCreate, which creates the voices.
     */
    public static class Reader extends ArbSpeechActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            typeLang2 = TLanguage.Arabic;
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void speechLoadsBothVoicesAndSpeaksThroughEitherAtTheSetRate() {
        // The text-to-speech shadow reports only the languages registered here, so both voices are
        // made available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ar", "Ar"));
        Reader act = Robolectric.buildActivity(Reader.class).setup().get();
        // Firing onInit with SUCCESS on the first engine should leave both voices found and
        // announce the Arabic one.
        shadowOf(act.tts1).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(act.isFindSpeech1 && act.isFindSpeech2);
        assertEquals("Voice loaded: Arabic", ShadowToast.getTextOfLatestToast());

        // With one argument speakOut uses tts1; passing true routes the text to tts2, which is
        // private and read by reflection.
        act.speakOut("hello");
        assertEquals("hello", shadowOf(act.tts1).getLastSpokenText());
        act.rateSpeak = 15;
        act.speakOut("مرحبا", true);
        TextToSpeech tts2 = ReflectionHelpers.getField(act, "tts2");
        assertEquals("مرحبا", shadowOf(tts2).getLastSpokenText());
        // A rateSpeak of 15 is passed to the engine as a rate of 150, ten times the setting.
        assertEquals(150, ((Bundle) ReflectionHelpers.getField(tts2, "mParams")).getInt("rate"));
    }

    @Test
    public void styleRecoloursMatchingLayoutsAndResizesTextKeepingItsColour() {
        ArbStyleActivity act = Robolectric.buildActivity(ArbStyleActivity.class).setup().get();
        LinearLayout root = new LinearLayout(act);
        root.setId(R.id.layoutHelp);
        LinearLayout white = new LinearLayout(act), black = new LinearLayout(act);
        white.setBackgroundColor(Color.WHITE);
        black.setBackgroundColor(Color.BLACK);
        root.addView(white);
        root.addView(black);
        TextView label = text(act, white, "Label");
        label.setTextColor(Color.RED);
        label.setTextSize(8);
        act.setContentView(root);

        // Each ColorLayout maps a from-colour to a to-colour. The white layout turns blue, while
        // the black one matches nothing and stays black.
        act.setColorLayout(act, R.id.layoutHelp, new ArbStyleActivity.ColorLayout[] {
                new ArbStyleActivity.ColorLayout(act, android.R.color.white, android.R.color.holo_blue_dark)});
        assertEquals(act.getResources().getColor(android.R.color.holo_blue_dark), ((ColorDrawable) white.getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) black.getBackground()).getColor());
        // The two pairs swap blue and black. The formerly white layout, now blue, must become
        // black and not be turned back by the second pair, and the black one must become blue.
        act.setColorLayout(act, R.id.layoutHelp, new ArbStyleActivity.ColorLayout[] {
                new ArbStyleActivity.ColorLayout(act, android.R.color.holo_blue_dark, android.R.color.black),
                new ArbStyleActivity.ColorLayout(act, android.R.color.black, android.R.color.holo_blue_dark)});
        assertEquals("a nested layout swaps once", Color.BLACK, ((ColorDrawable) white.getBackground()).getColor());
        assertEquals(act.getResources().getColor(android.R.color.holo_blue_dark), ((ColorDrawable) black.getBackground()).getColor());

        float small = label.getTextSize();
        // Large must enlarge the label's text without changing its red colour.
        act.setSizeLayout(act, R.id.layoutHelp, ArbStyleActivity.TypeSize.Large);
        assertTrue(label.getTextSize() > small);
        assertEquals(Color.RED, label.getCurrentTextColor());
    }

    @Test
    public void learnScreensCloseThroughTheInterstitial() throws Exception {
        // Route 0 exits by back press and route 1 by the close button; both must show the
        // interstitial before finishing.
        for (int route = 0; route < 2; route++) {
            ArbLearnAdmob act = Robolectric.buildActivity(ArbLearnAdmob.class).setup().get();
            act.startAdmobInterstitial("interstitial", false, true);
            // Runs pending main-looper work, so the interstitial is ready before the exit.
            Host.idle();
            if (route == 0) act.onBackPressed();
            else act.new ads_close().onClick(null);
            assertTrue(act.arbAdmob.isShowInterstitial);
            assertTrue(act.isFinishing());
        }
    }

    /** A surface holder that draws into a bitmap, standing in for the screen. */
    static class BitmapHolder extends org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * Every lockCanvas wraps this one 400×90 bitmap, so each frame is drawn where the test can
         * read its pixels.
         */
        final Bitmap screen = Bitmap.createBitmap(400, 90, Bitmap.Config.ARGB_8888);

        @Override
        public Canvas lockCanvas() {
            return new Canvas(screen);
        }
    }

    @Test
    public void theLedViewSamplesItsTextAndLightsTheGrid() {
        ArbViewLCD lcd = new ArbViewLCD(RuntimeEnvironment.getApplication(), null);
        // drawText returns a bitmap cropped to its ink, so black pixels must touch both the left
        // column and the top row.
        Bitmap text = lcd.drawText("LED");
        boolean left = false, top = false;
        for (int y = 0; y < text.getHeight(); y++) left |= text.getPixel(0, y) == Color.BLACK;
        for (int x = 0; x < text.getWidth(); x++) top |= text.getPixel(x, 0) == Color.BLACK;
        assertTrue("cropped to its ink", left && top);
        Paint paint = new Paint();
        // The text is measured at rowCount×10, the size the test expects drawText to use. "gy" has
        // descenders, so a height above 90% of its ink shows they are not cut off.
        paint.setTextSize(lcd.rowCount * 10);
        Rect ink = new Rect();
        paint.getTextBounds("gy", 0, 2, ink);
        assertTrue("descenders kept", lcd.drawText("gy").getHeight() > ink.height() * 9 / 10);

        BitmapHolder holder = new BitmapHolder();
        // draw() paints through this holder, so frames land in the holder's bitmap.
        lcd.holder = holder;
        lcd.draw();
        // After the first frame, pixel (9, 9) shows the unlit cell colour.
        assertEquals(lcd.lightOff, holder.screen.getPixel(9, 9));
        // 25 more frames let the text scroll in, after which over 100 pixels must show a red
        // channel above 0xE0.
        for (int frame = 0; frame < 25; frame++) lcd.draw();
        int lit = 0;
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 90; y++) lit += red(holder.screen.getPixel(x, y)) > 0xE0 ? 1 : 0;
        assertTrue("lit cells: " + lit, lit > 100);
    }

    @Test
    public void textAesGivesBackWhatItHid() {
        String plain = "Abc09XyZ7";
        String hidden = ArbTextAES.encrypt(plain);
        // Each plain character becomes two digits, so 9 characters give 18 digits.
        assertEquals(2 * plain.length(), hidden.length());
        assertTrue(hidden.matches("\\d+"));
        assertEquals(plain, ArbTextAES.decrypt(hidden));
    }

    @Test
    public void aboutDialogsOpenTheirLayoutsAndLinks() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new AreAbout(act);
        // AreAbout and ArgAbout each show the version in their latest dialog.
        assertEquals("Version: 1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textVersion)).getText().toString());
        new ArgAbout(act);
        assertEquals("Version: 1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textVersion)).getText().toString());

        new ArcAbout(act);
        Dialog arc = ShadowDialog.getLatestDialog();
        // Each tap in the ArcAbout dialog starts one intent, read back in order: an sms link, a
        // share chooser, the store page for this package, then a web page.
        arc.findViewById(R.id.textPhone).performClick();
        assertEquals("sms:+1 555 0100", shadowOf(act).getNextStartedActivity().getDataString());
        arc.findViewById(R.id.imageShare).performClick();
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(act).getNextStartedActivity().getAction());
        arc.findViewById(R.id.imageReviews).performClick();
        assertEquals(ArbInternet.storeURL + act.getPackageName(), shadowOf(act).getNextStartedActivity().getDataString());
        arc.findViewById(R.id.imageMore).performClick();
        assertEquals("http://ledger-suite.example/", shadowOf(act).getNextStartedActivity().getDataString());

        // Each class opens its own "more apps" link, told apart by the id at the end of the URL.
        // openPublicity adds this package's name as the id.
        new AreGlobal().openMoreApp(act);
        assertTrue(shadowOf(act).getNextStartedActivity().getDataString().endsWith("?id=Northwind-Apps"));
        new ArgGlobal().openMoreApp(act);
        assertTrue(shadowOf(act).getNextStartedActivity().getDataString().endsWith("?id=Contoso-Apps"));
        new AriGlobal().openPublicity(act);
        assertEquals("http://www.app-vendor.example/?id=" + act.getPackageName(), shadowOf(act).getNextStartedActivity().getDataString());
    }
}
