/*
 * Switches the app language between Chinese and English. Whichever language LocalUtils reports as
 * current is marked selected. Tapping an option stores it with LocalUtils.setLanguage and restarts
 * MainActivity as a fresh task.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.utils.LocalUtils;

/**
 * 切换语言：中文或英文，选择后重新打开主页面
 */
public class SwitchLanguageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language);
        getNavigationBar().setMiddleText(getString(R.string.mine_setting_lang));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        TextView zh = findViewById(R.id.tv_lang_zh);
        TextView en = findViewById(R.id.tv_lang_en);
        (LocalUtils.isChinese() ? zh : en).setSelected(true);
        // The codes "CN" and "EN" are passed to LocalUtils.setLanguage as they stand.
        zh.setOnClickListener(v -> switchLanguage("CN"));
        en.setOnClickListener(v -> switchLanguage("EN"));
    }

    private void switchLanguage(String language) {
        LocalUtils.setLanguage(this, language);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task before
        // MainActivity starts, so no earlier screen stays in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
