/*
 * Base dialog fragment that inflates and caches one root view, removes the dialog's title and
 * background, stretches the window to full width, and runs the subclass's initView hook once.
 * Subclass network streams go through the sendObservable family, which maps the response wrapper
 * and ties the stream to this fragment's lifecycle. The show and dismiss overrides catch
 * IllegalStateException, so calling them after the host saved its state does not crash. Camera and
 * storage permission checks and requests also live here: a rationale dialog is kept in a field so
 * onStop can close it, and onRequestPermissionsResult shows a toast on denial.
 */
package com.dratelor.www.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.http.GrabMealService;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.http.UpLogService;
import com.veldelor.grab.api.base.IEntPermission;
import com.veldelor.grab.api.base.RxAppCompatDialogFragment;
import com.veldelor.grab.api.function.ResEntityFunction;
import com.veldelor.grab.api.function.ResEntityListFunction;
import com.veldelor.grab.api.function.ResEntitySimpleFunction;
import com.veldelor.grab.api.function.ResEntitySimpleListFunction;
import com.veldelor.grab.api.interfaces.IContextObservable;
import com.veldelor.grab.api.interfaces.IContextResourcesImp;
import com.veldelor.grab.api.interfaces.INotifyFragment;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * 可以用来设置Dialog全局属性
 */
public abstract class BaseDialogFragment extends RxAppCompatDialogFragment implements IContextObservable, INotifyFragment, IEntPermission, IContextResourcesImp {
    /**
     * Public bundle keys offered to callers and subclasses; nothing in this class reads them.
     */
    public static final String KEY_FRAGMENT_RESULT = "FragmentResult";
    public static final String KEY_FRAGMENT_UPDATE_KEY = "fragment_update_key";
    protected View rootView;
    private Unbinder unbinder;

    /**
     * Does nothing by default; subclasses override it to react to an update.
     */
    @Override
    public void notifyFragmentUpdate(Fragment targetFragment, int requestCode, Bundle data) {

    }

    /**
     * Returns null by default, so callers get no data unless a subclass overrides this.
     */
    @Nullable
    @Override
    public Bundle getFragmentData(int fragmentUpdateKey, Bundle parentData) {
        return null;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Writes a debug line with a fixed arrow prefix so lifecycle entries stand out in the log;
     * here only onCreate calls it.
     */
    private void logLifecycle(CharSequence msg) {
        LogUtils.d("======================>" + msg);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("dialogFragmentOnCreate:" + this);
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * Stays true only until the first inflation. rootView is kept for the life of this instance,
     * so later onCreateView calls reuse it instead of inflating again.
     */
    protected final boolean shouldAddView() {
        return rootView == null;
    }

    /**
     * Helper for subclasses' onCreateView. On the first call it prepares the dialog window and
     * inflates layoutId; on later calls it returns the cached view. Passing false for attachToRoot
     * leaves attaching to the framework.
     */
    protected final View onCreateView(@LayoutRes int layoutId, LayoutInflater inflater,
                                      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (shouldAddView()) {
            final Dialog dialog = getDialog();
            if (dialog != null) {
                // The title must be dropped before the dialog gets its content view, and
                // DialogFragment sets that content after onCreateView returns.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    // Color 0 is fully transparent, so the layout's own background gives the
                    // visible shape, while FLAG_DIM_BEHIND dims what lies behind the dialog.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }

            }

            rootView = inflater.inflate(layoutId, container, false);
        }
        // A cached rootView may still sit in its previous container, and a View that has a parent
        // cannot be added to another, so it is detached first.
        removeParent(rootView);
        return rootView;
    }


    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes initView run only once per instance. Nothing in this class resets the flag, so a
        // recreated view reuses rootView without running setup again.
        if (!isAlreadyInit)
        {
            isAlreadyInit = true;
            initView();
        }
    }

    /**
     * Subclass hook for binding views and listeners; onViewCreated calls it at most once per
     * instance.
     */
    protected abstract void initView();

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // Sets the size after super.onStart, which shows the dialog. Width fills the screen and
        // height follows the content.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Static shortcuts that forward to the dialog's own show. For a BaseDialogFragment this
     * reaches the overrides below, which catch IllegalStateException.
     */
    public static void show(DialogFragment dialog, String tag, FragmentTransaction parentTransaction) {
        dialog.show(parentTransaction, tag);
    }

    public static void show(DialogFragment dialog, String tag, FragmentManager parentFragmentManager) {
        dialog.show(parentFragmentManager, tag);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
    }


    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        // Closes a rationale dialog that is still showing so it does not outlive the stopped
        // fragment. The field holds only the most recent dialog from showAlertDialog.
        if (mPermissionAlertDialog != null && mPermissionAlertDialog.isShowing()) {
            mPermissionAlertDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Tells at most one listener, preferring the parent fragment over the activity, then lets
        // the base class finish. A host that implements neither interface is not told.
        if (getParentFragment() instanceof OnDialogFragmentDismissListener)
            ((OnDialogFragmentDismissListener) getParentFragment()).onDialogFragmentDismiss(this);
        else if (getActivity() instanceof OnDialogFragmentDismissListener) {
            ((OnDialogFragmentDismissListener) getActivity()).onDialogFragmentDismiss(this);
        }
        super.onDismiss(dialog);
    }

    @CallSuper
    @UiThread
    protected void getData(boolean isVisibleToUser) {

    }







    /**
     * Detaches view from its parent when that parent is a ViewGroup and returns the same view, so
     * the call can wrap an expression. A null view is returned as is.
     */
    protected final <V extends View> V removeParent(@NonNull V view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return view;
    }

    @NonNull
    protected final GrabMealService getGrabMealService() {
        // Both service getters forward to RetrofitServiceFactory.
        return RetrofitServiceFactory.getGrabMealService();
    }

    @NonNull
    protected final UpLogService getUpLogService() {
        return RetrofitServiceFactory.getUpLogService();
    }

    @Nullable
    protected View findViewById(@IdRes int id) {
        // Searches only rootView, so it returns null before the first onCreateView or when the id
        // is not in the inflated layout.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Nullable
    protected final void registerClick(@IdRes int id) {
        // This instance becomes the click listener. An id that is not found is ignored silently,
        // in unregisterClick as well.
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Nullable
    protected final void unregisterClick(@IdRes int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(null);
        }
    }

    //-------------------------------------------方便方法------------------------------------------

    protected Fragment addOrShowFragment(@NonNull Fragment fragment, Fragment currentDisplayFragment, @IdRes int location) {
        // Switches the child shown at location to fragment and returns it as the new current one;
        // a null or already-current fragment returns currentDisplayFragment unchanged. Example:
        // with A shown and B new, one transaction hides A and adds B; switching back to A later
        // hides B and shows A without adding it again. commitAllowingStateLoss lets the switch run
        // even after state was saved.
        if (fragment == null) return currentDisplayFragment;
        if (fragment == currentDisplayFragment) {
            return currentDisplayFragment;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentDisplayFragment == null) {
                transaction.add(location, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentDisplayFragment).add(location, fragment).commitAllowingStateLoss();
            }
        } else {
            transaction.hide(currentDisplayFragment).show(fragment).commitAllowingStateLoss();
        }

        return fragment;
    }


    @Override
    public final <T> Observable<T> sendObservable(Observable<? extends ResEntity<T>> observable) {
        // Each send method maps the response through a ResEntity function and composes
        // bindToLifecycle, which ties the stream to this fragment's lifecycle. A null observable
        // yields null rather than an empty stream, so callers must check.
        return observable != null ? observable.map(new ResEntitySimpleFunction<T>())
                .compose(this.<T>bindToLifecycle()) : null;
    }

    @Override
    public <T> Observable<List<T>> sendObservableList(Observable<? extends ResEntity<List<T>>> observable) {
        return observable != null ?
                observable.map(new ResEntityListFunction<T>())
                        .compose(this.<List<T>>bindToLifecycle()) : null;
    }

    @Override
    public final <T> Observable<? extends ResEntity<T>> sendObservableResEntity(Observable<? extends ResEntity<T>> observable) {
        return observable != null
                ? observable.map(new ResEntityFunction<T>()).compose(this.<ResEntity<T>>bindToLifecycle())
                : null;
    }

    @Override
    public final <T extends ResEntity> Observable<T> sendObservableSimple(Observable<T> observable) {
        return observable != null ?
                observable.map(new ResEntityFunction<T>())
                        .compose(this.<T>bindToLifecycle()) : null;
    }

    @Override
    public final <T> Observable<T> sendObservableSimpleBean(Observable<T> observable) {
        // Only the lifecycle binding is applied; items pass through unmapped.
        return observable != null ?
                observable.compose(this.<T>bindToLifecycle()) : null;
    }

    @Override
    public <T> Observable<List<T>> sendObservableSimpleList(Observable<? extends List<T>> observable) {
        return observable != null ?
                observable.map(new ResEntitySimpleListFunction<T>())
                        .compose(this.<List<T>>bindToLifecycle()) : null;
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns the back-stack id from the base show, or -1 when the transaction is rejected
        // with IllegalStateException, as after the host saved its state.
        int ret = -1;
        try {
            ret = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Same guard without a return value; if it fails, the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // If the normal dismiss throws IllegalStateException, falls back to
        // dismissAllowingStateLoss, and prints any error from that too, so a state error does not
        // reach the caller.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            try {
                dismissAllowingStateLoss();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * -----------------------------------------------------------------------------------------
     *                         关于应用权限的处理
     */

    private AlertDialog mPermissionAlertDialog;



    protected boolean checkPermission(String permission) {
        // Below JELLY_BEAN every permission counts as granted; otherwise the result is true only
        // when ContextCompat reports PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int result = ContextCompat.checkSelfPermission(getActivity(), permission);
            return !(result != PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    protected boolean checkPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Stops at the first permission that is not granted and returns false; an empty array
            // returns true.
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }


    protected void reqPermission(final String permission, @StringRes int rationale, final int requestCode) {
        // When the system says a rationale should be shown, asks first with an OK/Cancel dialog:
        // OK sends the request and Cancel does nothing. Otherwise it requests at once. The answer
        // arrives in onRequestPermissionsResult with the same requestCode.
        if (shouldShowRequestPermissionRationale(permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), getString(rationale),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission},
                                    requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));

        } else {
            requestPermissions(new String[]{permission},
                    requestCode);
        }
    }

    protected void reqPermission(final String permission, String rationale, final int requestCode) {
        // Same flow, with the rationale given as text instead of a resource id.
        if (shouldShowRequestPermissionRationale(permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission},
                                    requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));

        } else {
            requestPermissions(new String[]{permission},
                    requestCode);
        }
    }

    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveButtonText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeButtonText) {
        // Shows the dialog on the activity and keeps it in mPermissionAlertDialog so onStop can
        // dismiss it. A null listener makes that button just close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeButtonText, onNegativeButtonClickListener);
        mPermissionAlertDialog = builder.show();
    }

    @Override
    public boolean checkCameraPermission() {
        return checkPermission(Manifest.permission.CAMERA);
    }

    @Override
    public boolean checkAcessFilePermission() {
        // Storage access is checked through WRITE_EXTERNAL_STORAGE, the same permission the
        // storage request uses.
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void requestCameraPermission() {
        // Request code 60001 marks camera and 60002 marks storage; onRequestPermissionsResult
        // switches on these same values.
        reqPermission(Manifest.permission.CAMERA, R.string.permission_rationale_camera, 60001);
    }


    @Override
    public void requestAcessFilePermission() {
        reqPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.permission_rationale_storage, 60002);
    }


    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first grant result is checked, and only a denial shows a toast; a grant needs
        // nothing here. Other request codes go to the base class.
        switch (requestCode) {
            case 60001:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToast(getContext(), getString(R.string.permission_denied_camera));
                }
                break;
            case 60002:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToast(getContext(),getString(R.string.permission_denied_storage));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // 表示是否已经初始化完成。面向重复初始化的问题
    private boolean isAlreadyInit;

    /**
     * True once initView has run for this instance.
     */
    public boolean isAlreadyInit() {
        return isAlreadyInit;
    }
}
