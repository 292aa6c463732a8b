package com.veldelor.grab.api.base;

import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Support fragment base with lifecycle binding (bindToLifecycle from RxFragment). Subclasses
 * register views with setOnClickListener(this) and override onClick as needed.
 */
public abstract class BasePermissionFragment extends RxFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
