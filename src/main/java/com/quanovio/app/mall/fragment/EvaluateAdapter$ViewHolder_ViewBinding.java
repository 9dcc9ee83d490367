/*
 * Connects the row views of one evaluation list item to the fields of an
 * EvaluateAdapter.ViewHolder, and later releases them. The constructor looks up each required view
 * in the inflated row by its id and assigns it to the matching holder field. unbind clears those
 * fields and drops the holder reference, so each binding can be unbound only once.
 */
package com.quanovio.app.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.ui.view.NoScrollGridView;

public class EvaluateAdapter$ViewHolder_ViewBinding<T extends EvaluateAdapter.ViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public EvaluateAdapter$ViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup throws an exception naming the field if the id is absent from source or the
      // view is not of the given class, so the layout must contain all eight views.
      target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", CircularImage.class);
      target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
      target.commandTime = Utils.findRequiredViewAsType(source, R.id.command_time, "field 'commandTime'", TextView.class);
      target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
      target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
      target.businessRespod = Utils.findRequiredViewAsType(source, R.id.business_respond, "field 'businessRespod'", TextView.class);
      target.businessRespodRel = Utils.findRequiredViewAsType(source, R.id.business_respond_rel, "field 'businessRespodRel'", RelativeLayout.class);
      target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call is rejected rather than silently
      // ignored.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.userLogo = null;
         target.commandUsername = null;
         target.commandTime = null;
         target.stars1 = null;
         target.commandContent = null;
         target.businessRespod = null;
         target.businessRespodRel = null;
         target.commandImgs = null;
         this.target = null;
      }
   }
}
