/*
 * Builds the waypoint markers on a map overlay, each drawn from an inflated layout whose label
 * shows either the waypoint's index or a fixed character. A single shared instance comes from b().
 * a(Context, int[], int[], int[]) clears the overlay and feeds each point through a reused Bundle
 * to addMarker. addMarker logs the point and asks createIcon for a bitmap, then adds the marker
 * only when a bitmap was produced.
 */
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
import com.welvonia.cum.R;

/**
 * 显示带序号的途经点标记
 */
public class b extends ItemizedOverlay {
    private Context context;
    private View markerView;
    private ImageView downLine;
    private TextView label;


    /**
     * Returns the lazily created shared instance; the constructor runs inside Holder on the first
     * call.
     */
    public static b b() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        static final b INSTANCE = new b();
    }

    /**
     * The second argument comes from walknavi.b.a().B().a(), which must be available when the
     * instance is first created.
     */
    private b() {
        super(null, com.baidu.platform.comapi.walknavi.b.a().B().a());
    }

    /**
     * x, y and index are parallel arrays walked by x.length, so y and index must be at least as
     * long. x is used as longitude and y as latitude.
     */
    public void a(Context context,
            int[] x, int[] y, int[] index) {

        this.context = context;
        Bundle bd;
        bd = new Bundle();

        // Drops every earlier marker, so each call shows only the points passed in.
        removeAll();

        for (int i = 0; i < x.length; i++) {
            // The same Bundle is reused; all three keys are rewritten before each addMarker call.
            bd.putDouble("x", x[i]);
            bd.putDouble("y", y[i]);
            bd.putInt("index", index[i]);
            addMarker(context, bd);

        }
    }

    private void addMarker(final Context context, final Bundle bundle) {

        double lng, lat;
        int index;

        lng = bundle.getDouble("x");
        lat = bundle.getDouble("y");
        index = bundle.getInt("index");

        com.baidu.platform.comapi.wnplatform.c.a.a("tag", "addItem:lng:" + lng + "lat:" + lat + "index:" + index);

        final LatLng position = new LatLng(lat, lng);

        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptor bmp = createIcon(context, index);

        // No marker is added when createIcon failed and returned null.
        if (bmp != null) {
            markerOptions.icon(bmp);
            markerOptions.position(position);
            addItem(markerOptions);
        }
    }

    /**
     * The markerView, label and downLine fields are replaced on each call and keep only the last
     * marker's views.
     */
    private BitmapDescriptor createIcon(final Context context, int index) {
        BitmapDescriptor bmp = null;

        try {
            // A non-Activity context throws ClassCastException, which the catch turns into a null
            // result.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            markerView = inflater.inflate(R.xml.waypoint_marker, null);
            label = markerView.findViewById(R.id.download_checkbox);
            downLine = markerView
                    .findViewById(R.id.downLine);

            // The label shows the index only when the navigation mode is 2; otherwise it shows a
            // fixed character.
            if (com.baidu.platform.comapi.wnplatform.a.a().c() == 2) {
                // The int is turned into its decimal text, e.g. index 3 shows "3".
                label.setText("" + index);
            } else {
                label.setText("\u9014");
            }

            markerView.setDrawingCacheEnabled(true);
            // UNSPECIFIED specs let the view measure at its natural size. The layout call then
            // gives it that size, so the drawing cache has pixels to copy.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            markerView.measure(w, h);
            markerView.layout(0, 0, markerView.getMeasuredWidth(),
                    markerView.getMeasuredHeight());
            markerView.buildDrawingCache();
            Bitmap bMap = markerView.getDrawingCache();

            bmp = BitmapDescriptorFactory.fromBitmap(bMap);
        } catch (Exception ex) {
            bmp = null;
        }
        return bmp;
    }
}
