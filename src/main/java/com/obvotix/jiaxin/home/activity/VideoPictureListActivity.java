/*
 * Lists the photo or video files found in a local directory and opens one when tapped. Two tabs
 * set strDataType to "1" or "2", which picks MikaApplication.PATH_PHOTO or PATH_VIDEO. requestData
 * scans that directory through getFilesAllName, switches between the list and a no-data panel, and
 * hands the entries to the adapter. Pull-down refresh reruns the same scan. An item click routes
 * by the entry's fileType to PictureShowActivity or to an external video viewer.
 */
package com.obvotix.jiaxin.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.home.adapter.VideoPictureRecyclerViewAdapter;
import com.obvotix.jiaxin.home.data.VideoPictureInfo;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPictureListActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rlPicture;

    RelativeLayout rlVideo;

    RelativeLayout rl_no_data_container;

    PullToRefreshRecyclerView video_list;
    /**
     * Built in initView with null data and filled by the first requestData call; every reload in
     * this class replaces its whole list.
     */
    private VideoPictureRecyclerViewAdapter adapter = null;
    /**
     * Tab code: "1" selects the photo directory, and any other value selects the video directory,
     * as decided in requestData.
     */
    private String strDataType = "1";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_picture_list);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText("相册");
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A back press reports no result to the caller.
                VideoPictureListActivity.this.setResult(RESULT_CANCELED);
                VideoPictureListActivity.this.finish();
            }
        });
        getNavigationBar().setRightButtonEnabled(false);
        this.rlPicture = (RelativeLayout) findViewById(R.id.rlPicture);
        this.rlVideo = (RelativeLayout) findViewById(R.id.rlVideo);
        this.rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        this.video_list = (PullToRefreshRecyclerView) findViewById(R.id.video_list);
        this.rlPicture.setOnClickListener(this);
        this.rlVideo.setOnClickListener(this);
        this.adapter = new VideoPictureRecyclerViewAdapter(this, null);
        this.video_list.setAdapter(this.adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.video_list.setLayoutManager(linearLayoutManager);
        this.video_list.setRefreshProgressStyle(22);
        this.video_list.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        // Only pull-from-start is enabled, so the pull-up callback does nothing; a pull down
        // rescans the current tab's directory.
        this.video_list.setOnRefreshListener(new IPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                VideoPictureListActivity.this.requestData(true);
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });
        this.adapter.setListener(new VideoPictureRecyclerViewAdapter.Listener() {
            @Override
            public void onItemClick(VideoPictureInfo videoPictureInfo) {
                if ("1".equals(videoPictureInfo.fileType)) {
                    Intent intent = new Intent(VideoPictureListActivity.this, PictureShowActivity.class);
                    intent.putExtra("fileName", videoPictureInfo.fileName);
                    intent.putExtra("filePath", videoPictureInfo.filePath);
                    VideoPictureListActivity.this.startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setDataAndType(Uri.fromFile(new File(videoPictureInfo.filePath)), "video/*");
                VideoPictureListActivity.this.startActivity(intent2);
            }

            @Override
            public void onItemLongClick(VideoPictureInfo videoPictureInfo) {
            }
        });
        // Photo is the starting tab, and the first load runs only after the adapter, layout
        // manager and both listeners are set up.
        this.strDataType = "1";
        requestData(true);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils.isReClick flags for this view id are dropped before any tab state
        // changes.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        // Each tab swaps the two backgrounds, sets the tab code and rescans. For example, a tap on
        // rlVideo sets "2", so requestData lists PATH_VIDEO. Tapping the tab already selected
        // still rescans unless ClickUtils drops the tap.
        switch (view.getId()) {
            case R.id.rlPicture:
                this.rlVideo.setBackgroundResource(R.drawable.common_xiangce_unselector);
                this.rlPicture.setBackgroundResource(R.drawable.common_xiangce_selector);
                this.strDataType = "1";
                requestData(true);
                break;
            case R.id.rlVideo:
                this.rlVideo.setBackgroundResource(R.drawable.common_xiangce_selector);
                this.rlPicture.setBackgroundResource(R.drawable.common_xiangce_unselector);
                this.strDataType = "2";
                requestData(true);
                break;
        }
    }

    private void requestData(boolean replaceData) {
        // The directory is picked from strDataType on every call, so a refresh always rescans
        // whichever tab is current.
        List<VideoPictureInfo> filesAllName = getFilesAllName("1".equals(this.strDataType) ? MikaApplication.PATH_PHOTO : MikaApplication.PATH_VIDEO);
        if (filesAllName == null || filesAllName.isEmpty()) {
            this.rl_no_data_container.setVisibility(View.VISIBLE);
            this.video_list.setVisibility(View.GONE);
        } else {
            this.rl_no_data_container.setVisibility(View.GONE);
            this.video_list.setVisibility(View.VISIBLE);
        }
        // Ends any pull-refresh in progress and restores pull-from-start mode, whether or not
        // files were found; this also runs on the initial and tab-switch loads.
        this.video_list.onRefreshComplete();
        this.video_list.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        // With replaceData false the adapter keeps its old list and is only told to redraw; every
        // call in this class passes true.
        if (replaceData) {
            this.adapter.updateData(filesAllName);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list and never null: a missing or unreadable directory makes listFiles return
     * null, which yields an empty list. Entries keep the order listFiles gives and are not sorted.
     */
    public List<VideoPictureInfo> getFilesAllName(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        ArrayList arrayList = new ArrayList();
        if (files == null || files.length == 0) {
            return arrayList;
        }
        for (int i = 0; i < files.length; i++) {
            String absolutePath = files[i].getAbsolutePath();
            // Matching compares the case-sensitive end of the path, so "a.png" is kept as fileType
            // "1" and "b.PNG" is skipped. The type comes from the ending alone, so an image in the
            // video directory still lists as "1".
            if (absolutePath.endsWith("mp4") || absolutePath.endsWith("jpg") || absolutePath.endsWith("jpeg") || absolutePath.endsWith("gif") || absolutePath.endsWith("bmp") || absolutePath.endsWith("png")) {
                VideoPictureInfo videoPictureInfo = new VideoPictureInfo();
                videoPictureInfo.filePath = files[i].getPath();
                if (absolutePath.endsWith("mp4")) {
                    videoPictureInfo.fileName = files[i].getName();
                    videoPictureInfo.fileType = "2";
                } else {
                    videoPictureInfo.fileName = files[i].getName();
                    videoPictureInfo.fileType = "1";
                }
                arrayList.add(videoPictureInfo);
            }
        }
        return arrayList;
    }
}
