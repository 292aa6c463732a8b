/*
 * Common base for the app's activities. It registers each instance with ActivityManager for its
 * lifetime, reports resume and pause to analytics, and applies the saved language when the context
 * is attached. It also wires a standard title bar: initView registers the back and action ids for
 * click handling, and onClick sends those clicks to hooks that subclasses can override. The
 * sendObservable helpers unwrap network response wrappers and tie each stream to the activity
 * lifecycle. Further helpers switch fragments by hide and show, and turn request errors into
 * toasts.
 */
package com.dratelor.www.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.config.SharePreferenceSetting;
import com.dratelor.www.http.GrabMealService;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.http.UpLogService;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.dratelor.www.util.BaseView;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.api.base.BasePermisionActivity;
import com.veldelor.grab.api.function.ResEntityFunction;
import com.veldelor.grab.api.function.ResEntityListFunction;
import com.veldelor.grab.api.function.ResEntitySimpleFunction;
import com.veldelor.grab.api.function.ResEntitySimpleListFunction;
import com.veldelor.grab.api.interfaces.IContextObservable;
import com.veldelor.grab.api.interfaces.IContextResourcesImp;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.List;

public class BaseActivity extends BasePermisionActivity implements IContextObservable, IContextResourcesImp, BaseView{

    public static final String KEY_ACTIVITY_RESULT = "ActivityResult";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here and removing in onDestroy keeps ActivityManager's list limited to
        // activities that have not yet been destroyed.
        ActivityManager.getInstance().put(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityManager.getInstance().remove(this);
    }

    /**
     * Last fragment passed to onAttachFragment; this is the most recently attached fragment, not
     * necessarily the visible one.
     */
    private Fragment currAttachFragment;

    public Fragment getCurrAttachFragment() {
        return currAttachFragment;
    }

    @Override
    public void onAttachFragment(Fragment currAttachFragment) {
        this.currAttachFragment = currAttachFragment;
        super.onAttachFragment(currAttachFragment);
    }

    @CallSuper
    protected void initView() {
        // Both ids are optional: registerClick does nothing when a layout has no such view.
        // Subclasses must call super, since they override initView.
        registerClick(R.id.titleBack);
        registerClick(R.id.titleAction);
    }

    @Override
    public final void setTitle(@Nullable final CharSequence title) {
        super.setTitle(title);

        TextView titleTextView = getTitleTextView();
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Get title view. View which contains title decoration.
     *
     * @return {@code null} if not found.
     */
    @CheckResult
    @Nullable
    public View getTitleView() {
        return findViewById(R.id.titleView);
    }

    /**
     * Returns the {@link TextView} presenting title content in current activity.
     *
     * @return {@code null} if not found or not a {@link TextView}.
     */
    @CheckResult
    @Nullable
    public TextView getTitleTextView() {
        // Returns null when the layout has no titleContent view, or when that view is not a
        // TextView.
        View view = findViewById(R.id.titleContent);
        return view instanceof TextView ? (TextView) view : null;
    }

    @Override
    public final void setTitle(@StringRes final int title) {
        super.setTitle(title);

        TextView titleTextView = getTitleTextView();
        if (titleTextView != null) {
            titleTextView.setText(getString(title));
        }
    }

    @CheckResult
    @Nullable
    public final View getTitleBackView() {
        return findViewById(R.id.titleBack);
    }

    @CheckResult
    @Nullable
    public final ImageView getTitleBackImage() {
        View view = getTitleBackView();
        return view instanceof ImageView ? (ImageView) view : null;
    }

    @CheckResult
    @Nullable
    public ImageView getTitleActionImage() {
        View view = findViewById(R.id.titleAction);
        return view instanceof ImageView ? (ImageView) view : null;
    }

    @CheckResult
    @Nullable
    public TextView getTitleActionTextView() {
        View view = findViewById(R.id.titleAction);
        // Only a CheckedTextView counts, so a plain TextView under titleAction yields null and the
        // setters below return false.
        return view instanceof CheckedTextView ? (CheckedTextView) view : null;
    }

    /**
     * Returns whether a text action view existed and was updated, so callers can fall back to
     * another title action.
     */
    public boolean setTitleActionTextView(CharSequence charSequence) {
        TextView textView = getTitleActionTextView();
        if (textView != null) {
            textView.setText(charSequence);
            return true;
        }
        return false;
    }

    public boolean setTitleActionTextView(@StringRes int stringRes) {
        TextView textView = getTitleActionTextView();
        if (textView != null) {
            textView.setText(stringRes);
            return true;
        }
        return false;
    }

    public boolean setTitleActionTextViewVisiable(int visibility) {
        TextView textView = getTitleActionTextView();
        if (textView != null) {
            textView.setVisibility(visibility);
            return true;
        }
        return false;
    }

    /**
     * Returns false when titleAction is absent or is not an ImageView.
     */
    public boolean setTitleActionImage(@DrawableRes int drawableRes) {
        ImageView imageView = getTitleActionImage();
        if (imageView != null) {
            imageView.setImageResource(drawableRes);
            return true;
        }
        return false;
    }

    @Nullable
    protected final void registerClick(@IdRes int resId) {
        View view = findViewById(resId);
        if (view != null) {
            // Passes this activity as the listener, so every registered click ends in onClick
            // below.
            view.setOnClickListener(this);
        }
    }

    @Nullable
    protected final void unRegisterClick(@IdRes int resId) {
        View view = findViewById(resId);
        if (view != null) {
            view.setOnClickListener(null);
        }
    }

    @CallSuper
    @UiThread
    protected void getData(boolean isRefreshing) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            // Back finishes the activity only if titleBackClicked returns true; a subclass can
            // return false to handle Back itself, for example to show a dialog.
            case R.id.titleBack:
                if (titleBackClicked()) {
                    finish();
                }
                break;
            case R.id.titleAction:
                // Default is a no-op; subclasses override it to react to the title action.
                titleActionClicked();
                break;
        }
    }

    protected void titleActionClicked() {
    }

    protected boolean titleBackClicked() {
        return true;
    }

    @NonNull
    protected final GrabMealService getGrabMealService() {
        return RetrofitServiceFactory.getGrabMealService();
    }

    @NonNull
    protected final UpLogService getUpLogService(){
        return RetrofitServiceFactory.getUpLogService();
    }

    @Override
    public final <T> Observable<T> sendObservable(Observable<? extends ResEntity<T>> observable) {
        if (observable != null) {
            return observable
                    .map(new ResEntitySimpleFunction<T>())
                    .compose(BaseActivity.this.<T>bindToLifecycle());
        }
        return null;
    }

    @Override
    public <T> Observable<List<T>> sendObservableList(Observable<? extends ResEntity<List<T>>> observable) {
        if (observable != null) {
            return observable
                    .map(new ResEntityListFunction<T>())
                    .compose(BaseActivity.this.<List<T>>bindToLifecycle());
        }
        return null;
    }

    @Override
    public final <T> Observable<? extends ResEntity<T>> sendObservableResEntity(Observable<? extends ResEntity<T>> observable) {
        if (observable != null) {
            return observable
                    .map(new ResEntityFunction<T>())
                    .compose(BaseActivity.this.<T>bindToLifecycle());
        }
        return null;
    }

    @Override
    public final <T extends ResEntity> Observable<T> sendObservableSimple(Observable<T> observable) {
        if (observable != null) {
            return observable
                    .map(new ResEntityFunction<T>())
                    .compose(BaseActivity.this.<T>bindToLifecycle());
        }
        return null;
    }

    @Override
    public final <T> Observable<T> sendObservableSimpleBean(Observable<T> observable) {
        if (observable != null) {
            return observable
                    .compose(BaseActivity.this.<T>bindToLifecycle());
        }
        return null;
    }

    @Override
    public <T> Observable<List<T>> sendObservableSimpleList(Observable<? extends List<T>> observable) {
        if (observable != null) {
            return observable
                    .map(new ResEntitySimpleListFunction<T>())
                    .compose(BaseActivity.this.<List<T>>bindToLifecycle());
        }
        return null;
    }

    /**
     * Returns the fragment that is shown afterwards, so callers store the result as their new
     * current fragment. Nothing changes when the activity is finishing or destroyed, when fragment
     * is null, or when it is already current. A fragment not yet added is added into resId, and
     * the current one is hidden first if there is one. An already added fragment is shown while
     * the current one is hidden. Commits allow state loss, so a switch after onSaveInstanceState
     * is not rejected.
     */
    protected final Fragment addOrShowFragment(@NonNull Fragment fragment, Fragment currentFragment,
                                               @IdRes int resId, @Nullable String tag) {
        if (isDestroyOrFinishing()) {
            return currentFragment;
        } else if (fragment == null) {
            return currentFragment;
        } else if (fragment == currentFragment) {
            // Returning early here avoids hiding and showing the same fragment in one transaction.
            return currentFragment;
        }

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment == null) {
                t.add(resId, fragment, tag).commitAllowingStateLoss();
            } else {
                t.hide(currentFragment).add(resId, fragment, tag).commitAllowingStateLoss();
            }
        } else {
            t.hide(currentFragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }

        return fragment;
    }

    @Override
    public final int getContextColor(@ColorRes int resId) {
        return SystemUtils.getColor(getContext(), resId);
    }

    @Nullable
    @Override
    public Drawable getContextDrawable(@DrawableRes int resId){
        return SystemUtils.getDrawable(getContext(), resId);
    }

    @NonNull
    @Override
    public final CharSequence getContextString(@StringRes int resId) {
        return SystemUtils.getString(getContext(), resId);
    }

    protected void processThrowable(Throwable throwable, int messageRes) {
        // A message extracted from the throwable takes precedence. Otherwise the fallback resource
        // is shown, and 0 means no toast at all.
        EntrustVerifyResult result = HttpExceptionUtil.getEntrustVerifyResult(throwable);
        if (result != null && result.msg != null) {
            ToastUtils.showToast(BaseActivity.this, result.msg);
        } else if (messageRes != 0) {
            ToastUtils.showToast(BaseActivity.this, messageRes);
        }
    }

    protected void processThrowable(Throwable throwable, String message) {
        EntrustVerifyResult result = HttpExceptionUtil.getEntrustVerifyResult(throwable);
        if (result != null && result.msg != null) {
            ToastUtils.showToast(BaseActivity.this, result.msg);
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(BaseActivity.this, message);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after the base context is attached and on every activity creation, so each new
        // screen uses the language saved in preferences.
        ChangeLanguageHelper.changeLanguage(this,
                SharePreferenceSetting.getSelectLanguage());
    }

    public final BaseActivity getActivity() {
        return this;
    }

    public final BaseActivity getContext() {
        return this;
    }
}
