/*
 * Popup shown for a reached step goal. It reads the goal from SaveData and writes it into a "+ N"
 * counter and a congratulation sentence, and any close button or the back key dismisses it. With a
 * goal of 5000 the counter reads "+ 5000".
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

public class PodometroStepsGoal extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same window setup as the settings popup: the title is removed before setContentView, and
        // the background is made transparent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.podometer_steps_goal);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initValues();

    }
    private void initValues(){
        SaveData saveData = new SaveData(this);

        TextView txtNumPasos = (TextView) findViewById(R.id.txtNumPasos);
        txtNumPasos.setText("+ "+String.valueOf(saveData.getStepsGoalSD()));

        TextView txtFelicidades = (TextView) findViewById(R.id.txtFelicidades);
        txtFelicidades.setText("Felicidades, haz alcanzado tu meta de "+String.valueOf(saveData.getStepsGoalSD())+" pasos caminados");

    }
    public void closePopUp(View v){
         finish();
    }
    public void btnBack(View v){
        finish();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
