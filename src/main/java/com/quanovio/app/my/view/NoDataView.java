/*
 * Placeholder view for empty content, configured from XML attributes: a title and up to two
 * buttons, chosen by the buttons attribute (0 none, 1 left only, 2 left and right). init reads the
 * attributes, inflates the layout, fills in the title, sets up the buttons and starts the view
 * hidden, so callers must make it visible themselves. Button clicks go to an optional
 * NodataViewClickListener, which is looked up at click time.
 */
package com.quanovio.app.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;

public class NoDataView extends RelativeLayout {

  private ImageView leftimgview;
  private ImageView rightimgview;
  private TextView righttextview;
  private TextView lefttextview;
  private ImageView imgview;
  private Drawable img;
  private Drawable btleftimg;
  private Drawable btrightimg;
  private String title;
  private String btlefttext;
  private String btrighttext;

  private TextView titleview;
  private int buttons;
  private LinearLayout rightview;
  private LinearLayout leftview;
  public NodataViewClickListener listener;

  public NoDataView(Context context) {
    super(context);
  }

  public NoDataView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // init recycles this TypedArray, so it must not be used after init returns.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NodataView);
    init(context, typedArray);
  }

  /**
   * Replaces the title from XML; it needs init to have run, since titleview is assigned there.
   */
  public void setText(String text) {
    titleview.setText(text);
  }

  private void init(Context context, TypedArray ta) {
    title = ta.getString(R.styleable.NodataView_nodata_title);
    btlefttext = ta.getString(R.styleable.NodataView_nodata_btlefttext);
    btrighttext = ta.getString(R.styleable.NodataView_nodata_btrighttext);
    img = ta.getDrawable(R.styleable.NodataView_nodata_img);
    btleftimg = ta.getDrawable(R.styleable.NodataView_nodata_btleftimg);
    btrightimg = ta.getDrawable(R.styleable.NodataView_nodata_btrightimg);
    // Defaults to 0, so a layout without a buttons attribute hides both button areas.
    buttons = ta.getInt(R.styleable.NodataView_nodata_buttons, 0);

    ta.recycle();

    LayoutInflater.from(context).inflate(R.layout.nodataview, this);

    imgview = (ImageView) findViewById(R.id.img);
    leftimgview = (ImageView) findViewById(R.id.leftimg);
    rightimgview = (ImageView) findViewById(R.id.rightimg);

    titleview = (TextView) findViewById(R.id.title);

    lefttextview = (TextView) findViewById(R.id.lefttext);
    righttextview = (TextView) findViewById(R.id.righttext);

    leftview = (LinearLayout) findViewById(R.id.guangguang);
    rightview = (LinearLayout) findViewById(R.id.shoucang);

    titleview.setText(title);
    setBtnVisable(buttons);

    // Starts hidden; the owner shows the view when there is no data.
    setVisibility(GONE);
  }

  public void setOnNodataViewClickListener(NodataViewClickListener listener) {
    this.listener = listener;
  }

  /**
   * Can be called again after init to switch the button mode; values other than 0, 1 and 2 leave
   * the buttons as they are.
   */
  public void setBtnVisable(int i) {
    switch (i) {
      case 0:
        leftview.setVisibility(View.GONE);
        rightview.setVisibility(View.GONE);
        break;
      case 1:
        // The listener field is read on each click, so a listener set after this call is still
        // used, and clicks with no listener do nothing.
        leftview.setOnClickListener(new OnClickListener() {
          @Override public void onClick(View v) {
            if (listener != null) {
              listener.leftClick();
            }
          }
        });
        // A missing drawable hides the icon instead of leaving an empty ImageView, and missing
        // text keeps whatever text the layout defines.
        if (btleftimg != null) {
          leftimgview.setImageDrawable(btleftimg);
        } else {
          leftimgview.setVisibility(GONE);
        }
        if (btlefttext != null) {
          lefttextview.setText(btlefttext);
        }
        rightview.setVisibility(View.GONE);
        break;
      case 2:
        leftview.setOnClickListener(new OnClickListener() {
          @Override public void onClick(View v) {
            if (listener != null) {
              listener.leftClick();
            }
          }
        });
        rightview.setOnClickListener(new OnClickListener() {
          @Override public void onClick(View v) {
            if (listener != null) {
              listener.rightClick();
            }
          }
        });
        if (btleftimg != null) {
          leftimgview.setImageDrawable(btleftimg);
        } else {
          leftimgview.setVisibility(GONE);
        }
        if (btlefttext != null) {
          lefttextview.setText(btlefttext);
        }
        if (btrightimg != null) {
          rightimgview.setImageDrawable(btrightimg);
        } else {
          rightimgview.setVisibility(GONE);
        }
        if (btrighttext != null) {
          righttextview.setText(btrighttext);
        }
        // Both areas are made visible explicitly, so switching to mode 2 after mode 0 shows them
        // again.
        leftview.setVisibility(View.VISIBLE);
        rightview.setVisibility(View.VISIBLE);

        break;
    }
  }

  /**
   * Callback for the two button areas; leftClick fires in modes 1 and 2, rightClick only in mode
   * 2.
   */
  public interface NodataViewClickListener {

    void leftClick();

    void rightClick();
  }
}
