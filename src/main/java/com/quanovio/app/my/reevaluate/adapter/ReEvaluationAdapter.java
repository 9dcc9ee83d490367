/*
 * List adapter for re-evaluating ordered products. Each row shows a product image and name, an
 * editable text field, and a nested grid of picked images ending in an add tile. Typed text and
 * picked image paths live in mEvluateMap, keyed by list position, not in the views, so recycled
 * rows restore the right state; callers read it back through getEvluateMap. Image picking goes out
 * through SelectImgCallBack with the row index, the free slots and a listener for the paths.
 * Adding or removing an image calls notifyDataSetChanged so rows and grids are rebuilt.
 */
package com.quanovio.app.my.reevaluate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationAdapter extends BaseAdapter {
    /**
     * Per-row image cap, used both for the remaining-slot count and for hiding the add tile.
     */
    private final int MAX_IMG_COUNT = 3;
    private List<Order.OrderProduct> mOrderProducts;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * An entry is created lazily on the first typed text or the first picked images, so rows never
     * touched have no entry.
     */
    private Map<Integer, EvluateContent> mEvluateMap = new HashMap<>();
    private SelectImgCallBack mSelectImgCallBack;

    public ReEvaluationAdapter(Context context, List<Order.OrderProduct> products) {
        mContext = context;
        mOrderProducts = products;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The implementer should pick at most maxCount images for row index and hand their paths to
     * listener.
     */
    public interface SelectImgCallBack {
        void getImg(int index, int maxCount, OnGetImgsListner listener);
    }

    public interface OnGetImgsListner {
        void onGetImgs(List<String> imgs);
    }

    public void setSelectImgCallBack(SelectImgCallBack callBack) {
        mSelectImgCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mOrderProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderProducts.get(position);
    }

    /**
     * Returns the map itself, so callers see live edits and any change they make affects the rows.
     */
    public Map<Integer, EvluateContent> getEvluateMap() {
        return mEvluateMap;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.order_re_evluate_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Order.OrderProduct product = mOrderProducts.get(position);
        if (product != null) {
            GlideUtil.showImg(mContext, product.image, holder.mProductImg);
            holder.mProductName.setText(product.productName);
            // A fresh grid adapter is built on each bind; its remove callback deletes the image at
            // the grid cell index from this row's saved list.
            ImgSelectAdapter adapter = new ImgSelectAdapter(mContext, index -> {
                EvluateContent content = mEvluateMap.get(position);
                if (content != null && content.imgs.size() > 0) {
                    content.imgs.remove(index);
                    notifyDataSetChanged();
                }
            }, v -> {
                EvluateContent content = mEvluateMap.get(position);
                // Example: with 1 saved image the picker may return 3 - 1 = 2 more; with 3 saved,
                // remainCount is 0 and the picker is not called.
                int remainCount = MAX_IMG_COUNT;//如果之前没选照片， 则可选照片的最大值是MAX_IMG_COUNT
                if (content != null && content.imgs.size() > 0) {
                    //如果之前选过照片
                    remainCount = MAX_IMG_COUNT - content.imgs.size();
                }
                if(null != mSelectImgCallBack && remainCount > 0) {
                    mSelectImgCallBack.getImg(position, remainCount, imgs -> {
                        // The map is read again here because typing may have created the entry
                        // after the add tile was clicked.
                        EvluateContent con = mEvluateMap.get(position);
                        if (con == null) {
                            con = new EvluateContent();
                            mEvluateMap.put(position, con);
                        }
                        if (imgs != null && imgs.size() > 0) {
                            con.imgs.addAll(imgs);
                            notifyDataSetChanged();
                        }
                    });
                }
            }, position, MAX_IMG_COUNT);
            holder.mImgGv.setAdapter(adapter);
            // The old watcher must be detached before setText; on a recycled view it is still
            // bound to another position and would copy this row's text into that position's entry.
            if (holder.mWatcher != null) {
                holder.mContent.removeTextChangedListener(holder.mWatcher);
            }
            EvluateContent saved = mEvluateMap.get(position);
            // A null value clears any text left from the recycled row.
            holder.mContent.setText(saved != null ? saved.content : null);
            holder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // The position is captured per bind, so edits always land in this row's entry.
                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    EvluateContent content = mEvluateMap.get(position);
                    if (content != null) {
                        content.content = text;
                    } else {
                        EvluateContent content1 = new EvluateContent();
                        content1.content = text;
                        mEvluateMap.put(position, content1);
                    }
                }
            };
            holder.mContent.addTextChangedListener(holder.mWatcher);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.product_img)
        ImageView mProductImg;
        @BindView(R.id.product_name)
        TextView mProductName;
        @BindView(R.id.content)
        EditText mContent;
        @BindView(R.id.img_gv)
        NoScrollGridView mImgGv;
        TextWatcher mWatcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * content stays null until the user types; imgs starts as an empty list.
     */
    public class EvluateContent {
        public String content;
        public List<String> imgs = new ArrayList<>();
    }

    /**
     * Reads the images for row mIndex directly from the outer adapter's map, so it always reflects
     * the current saved state.
     */
    public class ImgSelectAdapter extends BaseAdapter {
        private Context mContext;
        private RemoveListener mRemoveListener;
        private View.OnClickListener mAddListener;
        private int mMaxCount = MAX_IMG_COUNT;
        private int mIndex;

        public ImgSelectAdapter(Context context, RemoveListener removeListener, View.OnClickListener addListener, int index, int maxCount) {
            mContext = context;
            mRemoveListener = removeListener;
            mAddListener = addListener;
            mMaxCount = maxCount;
            mIndex = index;
        }

        @Override
        public int getCount() {
            // The count is the image count plus one for the trailing add tile; for example, 2
            // images give 3 cells with the tile at position 2.
            int actualCount = 1;
            if(mEvluateMap.get(mIndex) != null && mEvluateMap.get(mIndex).imgs != null) {
                actualCount = mEvluateMap.get(mIndex).imgs.size() + 1;
            }
            return actualCount;
        }

        public List<String> getSelectImgs() {
            return mEvluateMap.get(mIndex) != null ? mEvluateMap.get(mIndex).imgs : new ArrayList<>();
        }

        @Override
        public Object getItem(int position) {
            return mEvluateMap.get(mIndex) != null && mEvluateMap.get(mIndex).imgs != null ? mEvluateMap.get(mIndex).imgs.get(position) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.re_evluate_img_item, null);
                holder = new ViewHolder2();
                holder.image = (ImageView) convertView.findViewById(R.id.image_iv);
                holder.removeBtn = (ImageButton) convertView.findViewById(R.id.remove_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // Re-set on every bind because a reused cell may now sit at a different position.
            holder.removeBtn.setOnClickListener(v -> {
                if(mRemoveListener != null) {
                    mRemoveListener.onRemove(position);
                }
            });
            LogUtil.d("xucc", "position=" + position + ", getImgs=" + getSelectImgs().size());
            // The cell right after the last image is the add tile.
            if (position == getSelectImgs().size()) {
                GlideUtil.showImg(mContext, R.drawable.upload_img, holder.image);
                holder.image.setOnClickListener(mAddListener);
                holder.removeBtn.setVisibility(View.GONE);
                // With a cap of 3 and 3 images, the tile lands at position 3 and is hidden, so
                // nothing more can be added.
                if (position == mMaxCount) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.removeBtn.setVisibility(View.VISIBLE);
                // Clears any add-tile click handler carried over from a recycled cell.
                holder.image.setOnClickListener(null);
                GlideUtil.showAllImg(mContext, (String) getItem(position), holder.image);
            }
            return convertView;
        }

        public class ViewHolder2 {
            public ImageView image;
            public ImageButton removeBtn;
        }
    }

    /**
     * Receives the grid cell position of the image to remove.
     */
    public  interface RemoveListener {
        void onRemove(int index);
    }
}
