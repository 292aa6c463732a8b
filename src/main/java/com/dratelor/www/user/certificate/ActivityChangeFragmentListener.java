/*
 * Callback through which a fragment asks its host to swap in another fragment.
 */
package com.dratelor.www.user.certificate;

import android.support.annotation.NonNull;

import com.dratelor.www.base.BaseFragment;

public interface ActivityChangeFragmentListener {
    void changeFragment(@NonNull BaseFragment fragment);
}
