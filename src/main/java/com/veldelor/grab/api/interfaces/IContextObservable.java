package com.veldelor.grab.api.interfaces;

import com.veldelor.grab.api.model.ResEntity;

import java.util.List;

import io.reactivex.Observable;

/**
 * Sends a request observable through the matching api.function mapper and binds it to the
 * lifecycle of the screen that implements this.
 */
public interface IContextObservable {

    /**
     * Emits the envelope's result.
     */
    <T> Observable<T> sendObservable(Observable<? extends ResEntity<T>> observable);

    /**
     * Emits the envelope's list result, empty when the server sent none.
     */
    <T> Observable<List<T>> sendObservableList(Observable<? extends ResEntity<List<T>>> observable);

    /**
     * Emits the envelope itself.
     */
    <T> Observable<? extends ResEntity<T>> sendObservableResEntity(Observable<? extends ResEntity<T>> observable);

    @SuppressWarnings("rawtypes")
    <T extends ResEntity> Observable<T> sendObservableSimple(Observable<T> observable);

    /**
     * For bare replies: no mapping, only the lifecycle binding.
     */
    <T> Observable<T> sendObservableSimpleBean(Observable<T> observable);

    /**
     * For bare list replies: a null list becomes an empty one.
     */
    <T> Observable<List<T>> sendObservableSimpleList(Observable<? extends List<T>> observable);
}
