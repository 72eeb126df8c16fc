/*
 * Lists recordings from the device's card and plays a tapped one in a single window. The presenter
 * is set up with that window and with devId and chnId (default 0) from the intent, then searched
 * with the current Calendar. onSearchResult keeps the file array and builds one row per file in
 * the same order, so a row's index in rows is its file's index in files. onStop stops playback and
 * clears the time label.
 */
package com.obvotix.jiaxin.device;

import android.os.Bundle;
import android.widget.TextView;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.presenter.DevRecordContract;
import com.obvotix.jiaxin.device.presenter.DevRecordPresenter;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;
import com.obvotix.jiaxin.home.adapter.VideoPictureRecyclerViewAdapter;
import com.obvotix.jiaxin.home.data.VideoPictureInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 卡存回看：设备存储卡上当天的录像，点一条在窗口中回放，离开页面时停止
 */
public class DevRecordMonitorActivity extends MyXMBaseActivity<DevRecordPresenter> implements DevRecordContract.IDevRecordView {

    private TextView playTimeTv;
    private VideoPictureRecyclerViewAdapter adapter;
    /**
     * Kept in step with files; both are replaced together in onSearchResult.
     */
    private final List<VideoPictureInfo> rows = new ArrayList<>();
    private H264_DVR_FILE_DATA[] files;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dev_record_monitor);
        getNavigationBar().setMiddleText(getIntent().getStringExtra("devName"));
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        playTimeTv = findViewById(R.id.tv_play_time);
        MyPlayerWinLayout playWndLayout = findViewById(R.id.layoutPlayWnd);
        adapter = new VideoPictureRecyclerViewAdapter(this, null);
        adapter.setListener(new VideoPictureRecyclerViewAdapter.Listener() {
            @Override
            public void onItemClick(VideoPictureInfo info) {
                playTimeTv.setText(info.fileName);
                // The row's position in rows picks its file, which works because the rows are
                // built in file order.
                presenter.startPlay(files[rows.indexOf(info)]);
            }

            @Override
            public void onItemLongClick(VideoPictureInfo info) {
            }
        });
        ((TGRecyclerView) findViewById(R.id.record_list)).setAdapter(adapter);
        // Asks the layout for one window and plays into that window.
        presenter.initRecordPlayer(playWndLayout.setViewCount(1)[0], getIntent().getStringExtra("devId"),
                getIntent().getIntExtra("chnId", 0));
        presenter.searchRecordByFile(Calendar.getInstance());
    }

    @Override
    public void onSearchResult(H264_DVR_FILE_DATA[] files) {
        // Replaces any earlier result, so taps after this index the new array.
        this.files = files;
        rows.clear();
        for (H264_DVR_FILE_DATA file : files) {
            VideoPictureInfo row = new VideoPictureInfo();
            row.fileType = "2";
            row.fileName = file.getStartTimeOfDay() + " - " + file.getEndTimeOfDay();
            rows.add(row);
        }
        adapter.updateData(rows);
    }

    /**
     * 离开页面即停止回放
     */
    @Override
    protected void onStop() {
        super.onStop();
        presenter.stopPlay();
        playTimeTv.setText("");
    }

    @Override
    public DevRecordPresenter getPresenter() {
        // Each call builds a new presenter bound to this view.
        return new DevRecordPresenter(this);
    }
}
