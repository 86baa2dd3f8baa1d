package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.wnplatform.a_2;
import com.welvonia.cum.R;

/**
 * 显示带序号的途经点标记
 */
public class b extends ItemizedOverlay {
    private Context e;
    private View b_3;
    private ImageView d;
    private TextView c;


    /**
     * Lazily created single instance; the holder class makes the first call thread-safe.
     */
    public static b b() {
        return b.a.a;
    }

    private static class a {
        static final b a = new b();
    }

    private b() {
        super(null, b_2.a().B().a());
    }

    /**
     * Removes all current markers, then reads x, y and index as parallel arrays, so y and index
     * must be at least as long as x.
     */
    public void a(Context context,
            int[] x, int[] y, int[] index) {

        e = context;
        Bundle bd;
        bd = new Bundle();

        removeAll();

        // The Bundle is reused; all three keys are overwritten on every pass.
        for (int i = 0; i < x.length; i++) {
            bd.putDouble("x", x[i]);
            bd.putDouble("y", y[i]);
            bd.putInt("index", index[i]);
            a(context, bd);

        }
    }

    /**
     * Places the marker with y as latitude and x as longitude. It is skipped when the icon is
     * null.
     */
    private void a(final Context context, final Bundle bundle) {

        double lng, lat;
        int index;

        lng = bundle.getDouble("x");
        lat = bundle.getDouble("y");
        index = bundle.getInt("index");

        com.baidu.platform.comapi.wnplatform.c.a.a("tag", "addItem:lng:" + lng + "lat:" + lat + "index:" + index);

        new GeoPoint(lat, lng);

        final LatLng position = new LatLng(lat, lng);

        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptor bmp = a(context, index);

        if (bmp != null) {
            markerOptions.icon(bmp);
            markerOptions.position(position);
            addItem(markerOptions);
        }
    }

    /**
     * Any exception during inflating or rendering, such as a context that is not an Activity,
     * returns null.
     */
    private BitmapDescriptor a(final Context context, int index) {
        BitmapDescriptor bmp = null;

        try {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            b_3 = inflater.inflate(2130903050, null);
            c = (TextView) b_3.findViewById(R.id.download_checkbox);
            d = (ImageView) b_3
                    .findViewById(R.id.downLine);

            // The label shows the index only when a_2.a().c() returns 2; otherwise it shows a
            // fixed character.
            if (a_2.a().c() == 2) {
                c.setText("" + index);
            } else {
                c.setText("\u9014");
            }

            b_3.setDrawingCacheEnabled(true);
            // Measure and lay out at natural size so the drawing cache has content.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            b_3.measure(w, h);
            b_3.layout(0, 0, b_3.getMeasuredWidth(),
                    b_3.getMeasuredHeight());
            b_3.buildDrawingCache();
            Bitmap bMap = b_3.getDrawingCache();

            bmp = BitmapDescriptorFactory.fromBitmap(bMap);
        } catch (Exception ex) {
            bmp = null;
        }
        return bmp;
    }
}
