/*
 * Abstract base for registration fragments: on creation it takes the register button from the
 * hosting RegisterActivity, so subclasses must run inside that activity and implement register().
 */
package com.obvotix.jiaxin.authorise.register;

import android.os.Bundle;
import android.widget.Button;

import com.obvotix.jiaxin.app.BaseFragment;

abstract class BaseRegisterFragment extends BaseFragment {
    public static final String TAG = "BaseRegisterFragment";

    protected Button mBtnRegister;

    abstract void register();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnRegister = ((RegisterActivity)getActivity()).getRegisterBtn();
    }
}
