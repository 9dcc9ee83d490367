/*
 * Shows the history list under a top bar, and the bar's right-hand text toggles a bottom delete
 * panel that is added straight to the window manager, outside the fragment's own layout. initViews
 * builds the presenter, the panel and its window parameters, then subscribes the presenter. The
 * list state and whether the panel is attached must stay in step, because setListState decides
 * between adding and removing only from the new state. onDestroyView removes a panel that is still
 * showing.
 */
package com.quanovio.app.base.fragment.me.history;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;

public class HistoryFragment extends BaseFragment implements HistoryContract.View {
  @BindView(R.id.history_topbar)
  TopBackBar mHistoryTopbar;
  @BindView(R.id.history_ls)
  ListView mHistoryLs;
  private static final int LIST_NORMAL = 0x00000001;
  /**
   * Must stay the exact bitwise complement of LIST_NORMAL, or the toggle would land on a value
   * that matches neither state.
   */
  private static final int LIST_ABNORMAL = 0xFFFFFFFE;
  private int mListState = LIST_NORMAL;
  HistoryContract.Presenter mPresenter;
  /**
   * Inflated with no parent, so it belongs to no view tree until setListState adds it as its own
   * window.
   */
  private View mButtomDeleteView;
  private WindowManager mWindowManager;
  private WindowManager.LayoutParams mLayoutParams;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_history, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @Override
  protected void initViews() {
    // The new object is not kept, so subscribe at the end relies on this construction having
    // called setPresenter to fill mPresenter.
    new HistoryPresenter(this);
    mButtomDeleteView = LayoutInflater.from(mActivity)
        .inflate(R.layout.history_buttom_item,null);
    // The panel spans the full width and only the height of its content. It is not focusable, so
    // key input stays with the activity, and it may be laid out past the screen limits.
    mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.RGBA_8888);
    mLayoutParams.gravity = Gravity.BOTTOM;
    mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
    // The left text finishes the hosting activity, and the right text toggles the delete panel.
    mHistoryTopbar.setMiddleTv(R.string.me_history, R.color.white)
        .setLeftTv(view -> mActivity.finish())
        .setRighterTvText(R.string.history_delete, v -> setListState());
    mPresenter.subscribe();
  }

  @Override
  protected void initEvents() {

  }

  public int getListState() {
    return mListState;
  }

  // Bitwise NOT flips between LIST_NORMAL (1) and LIST_ABNORMAL (-2)
  private void setListState() {
    mListState = ~getListState();
    // A state that has just flipped to normal means the panel was showing, so it is removed;
    // otherwise it has just entered delete mode and is added.
    if (mListState == LIST_NORMAL){
      mWindowManager.removeView(mButtomDeleteView);
    }else{
      mWindowManager.addView(mButtomDeleteView,mLayoutParams);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Toggling back here detaches the panel window, which would otherwise stay on screen after the
    // fragment's views are gone.
    if (getListState() == LIST_ABNORMAL)setListState();
  }

  @Override
  public void setPresenter(HistoryContract.Presenter presenter) {
    mPresenter = presenter;
  }
}
