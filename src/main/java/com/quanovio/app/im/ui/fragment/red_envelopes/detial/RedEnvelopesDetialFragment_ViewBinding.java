/*
 * Binds the fragment's two @BindView fields, the top bar and the list, from the inflated layout
 * and nulls them again on unbind. The ButterKnife lookup throws if a view is missing or has the
 * wrong type.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.detial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class RedEnvelopesDetialFragment_ViewBinding<T extends RedEnvelopesDetialFragment> implements Unbinder {
	protected T target;

	@UiThread
	public RedEnvelopesDetialFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mRedPacketInfoTopbar = Utils.findRequiredViewAsType(source, R.id.red_packet_info_topbar, "field 'mRedPacketInfoTopbar'", TopBackBar.class);
		target.mRedPacketInfoList = Utils.findRequiredViewAsType(source, R.id.red_packet_info_list, "field 'mRedPacketInfoList'", ListView.class);
	}

    @Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRedPacketInfoTopbar = null;
		target.mRedPacketInfoList = null;

		this.target = null;
	}
}
