/*
 * Hosts the sign-up forms in the fl_form container. The activity opens with PhoneRegisterFragment.
 * tv_change swaps between the phone and email forms, and btn_register hands off to
 * currentFragment.register() after a repeat-click check and an agreement check. currentFragment
 * always points at the form most recently committed, so both the swap direction and the register
 * call depend on it.
 */
package com.obvotix.jiaxin.authorise.register;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

/**
 * 类说明：注册页面
 */
public class RegisterActivity extends BaseActivity {
    public final static String TAG = "RegisterActivity";

    Button mRegisterBtn;
    TextView mChangeTV;
    CheckBox cbAgree;

    private FragmentManager fragmentManager;
    /**
     * Its runtime type decides which form tv_change switches to next.
     */
    private BaseRegisterFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setBarTitleText(getResources().getString(R.string.register));
        setNavigationBarVisible(true);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Binding looks views up in the content view, so it must follow setContentView.
        ButterKnife.bind(this);
        fragmentManager = getFragmentManager();
        currentFragment = new PhoneRegisterFragment();
        fragmentManager.beginTransaction().replace(R.id.fl_form, currentFragment).commit();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Returns early when ClickUtils reports a repeat click for this id.
                if (ClickUtils.isReClick(view.getId())) {
                    return;
                }
                if (null == currentFragment) {
                    return;
                }
                // As on the login screen, signing up needs the agreement ticked.
                if (!cbAgree.isChecked()) {
                    ToastUtils.showToast(this, R.string.login_agree_tips);
                    return;
                }
                currentFragment.register();
                break;
            case R.id.tv_change:
                // The label is set to name the other form. The open animations play when going to
                // email, and the close animations play when going back to phone.
                if (currentFragment instanceof  PhoneRegisterFragment) {
                    currentFragment = new EmailRegisterFragment();
                    mChangeTV.setText(R.string.register_change_phone);
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.anim_open_enter, R.anim.anim_open_exit)
                            .replace(R.id.fl_form, currentFragment).commit();
                } else {
                    currentFragment = new PhoneRegisterFragment();
                    mChangeTV.setText(R.string.register_change_email);
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.anim_close_enter, R.anim.anim_close_exit)
                            .replace(R.id.fl_form, currentFragment).commit();
                }
                break;
        }

    }

    /**
     * Returns null once the bindings have been cleared.
     */
    public Button getRegisterBtn() {
        return mRegisterBtn;
    }
}
