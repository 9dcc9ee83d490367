/*
 * Entry screen with two buttons: one opens the login screen, the other opens the registration
 * screen. Each screen is opened through the base fragment's targetFragment by its class name. The
 * screen also receives results through succeed. When one of those results is a Notice of type 1 or
 * 3, the hosting activity closes.
 */
package com.quanovio.app.lg4e.ui.fragment.enter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.lg4e.ui.fragment.register.RegisterFragment;

public class EnterFragment extends BaseFragment<EnterContract.Presenter> implements EnterContract.View {
    private static final String TAG = "EnterFragment";
    @BindView(R.id.enter_login)
    Button mEnterLogin;
    @BindView(R.id.enter_register)
    Button mEnterRegister;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter, container, false);
        // Binding is created after inflation because it looks the buttons up inside the inflated
        // view; the returned Unbinder is kept for later release.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // Screens are identified by fully qualified class name, so renaming or moving the target
        // class changes the string passed here.
        mEnterLogin.setOnClickListener(v -> targetFragment(LoginFragment.class.getName()));
        mEnterRegister.setOnClickListener(v -> targetFragment(RegisterFragment.class.getName()));
    }

    @Override
    public void succeed(Object data) {
        if (data instanceof Notice) {
            Notice noticr = (Notice) data;
            // Only types 1 and 3 close the host activity; any other Notice type, and any
            // non-Notice data, is ignored.
            if (1 == noticr.mType || 3 == noticr.mType) {
                mActivity.finish();
            }
        }
    }
}
