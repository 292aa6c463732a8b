package com.veldelor.grab.recyclerview.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldelor.grab.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout list adapter: one data list, an optional header above the rows, and an optional
 * empty view shown in place of the rows while there is no data. Positions given to subclasses and
 * listeners are data indexes, not counting the header.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_EMPTY = -2;

    private final List<T> mData = new ArrayList<>();
    private Context mContext;
    private View mHeaderView;
    @LayoutRes
    private int mEmptyLayoutId;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    protected CommonItemClickListener<T> mCommonItemClickListener;

    public BaseRecyclerAdapter() {
    }

    public abstract void onBindHolder(BaseViewHolder holder, @Nullable T item, int position);

    /**
     * Layout of one data row.
     */
    @LayoutRes
    public abstract int bindView(int viewType);

    /**
     * Number of data rows shown. Subclasses may show fewer than getData() holds.
     */
    public int getDataSize() {
        return mData.size();
    }

    /**
     * Called once for each new empty view; subclasses fill in its text and image.
     */
    protected void setInfoOnEmptyView(View emptyRoot) {
    }

    /**
     * refresh true replaces the data, false appends. A null list adds nothing.
     */
    public void bindData(boolean refresh, List<T> data) {
        if (refresh) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Null when position is outside the data.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Layout shown while there is no data; inflated when first needed.
     */
    public void showEmptyLayout(@LayoutRes int layoutId) {
        mEmptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    /**
     * Inflates layoutId as the header, shown above the rows and the empty view, and returns it.
     */
    public View addHeader(@LayoutRes int layoutId, RecyclerView parent) {
        mHeaderView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        notifyDataSetChanged();
        return mHeaderView;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener l) {
        mOnItemChildClickListener = l;
    }

    public void setCommonItemClickListener(CommonItemClickListener<T> l) {
        mCommonItemClickListener = l;
    }

    /**
     * The RecyclerView's context, known once the adapter is attached; always set inside
     * onBindHolder.
     */
    public Context getContext() {
        return mContext;
    }

    public int getContextColor(@ColorRes int id) {
        return SystemUtils.getColor(mContext, id);
    }

    public CharSequence getContextString(@StringRes int id) {
        return SystemUtils.getString(mContext, id);
    }

    public Drawable getContextDrawable(@DrawableRes int id) {
        return SystemUtils.getDrawable(mContext, id);
    }

    private int getHeaderCount() {
        return mHeaderView != null ? 1 : 0;
    }

    private boolean isEmptyShown() {
        return getDataSize() == 0 && mEmptyLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + (isEmptyShown() ? 1 : getDataSize());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return VIEW_TYPE_HEADER;
        }
        return isEmptyShown() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == VIEW_TYPE_HEADER) {
            // The header view is created once; detach it from any earlier parent first.
            if (mHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            return new BaseViewHolder(this, mHeaderView);
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = inflater.inflate(mEmptyLayoutId, parent, false);
            setInfoOnEmptyView(emptyView);
            return new BaseViewHolder(this, emptyView);
        }
        return new BaseViewHolder(this, inflater.inflate(bindView(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != VIEW_TYPE_ITEM) {
            return;
        }
        int dataPosition = position - getHeaderCount();
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = getDataPosition(holder);
                    if (mOnItemClickListener != null && clicked >= 0) {
                        mOnItemClickListener.onItemClick(BaseRecyclerAdapter.this, holder, v, clicked);
                    }
                }
            });
        }
        onBindHolder(holder, getItem(dataPosition), dataPosition);
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = getDataPosition(holder);
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(this, holder, view, position);
        }
    }

    /**
     * The holder's current data index, or -1 while it is not bound to a data row.
     */
    private int getDataPosition(BaseViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        return adapterPosition - getHeaderCount();
    }

    public interface CommonItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
