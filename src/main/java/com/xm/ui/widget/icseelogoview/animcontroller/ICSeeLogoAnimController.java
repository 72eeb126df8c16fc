/*
 * Plays a looping loading GIF on a GifImageView. createAnim stores the view and loads the GIF,
 * then startAnim and stopAnim control playback of the view's drawable, so createAnim must be
 * called first.
 */
package com.xm.ui.widget.icseelogoview.animcontroller;

import com.xm.ui.widget.listener.IAnimController;

import demo.xm.com.libxmfunsdk.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @function 启动动画的控制类
 * 1.设置动画资源->2.启动动画->3.停止动画。动画的流程顺序为这几个步骤
 * */
public class ICSeeLogoAnimController implements IAnimController<GifImageView> {

    /**
     * Null until createAnim runs, and the other methods read it.
     */
    private GifImageView icSeeLogoView;

    @Override
    public void createAnim(GifImageView view) {
        icSeeLogoView = view;
        icSeeLogoView.setImageResource(R.drawable.gif_loading);//设置gif动画资源
    }

    @Override
    public void startAnim() {
        GifDrawable gifDrawable = (GifDrawable)icSeeLogoView.getDrawable();
        if(gifDrawable != null) {
            // A loop count of zero makes the GIF repeat without end.
            gifDrawable.setLoopCount(0);
            gifDrawable.start();
        }
    }

    @Override
    public void stopAnim() {
        GifDrawable gifDrawable = (GifDrawable)icSeeLogoView.getDrawable();
        // Stopping pauses the GIF, and a later startAnim resumes it.
        if(gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public GifImageView getLoadingView() {
        return icSeeLogoView;
    }
}
