/*
 * Shows a dialog listing the activity account's coins, dropping those whose total amount is zero.
 * newInstance stores the list in the arguments, and onCreate reads it back and filters it into the
 * coins field. onStart then sizes the window and hands coins to the adapter that initView created
 * and attached to the RecyclerView. ButterKnife binds the close button and the list in
 * onCreateView, and onDestroyView releases those bindings.
 */
package com.dratelor.www.setting.mission.activityAccountDetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;
import com.dratelor.www.setting.mission.model.ActivityAccountCoinModel;
import com.veldelor.grab.utils.ScreenSizeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ActivityAccountDetailFragment extends BaseDialogFragment {
    /**
     * Bundle key under which newInstance stores the coin list and onCreate reads it back.
     */
    private static final String ARG_COIN = "coins";

    @BindView(R.id.close_dialog_btn)
    ImageButton closeDialogBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Filtered coins shown by the adapter; rebuilt from the arguments on every onCreate.
     */
    ArrayList<ActivityAccountCoinModel> coins;
    Unbinder unbinder;

    private ActivityAccountCoinAdapter adapter;

    /**
     * The list is cast to ArrayList before it goes into the Bundle, so callers must pass an
     * ArrayList or the cast throws ClassCastException.
     */
    public static ActivityAccountDetailFragment newInstance(List<ActivityAccountCoinModel> coins) {
        ActivityAccountDetailFragment fragment = new ActivityAccountDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_COIN, (ArrayList<ActivityAccountCoinModel>) coins);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays empty and the dialog shows no rows.
        coins = new ArrayList<>();
        if (getArguments() != null) {
            ArrayList<ActivityAccountCoinModel> coinsModel = getArguments().getParcelableArrayList(ARG_COIN);
            filterData(coinsModel);
        }
    }

    // Keeps only the coins whose total amount is non-zero.
    private void filterData(ArrayList<ActivityAccountCoinModel> coinsModels){
        // No scheduler is set, so the whole chain runs synchronously on the calling thread and
        // coins is complete before onCreate returns. The test uses exact equality, so a tiny
        // non-zero amount such as 0.0000001 is kept, while 0.0 and -0.0 are both dropped.
        Observable.just(coinsModels)
                .flatMap(new Function<ArrayList<ActivityAccountCoinModel>, ObservableSource<ActivityAccountCoinModel>>() {
                    @Override
                    public ObservableSource<ActivityAccountCoinModel> apply(ArrayList<ActivityAccountCoinModel> activityAccountCoinModels) throws Exception {
                        return Observable.fromIterable(activityAccountCoinModels);
                    }
                })
                .filter(new Predicate<ActivityAccountCoinModel>() {
                    @Override
                    public boolean test(ActivityAccountCoinModel activityAccountCoinModel) throws Exception {
                        return activityAccountCoinModel.getTotalAmount() != 0.00d;
                    }
                })
                .subscribe(new Consumer<ActivityAccountCoinModel>() {
                    @Override
                    public void accept(ActivityAccountCoinModel activityAccountCoinModel) throws Exception {
                        coins.add(activityAccountCoinModel);
                    }
                });

    }

    @Override
    protected void initView() {
        // The adapter is created only here and reused if it already exists; onStart calls it
        // without a null check, so this must have run first.
        if(adapter == null)
            adapter = new ActivityAccountCoinAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.divider_line));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.fragment_activity_account_detail, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer arithmetic multiplies before dividing, so a 1080-pixel screen gives 1080*3/4 =
        // 810 pixels.
        params.width = ScreenSizeUtil.getScreenWidth(getContext())*3/4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Rows are bound here, after onCreate has already filled coins.
        adapter.bindData(true,coins);
    }

    /**
     * This method and the next two resolve a resource id through the fragment's context, so they
     * need the fragment to be attached.
     */
    @Override
    public @NonNull
    int getContextColor(int menu_item_nor) {
        return ContextCompat.getColor(getContext(), menu_item_nor);
    }

    @Override
    public @NonNull
    Drawable getContextDrawable(int vector_icon_help) {
        return ContextCompat.getDrawable(getContext(), vector_icon_help);
    }

    @Override
    public @NonNull
    CharSequence getContextString(int str_contact) {
        return getString(str_contact);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws IllegalStateException if it is unbound
        // a second time.
        unbinder.unbind();
    }

    @OnClick(R.id.close_dialog_btn)
    public void onViewClicked() {
        dismiss();
    }
}
