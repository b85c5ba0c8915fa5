package com.zallarel.trensuburbano.SuburContent.metodosGenerales;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Glide target that plays a GIF the given number of times; other images show as they are.
 */
public class GifDrawableImageViewTarget extends DrawableImageViewTarget {

    private int loopCount;

    public GifDrawableImageViewTarget(ImageView view, int loopCount) {
        super(view);
        this.loopCount = loopCount;
    }

    @Override
    protected void setResource(Drawable resource) {
        if (resource instanceof GifDrawable)
            ((GifDrawable) resource).setLoopCount(loopCount);
        super.setResource(resource);
    }
}
