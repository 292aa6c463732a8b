/*
 * Shows a full-screen dialog listing countries with their SMS dial codes and returns the tapped
 * one through an OnPick callback. initView builds the list and triggers getData, which fetches
 * countries from the service on an IO thread. getData keeps only entries whose isable is 1, binds
 * them to the adapter on the main thread, then toggles the empty view. Tapping a row dismisses the
 * dialog and then passes that Country to the callback given to newInstance. Unlike Country.getAll,
 * this list comes from the server and uses the cnName, enName and smsCode fields.
 */
package com.dratelor.www.setting.library;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.api.ThrowableConvertUtils;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.ItemDecorationUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CountryPicker extends BaseDialogFragment {

    private RecyclerView rvCountry;
    private TextView emptyTv;
    private MyAdapter adapter;
    /**
     * Full filtered result of the last successful fetch.
     */
    private ArrayList<Country> allCountries = new ArrayList<>();
    /**
     * Copy of allCountries that is bound to the adapter; refilled on every successful fetch.
     */
    private ArrayList<Country> selectedCountries = new ArrayList<>();
    private OnPick onPick;

    /**
     * New instance.
     *
     * @param args   the args
     * @param onPick the on pick
     * @return the country picker
     */
    public static CountryPicker newInstance(Bundle args, OnPick onPick) {
        CountryPicker picker = new CountryPicker();
        picker.setArguments(args);
        // The callback is kept in a field, not in the arguments bundle.
        picker.onPick = onPick;
        return picker;
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless Holo Light style; onStart then stretches the window to fill the screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    /**
     * On create view view.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(R.layout.dialog_country_picker, inflater, container, savedInstanceState);
    }

    /**
     * Init view.
     */
    @Override
    protected void initView() {
        // Runs after the layout is inflated, since it looks views up through getView.
        rvCountry = getView().findViewById(R.id.rv_country);
        emptyTv = getView().findViewById(R.id.empty_tv);


        TextView titleTextView = getView().findViewById(R.id.titleContent);
        ImageView titleBack = getView().findViewById(R.id.titleBack);

        titleTextView.setText(this.getContextString(R.string.select_country));

        rvCountry.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCountry.addItemDecoration(ItemDecorationUtils.getDefaultFullDivider(getContext(), true));
        adapter = new MyAdapter();
        rvCountry.setAdapter(adapter);

        // Must follow setAdapter, because the fetch callback binds data into adapter and
        // setEmptyView reads it.
        getData();

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void getData() {

        this.sendObservableList(this.getGrabMealService().getSmsCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Country>>() {
                    @Override
                    public void accept(List<Country> countryModels) throws Exception {

                        // Both lists are cleared before refilling, so a repeated fetch does not
                        // duplicate rows.
                        allCountries.clear();
                        allCountries.addAll(getCountries(countryModels));

                        selectedCountries.clear();
                        selectedCountries.addAll(allCountries);

                        adapter.bindData(true, selectedCountries);
                        // Called after binding, so the visibility reflects the new row count.
                        setEmptyView();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On failure the lists keep their previous contents, and only a toast with
                        // the converted error text is shown.
                        ToastUtils.showToast(getContext(), ThrowableConvertUtils.convertThrowable2String(throwable));

                    }
                });
    }

    private void setEmptyView() {
        // Skips when the adapter does not exist yet or holds no data list.
        if (adapter == null || adapter.getData() == null) return;

        // Zero rows hides the list and shows the empty text; one or more rows reverses that.
        if (adapter.getDataSize() <= 0) {
            rvCountry.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            rvCountry.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps entries whose isable equals 1, in their original order; isable values 1, 0, 1 yield
     * the first and third entries. An empty source returns a new empty list.
     */
    private List<Country> getCountries(List<Country> sources){

        List<Country> data = new ArrayList<>();
        if(sources.isEmpty()){
            return data;
        }
        for (Country model : sources) {
               if(model.isable == 1){
                   data.add(model);
               }
        }
        return data;
    }

    /**
     * Anchors the dialog window to the top and sets its width and height to MATCH_PARENT, making
     * the picker full-screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity=Gravity.TOP;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height =  ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }


    /**
     * These resource helpers resolve through SystemUtils using this fragment's context.
     */
    @Override
    public final int getContextColor(@ColorRes int colorId) {
        return SystemUtils.getColor(getContext(), colorId);
    }

    @Nullable
    @Override
    public Drawable getContextDrawable(@DrawableRes int drawableId) {
        return SystemUtils.getDrawable(getContext(), drawableId);
    }

    @NonNull
    @Override
    public final CharSequence getContextString(@StringRes int stringId) {
        return SystemUtils.getString(getContext(), stringId);
    }

    private class MyAdapter extends BaseRecyclerAdapter<Country> {

        @Override
        public void onBindHolder(BaseViewHolder holder, @Nullable final Country country, int position) {
            TextView tvName = holder.obtainView(R.id.tv_name);
            TextView tvCode = holder.obtainView(R.id.tv_code);
            TextView tvCamcelTextVIew = holder.obtainView(R.id.cancel_text);

            // Shows the Chinese name when the app language is Chinese, and the English name
            // otherwise.
            tvName.setText(ChangeLanguageHelper.localLanguageIsChina() ? country.cnName : country.enName);
            // Dial code shown with a leading plus; smsCode 86 becomes +86.
            tvCode.setText("+" + country.smsCode);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then reports the row's Country; with a null onPick the
                    // dialog just closes.
                    dismiss();
                    if (onPick != null) {
                        onPick.onPick(country);
                    }
                }
            });
        }

        @Override
        public int bindView(int viewType) {
            // Every row uses the same item_country layout, whatever the viewType.
            return R.layout.item_country;
        }
    }
}
