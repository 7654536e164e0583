/*
 * Shows a help overlay: hand icons with text labels are drawn on a screen-sized transparent bitmap
 * that becomes the layout background. A tap anywhere or on the close image finishes the activity.
 * startHelp lists the hands in percent of the screen, and addHand turns them into pixels, so
 * rectMain must be set first.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ArbHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_help_activity);
        startHelpDraw();
    }

    // <editor-fold defaultstate="collapsed" desc="Component Hand">

    private THand hand[];
    private int indexHand = 0;

    /**
     * indexHand is kept, so calling this again after adds does not restart filling at slot 0.
     */
    public void setCountHand(int count) {
        hand = new THand[count];
    }

    public void addHand(int x, int y, String text) {
        hand[indexHand] = new THand();
        // Percent to pixels: on a 1080 by 1920 screen, addHand(10, 10, ...) gives x 108 and y 192.
        hand[indexHand].x = rectMain.width() * x / 100;
        hand[indexHand].y = rectMain.height() * y / 100;
        hand[indexHand].text = text;
        indexHand++;
    }

    public void startHelp() {
        setCountHand(5);
        addHand(10, 10, "Menu1");
        addHand(20, 20, "Menu2");
        addHand(30, 30, "Menu3");
        addHand(40, 40, "Menu4");
        addHand(50, 50, "Menu5");
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Draw">
    private Rect rectMain;
    private int sizeHand;

    private void startHelpDraw() {
        try {
            Bitmap bmpHand = BitmapFactory.decodeResource(getResources(), R.drawable.arb_hand);
            // get all size screen
            rectMain = new Rect(0, 0, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            // Must follow rectMain, since addHand scales by the screen size.
            startHelp();
            // get min size
            if (rectMain.width() > rectMain.height()) sizeHand = rectMain.height() / 10;
            else sizeHand = rectMain.width() / 10;
            LinearLayout layout = (LinearLayout) findViewById(R.id.layoutHelp);
            // create bmp for Canvas Draw
            Bitmap bmp = Bitmap.createBitmap(rectMain.width(), rectMain.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            // set alpha-color
            drawColor(canvas, rect, 0);
            // draw all hand ant text
            for (int i = 0; i < hand.length; i++) {
                drawHand(canvas, bmpHand, hand[i].text, hand[i].x, hand[i].y);
            }
            // set bmp to background
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
            layout.setBackgroundDrawable(drawable);
            // set stop help screen when (click) screen and button self
            layout.setOnClickListener(new close_clicker());
            ImageView image = (ImageView) findViewById(R.id.imageClose);
            image.setOnClickListener(new close_clicker());
        } catch (Exception ex) {
        }
    }

    private void drawColor(Canvas canvas, Rect rect, int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, p);
    }

    private void drawHand(Canvas canvas, Bitmap bmp, String text, int x, int y) {
        // draw hand
        Rect r = new Rect(x, y, sizeHand + x, sizeHand + y);
        canvas.drawBitmap(bmp, null, r, null);
        // draw text rect
        Rect r1 = new Rect(x - (sizeHand), sizeHand + y, (sizeHand * 2) + x, sizeHand + y + (sizeHand / 2));
        rectTextCenter(canvas, r1, text);
    }

    public void rectTextCenter(Canvas canvas, Rect rect, String text) {
        try {
            Paint pen = new Paint();
            pen.setColor(Color.BLACK);
            pen.setTextAlign(Paint.Align.CENTER);
            pen.setTextSize(30);
            // text calc
            Rect bounds = new Rect();
            pen.getTextBounds(text, 0, text.length(), bounds);
            // Adding 0.4 of the text height to the center approximates a vertically centered
            // baseline.
            float yPos = rect.centerY() + bounds.height() * 0.4F;
            // rect calc
            Rect r = new Rect(rect);
            // Shrinks the white box to the text width plus 3 pixels each side: box 324 and text
            // 100 give w 109 and a 106 pixel box.
            int w = (rect.width() - bounds.width()) / 2 - 3;
            r.left += w;
            r.right -= w;
            // draw
            drawColor(canvas, r, Color.WHITE);
            canvas.drawText(text, rect.left + ((rect.right - rect.left) / 2), yPos, pen);
        } catch (Exception ex) {
        }
    }
    // </editor-fold>

    private class THand {
        /**
         * Defaults used until addHand sets the position and label.
         */
        private int x = -1, y = -1;
        private String text = "";
    }

    public class close_clicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }


}
