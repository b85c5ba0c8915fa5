/*
 * Simple info screen that reuses the info layout and sets its title to "PREGUNTAS". It closes when
 * the layout's close button calls closeInfo.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;

public class Question extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitleInfo);
        txtTitle.setText("PREGUNTAS");

    }

    public void closeInfo(View v){
        finish();
    }

}
