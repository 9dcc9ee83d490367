/*
 * Declares an empty presenter and view pair for the red envelopes screen, binding the view to its
 * presenter type.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface RedEnvelopesContract {
    interface Presenter extends BasePresenter{

    }
    interface View extends BaseFragmentView<Presenter>{

    }
}
