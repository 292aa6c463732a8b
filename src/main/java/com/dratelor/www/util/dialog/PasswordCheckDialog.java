/*
 * Dialog fragment that collects a six-character password through six single-character boxes and
 * hands the joined string to an OnFinishListener. onCreateView inflates the layout, binds the
 * views through ButterKnife and creates a Handler. initView reads the bound boxes, so it must run
 * after binding. It wires the boxes so that typing a character moves focus forward and a Delete
 * key-up moves it back. onResume shows the soft keyboard after a delay, and onDestroyView unbinds
 * the views and clears pending Handler callbacks. Callers create the dialog with newInstance and
 * chain setListener before showing it.
 */
package com.dratelor.www.util.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码检查框对话框
 * 公共弹框
 */
public class PasswordCheckDialog extends BaseDialogFragment {

    @BindView(R.id.passwordFirst)
    EditText passwordFirst;
    @BindView(R.id.passwordSecond)
    EditText passwordSecond;
    @BindView(R.id.passwordThird)
    EditText passwordThird;
    @BindView(R.id.passwordForth)
    EditText passwordForth;
    @BindView(R.id.passwordFifth)
    EditText passwordFifth;
    @BindView(R.id.passwordSixth)
    EditText passwordSixth;
    private Unbinder unbinder;
    private Handler mHandler;
    /**
     * Boxes in entry order. Box i passes focus to index i+1 once filled, and to index i-1 on
     * Delete.
     */
    private List<EditText> editList;
    private OnFinishListener listener;
    /**
     * Holds the joined text from the last confirm click.
     */
    private String password;

    public static PasswordCheckDialog newInstance() {
        PasswordCheckDialog dialog = new PasswordCheckDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the given layout. Binding must follow at once, or the EditText
        // fields stay null when initView reads them.
        View rootView = super.onCreateView(R.layout.dialog_buy_in_confirm_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Created here and set to null in onDestroyView, which is why onResume checks it for null.
        mHandler = new Handler();
        return rootView;
    }

    @Override
    protected void initView() {
        editList = new ArrayList<>();
        editList.add(passwordFirst);
        editList.add(passwordSecond);
        editList.add(passwordThird);
        editList.add(passwordForth);
        editList.add(passwordFifth);
        editList.add(passwordSixth);
        // Focus starts on the first box.
        passwordFirst.requestFocus();

        for (int i = 0; i < editList.size(); i++) {
            final int finalI = i;
            editList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a box holding exactly one character advances focus. Clearing a box
                    // (length 0) leaves focus where it is.
                    if (!StringUtils.isEmpty(s) && s.length() == 1) {
                        EditText ed = editList.get(finalI);
                        // The 100 ms delay lets the typed character settle before focus moves. The
                        // last box (index 5) has no successor, so the bounds check stops there.
                        ed.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (finalI + 1 < editList.size()) {
                                    editList.get(finalI + 1).requestFocus();
                                }
                            }
                        }, 100);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Starts at 1 because the first box has no earlier box. For example, Delete in box three
        // (index 2) focuses index 1.
        for (int i = 1; i < editList.size(); i++) {
            final int finalI = i;
            editList.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                        editList.get(finalI - 1).requestFocus();
                    }
                    // Returning false leaves the key unconsumed, so the EditText still handles the
                    // Delete itself.
                    return false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHandler != null) {
            // The 300 ms wait gives the dialog window time to appear. toggleSoftInput flips the
            // keyboard's visibility rather than forcing it shown.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 300);
        }
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Joins the six boxes in order. For example, boxes holding "1" through "6" give
                // "123456".
                password = new StringBuilder().append(passwordFirst.getText()).append(passwordSecond.getText())
                        .append(passwordThird.getText()).append(passwordForth.getText()).append(passwordFifth.getText()).append(passwordSixth.getText()).toString();
                // Exactly six characters are required. One empty box, for example, gives five
                // characters and shows the length toast instead.
                if (!StringUtils.isEmpty(password) && password.length() == 6) {
                    if (listener != null) {
                        listener.onFinish(password);
                    }
                    // The dialog closes even with no listener set; the password is then not passed
                    // anywhere.
                    dismiss();
                } else {
                    ToastUtils.showToast(getContext(), R.string.password_length_less);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the box fields and detaches the button click listeners.
        unbinder.unbind();
        if (mHandler != null) {
            // A null token removes every pending callback, so the delayed keyboard toggle cannot
            // run after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Returns this, so it can be chained after newInstance().
     */
    public PasswordCheckDialog setListener(OnFinishListener listener) {
        this.listener = listener;
        return this;
    }


    @NonNull
    @Override
    public int getContextColor(int id) {
        // Returns 0 for every id.
        return 0;
    }

    @NonNull
    @Override
    public Drawable getContextDrawable(int id) {
        return null;
    }

    @NonNull
    @Override
    public CharSequence getContextString(int id) {
        return null;
    }

    /**
     * Receives the six-character password after a successful confirm.
     */
    public interface OnFinishListener {
        void onFinish(String password);

    }
}
