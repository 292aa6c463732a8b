/*
 * Full-screen dialog that lists countries read from the nationality.json asset and filters them as
 * the user types. initView attaches the text watcher and adapter, then loads the list off the main
 * thread. afterTextChanged matches the query against each country's Chinese name as typed and its
 * English name ignoring case. Tapping a row reports that country through OnCountrySelectListener,
 * but the dialog does not dismiss itself on selection; only the cancel button dismisses it here.
 * Until the list has loaded, typing has no effect.
 */
package com.dratelor.www.user.certificate;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;
import com.dratelor.www.config.SharePreferenceSetting;
import com.dratelor.www.user.certificate.mode.CertifiCountry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CountrySearchSelectDialog extends BaseDialogFragment implements TextWatcher {

    @BindView(R.id.search_edittext)
    EditText search_edittext;
    @BindView(R.id.search_cancel)
    TextView search_cancel;
    @BindView(R.id.search_list_view)
    RecyclerView search_list_view;

    /**
     * Full country list; it stays null until loading finishes, or for good if reading the asset
     * fails.
     */
    private ArrayList<CertifiCountry> mCountryArrayList;
    /**
     * Reused for every query: it is cleared and refilled, and the same instance is handed to the
     * adapter each time.
     */
    private ArrayList<CertifiCountry> mSearchResultList;
    private CountryAdapter mCountryAdapter;
    private int mLanguage;

    private OnCountrySelectListener mCountrySelectListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.market_left_dialog_theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(R.layout.fragment_certifi_country_search, inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initView() {
        search_edittext.setHint(R.string.kyc_search_country);
        search_edittext.addTextChangedListener(this);

        search_list_view.setLayoutManager(new LinearLayoutManager(getContext()));
        mCountryAdapter = new CountryAdapter();
        search_list_view.setAdapter(mCountryAdapter);

        // Created in initView, and getDataList's result is only delivered afterwards, so any text
        // change that gets past the loaded-list check finds this list ready.
        mSearchResultList = new ArrayList<>();

        mLanguage = SharePreferenceSetting.getSelectLanguage();
        getDataList();
    }

    @OnClick({R.id.search_cancel})
    public void onClick(View v) {
        if (v.getId() == R.id.search_cancel) {
            dismiss();
        }
    }

    /**
     * The asset is read on the io scheduler and the result is delivered on the main thread, where
     * the adapter is updated.
     */
    private void getDataList() {
        Observable.create(new ObservableOnSubscribe<ArrayList<CertifiCountry>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<CertifiCountry>> e) throws Exception {
                e.onNext(readCountryInfo());
                e.onComplete();
            }
        }).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<CertifiCountry>>() {
                    @Override
                    public void accept(ArrayList<CertifiCountry> certifiCountries) throws Exception {
                        // A null result means the asset could not be read; the list stays unset
                        // and search keeps returning early.
                        if (certifiCountries != null) {
                            mCountryArrayList = certifiCountries;
                            mCountryAdapter.bindData(true, mCountryArrayList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Reads the whole asset into one string and parses it with Gson. Lines are joined without
     * separators, which is harmless for JSON because newlines are only whitespace between tokens.
     * An IOException makes this return null, while a Gson parse error is not caught here and
     * reaches the subscriber's error callback. The reader is closed in finally on both paths.
     */
    private ArrayList<CertifiCountry> readCountryInfo() {
        ArrayList<CertifiCountry> mCountryArrayList = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("nationality.json")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            Gson gson = new Gson();
            mCountryArrayList = gson.fromJson(builder.toString(), new TypeToken<ArrayList<CertifiCountry>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mCountryArrayList;
    }

    @Override
    public void onStart() {
        super.onStart();
        // In onStart the dialog window exists, so it is sized here to fill the screen and anchored
        // to the top.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Drawable getContextDrawable(int drawable) {
        return getResources().getDrawable(drawable);
    }

    @NonNull
    @Override
    public CharSequence getContextString(int id) {
        return getString(id);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mCountryArrayList == null) {
            return;
        }
        String search = editable.toString().trim();
        // Typing "chin" matches an English name "China" through the lowercase comparison, while
        // Chinese names must contain the query exactly. Clearing the field restores the full list.
        if (search.length() > 0) {
            mSearchResultList.clear();
            for (CertifiCountry coin : mCountryArrayList) {
                if (coin.cname.contains(search)) {
                    mSearchResultList.add(coin);
                }
                if (coin.ename.toLowerCase().contains(search.toLowerCase())) {
                    mSearchResultList.add(coin);
                }
            }
            mCountryAdapter.bindData(true, mSearchResultList);
        } else {
            mCountryAdapter.bindData(true, mCountryArrayList);
        }
    }

    @NonNull
    @Override
    public int getContextColor(int color) {
        return 0;
    }

    /**
     * Each row shows "cname (ename)" and the phone code prefixed with "+", for example a phonecode
     * of 44 shows "+44".
     */
    class CountryAdapter extends BaseRecyclerAdapter<CertifiCountry> {

        @Override
        public void onBindHolder(BaseViewHolder holder, @Nullable final CertifiCountry certifiCountry, int position) {
            TextView tv_name = holder.obtainView(R.id.tv_name);
            TextView tv_code = holder.obtainView(R.id.tv_code);
            SharePreferenceSetting.getSelectLanguage();
            tv_name.setText(String.format("%s (%s)", certifiCountry.cname, certifiCountry.ename));
            tv_code.setText("+" + certifiCountry.phonecode);
            // The listener is replaced on every bind, so a recycled holder reports the country of
            // its current row, not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCountrySelectListener != null) {
                        mCountrySelectListener.onSelect(certifiCountry);
                    }
                }
            });
        }

        @Override
        public int bindView(int viewType) {
            return R.layout.item_country;
        }
    }

    /**
     * Without a listener, tapping a row does nothing.
     */
    public void setOnCountrySelectListener(OnCountrySelectListener listener) {
        mCountrySelectListener = listener;
    }

    public interface OnCountrySelectListener {
        void onSelect(CertifiCountry certifiCountry);
    }
}
