/*
 * Stand-in for the Baidu map SDK (not served by any registry here): the map view. It draws no
 * tiles, only a plain ground with each marker as its image (a dot without one) around the
 * centre of its BaiduMap, plus the info window's view. A drag moves the centre and reports
 * start, change and finish to the status listener; a tap on a marker calls the marker listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Reads the status, markers and info window of the BaiduMap it owns on each layout and draw; that
 * map calls refresh and showInfoView back after each change, and a drag writes a new status
 * straight into it.
 */
public class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mTouchSlop;
    private View mInfoView;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        mPaint.setColor(Color.rgb(0xE0, 0x40, 0x30));
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Ignored here, while the Baidu view shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, while the Baidu view resumes its map rendering.
     */
    public void onResume() {
    }

    /**
     * Empty here, while the Baidu view pauses its map rendering.
     */
    public void onPause() {
    }

    /**
     * Only clears markers and the info window here; the Baidu view also releases its map
     * resources.
     */
    public void onDestroy() {
        mMap.clear();
    }

    void refresh() {
        requestLayout();
        invalidate();
    }

    void showInfoView(View view) {
        if (mInfoView != null) {
            removeView(mInfoView);
        }
        mInfoView = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    /** Screen pixels per degree at the current zoom (256 px for the world at zoom 0). */
    private double pixelsPerDegree() {
        // Latitude and longitude share one linear scale here, unlike Baidu's Mercator projection,
        // so north-south spacing differs from the real map.
        return 256 * Math.pow(2, mMap.status.zoom) * mDensity / 360;
    }

    private float screenX(LatLng point) {
        return (float) (getWidth() / 2f + (point.longitude - mMap.status.target.longitude) * pixelsPerDegree());
    }

    private float screenY(LatLng point) {
        return (float) (getHeight() / 2f - (point.latitude - mMap.status.target.latitude) * pixelsPerDegree());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = mMap.infoWindow;
        if (mInfoView != null && window != null) {
            int x = Math.round(screenX(window.position)) - mInfoView.getMeasuredWidth() / 2;
            int bottomEdge = Math.round(screenY(window.position)) + window.yOffset;
            mInfoView.layout(x, bottomEdge - mInfoView.getMeasuredHeight(), x + mInfoView.getMeasuredWidth(), bottomEdge);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 6 * mDensity;
        for (Marker marker : mMap.markers) {
            float x = screenX(marker.position);
            float y = screenY(marker.position);
            Bitmap bitmap = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight(), null);
            } else {
                canvas.drawCircle(x, y, radius, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BaiduMap.OnMapStatusChangeListener listener = mMap.statusListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    if (listener != null) {
                        listener.onMapStatusChangeStart(mMap.status);
                        listener.onMapStatusChangeStart(mMap.status, BaiduMap.REASON_GESTURE);
                    }
                }
                if (mDragging) {
                    double perDegree = pixelsPerDegree();
                    LatLng target = mMap.status.target;
                    mMap.status = new MapStatus(new LatLng(target.latitude + (event.getY() - mLastY) / perDegree,
                            target.longitude - (event.getX() - mLastX) / perDegree), mMap.status.zoom);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    refresh();
                    if (listener != null) {
                        listener.onMapStatusChange(mMap.status);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (listener != null) {
                        listener.onMapStatusChangeFinish(mMap.status);
                    }
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The marker drawn last (on top) whose image or dot holds the point gets the tap. */
    private void tap(float x, float y) {
        if (mMap.markerListener == null) {
            return;
        }
        float reach = 16 * mDensity;
        for (int i = mMap.markers.size() - 1; i >= 0; i--) {
            Marker marker = mMap.markers.get(i);
            Bitmap bitmap = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
            float halfWidth = bitmap != null ? Math.max(reach, bitmap.getWidth() / 2f) : reach;
            float height = bitmap != null ? Math.max(reach, bitmap.getHeight()) : reach;
            float mx = screenX(marker.position);
            float my = screenY(marker.position);
            if (Math.abs(x - mx) <= halfWidth && y <= my + reach && y >= my - height) {
                mMap.markerListener.onMarkerClick(marker);
                return;
            }
        }
    }
}
