package com.quanovio.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;

/**
 * The standard title bar of the mall, "me" and merchant screens: a back arrow, the title, and on
 * the right an optional text and icon. The layout gives them with app:titleText, app:rightText and
 * app:rightImage; the right parts show only when given. Taps go to the TitleBarClickListener:
 * leftClick for the arrow, rightClick for the right text or icon.
 */
public class TitleBarView extends RelativeLayout {

    public interface TitleBarClickListener {
        void leftClick();

        void rightClick();
    }

    private final TextView mTitle;
    private final TextView mRightText;
    private final ImageView mRightImg;
    private TitleBarClickListener mListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar_view, this, true);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mRightText = (TextView) findViewById(R.id.title_bar_right_text);
        mRightImg = (ImageView) findViewById(R.id.title_bar_right_img);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mTitle.setText(a.getString(R.styleable.TitleBarView_titleText));
        String rightText = a.getString(R.styleable.TitleBarView_rightText);
        mRightText.setText(rightText);
        mRightText.setVisibility(rightText == null ? GONE : VISIBLE);
        Drawable rightImage = a.getDrawable(R.styleable.TitleBarView_rightImage);
        mRightImg.setImageDrawable(rightImage);
        mRightImg.setVisibility(rightImage == null ? GONE : VISIBLE);
        a.recycle();

        findViewById(R.id.title_bar_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.leftClick();
                }
            }
        });
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.rightClick();
                }
            }
        };
        mRightText.setOnClickListener(right);
        mRightImg.setOnClickListener(right);
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        mListener = listener;
    }

    /**
     * The title.
     */
    public void setText(String title) {
        mTitle.setText(title);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    /**
     * Colour value (not a resource id) of the right text.
     */
    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightTextVisable(boolean visible) {
        mRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImgVisable(boolean visible) {
        mRightImg.setVisibility(visible ? VISIBLE : GONE);
    }
}
