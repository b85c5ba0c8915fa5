/*
 * Shows a congratulation screen for reaching the daily step goal read from SaveData and dismisses
 * the goal notification once it opens; btnBack just finishes the activity.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

public class PodometroGoal extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.podometer_goal);
        
        SaveData sd = new SaveData(PodometroGoal.this);
        
        TextView txtNumPasos = (TextView) findViewById(R.id.txtNumPasos);
        txtNumPasos.setText("+ " + String.valueOf(sd.getStepsGoalSD()));
        
        TextView txtFelicidades = (TextView) findViewById(R.id.txtFelicidades);
        txtFelicidades.setText("Felicidades, haz alcanzado tu meta de " + String.valueOf(sd.getStepsGoalSD()) + " pasos caminados");
        
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels by int id, here a string resource id used as the notification id, so it must
        // match the id the notification was posted with.
        mNM.cancel(R.string.subur_goal_podometro);
    }
    
    public void btnBack(View v)
    {
        finish();
    }
}
