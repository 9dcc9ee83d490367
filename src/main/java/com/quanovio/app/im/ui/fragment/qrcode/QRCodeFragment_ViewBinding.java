/*
 * ButterKnife binding for QRCodeFragment. The constructor fills the four @BindView fields from the
 * inflated view, and unbind clears them again.
 */
package com.quanovio.app.im.ui.fragment.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class QRCodeFragment_ViewBinding<T extends QRCodeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QRCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // missing view fails at bind time.
    target.mQrcodeContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_container, "field 'mQrcodeContainer'", FrameLayout.class);
    target.mQrcodeBack = Utils.findRequiredViewAsType(source, R.id.qrcode_back, "field 'mQrcodeBack'", ImageView.class);
    target.mQrcodeFlash = Utils.findRequiredViewAsType(source, R.id.qrcode_flash, "field 'mQrcodeFlash'", ImageView.class);
    target.mQrcodePic = Utils.findRequiredViewAsType(source, R.id.qrcode_pic, "field 'mQrcodePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once. Since target is nulled at the end, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.mQrcodeContainer = null;
    target.mQrcodeBack = null;
    target.mQrcodeFlash = null;
    target.mQrcodePic = null;

    this.target = null;
  }
}
