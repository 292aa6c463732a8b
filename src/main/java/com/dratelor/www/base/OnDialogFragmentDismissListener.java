package com.dratelor.www.base;

/**
 * Told by BaseDialogFragment when it is dismissed (parent fragment first, else the activity).
 */
public interface OnDialogFragmentDismissListener {

    void onDialogFragmentDismiss(BaseDialogFragment dialog);
}
