package com.veldelor.grab.api.base;

/**
 * Camera and storage permission checks and requests shared by the screen bases.
 */
public interface IEntPermission {

    boolean checkCameraPermission();

    boolean checkAcessFilePermission();

    void requestCameraPermission();

    void requestAcessFilePermission();
}
