/*
 * Shows a list of bank accounts in a full-screen dialog anchored to the bottom and reports the
 * tapped one to a caller. The caller gives the list with setBanks and a callback with
 * setOnItemClickListener; both can be chained on the instance returned by newInstance. initView
 * passes the stored list to showBank, which sets up the RecyclerView with a SelectBankAdapter and
 * a divider. Tapping a row forwards its BankInfoModel and then dismisses the dialog, while the
 * close button dismisses it without a callback.
 */
package com.dratelor.www.legalcurrency.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;
import com.dratelor.www.legalcurrency.model.BankInfoModel;
import com.dratelor.www.legalcurrency.view.adapter.SelectBankAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class SelectBankDialog extends BaseDialogFragment {

    /**
     * Assigned by the view binding in onCreateView and set back to null when onDestroyView
     * unbinds.
     */
    @BindView(R.id.bankList)
    RecyclerView bankList;

    private Unbinder unbinder;
    /**
     * Optional; when it is null, tapping a row only closes the dialog.
     */
    private OnItemClickListener listener;
    /**
     * Read by initView; stays null if setBanks was never called, and that null is then passed to
     * the adapter.
     */
    private List<BankInfoModel> banks;
    private SelectBankAdapter adapter;

    public static SelectBankDialog newInstance(){
        return new SelectBankDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.dialog_select_bank_layout, inflater, container, savedInstanceState);
        // bankList can be used only after this binding has run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // Uses the list stored by setBanks, so setBanks must be called before initView runs for
        // any banks to appear.
        showBank(banks);
    }

    @OnClick(R.id.close)
    public void onCloseClick(View view){
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // In onStart the dialog window is set up: a transparent background lets the layout draw
        // its own backdrop, and the window is pinned to the bottom at full width and height.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams cfg = win.getAttributes();
        cfg.gravity = Gravity.BOTTOM;
        cfg.width = ViewGroup.LayoutParams.MATCH_PARENT;
        cfg.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(cfg);
    }

    /**
     * Each call creates a new adapter and adds one more divider decoration to bankList, so several
     * calls stack dividers. bankList must already be bound.
     */
    public void showBank(List<BankInfoModel> banks){
        adapter = new SelectBankAdapter();
        adapter.bindData(false, banks);

        bankList.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(bankList.getContext(),
                DividerItemDecoration.VERTICAL);
        // Reads the fragment's resources, so the fragment must be attached when this runs.
        Drawable drawable = getResources().getDrawable(R.drawable.recycler_custom_divider);
        divider.setDrawable(drawable);
        bankList.addItemDecoration(divider);
        bankList.setAdapter(adapter);

        // The fully qualified name avoids a clash with this class's own OnItemClickListener
        // interface.
        adapter.setOnItemClickListener(new com.veldelor.grab.recyclerview.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
                if (listener != null){
                    // The item is fetched by position and cast, because the base adapter is used
                    // here without its type parameter.
                    listener.onItemClick((BankInfoModel) adapter.getItem(position));
                }
                // Dismisses whether or not a listener was set.
                dismiss();
            }
        });
    }

    /**
     * Returns this so the call can be chained after newInstance and setBanks.
     */
    public SelectBankDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectBankDialog setBanks(List<BankInfoModel> banks){
        this.banks = banks;
        return this;
    }

    @NonNull
    @Override
    public CharSequence getContextString(int resId) {
        // These resource lookups ignore resId and return null or 0.
        return null;
    }

    @NonNull
    @Override
    public Drawable getContextDrawable(int resId) {
        return null;
    }

    @NonNull
    @Override
    public int getContextColor(int resId) {
        return 0;
    }

    /**
     * Receives the bank the user tapped, just before the dialog dismisses itself.
     */
    public interface OnItemClickListener{
        void onItemClick(BankInfoModel model);
    }
}
