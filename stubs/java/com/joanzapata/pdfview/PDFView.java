/*
 * Loading reads the whole asset, requires a %PDF header and counts /Type /Page entries (the [^s]
 * skips /Pages nodes). It shows that count as text, and any failure shows an error text instead of
 * throwing.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the PDF view library, which no registry here serves. It reads the PDF asset and
 * shows its page count; it renders nothing.
 */
public class PDFView extends TextView {

    private int pageCount = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromAsset(String asset) {
        return new Configurator(asset);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final String asset;

        private Configurator(String asset) {
            this.asset = asset;
        }

        public void load() {
            try (InputStream in = getContext().getAssets().open(asset)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                String pdf = out.toString("ISO-8859-1");
                if (!pdf.startsWith("%PDF"))
                    throw new IllegalArgumentException("not a PDF");
                Matcher m = Pattern.compile("/Type\\s*/Page[^s]").matcher(pdf);
                pageCount = 0;
                while (m.find())
                    pageCount++;
                setText(asset + ": " + pageCount + " páginas");
            } catch (Exception e) {
                setText("No se pudo abrir " + asset);
            }
        }
    }
}
