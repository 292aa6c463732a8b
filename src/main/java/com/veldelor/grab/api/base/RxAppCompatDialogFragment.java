package com.veldelor.grab.api.base;

import android.view.View;

/**
 * AppCompat dialog fragment with lifecycle binding: LifecycleProvider&lt;FragmentEvent&gt; and the
 * final bindToLifecycle come from rxlifecycle-components. Subclasses register views with
 * setOnClickListener(this) and override onClick as needed.
 */
public abstract class RxAppCompatDialogFragment
        extends com.trello.rxlifecycle2.components.support.RxAppCompatDialogFragment
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
