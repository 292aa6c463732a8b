package com.dratelor.www.base;

/**
 *
 * 所有的Presenter都需要实现该接口
 */
public interface BasePresenter {
    /**
     * presenter初始化需要完成的操作可以写在这个方法里面。
     */
    void onCreate();

    /**
     * presenter被销毁的时候需要完成的操作可以写在这个方法里面
     */
    void onDestroy();
}
