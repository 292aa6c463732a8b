/*
 * A callback contract taking a single message string.
 */
package com.dratelor.www.http;

public interface IDefNotify {
    void defNotify(String msg);
}
