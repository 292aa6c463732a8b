/*
 * Contract for presenters. Its view field is implicitly public static final and fixed at null.
 */
package com.dratelor.www.util;

public interface BasePresenter {

    public BaseView  view=null;

}
