package com.dratelor.www.base;

/**
 * T为其对应的Presenter
 */
public interface BaseView<T> {
    /**
     * 将每个View都需要作为一个set方法。
     *
     * @param presenter 装在该view中的presenter。(没有presenter请保持该view空白)
     */
    void setPresenter(T presenter);
}
