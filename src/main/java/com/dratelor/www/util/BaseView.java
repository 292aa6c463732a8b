/*
 * Empty marker interface for views; it declares no methods or fields.
 */
package com.dratelor.www.util;

public interface BaseView {

}
