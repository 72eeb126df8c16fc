/*
 * Shows the app's version name and code read from the package manager, plus build-time and branch
 * rows filled from fixed strings. Tapping the check row starts checkUpdate. The view fields are
 * filled by ButterKnife.bind in onCreate, so every view access must come after that call.
 */
package com.obvotix.jiaxin.profile;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.widget.dialog.CommonProgressDialog;

public class AboutActivity extends BaseActivity {
    static final int COUNTS = 5;
    static final long DURATION = 3000;

    LinearLayout checkContainerLL;

    TextView checkVersionTv;

    LinearLayout mContainer;

    LinearLayout mBranchContainerLL = null;

    LinearLayout mBuildContainerLL = null;

    TextView mBranchTV = null;

    TextView mTimeTV = null;
    long[] mHits = new long[COUNTS];

    private CommonProgressDialog pBar;

    TextView serviceEmailTv;

    TextView versionCodeTv;

    TextView versionTv;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_activity);
        ButterKnife.bind(this);
        setNavigationBarVisible(true);
        setBarTitleText(getString(R.string.setting_about_us_txt));
        // Both values come from this app's own package info; if the lookup throws
        // NameNotFoundException, the three version views keep their layout text.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            this.checkVersionTv.setText("v" + versionName);
            this.versionCodeTv.setText(versionCode + "");
            // version_text is a format string that receives versionName as its argument.
            this.versionTv.setText(getResources().getString(R.string.version_text, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty("20250608_131539")) {
            this.mBuildContainerLL.setVisibility(View.VISIBLE);
            this.mTimeTV.setText("20250608_131539");
        } else {
            this.mBuildContainerLL.setVisibility(View.GONE);
        }
        // The branch row shows the first non-empty of two literals and is hidden only when both
        // are empty; the early return ends onCreate either way.
        if (!TextUtils.isEmpty("")) {
            this.mBranchContainerLL.setVisibility(View.VISIBLE);
            this.mBranchTV.setText("");
        } else {
            if (!TextUtils.isEmpty("dev")) {
                this.mBranchContainerLL.setVisibility(View.VISIBLE);
                this.mBranchTV.setText("dev");
                return;
            }
            this.mBranchContainerLL.setVisibility(View.GONE);
        }
    }



    /**
     * The view binder routes the check, email and logo containers here. Only the check container
     * acts; the other two taps return with no effect.
     */
    public void onClick(View view) {
        if (view.getId() != R.id.ll_check_container) {
            return;
        }
        checkUpdate(this);
    }

    private void showTime() {
        System.arraycopy(this.mHits, 1, this.mHits, 0, this.mHits.length - 1);
        this.mHits[this.mHits.length - 1] = SystemClock.uptimeMillis();
        if (this.mHits[0] >= SystemClock.uptimeMillis() - DURATION) {
            this.mBuildContainerLL.setVisibility(View.VISIBLE);
        }
    }
}
