/*
 * Draws a scrolling LED-style marquee on a SurfaceView. A background thread started by resume
 * redraws the surface every timeMove milliseconds until pause clears running and joins it. The
 * first frame lays out a grid of round cells sized from the canvas height, then caches the unlit
 * background and a lit-cell sprite. The next frame renders the text into a bitmap and samples it
 * into a boolean grid with one entry per cell. Each later frame paints the cached background,
 * lights the cells whose shifted sample is set and advances a column offset, starting the scroll
 * over once the text has passed.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ArbViewLCD extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
    private Bitmap bmpLight = null;
    private Bitmap bmpBackground = null;
    private Bitmap bmpText = null;
    /**
     * Screen rectangles of the cells, indexed [row][col] and sized rowCount by colCount; built in
     * startLED.
     */
    private RectF[][] cell = null;
    private Rect rectBorder = null;
    public String text = "LED";
    /**
     * Milliseconds per frame, used both for the spacing check and for the sleep in runThread.
     */
    public int timeMove = 100;
    /**
     * Recomputed from the canvas size in startLED, so the initial value only holds until the first
     * frame.
     */
    private int colCount = 50;
    public int rowCount = 8;
    public int lightOff = 0xFF47212C;
    public int lightOn = 0xFFEDBDD5;
    /**
     * When true, text enters at the left edge and moves right; when false, it enters at the right
     * edge and moves left.
     */
    public boolean isRight = false;
    private Thread thread = null;
    public volatile boolean running = false;
    /**
     * While true, the next drawLED rebuilds the grid and cached bitmaps instead of drawing text.
     */
    public boolean isStartDraw = true;
    /**
     * Stays true from a reset until some cell first maps onto the text grid, so the blank lead-in
     * frames do not count as the text having left.
     */
    private boolean isEnableLCD = true;
    /**
     * Text column offset against the grid; startIndex sets it to -colCount and each drawn frame
     * adds one.
     */
    private int indexLCD = 0;
    private boolean isReloadText = true;
    /**
     * Sampled text, indexed [row][column], true where the cropped text bitmap is black at that
     * sample point.
     */
    private boolean[][] cellText = null;
    public SurfaceHolder holder = null;
    
    public ArbViewLCD(Context context, AttributeSet att)
    {
        super(context, att);
        holder = getHolder();
    }
    
    /**
     * Recycles the cached bitmaps and raises both flags, so the next frames lay out the grid and
     * resample the text again, then starts a drawing thread.
     */
    public void restart()
    {
        try
        {
            freeBitmap(bmpLight);
            bmpLight = null;
            freeBitmap(bmpBackground);
            bmpBackground = null;
            freeBitmap(bmpText);
            bmpText = null;
            isStartDraw = true;
            isReloadText = true;
            resume();
        }
        catch (Exception e)
        {
            
        }
    }

    public void resume()
    {
        running = true;
        // Each call starts a new thread, and the field keeps only the latest one, which is the one
        // pause joins.
        thread = new Thread(this);
        thread.start();
    }

    public void pause()
    {
        running = false;
        // Retries the join after an interrupt, so pause returns only once the drawing thread has
        // finished its current loop.
        while (true)
        {
            try
            {
                thread.join();
                break;
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void run()
    {
        runThread();
    }

    public void runThread()
    {
        long previousTime = System.currentTimeMillis();
        while (running)
        {
            // Spins without drawing or sleeping until the surface is usable.
            if (!holder.getSurface().isValid())
            {
                continue;
            }
            long currentTime = System.currentTimeMillis();
            // On the first pass this waits timeMove ms before the first frame; later passes have
            // usually used up the interval in the sleep below.
            while (currentTime - previousTime < timeMove)
            {
                currentTime = System.currentTimeMillis();
            }
            previousTime = currentTime;
            draw();            
            try
            {
                Thread.sleep(timeMove);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
    }

    public void draw()
    {
        Canvas canvas = null;
        
        try
        {
            if(holder == null)
            {
                return;
            }
            // lockCanvas can return null, for instance before the surface exists; nothing is drawn
            // then.
            canvas = holder.lockCanvas();
            synchronized(holder)
            {
                if(canvas != null)
                {
                    drawLED(canvas);
                    // Returning here still runs the finally block, which posts the locked canvas.
                    return;
                }
            }
        }
        catch(Exception e){}
        finally
        {
            try
            {
                if (canvas != null)
                {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            catch(Exception e){}
        }
    }
    
    public Bitmap drawText(String text)
    {
        Bitmap bm = null;
        Paint tPaint = new Paint();
        tPaint.setColor(Color.BLACK);
        // Text height scales with the row count, e.g. 8 rows give an 80-pixel font, so the glyphs
        // have many pixels per cell when sampled.
        tPaint.setTextSize(rowCount * 10);
        Rect bounds = new Rect();
        tPaint.getTextBounds(text, 0, text.length(), bounds);
        // Adds 10% slack on each axis so the ink fits before cropping.
        int x = bounds.width() + bounds.width() / 10;
        int y = bounds.height() + bounds.height() / 10;
        bm = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(Color.WHITE);
        // The baseline goes -bounds.top down, the height of the ink above it, so the glyphs sit
        // inside the bitmap, descenders too.
        c.drawText(text, 0, -bounds.top, tPaint);
        try
        {
            int tleft=bm.getWidth();
            int tright=0;
            int ttop=bm.getHeight();
            int tbottom=0;
            for(int i = 0; i < bm.getWidth(); i++)
            {
                for(int j = 0; j < bm.getHeight(); j++)
                {
                    // Only pixels exactly equal to opaque black count as ink when finding the crop
                    // box.
                    if(bm.getPixel(i, j) == Color.BLACK)
                    {
                        if(tleft>i)
                        {
                            tleft=i;
                        }
                        if(tright<i)
                        {
                            tright=i;
                        }
                        if(ttop>j)
                        {
                            ttop=j;
                        }
                        if(tbottom<j)
                        {
                            tbottom=j;
                        }
                    }
                }
            }
            // If no pixel was black, tleft exceeds tright, the width goes negative, createBitmap
            // throws and the uncropped bitmap is returned.
            x = tright - tleft + 1;
            y = tbottom - ttop + 1;
            bm = Bitmap.createBitmap(bm, tleft, ttop, x, y);
        }
        catch (Exception e){}
        return bm;
    }
    
    public void reloadText()
    {
        try
        {
            isReloadText = false;
            bmpText = drawText(text);
            // d is the pixel step per cell, e.g. a cropped height of 56 with 8 rows gives d = 7,
            // and a width of 210 gives 30 columns.
            double d = bmpText.getHeight();
            d /= rowCount;
            int col = (int)(bmpText.getWidth() / d);
            // Five spare rows and columns leave room for an extra sample when the floating-point
            // steps land one past the nominal count; the spare entries stay false.
            cellText = new boolean[rowCount + 5][col + 5];
            int col1 = 0, row1 = 0;
            for(col1 = 0; col1 < cellText.length; col1++)
            {
                for(row1 = 0; row1 < cellText[0].length; row1++)
                {
                    cellText[col1][row1] = false;
                }
            }
            col1 = 0; row1 = 0;
            // Samples the top-left corner of each d-by-d block, filling one column of cellText per
            // step of i.
            for(double i = 0; i < bmpText.getWidth(); i+=d)
            {
                for(double j = 0; j < bmpText.getHeight(); j+=d)
                {
                    cellText[row1++][col1] = bmpText.getPixel((int)i, (int)j) == Color.BLACK;
                }
                row1 = 0;
                col1++;
                
            }
        }
        catch(Exception e)
        {
        }
    }
    
    private void startLED(Canvas canvas)
    {
        try
        {
            isStartDraw = false;
            // Set so the text is sampled on the frame after the layout is built.
            isReloadText = true;
            // Worked example: a 1000x450 canvas with 8 rows gives d = 50 and colCount = 19; h = 10
            // leaves 40-pixel cells, and both margins come out at 25.
            double d = canvas.getHeight();
            d /= rowCount+1;
            colCount = (int)(canvas.getWidth()/d) - 1;
            cell = new RectF[rowCount][colCount];
            
            double h = d / 5;
            d -= h;
            double startDrawX = (canvas.getWidth() - ((colCount * d) + (colCount * h))) / 2;
            double startDrawY = (canvas.getHeight() - ((rowCount * d) + (rowCount * h))) / 2;
            double x = startDrawX;
            double y = startDrawY;
            int col = 0, row = 0;
            for(col = 0; col < colCount; col++)
            {
                for(row = 0; row < rowCount; row++)
                {
                    cell[row][col] = new RectF((int)x, (int)y, (int)(x + d), (int)(y + d));
                    y += h + d;
                }
                x += h + d;
                y = startDrawY;
            }
            // Border spans the outer cells, widened by the gap h on each side.
            rectBorder = new Rect((int)cell[0][0].left, 
                    (int)cell[0][0].top, 
                    (int)cell[rowCount - 1][colCount - 1].right, 
                    (int)cell[rowCount - 1][colCount - 1].bottom);
            rectBorder.left -= (int)h;
            rectBorder.right += (int)h;
            rectBorder.top -= (int)h;
            rectBorder.bottom += (int)h;
            // The lit-cell sprite is a lightOn circle with the light drawable drawn over it, sized
            // to one cell and later scaled into each cell rectangle.
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.light);
            bmpLight = Bitmap.createBitmap((int)d, (int)d, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmpLight);
            RectF rect = new RectF(0, 0, bmpLight.getWidth(), bmpLight.getHeight());
            drawCircle(c, rect, lightOn);
            c.drawBitmap(bm, null, rect, null);
            freeBitmap(bm);
        }
        catch (Exception e){}
        // Runs even if the layout failed; it also paints this first frame.
        drawBackgound(canvas);
        startIndex();
    }
    
    private void drawBackgound(Canvas canvas)
    {
        // Caches a full-canvas bitmap of the black fill, gray border and every unlit cell, so
        // later frames redraw it with one bitmap copy.
        bmpBackground = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpBackground);
        c.drawColor(Color.BLACK);
        drawRectangle(c, rectBorder, 0xFF696969);
        for(int col = 0; col < colCount; col++)
        {
            for(int row = 0; row < rowCount; row++)
            {
                drawCircle(c, cell[row][col], lightOff);
            }
        }
        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(bmpBackground, null, rect, null);
    }
    
    private void drawRectangle(Canvas canvas, Rect rect, int color)
    {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
    }
    
    private void drawCircle(Canvas canvas, RectF rect, int color)
    {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawOval(rect, paint);
    }
    
    private void startIndex()
    {
        isEnableLCD = true;
        // A negative offset makes the first frame show no text; the text enters one column per
        // frame.
        indexLCD = colCount * -1;
    }
    
    private void drawLED(Canvas canvas)
    {
        try
        {
            if(isStartDraw)
            {
                startLED(canvas);
            }
            else
            {
                Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                canvas.drawBitmap(bmpBackground, null, rect, null);
                // The text is sampled on its own frame, so that frame shows only the background.
                if(isReloadText)
                {
                    reloadText();
                }
                else
                {
                    if(isRight)
                    {
                        boolean isEnable = false;
                        for(int col = 0; col < colCount; col++)
                        {
                            for(int row = 0; row < rowCount; row++)
                            {
                                // Maps the grid from the right end of the text: at indexLCD =
                                // -colCount + 1, cell column 0 shows the last text column, and the
                                // text moves right as the offset grows.
                                int col1 = (cellText[0].length - (colCount - col)) - indexLCD;
                                if(row >= 0 && col1 >= 0 && cellText.length > row && cellText[0].length > col1)
                                {
                                    if(cellText[row][col1])
                                    {
                                        canvas.drawBitmap(bmpLight, null, cell[row][col], null);
                                    }
                                    isEnable = true;
                                    isEnableLCD = false;
                                }
                            }
                        }
                        indexLCD++;
                        // Starts the scroll over only when the text was shown earlier and no cell
                        // maps onto it now.
                        if(!isEnable && !isEnableLCD)
                        {
                            startIndex();
                        }
                    }
                    else
                    {
                        boolean isEnable = false;
                        for(int col = 0; col < colCount; col++)
                        {
                            for(int row = 0; row < rowCount; row++)
                            {
                                // At indexLCD = -colCount + 1, the rightmost cell shows text
                                // column 0, and the text moves left as the offset grows.
                                int col1 = col + indexLCD;
                                if(row >= 0 && col1 >= 0 && cellText.length > row && cellText[0].length > col1)
                                {
                                    if(cellText[row][col1])
                                    {
                                        canvas.drawBitmap(bmpLight, null, cell[row][col], null);
                                    }
                                    isEnable = true;
                                    isEnableLCD = false;
                                }
                            }
                        }
                        indexLCD++;
                        if(!isEnable && !isEnableLCD)
                        {
                            startIndex();
                        }
                    }
                }
            }
        }
        catch (Exception e){}
    }
    
    /**
     * Null and already recycled bitmaps are ignored, so the bitmap fields can be passed whether
     * set or not.
     */
    public void freeBitmap(Bitmap bmp)
    {
        if(bmp != null)
        {
            if(!bmp.isRecycled())
            {
                bmp.recycle();
            }
        }
        
    }
}
