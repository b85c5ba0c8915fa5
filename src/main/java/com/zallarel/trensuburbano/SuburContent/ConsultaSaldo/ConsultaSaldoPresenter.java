/*
 * Helper for the Consulta activity that shows a full-screen, borderless dialog built from
 * dialog_ocr_saldo, strips spaces from recognized text, and rotates and scales bitmaps.
 * reconoceTexto creates the dialog and stores it in a field. inicializaLoading later reads that
 * field for its context, so the dialog must exist before the spinner is shown. getResizedBitmap
 * works on its own and recycles its input whenever it returns a different bitmap.
 */
package com.zallarel.trensuburbano.SuburContent.ConsultaSaldo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarel.trensuburbano.R;

public class ConsultaSaldoPresenter {

    private Consulta activity;
    final int RequestCameraPermissionID = 1001;
    private Dialog dialog;
    Camera camera;
    private ImageView buttonSeleccionar;
    SurfaceView surfaceView;
    SurfaceView cameraView;
    TextView textView;
    SurfaceHolder surfaceHolder;

    public ConsultaSaldoPresenter(Consulta activity) {
        this.activity = activity;
    }


    /**
     * Removes every space character, then trim drops leading and trailing whitespace such as line
     * breaks, while inner tabs or newlines stay. Example: " 12 34\n" becomes "1234\n" and then
     * "1234".
     */
    public String quitarSaltos(String text) {
        return text.replaceAll(" ", "").trim();
    }


    private ProgressDialog progressDialog;

    /**
     * Shows a spinner that the user cannot dismiss, built on the dialog's context. It reads the
     * dialog field, so reconoceTexto must run first or this call fails on null.
     */
    private void inicializaLoading() {

        progressDialog = new ProgressDialog(dialog.getContext());
        progressDialog.setTitle("Espere...");
        progressDialog.setMessage("Por favor, ponga el numero de su tarjeta en el cuadro rojo.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        progressDialog.setCancelable(false);

    }
    private String datos = "";

    /**
     * Creates a new dialog on each call, with no title bar and a transparent background so only
     * the layout's own drawing shows.
     */
    public void reconoceTexto(Bitmap bitmap) {


        /**
         * Dialog reconocimiento de texto
         */
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ocr_saldo);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        // Reads the display size in pixels so the window attributes match the screen before
        // setLayout sets the window to match parent.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;

        lp.width = width;
        lp.height = height;

        window.setAttributes(lp);


        // The window fills the screen even if the pixel size above differs.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        buttonSeleccionar = (ImageView) dialog.findViewById(R.id.buttonSeleccionar);
        ImageView buttonRotar = (ImageView) dialog.findViewById(R.id.buttonRotar);
        buttonRotar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        buttonSeleccionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });


        dialog.show();


    }


    /**
     * Recycles bm unless it is returned as is, so callers must not use the input bitmap
     * afterwards. An input taller than wide is rotated 270 degrees first, and the new size applies
     * to the rotated image. Example: 1000x500 to 500x250 scales by 0.5 on each axis.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

        Matrix matrix = new Matrix();

        int width = bm.getWidth();
        int height = bm.getHeight();

        if (height > width) {
            System.out.println("Esta invertida la imagen");
            matrix.postRotate(270);
        }

        // After the rotation the longer side lies across.
        float scaleWidth = ((float) newWidth) / Math.max(width, height);
        // Example: a 500x1000 portrait input is turned to 1000x500, so a target of 400x200 gives
        // scales of 400/1000 = 0.4 and 200/500 = 0.4.
        float scaleHeight = ((float) newHeight) / Math.min(width, height);

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        // Recycles only when a new bitmap came back, so the returned object is never the one
        // freed.
        if (resizedBitmap != bm)
            bm.recycle();
        return resizedBitmap;
    }


}
