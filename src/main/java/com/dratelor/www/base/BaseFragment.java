/*
 * Base fragment that caches one inflated root view, runs initView on view creation, and gives
 * subclasses view lookup, click registration and child-fragment switching. Network streams go
 * through the sendObservable family, which maps the response wrapper and binds the stream to this
 * fragment's lifecycle. Resource lookups go through SystemUtils with the current context, and
 * processThrowable turns a failed call into a toast, preferring the message the server sent.
 * Unlike the dialog base, onDestroyView clears the init flag, so initView runs again each time the
 * view is created even though rootView is reused.
 */
package com.dratelor.www.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dratelor.www.http.GrabMealService;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.http.UpLogService;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.api.base.BasePermissionFragment;
import com.veldelor.grab.api.function.ResEntityFunction;
import com.veldelor.grab.api.function.ResEntityListFunction;
import com.veldelor.grab.api.function.ResEntitySimpleFunction;
import com.veldelor.grab.api.function.ResEntitySimpleListFunction;
import com.veldelor.grab.api.interfaces.IContextObservable;
import com.veldelor.grab.api.interfaces.IContextResourcesImp;
import com.veldelor.grab.api.interfaces.INotifyFragment;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.List;

/*
 * 可以用来设置Fragment全局属性
 */
public abstract class BaseFragment extends BasePermissionFragment implements IContextObservable, IContextResourcesImp, INotifyFragment, com.dratelor.www.util.BaseView {
    /**
     * Bundle keys for subclasses; this class does not read them.
     */
    protected static final String KEY_FRAGMENT_RESULT = "FragmentResult";
    protected static final String KEY_FRAGMENT_UPDATE_KEY = "fragment_update_key";
    protected View rootView;

    /**
     * Does nothing by default; subclasses override it to react to an update.
     */
    @Override
    public void notifyFragmentUpdate(Fragment targetFragment, int requestCode, Bundle data) {

    }

    /**
     * Returns null by default, so callers get no data unless a subclass overrides this.
     */
    @Override
    public Bundle getFragmentData(int requestCode, Bundle data) {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void logLifecycle(CharSequence msg) {
        // Debug log with a fixed arrow prefix so lifecycle entries stand out.
        LogUtils.d("======================>" + msg);
    }

    /**
     * Detaches view from a ViewGroup parent and returns it, so the cached rootView can be returned
     * from onCreateView again.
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
    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * rootView outlives onDestroyView, so after the first inflation this stays false and the same
     * view is reused.
     */
    protected final boolean shouldAddView() {
        return rootView == null;
    }

    /**
     * Inflates layoutId only once. Later calls detach the cached view from its old container
     * before returning it, since a view that has a parent cannot be added again.
     */
    protected final View onCreateView(@LayoutRes int layoutId, LayoutInflater inflater,
                                      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (shouldAddView()) {
            rootView = inflater.inflate(layoutId, container, false);
        }
        removeParent(rootView);
        return rootView;
    }


    // 表示是否已经初始化完成。面向重复初始化的问题
    private boolean isAlreadyInit;

    /**
     * True from the call to initView until the next onDestroyView.
     */
    public boolean isAlreadyInit() {
        return isAlreadyInit;
    }
    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isAlreadyInit)
        {
            isAlreadyInit = true;
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes the next onViewCreated run initView again on the reused
        // rootView, so initView must cope with a view it has already set up.
        isAlreadyInit = false;
    }
    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * and before {@link #onViewStateRestored(Bundle)}.
     * <p>
     * Init view and event here!
     */
    protected abstract void initView();

    @Nullable
    protected <T extends View> T findViewById(@IdRes int id) {
        // The generic return lets callers skip a cast. Returns null before the first inflation or
        // when the id is missing.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Nullable
    protected final void registerClick(@IdRes int id) {

        // Installs this fragment as the view's click listener; ids that are not found are ignored.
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
        // Shows fragment in place of currentDisplayFragment and returns whichever is now shown.
        // Example: with A current, passing B hides A and adds B in one transaction; passing A
        // again later hides B and shows A, since A is already added.
        if (fragment == null || fragment == currentDisplayFragment) return currentDisplayFragment;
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
        // Null input returns null. Otherwise the response wrapper is mapped and bindToLifecycle
        // ties the stream to this fragment's lifecycle; the other send methods follow the same
        // pattern with different mapping functions.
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
        // No mapping here; only the lifecycle binding is applied.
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
    @NonNull
    public final CharSequence getContextString(@StringRes int stringId) {
        // The resource getters resolve through SystemUtils with getContext(), which is null while
        // the fragment is detached.
        return SystemUtils.getString(getContext(), stringId);
    }

    @NonNull
    public final CharSequence getContextString(@StringRes int stringId, Object... formatArgs) {
        return SystemUtils.getString(getContext(), stringId, formatArgs);
    }

    @Override
    @ColorInt
    public final int getContextColor(@ColorRes int colorResId) {
        return SystemUtils.getColor(getContext(), colorResId);
    }

    @Override
    @NonNull
    public Drawable getContextDrawable(@DrawableRes int drawableId) {
        return SystemUtils.getDrawable(getContext(), drawableId);
    }

    //-----------------------------HttpException-Process----------------------------//
    protected void processThrowable(Throwable e,int defaultMsgRes){
        // Shows the msg from the result that HttpExceptionUtil extracts from the error when there
        // is one; otherwise shows the given default string resource.
        EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(e);
        if (entrustVerifyResult != null && entrustVerifyResult.msg != null){
            ToastUtils.showToast(getContext(), entrustVerifyResult.msg);
        } else {
            ToastUtils.showToast(getContext(), defaultMsgRes);
        }
    }

    protected void processThrowable(Throwable e,String defaultMsg){
        // Same rule, with literal fallback text.
        EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(e);
        if (entrustVerifyResult != null && entrustVerifyResult.msg != null){
            ToastUtils.showToast(getContext(), entrustVerifyResult.msg);
        } else {
            ToastUtils.showToast(getContext(), defaultMsg);
        }
    }
    //-------------------------------------------------------------------------------
    /**
     * 获取数据的方法，默认不做任何处理，由子类按需覆盖
     */
    @CallSuper
    @UiThread
    protected void getData(boolean isVisibleToUser) {

    }
}
