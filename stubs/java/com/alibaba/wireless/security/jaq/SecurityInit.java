package com.alibaba.wireless.security.jaq;

import android.content.Context;

/**
 * Stand-in for the Alibaba security SDK initialiser, which no package registry serves. There is
 * no security module to load, so it succeeds at once and returns 0.
 */
public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        if (context == null) {
            throw new JAQException("context is null");
        }
        return 0;
    }
}
