/*
 * Settings popup for the pedometer. It loads weight, stride length, daily step goal and a
 * sensitivity value from SaveData into the form, and btnAceptar writes them back. Sensitivity is
 * stored as one of eleven fixed strings but shown as a SeekBar position from 0 to 10. initValues
 * and btnAceptar therefore hold the same table in opposite directions, and the two must change
 * together. Every button and the back key close the window; only btnAceptar saves, and it also
 * marks the settings as already set.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

public class PodometroSettingsPopup extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature is dropped before setContentView, because Android rejects window
        // feature requests once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.podometer_settings);
        // A transparent window background leaves only the layout's own drawing visible, so the
        // form looks like a popup.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initValues();
    }

    /*
    Iniciar todos los valores con los datos guardados en SaveData.
    SaveData no guarda el progreso de la barra sino el valor de sensibilidad, por lo que se
    convierte al progreso que le corresponde con seekBar.setProgress()
    * */
    private void initValues(){
        SaveData saveData = new SaveData(this);
        TextView txtPeso = (TextView) findViewById(R.id.txtPeso);
        txtPeso.setText(saveData.getWeightSD());
        TextView txtZancada = (TextView) findViewById(R.id.txtZancada);
        txtZancada.setText(saveData.getStepLengthSD());
        TextView txtMetaPasos = (TextView) findViewById(R.id.txtMetaPasos);
        txtMetaPasos.setText(String.valueOf(saveData.getStepsGoalSD()));

        SeekBar seekSensitivity = (SeekBar) findViewById(R.id.sensitivityBar);

        // The match is on exact text. A stored value that is not in the table, such as one never
        // saved, falls to position 6, the slot for "10".
        switch(saveData.getSensitivitySD()){
            case("59.0625"): seekSensitivity.setProgress(0); break;
            case("50.625"): seekSensitivity.setProgress(1); break;
            case("42.1875"): seekSensitivity.setProgress(2); break;
            case("33.75"): seekSensitivity.setProgress(3); break;
            case("22.5"): seekSensitivity.setProgress(4); break;
            case("15"): seekSensitivity.setProgress(5); break;
            case("10"): seekSensitivity.setProgress(6); break;
            case("6.6667"): seekSensitivity.setProgress(7); break;
            case("4.4444"): seekSensitivity.setProgress(8); break;
            case("2.9630"): seekSensitivity.setProgress(9); break;
            case("1.9753"): seekSensitivity.setProgress(10); break;
            default: seekSensitivity.setProgress(6); break;
        }
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "FF_DIN_Condensed_Bold.ttf"));
    }

    public void btnAceptar(View v){
        SaveData saveData = new SaveData(this);
        // Each field is parsed in its own try block, so a bad value in one field is logged and
        // skipped while the others are still saved.
        try {
            TextView txtPeso = (TextView) findViewById(R.id.txtPeso);
            // Empty or non-integer text such as "72.5" throws here and leaves the stored weight
            // unchanged; a typed 70 is saved as "70".
            int peso = Integer.parseInt(txtPeso.getText().toString());
            // Zero counts as no input, so the previous value stays.
            if (peso!=0){
                saveData.setWeightSD(String.valueOf(peso));
            }
        } catch (Exception e){
            Log.e("PodSetting", "ErrorPeso");
        }

        try {
            TextView txtZancada = (TextView) findViewById(R.id.txtZancada);
            int zancada = Integer.parseInt(txtZancada.getText().toString());
            if (zancada!=0){
                saveData.setStepLengthSD(String.valueOf(zancada));
            }
        } catch (Exception e){
            Log.e("PodSetting", "ErrorZancada");
        }
        try {
            TextView txtMetaPasos = (TextView) findViewById(R.id.txtMetaPasos);
            int metaPasos = Integer.parseInt(txtMetaPasos.getText().toString());
            if (metaPasos!=0){
                saveData.setStepsGoalSD(metaPasos);
            }
        } catch (Exception e){
            Log.e("PodSetting", "ErrorPasosMeta");
        }
        try {
            SeekBar seekSensitivity = (SeekBar) findViewById(R.id.sensitivityBar);
            // Positions map back to the strings initValues reads: position 0 stores "59.0625" and
            // position 10 stores "1.9753". Any other progress stores "15", the value for position
            // 5.
            int sensibilidad = seekSensitivity.getProgress();
            switch(sensibilidad){
                case(0): saveData.setSensitivitySD("59.0625"); break;
                case(1): saveData.setSensitivitySD("50.625"); break;
                case(2): saveData.setSensitivitySD("42.1875"); break;
                case(3): saveData.setSensitivitySD("33.75"); break;
                case(4): saveData.setSensitivitySD("22.5"); break;
                case(5): saveData.setSensitivitySD("15"); break;
                case(6): saveData.setSensitivitySD("10"); break;
                case(7): saveData.setSensitivitySD("6.6667"); break;
                case(8): saveData.setSensitivitySD("4.4444"); break;
                case(9): saveData.setSensitivitySD("2.9630"); break;
                case(10): saveData.setSensitivitySD("1.9753"); break;
                default: saveData.setSensitivitySD("15"); break;

            }
        } catch (Exception e){
            Log.e("PodSetting", "ErrorBarraSensibilidad");
        }
        // The flag is set even when every field failed to parse, since it sits outside the try
        // blocks.
        saveData.setAlreadySetSettingsSD(true);
        finish();

    }

    /**
     * The close button, btnBack and the back key all discard edits, because none of them reaches
     * the save code.
     */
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
