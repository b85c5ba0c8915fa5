/*
 * Holds one banner's data. The constructor sets all six fields once, and only the image and link
 * can be read back, so the id, title and date range stay inside the object.
 */
package com.zallarel.trensuburbano.SuburContent.Banner;

/**
 * One rotating banner as the server sends it.
 */
public class BannersRotativos {
    private int idBanner;
    private String titulo;
    private String url;
    private String img;
    /**
     * The start and end dates are kept as plain strings, and nothing here parses or compares them.
     */
    private String fechaInicio;
    private String fechaFin;

    public BannersRotativos(int idBanner, String titulo, String url, String img, String fechaInicio, String fechaFin) {
        this.idBanner = idBanner;
        this.titulo = titulo;
        this.url = url;
        this.img = img;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
