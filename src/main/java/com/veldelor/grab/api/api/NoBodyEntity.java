package com.veldelor.grab.api.api;

/**
 * Reply of endpoints whose body carries nothing the app reads. Any successful reply, even an
 * empty body, becomes one of these (see SimpleClient).
 */
public class NoBodyEntity {

    public NoBodyEntity() {
    }
}
