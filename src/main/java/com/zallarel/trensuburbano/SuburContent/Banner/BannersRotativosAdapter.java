/*
 * Supplies the pages of a ViewPager banner carousel from a list of BannersRotativos. Each page is
 * inflated from a layout, and its image is loaded with Glide from the server base URL joined to a
 * cleaned path. Tapping the image opens the item's URL with an ACTION_VIEW intent. instantiateItem
 * returns the page view itself as the key object, so isViewFromObject compares by equality and
 * destroyItem removes that same view. The adapter keeps the caller's list, and getCount reads its
 * current size.
 */
package com.zallarel.trensuburbano.SuburContent.Banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

import java.util.ArrayList;

public class BannersRotativosAdapter extends PagerAdapter {

    /**
     * Base URL read once when the adapter is built; getImgRuta puts it in front of every image
     * path.
     */
    private String RUTA = Estaticos.getServerUrl();

    private ArrayList<BannersRotativos> sliders;
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;

    public BannersRotativosAdapter(ArrayList<BannersRotativos> slider, Context context, Activity activity){
        this.sliders = slider;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The pager asks for positions 0 to size-1, which is the range instantiateItem relies on
        // in sliders.get(position).
        return sliders.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.banner_rotativo_layout, container, false);
        final BannersRotativos slider = sliders.get(position);

        final ImageView imgBanner = (ImageView)v.findViewById(R.id.imgBannerRotativo);
        System.out.println("Imagen ::::::::::::: "+slider.getImg());

        // Glide is bound to the activity, so the load follows that activity's lifecycle rather
        // than the page view's.
        Glide.with(activity).load(getImgRuta(slider.getImg())).into(imgBanner);

        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // ir a la URL especificada en el objeto
                try {
                    // Uri.parse throws on a null URL, and startActivity throws when no app handles
                    // ACTION_VIEW; both land in the catch and show a toast instead of crashing.
                    Uri uri = Uri.parse(slider.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(activity,"No se puede abrir la pagina web",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The page must be attached to the container before it is returned, because the pager
        // matches the returned object against its child views.
        container.addView(v, 0);
        return v;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    private String getImgRuta(String img){
        // Removes every ".." and turns escaped "\/" into "/": "..\/img\/a.jpg" becomes
        // "\/img\/a.jpg", then "/img/a.jpg", and finally RUTA + "/img/a.jpg". A null img throws
        // here.
        String ruta =  img.replace("..","");
        ruta = ruta.replace("\\/","/");
        System.out.println(ruta);
        return RUTA+ruta;
    }
}
