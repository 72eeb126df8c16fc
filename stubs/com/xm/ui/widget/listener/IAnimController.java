// Stand-in for the camera SDK: controls a loading animation shown in a view.
package com.xm.ui.widget.listener;

public interface IAnimController<T> {
    void createAnim(T view);

    void startAnim();

    void stopAnim();

    T getLoadingView();
}
