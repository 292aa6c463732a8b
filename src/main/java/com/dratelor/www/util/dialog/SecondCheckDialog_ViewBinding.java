/*
 * Connects SecondCheckDialog's annotated fields and its click handler to views in the inflated
 * layout, and removes that connection on unbind. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the target. The six clickable views (three
 * method buttons, send, close and confirm) all call onCloseClick through a debouncing listener.
 * They are also kept in local fields so that unbind can detach those listeners. unbind nulls every
 * target field and may run only once.
 */
package com.dratelor.www.util.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class SecondCheckDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SecondCheckDialog target;

    /**
     * These fields hold the clickable views so unbind can remove their listeners; close and
     * confirm are held only here, because the dialog has no fields for them.
     */
    private View view2131296920;
    private View view2131296558;
    private View view2131296636;
    private View view2131296440;
    private View view2131297059;
    private View view2131296465;

    @UiThread
    public SecondCheckDialog_ViewBinding(final SecondCheckDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.phoneVerify, "field 'phoneVerify' and method 'onCloseClick'");
        target.phoneVerify = Utils.castView(view, R.id.phoneVerify, "field 'phoneVerify'", Button.class);
        view2131296920 = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // reaches onCloseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.emailVerify, "field 'emailVerify' and method 'onCloseClick'");
        target.emailVerify = Utils.castView(view, R.id.emailVerify, "field 'emailVerify'", Button.class);
        view2131296558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.googleVerify, "field 'googleVerify' and method 'onCloseClick'");
        target.googleVerify = Utils.castView(view, R.id.googleVerify, "field 'googleVerify'", Button.class);
        view2131296636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
        // The layouts and input fields are only looked up and cast; they get no listeners.
        target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", LinearLayout.class);
        target.googleCode = Utils.findRequiredViewAsType(source, R.id.googleCode, "field 'googleCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onCloseClick'");
        target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", Button.class);
        view2131297059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        target.googleCodeFirst = Utils.findRequiredViewAsType(source, R.id.googleCodeFirst, "field 'googleCodeFirst'", EditText.class);
        target.googleCodeSecond = Utils.findRequiredViewAsType(source, R.id.googleCodeSecond, "field 'googleCodeSecond'", EditText.class);
        target.googleCodeThird = Utils.findRequiredViewAsType(source, R.id.googleCodeThird, "field 'googleCodeThird'", EditText.class);
        target.googleCodeForth = Utils.findRequiredViewAsType(source, R.id.googleCodeForth, "field 'googleCodeForth'", EditText.class);
        target.googleCodeFifth = Utils.findRequiredViewAsType(source, R.id.googleCodeFifth, "field 'googleCodeFifth'", EditText.class);
        target.googleCodeSixth = Utils.findRequiredViewAsType(source, R.id.googleCodeSixth, "field 'googleCodeSixth'", EditText.class);
        // Close and confirm get only a click listener, with no field on the dialog.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        view2131296440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onCloseClick'");
        view2131296465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SecondCheckDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneVerify = null;
        target.emailVerify = null;
        target.googleVerify = null;
        target.verifyCode = null;
        target.googleCode = null;
        target.sendCode = null;
        target.code = null;
        target.googleCodeFirst = null;
        target.googleCodeSecond = null;
        target.googleCodeThird = null;
        target.googleCodeForth = null;
        target.googleCodeFifth = null;
        target.googleCodeSixth = null;

        // Detaching each listener stops the views from holding a reference to the dialog after
        // teardown.
        view2131296920.setOnClickListener(null);
        view2131296920 = null;
        view2131296558.setOnClickListener(null);
        view2131296558 = null;
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131297059.setOnClickListener(null);
        view2131297059 = null;
        view2131296440.setOnClickListener(null);
        view2131296440 = null;
        view2131296465.setOnClickListener(null);
        view2131296465 = null;
    }
}
