/*
 * Custom view that draws step progress as rings: a full background ring, a green arc for the share
 * of the goal reached and, past the goal, a blue arc on top for the steps beyond it. Size, stroke
 * and counts are fixed at construction. Every arc starts at the top and runs clockwise.
 */
package com.zallarel.trensuburbano.SuburContent.PedometerPack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.SaveData;

public class PedometerCircle extends View {
    int numeroPasos;
    Path path;
    Paint paint;
    int width;
    int widthStroke;
    int height;
    int numeroPasosMeta;

    /**
     * init runs before the fields are set, which works because it only touches the paint.
     */
    public PedometerCircle(Context context, int width, int height, int widthStroke, int numeroPasos, int numeroPasosMeta){
        super(context);

        init();


        this.width = width;
        this.height = height;
        this.widthStroke = widthStroke;
        this.numeroPasos = numeroPasos;
        this.numeroPasosMeta = numeroPasosMeta;
    }

    private void init(){
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int xpos = width / 2;
        int ypos = height / 2;
        int radius_2 = height / 2;

        // Half the stroke width insets the oval so the thick stroke stays inside the view.
        // Example: width 200 with stroke 20 gives an oval from 10 to 190.
        int strokeWidth = widthStroke / 2;

        SaveData sd = new SaveData(getContext());

        paint.setColor(Color.rgb(62, 176, 220));
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        paint.setColor(getContext().getResources().getColor(R.color.menu_lateral_background_hover));
        paint.setStrokeWidth(widthStroke);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval=new RectF(strokeWidth,strokeWidth,width-strokeWidth,height-strokeWidth);
        // Angle 270 is twelve o'clock on Android's clockwise scale, and a 360 sweep draws the
        // whole background ring.
        canvas.drawArc(oval, 270, 360, false, paint);

        if(numeroPasos != 0){
            //Dibujado primer arco
            int marrgenDegrees = 360;
            // Past the goal the green arc is full. At exactly the goal, getDegrees also gives 360
            // and no blue arc follows.
            if(numeroPasos > numeroPasosMeta){

                marrgenDegrees = 360;
            }else{
                marrgenDegrees = getDegrees(numeroPasos, numeroPasosMeta);

            }
            paint.setColor(getContext().getResources().getColor(R.color.graphPodLineGreen));
            paint.setStrokeWidth(widthStroke);
            paint.setStyle(Paint.Style.STROKE);
            oval = new RectF(strokeWidth,strokeWidth,width-strokeWidth,height-strokeWidth);
            canvas.drawArc(oval, 270, marrgenDegrees, false, paint);

            //Dibujado segundo arco
            if(numeroPasos > numeroPasosMeta){
                // From twice the goal upward the blue arc is full; below that, only the remainder
                // counts. Example: a goal of 1000 and 1500 steps leave 500 steps, drawn as 180
                // degrees.
                if(numeroPasos >= numeroPasosMeta * 2){
                   marrgenDegrees = 360;
                }else{
                    marrgenDegrees = getThirthDegrees(numeroPasos, numeroPasosMeta);
                }

                paint.setColor(getContext().getResources().getColor(R.color.graphPodLineBlue));
                paint.setStrokeWidth(widthStroke);
                paint.setStyle(Paint.Style.STROKE);
                oval=new RectF(strokeWidth,strokeWidth,width-strokeWidth,height-strokeWidth);
                canvas.drawArc(oval, 270, marrgenDegrees, false, paint);
            }
        }

    }

    private int getThirthDegrees(int numeroPasos, int numeroPasosMeta){
        int numeroPasosDif = numeroPasos % numeroPasosMeta;
        return getDegrees(numeroPasosDif, numeroPasosMeta);
    }



    /**
     * Integer division truncates, so 2500 of 10000 gives 90 degrees and 1 of 7 gives 51. The
     * product numeroPasos * 360 must fit in an int.
     */
    private int getDegrees(int numeroPasos, int numeroPasosMeta){
        return (numeroPasos * 360) / numeroPasosMeta;
    }



}
