/*
 * Custom view that plays an animated GIF, decoded from a raw resource as a Movie, by redrawing
 * itself on every frame. The frame shown is chosen from the uptime elapsed since the first draw,
 * wrapped by the movie's duration. The movie is anchored to the view's bottom-right corner.
 */
package com.zallarel.trensuburbano.SuburContent.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.zallarel.trensuburbano.R;

import java.io.IOException;
import java.io.InputStream;

public class GIFView extends View {

    public long movieStart;
    public Movie mMovie;
    private int gifId;

    public GIFView(Context context) {
        super(context);
        initializeView();
    }

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public GIFView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView();
    }

    /**
     * Decodes the resource set by setGIFResource, or splash_new until one is set. If decoding
     * fails, mMovie stays null and onDraw draws nothing.
     */
    private void initializeView() {
        InputStream is = this.getContext().getResources().openRawResource(gifId != 0 ? gifId : R.drawable.splash_new);
        mMovie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0)
            movieStart = now;
        if (mMovie != null) {
            // Example: 2500 ms after the first draw, a 1000 ms movie shows its frame at 500 ms.
            int relTime = (int) ((now - movieStart) % mMovie.duration());
            mMovie.setTime(relTime);
            // The offsets put the movie's bottom-right corner at the view's bottom-right corner,
            // so a 300-wide view with a 200-wide movie draws at x = 100.
            mMovie.draw(canvas, getWidth() - mMovie.width(),
                    getHeight() - mMovie.height());
            // Requests another draw right away, which keeps the animation running.
            invalidate();
        }
    }

    /**
     * Decodes the new resource at once. movieStart is kept, so timing still counts from the first
     * draw.
     */
    public void setGIFResource(int resId) {
        this.gifId = resId;
        initializeView();
    }

    public int getGIFResource() {
        return this.gifId;
    }


}
