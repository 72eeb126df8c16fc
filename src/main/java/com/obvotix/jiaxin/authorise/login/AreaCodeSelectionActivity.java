/*
 * Shows a list of area codes built from the application's area data and returns the chosen code to
 * the activity that started it. startAreaCodeSelectionForResult launches it with request code
 * AREA_CODE_SELECTION_CODE. onCreate builds the rows and the adapter. onItemClick reads the
 * clicked row back from the same list, cuts out the code and finishes, putting the code under
 * AREA_CODE_KEY.
 */
package com.obvotix.jiaxin.authorise.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.mn.tiger.log.Logger;

import java.util.List;
import java.util.stream.Collectors;

public class AreaCodeSelectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final Logger LOG = Logger.getLogger(AreaCodeSelectionActivity.class);
    /**
     * 区号请求Code
     */
    public static final int AREA_CODE_SELECTION_CODE = 10001;
    /**
     * 区号的Key
     */
    public static final String AREA_CODE_KEY = "area_code";

    /**
     * 启动区号选择Activity
     */
    public static void startAreaCodeSelectionForResult(Activity activity){
        // A null activity makes the call do nothing, so no result ever arrives.
        if (activity == null) {
            return;
        }
        Intent _Intent = new Intent();
        _Intent.setClass(activity, AreaCodeSelectionActivity.class);
        activity.startActivityForResult(_Intent, AREA_CODE_SELECTION_CODE);
    }

    ListView listView;
    private List<String> areaCodeRows;

    /**
     * Each row is the city name when LocalUtils.getLanguage() returns "CN", otherwise the country
     * name, followed by a space and the entity id; for example, a country "Foo" with id "+86"
     * gives "Foo +86".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_code_selection_layout);
        ButterKnife.bind(this);
        listView = findViewById(R.id.lv_area_code);
        getNavigationBar().setMiddleText(getString(R.string.area_code_selection_title));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 对城市数据进行初始化
        areaCodeRows = ((MikaApplication) getApplication())
                .getAreaData()
                .getAllCitys()
                .stream()
                .map(entity -> (LocalUtils.getLanguage().equals("CN") ? entity.getCity() : entity.getCountry()) + " " + entity.getId()
                ).collect(Collectors.toList());
        // areaCodeRows backs the adapter, so onItemClick can index it by the clicked position.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.area_code_selection_item, areaCodeRows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String s = areaCodeRows.get(position);
        // For example, "Foo +86" becomes "+86"; a row with no "+", or an empty row, is returned
        // unchanged.
        if(!TextUtils.isEmpty(s) && s.contains("+")){
            // 只保留最后一个 + 开始的区号部分
            s = s.substring(s.lastIndexOf("+"));
        }
        Intent intent = new Intent();
        intent.putExtra(AREA_CODE_KEY, s);
        // The result code is the same constant as the request code, so a caller has to compare
        // resultCode against AREA_CODE_SELECTION_CODE rather than RESULT_OK.
        setResult(AREA_CODE_SELECTION_CODE, intent);
        finish();
    }
}
