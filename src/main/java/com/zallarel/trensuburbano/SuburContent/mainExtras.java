/*
 * Shows an extras menu whose buttons open the pedometer, the augmented-reality video playback, a
 * Unity game and Revista; the pedometer and video buttons also close this screen. It also holds
 * two helpers: one adds a PedometerCircle to a layout, and one seeds the pedometer history stored
 * through SaveData just once, guarded by a saved flag.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.PedometerPack.PedometerCircle;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;
import com.zallarel.trensuburbano.VideoPlayback.app.VideoPlayback.VideoPlayback;
import com.zallarel.trensuburbano.subur.UnityPlayerActivity;

import java.util.ArrayList;

public class mainExtras extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_extras);
    }

    public void btnPodometro(View v) {
        Intent i = new Intent(this, Podometro.class);
        startActivity(i);
        // finish removes this menu from the back stack, so Back from the pedometer skips it;
        // btnJuego and btnRevista keep it.
        finish();
    }



    /**
     * Must run after layCircle has been laid out, because getWidth and getHeight return 0 before
     * that and those values size the PedometerCircle.
     */
    private void fillCircle()
    {
        LinearLayout lay = (LinearLayout) findViewById(R.id.layCircle);
        int width = lay.getWidth();
        int height = lay.getHeight();

        lay.addView(new PedometerCircle(this, width, height, 20, 50, 100));
    }

    public void btnRA(View v) {
        Intent intent = new Intent(this, VideoPlayback.class);

        // pass on to our next activity the name of the class in our Android package
        // that it should use to load its data from
        intent.putExtra("ACTIVITY_TO_LAUNCH", "app.VideoPlayback.VideoPlayback");
        intent.putExtra("ABOUT_TEXT_TITLE", "Video Playback");
        intent.putExtra("ABOUT_TEXT", "VideoPlayback/VP_about.html");

        // launch activity
        startActivity(intent);
        finish();
    }

    public void btnJuego(View v) {
        Intent i = new Intent(this, UnityPlayerActivity.class);
        startActivity(i);
    }

    public void btnRevista(View v) {
        Intent i = new Intent(this, Revista.class);
        startActivity(i);
    }

    /**
     * The body runs only while getAlreadySetDefaultData is false and then sets that flag, so
     * repeated calls write the data once. Each list is stored as its toString with spaces removed,
     * so entries A and B become "[A,B]"; both lists hold seven entries, one value string per date.
     */
    public void setProvisionalData() {
        SaveData saveData = new SaveData(this);

        if (!saveData.getAlreadySetDefaultData()) {
            ArrayList datesData = new ArrayList();
            ArrayList valuesData = new ArrayList();

            datesData.add("2016-10-01"); valuesData.add("20-0.1-.1");
            datesData.add("2016-11-01"); valuesData.add("20-0.1-.1");
            datesData.add("2016-12-12"); valuesData.add("20-0.1-.1");
            datesData.add("2016-12-19"); valuesData.add("20-0.1-.1");
            datesData.add("2016-12-26"); valuesData.add("20-0.1-.1");
            datesData.add("2017-01-02"); valuesData.add("20-0.1-.1");
            datesData.add("2017-01-03"); valuesData.add("25-0.1-.1");

            saveData.setPodometerDatesData(datesData.toString().replaceAll(" ", ""));
            saveData.setPodometerValuesData(valuesData.toString().replaceAll(" ", ""));
            saveData.setAlreadySetDefaultData(true);

            Log.i("Tag", "Testing 1, No Items falsos:" + datesData.size() + ", Valores:" + valuesData.size());
        }
    }

    public void btnBack(View v) {
        finish();
    }

}
