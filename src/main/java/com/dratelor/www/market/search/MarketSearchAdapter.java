/*
 * Shows a list of currency pairs, or one empty-result row when the list is null or empty. Each row
 * displays the symbol with its dash turned into a slash, plus a checkbox that is ticked when
 * MarketDataManager's collected list contains the pair. Row taps and checkbox changes go to an
 * OnItemActionListener, which MarketSearchActivity implements.
 */
package com.dratelor.www.market.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.mode.CurrencyPairs;

import java.util.List;

public class MarketSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CurrencyPairs> mCurrencyPairsList;

    /**
     * View type for the placeholder row, distinct from the 0 returned by super.getItemViewType.
     */
    private static final int EMPTY_DATA = -1000;

    public void setTradeList(List<CurrencyPairs> list) {
        // Keeps the caller's list itself rather than a copy, then redraws every row.
        mCurrencyPairsList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == EMPTY_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_defult_view, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_search_item_layout, parent, false);
            holder = new SearchItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row has no data, so only its fixed message is set.
        if (getItemViewType(position) == EMPTY_DATA) {
            ((EmptyViewHolder) holder).empty_sign.setText(R.string.market_empty_result);
        } else {

            final CurrencyPairs cp = mCurrencyPairsList.get(position);
            SearchItemViewHolder viewHolder = (SearchItemViewHolder) holder;

            // For example, "BTC-USDT" is shown as "BTC/USDT".
            String tradeName = cp.symbol.replace("-", "/");
            viewHolder.trade_name.setText(tradeName);
            // A recycled holder still carries the previous pair's listener. Removing it first
            // stops setChecked from reporting a change for the wrong pair.
            viewHolder.trade_collect_status.setOnCheckedChangeListener(null);
            // Read from MarketDataManager on every bind, so a rebind shows the current collection
            // state.
            boolean isCollect = isCollect(cp);
            viewHolder.trade_collect_status.setChecked(isCollect);
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemActionListener != null) {
                        mOnItemActionListener.onItemClick(cp);
                    }
                }
            });
            // Attached after setChecked, so only user toggles reach onCheckChange, each carrying
            // this row's pair.
            viewHolder.trade_collect_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mOnItemActionListener != null) {
                        mOnItemActionListener.onCheckChange(cp, isChecked);
                    }
                }
            });
        }

    }

    /**
     * Linear scan by contractId. A null or empty collection list means not collected.
     */
    private boolean isCollect(CurrencyPairs cp) {
        List<CurrencyPairs> collectCP = MarketDataManager.getInstance().getCollectCurrencyPairsList();
        if (collectCP != null && collectCP.size() > 0) {
            for (CurrencyPairs col : collectCP) {
                if (cp.contractId == col.contractId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, the empty-result placeholder.
        return (mCurrencyPairsList != null && mCurrencyPairsList.size() != 0) ? mCurrencyPairsList.size() : 1;

    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same condition as getItemCount, so the single placeholder position always gets
        // the EMPTY_DATA type.
        return (mCurrencyPairsList != null && mCurrencyPairsList.size() != 0) ? super.getItemViewType(position) : EMPTY_DATA;
    }


    class SearchItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_layout;

        TextView trade_name;

        CheckBox trade_collect_status;

        public SearchItemViewHolder(View view) {
            super(view);
            item_layout = view.findViewById(R.id.item_layout);
            trade_name = view.findViewById(R.id.trade_name);
            trade_collect_status = view.findViewById(R.id.trade_collect_status);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView empty_sign;

        public EmptyViewHolder(View view) {
            super(view);
            empty_sign = view.findViewById(R.id.empty_sign);
        }
    }

    /**
     * May be null, in which case row taps and checkbox changes are ignored.
     */
    private OnItemActionListener mOnItemActionListener;


    public interface OnItemActionListener {
        void onItemClick(CurrencyPairs cp);

        void onCheckChange(CurrencyPairs cp, boolean isCollect);
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        mOnItemActionListener = onItemActionListener;
    }
}
