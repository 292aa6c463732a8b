/*
 * Generic wrapper that carries a single result value of any type.
 */
package com.dratelor.www.market.mode;

public class ResultEntity<T> {

    public T result;
}
