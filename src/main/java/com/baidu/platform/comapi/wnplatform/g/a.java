/*
 * Builds the route-guide markers on a map overlay, one marker per point. Each marker's image
 * combines an upper and a lower icon. A single shared instance comes from b(). Calling a(Context,
 * int[], int[], int[]) clears the overlay and then packs each point into a reused Bundle.
 * a(Context, Bundle) reads that Bundle back, and createIcon renders an inflated layout into a
 * bitmap to use as the marker icon. Any point whose icon cannot be built is left off the map.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.walknavi.f.a.c;
import com.welvonia.cum.R;

/**
 * 显示路线引导点（上下两张图标组成的标记）
 */
public class a extends ItemizedOverlay {
    private Context context;
    private ImageView upIcon;
    private ImageView downIcon;
    private View markerView;

    /**
     * Returns the lazily created shared instance; the Holder class, and with it the constructor,
     * first runs on the first call here.
     */
    public static a b() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        static final a INSTANCE = new a();
    }

    /**
     * The second argument comes from walknavi.b.a().B().a(), so that chain must be ready before
     * the first call to b().
     */
    private a() {
        super(null, com.baidu.platform.comapi.walknavi.b.a().B().a());
    }

    /**
     * x, y and type are parallel arrays walked by x.length, so y and type must be at least as long
     * as x. x becomes the longitude and y the latitude, widened from int to double.
     */
    public void a(Context context,
            int[] x, int[] y, int[] type) {

        this.context = context;
        Bundle bd;
        bd = new Bundle();

        // Clears the previous markers, so each call replaces the whole set instead of adding to
        // it.
        removeAll();

        for (int i = 0; i < x.length; i++) {

            // One Bundle is reused for every point; each pass overwrites all four keys before
            // a(context, bd) reads them.
            bd.putDouble("x", x[i]);
            bd.putDouble("y", y[i]);
            // type[i] is used as an ordinal of RouteGuideKind. Values at or past the enum's size
            // are skipped, and a negative value would throw on the index.
            if (type[i] < RouteGuideKind.values().length) {
                // The returned pair is read as [upper image resource, lower image resource].
                int resids[] = c.a(RouteGuideKind.values()[type[i]]);
                bd.putInt("upResId", resids[0]);
                bd.putInt("downResId", resids[1]);
                a(context, bd);
            }
        }
    }

    public void a(Context context, Bundle bundle) {

        double lngx, laty;

        lngx = bundle.getDouble("x");
        laty = bundle.getDouble("y");

        final int upResId = bundle.getInt("upResId");
        final int downResId = bundle.getInt("downResId");

        final LatLng position = new LatLng(laty, lngx);

        MarkerOptions markerOptions = new MarkerOptions();

        BitmapDescriptor bmp = createIcon(context, upResId, downResId);

        // createIcon returns null on any exception, and then no item is added for this point.
        if (bmp != null) {
            markerOptions.icon(bmp);
            markerOptions.position(position);

            addItem(markerOptions);
        }

    }

    /**
     * The view fields are overwritten on every call, so they only refer to the views of the last
     * marker built.
     */
    private BitmapDescriptor createIcon(Context context, int us, int ds) {
        BitmapDescriptor bmp = null;

        try {
            // The cast needs an Activity; any other Context throws ClassCastException, which is
            // caught below and yields null.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            markerView = inflater.inflate(R.xml.route_guide_marker,
                    null);

            upIcon = markerView.findViewById(R.id.download_icon);
            upIcon.setImageResource(us);

            downIcon = markerView.findViewById(R.id.download_info_layout);
            downIcon.setImageResource(ds);

            markerView.setDrawingCacheEnabled(true);
            // An UNSPECIFIED spec lets the view take its natural size. Measuring and then laying
            // out before building the cache gives the view a nonzero size for the bitmap.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            markerView.measure(w, h);
            markerView.layout(0, 0, markerView.getMeasuredWidth(),
                    markerView.getMeasuredHeight());
            markerView.buildDrawingCache();
            // 生成缓存
            Bitmap bMap = markerView.getDrawingCache();

            bmp = BitmapDescriptorFactory.fromBitmap(bMap);

        } catch (Exception ex) {
            bmp = null;
        }
        return bmp;
    }
}
