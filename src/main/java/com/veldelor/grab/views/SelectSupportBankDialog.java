/*
 * Shows a list built from a string array in a dialog without a window title. Tapping a row closes
 * the dialog and then hands the row's position to a listener set after construction.
 */
package com.veldelor.grab.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldelor.grab.R;

/**
 * A titled list to pick one item from. A pick dismisses the dialog and reports the item's index.
 */
public class SelectSupportBankDialog extends Dialog {

    private IItemClickInterface mItemClickListener;

    public SelectSupportBankDialog(Context context, String title, String[] items, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.grab_select_support_bank_dialog);
        TextView titleTv = findViewById(R.id.grab_dialog_title);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        ListView listView = findViewById(R.id.grab_select_list);
        // An ArrayAdapter given only a layout id puts each string into that layout's root view,
        // which must be a TextView. List positions match indexes into items.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.grab_select_support_bank_item, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the callback runs with the dialog already closed, so it
                // can open another dialog. With no listener, a tap only closes the dialog.
                dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setItemClickListener(IItemClickInterface itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface IItemClickInterface {
        void onItemClick(int index);
    }
}
