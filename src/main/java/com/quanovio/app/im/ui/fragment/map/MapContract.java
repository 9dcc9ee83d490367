/*
 * Marker interfaces pairing the map screen's view and presenter under the shared base contracts.
 */
package com.quanovio.app.im.ui.fragment.map;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface MapContract {
    interface View extends BaseFragmentView<Presenter> {
    }

    interface Presenter extends BasePresenter {

    }
}
