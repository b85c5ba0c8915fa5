/*
 * Shows an animated splash image for eight seconds and then replaces itself with main. Meanwhile a
 * Retrofit request fetches banner data and stores it through SaveData, or stores an empty string
 * when the response is unsuccessful, is a JSON primitive, or the call fails. The delayed start of
 * main is posted to a Handler that onDestroy clears. A separate animate helper can cycle an
 * ImageView through the imagesToShow drawables with short fades.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.Banner.Service.SuburbanoServiceI;
import com.zallarel.trensuburbano.SuburContent.Banner.Service.SuburbanoServiceR;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.GifDrawableImageViewTarget;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class splash extends Activity {
    /**
     * Delay before main starts: 8000 ms, eight seconds, whether or not the banner request has
     * finished.
     */
    private final int SPLASH_DISPLAY_LENGTH = 8000;
    /**
     * Created while the activity is constructed on the main thread, so it posts to that thread;
     * keeping this single instance lets onDestroy cancel what was posted.
     */
    private final Handler handler = new Handler();
    /**
     * Eight drawables, so valid indices are 0 to 7; animate treats index 8 as its end marker.
     */
    int[] imagesToShow = {
            R.drawable.tren2,
            R.drawable.tren3,
            R.drawable.tren4,
            R.drawable.tren5,
            R.drawable.tren6,
            R.drawable.tren7,
            R.drawable.tren8,
            R.drawable.tren9,
        };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.splash);
        ImageView onlyLoadView = (ImageView) findViewById(R.id.imgSplash);

        Glide.with(this).load(R.drawable.splash_new).into(new GifDrawableImageViewTarget(onlyLoadView, 1));

        // Nothing waits for this request: the timer below launches main whether or not the banner
        // response has arrived.
        getBanner();

        /* New Handler to start the Menu-Activity
         * and close this Splash-Screen after some seconds.*/
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Create an Intent that will start the Menu-Activity. */
                Intent mainIntent = new Intent(splash.this,main.class);
                // The handler is created on the main thread, so this runs on the UI thread.
                // onDestroy removes the posted runnable, so leaving the splash with Back opens
                // nothing.
                splash.this.startActivity(mainIntent);
                splash.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message of this handler, which cancels
        // the delayed launch of main.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Recursive: each call shows images[imageIndex] with a fade-in over 0–150 ms and a fade-out
     * over 350–500 ms, and the animation's end listener calls animate again with the next index.
     * After index 7 it calls with 8, which only makes the view visible and stops; that literal 8
     * equals the length of imagesToShow.
     */
    private void animate(final ImageView imageView, final int images[], final int imageIndex) {
        if (imageIndex == 8) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Starts invisible so that only the alpha animation makes the image appear; the end
            // case sets VISIBLE again.
            imageView.setVisibility(View.INVISIBLE);

            // Mostrar imagen según posición
            imageView.setImageResource(images[imageIndex]);
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(150);

            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setStartOffset(350);
            fadeOut.setDuration(150);

            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(fadeIn);
            animation.addAnimation(fadeOut);
            animation.setRepeatCount(1);
            imageView.setAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // For eight images the test is 7 > imageIndex, so indices 0 to 6 advance by
                    // one and index 7 goes to the end marker 8.
                    if ((images.length - 1) > imageIndex) {
                        // Se manda el siguiente numero hasta terminar de mostrar todas las imagenes
                        animate(imageView, images, imageIndex + 1);
                    }
                    else
                    {
                        // Ya se mostraron todas las imagenes, termina la animación
                        animate(imageView, images, 8);
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });

        }
    }

    /**
     * A usable body is stored after being serialized again with serializeNulls, so null fields
     * stay in the saved string; every other outcome stores an empty string.
     */
    public void getBanner() {
        SuburbanoServiceI service =
                SuburbanoServiceR.getApi().create(SuburbanoServiceI.class);
        Call<JsonElement> call = service.getBanner();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if(response.isSuccessful()) {
                    // A primitive body, such as a bare string or number, is treated as no banners.
                    if (response.body().isJsonPrimitive())
                        SaveData.setBanners("", splash.this);
                    else {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.serializeNulls();
                        Gson gson = gsonBuilder.create();
                        String banners = gson.toJson(response.body());
                        SaveData.setBanners(banners, splash.this);
                    }
                } else {
                        SaveData.setBanners("", splash.this);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.d("ErrorSplash", t.toString());
                SaveData.setBanners("", splash.this);
            }
        });
    }
}
