/*
 * Shows a list of CurrencyPairs rows, each with a name, a rounded 24-hour volume, a checkbox and a
 * drag handle. Check state is one shared all-selected flag plus a set of contract ids whose state
 * differs from that flag, so selecting or clearing everything needs no loop over rows. Check
 * changes and drag starts are passed on to listeners that the caller sets.
 */
package com.dratelor.www.market.editsellect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.veldelor.grab.utils.NumberUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditSellectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private onItemCheckListener mOnItemCheckListener;

    private OnStartDragListener mStartDragListener;
    private List<CurrencyPairs> mSelectList;
    private boolean mIsAllSelected = false;
    // Contract ids of the pairs whose check the user set against the shared all-selected flag.
    private final Set<Integer> mToggledPairs = new HashSet<>();

    public void setSelectList(List<CurrencyPairs> selectList) {
        mSelectList = selectList;
        notifyDataSetChanged();
    }

    /**
     * Clearing the toggles makes every row follow the new flag, e.g. after a select-all every row
     * shows checked.
     */
    public void setIsAllSelected(boolean isAllSelected) {
        mIsAllSelected = isAllSelected;
        mToggledPairs.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_edit_list_item_layout, parent, false);
        return new EditItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyPairs trade_mode = mSelectList.get(position);
        EditItemViewHolder editItemViewHolder = (EditItemViewHolder)holder;
        String trade_name = trade_mode.symbol;
        // For example, "BTC-USDT" is shown as "BTC/USDT".
        trade_name = trade_name.replace("-", "/");
        editItemViewHolder.trade_name.setText(trade_name);

        // Rounds to two decimals: 1234.5678 times 100 is 123456.78, which rounds to 123457, and
        // dividing by 100 gives 1234.57.
        double volume = (double) Math.round(trade_mode.totalVolume * 100) / 100;
        editItemViewHolder.trade_volume.setText(editItemViewHolder.context.getString(R.string.market_24h_volume) + NumberUtil.roundByScale(volume, 2));

        // A new touch listener on each bind ties the handle to the holder currently showing this
        // row.
        DragViewTouchListener drag_holder = new DragViewTouchListener(holder, position);
        editItemViewHolder.drag_bt.setOnTouchListener(drag_holder);

        // The listener is detached during setChecked, so rebinding a row reports no check change.
        editItemViewHolder.select_bt.setOnCheckedChangeListener(null);

        // Each row shows the shared flag, flipped where the user changed that pair's check.
        if(mIsAllSelected != mToggledPairs.contains(trade_mode.contractId)) {
            // With all selected and this pair in the toggled set, both sides are true, so the row
            // falls to the else branch and shows unchecked.
            editItemViewHolder.select_bt.setChecked(true);
        } else {
            editItemViewHolder.select_bt.setChecked(false);
        }

        // The listener is attached only after the state is set, so only later user taps reach it.
        OnItemCheckedListener checked_lisenter = new OnItemCheckedListener(trade_mode);
        editItemViewHolder.select_bt.setOnCheckedChangeListener(checked_lisenter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list can be shown before setSelectList is called.
        return mSelectList == null ? 0 : mSelectList.size();
    }

    class EditItemViewHolder extends RecyclerView.ViewHolder {
        Context context;

        CheckBox select_bt;
        TextView trade_name;
        TextView trade_volume;
        ImageView drag_bt;
        public EditItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            select_bt = itemView.findViewById(R.id.select_bt);
            trade_name = itemView.findViewById(R.id.trade_name);
            trade_volume = itemView.findViewById(R.id.trade_volume);
            drag_bt = itemView.findViewById(R.id.drag_bt);
        }
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public void setStartDragListener(OnStartDragListener mStartDragListener) {
        this.mStartDragListener = mStartDragListener;
    }

    class DragViewTouchListener implements View.OnTouchListener {
        RecyclerView.ViewHolder mViewHolder;
        int mPosition;
        DragViewTouchListener(RecyclerView.ViewHolder holder, int position) {
            mViewHolder = holder;
            mPosition = position;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the initial press starts a drag, and returning false leaves the touch for other
            // handlers.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mStartDragListener != null) {
                    mStartDragListener.onStartDrag(mViewHolder);
                }
            }
            return false;
        }
    }

    public interface onItemCheckListener {
        void onChecked(CurrencyPairs item, boolean isChecked);
    }

    public void setOnCheckChangeLisener(onItemCheckListener listener) {
        mOnItemCheckListener = listener;
    }

    class OnItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
        CurrencyPairs mCurrencyPairs;
        OnItemCheckedListener(CurrencyPairs item) {
            mCurrencyPairs = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A pair is recorded when its new state differs from the shared flag and removed when
            // it matches, so the set holds only the exceptions. For example, with the flag false,
            // checking a row adds its id and unchecking it removes the id.
            if (isChecked != mIsAllSelected) {
                mToggledPairs.add(mCurrencyPairs.contractId);
            } else {
                mToggledPairs.remove(mCurrencyPairs.contractId);
            }
            if (mOnItemCheckListener != null) {
                mOnItemCheckListener.onChecked(mCurrencyPairs, isChecked);
            }
        }
    }
}
