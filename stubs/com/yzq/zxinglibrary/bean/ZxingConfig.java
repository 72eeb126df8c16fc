// Stand-in for the zxing capture library (com.yzq.zxinglibrary), written from the app's calls: the scanner
// options the app hands over. The camera-less stand-in scanner does not use them.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private boolean playBeep;
    private boolean shake;
    private boolean showbottomLayout = true;
    private boolean decodeBarCode = true;
    private int frameLineColor;
    private boolean fullScreenScan = true;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
