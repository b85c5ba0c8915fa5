/*
 * Lays the menu and the content on top of each other at the left edge, the content covering the
 * menu, and shows the menu by sliding the content right by the menu's width. The menu takes the
 * full width minus 60 dp, so that strip of content stays in view while the menu is open;
 * menuAbierto tracks which way the next toggle goes.
 */
package com.zallarel.trensuburbano.SuburContent.SlideMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Root view of the screens with a side menu. Its first child is the menu, its second the content;
 * toggleMenu slides the content aside to show the menu, and back.
 */
public class FlyOutContainer extends LinearLayout {

    /**
     * In dp; at density 3 it is 180 px, so on a 1080 px wide view the menu is 900 px wide.
     */
    private static final int MARGEN_CONTENIDO = 60;
    private boolean menuAbierto = false;

    public FlyOutContainer(Context context) {
        super(context);
    }

    public FlyOutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getChildAt(0).setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int ancho = right - left;
        int alto = bottom - top;
        View menu = getChildAt(0);
        View contenido = getChildAt(1);
        int anchoMenu = ancho - (int) (MARGEN_CONTENIDO * getResources().getDisplayMetrics().density);
        if (menu.getVisibility() != View.GONE)
            menu.layout(0, 0, anchoMenu, alto);
        contenido.layout(0, 0, ancho, alto);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ancho = getMeasuredWidth();
        int alto = getMeasuredHeight();
        int anchoMenu = ancho - (int) (MARGEN_CONTENIDO * getResources().getDisplayMetrics().density);
        // Clamped at zero so a view narrower than the margin does not get a negative width.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(Math.max(anchoMenu, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(alto, MeasureSpec.EXACTLY));
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(ancho, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(alto, MeasureSpec.EXACTLY));
    }

    /**
     * Opens the menu when it is closed and closes it when it is open, sliding the content.
     */
    public void toggleMenu() {
        final View menu = getChildAt(0);
        View contenido = getChildAt(1);
        menuAbierto = !menuAbierto;
        if (menuAbierto) {
            menu.setVisibility(View.VISIBLE);
            int anchoMenu = getWidth() - (int) (MARGEN_CONTENIDO * getResources().getDisplayMetrics().density);
            // No end action here, so the menu stays visible after the content has slid aside.
            contenido.animate().translationX(anchoMenu).setDuration(250).withEndAction(null);
        } else {
            contenido.animate().translationX(0).setDuration(250).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The menu is hidden only once the content covers it again, so it does not
                    // vanish during the slide.
                    menu.setVisibility(View.GONE);
                }
            });
        }
    }
}
