package com.zallarel.trensuburbano.SuburContent.PedometerPack;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.PodometroGoal;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

import java.util.Locale;

/**
 * Keeps today's steps, distance (km, from the step length in cm) and calories (from the weight in
 * kg) in SaveData. A new day moves the previous day's totals to the daily history and starts from
 * zero. Reaching the goal posts, once a day, the notification that opens PodometroGoal.
 */
public class ContadorPasos implements StepListener {
    private final Context context;

    public ContadorPasos(Context context) {
        this.context = context;
    }

    /**
     * Starts a new day when the readings belong to an earlier one.
     */
    public void nuevoDia() {
        SaveData sd = new SaveData(context);
        String hoy = Estaticos.getCurrentDateDMA();
        String dia = sd.getPodometerLastSavedDay();
        if (hoy.equals(dia))
            return;
        if (dia.length() > 0 && sd.getLastStep() > 0) {
            sd.setPodometerDatesData(agregar(sd.getPodometerDatesData(), dia));
            sd.setPodometerValuesData(agregar(sd.getPodometerValuesData(), String.format(Locale.US, "%d-%.3f-%.2f",
                    sd.getLastStep(), sd.getLastDistance(), sd.getLastCalories())));
        }
        sd.setLastStep(0);
        sd.setLastDistance(0f);
        sd.setLastCalories(0f);
        sd.setPodometerLastSavedDay(hoy);
    }

    /**
     * Adds an entry to a history list stored as "[a,b]".
     */
    private static String agregar(String lista, String entrada) {
        String contenido = lista == null ? "" : lista.replace("[", "").replace("]", "");
        return "[" + (contenido.length() > 0 ? contenido + "," : "") + entrada + "]";
    }

    @Override
    public void onStep() {
        nuevoDia();
        SaveData sd = new SaveData(context);
        int pasos = sd.getLastStep() + 1;
        float km = pasos * Float.parseFloat(sd.getStepLengthSD()) / 100000f;
        sd.setLastStep(pasos);
        sd.setLastDistance(km);
        // About half a kilocalorie per kilogram of weight and kilometre walked.
        sd.setLastCalories(0.5f * Float.parseFloat(sd.getWeightSD()) * km);
        sd.setLastSeen(System.currentTimeMillis());
        String hoy = Estaticos.getCurrentDateDMA();
        if (pasos >= sd.getStepsGoalSD() && !hoy.equals(sd.getUltimoDiaNotificacionPasos())) {
            sd.setUltimoDiaNotificacionPasos(hoy);
            sd.setShowAlreadyNotificacionPasos(true);
            notificarMeta(sd.getStepsGoalSD());
        }
    }

    private void notificarMeta(int meta) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String canal = context.getString(R.string.default_notification_channel_id);
        if (Build.VERSION.SDK_INT >= 26)
            nm.createNotificationChannel(new NotificationChannel(canal, context.getString(R.string.subur_podometro),
                    NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent abrir = PendingIntent.getActivity(context, 0, new Intent(context, PodometroGoal.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, canal) : new Notification.Builder(context);
        Notification notificacion = builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.subur_goal_podometro))
                .setContentText(meta + " " + context.getString(R.string.notification_goal_subtitle))
                .setContentIntent(abrir)
                .setAutoCancel(true)
                .build();
        nm.notify(R.string.subur_goal_podometro, notificacion);
    }

    @Override
    public void passValue() {
    }
}
