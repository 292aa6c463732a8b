/*
 * Shows a popup of five checkable items for picking a chart indicator type and reports the pick to
 * a listener. The constructor sizes the window, inflates the layout, binds the five
 * CheckedTextViews through initUI, then checks the item whose index matches currentSelect. show
 * places the window below an anchor view. onClick maps the clicked view's id to an index from 0 to
 * 4 and passes it, with the item's label text, to the listener given to setListener.
 */
package com.dratelor.www.kchart.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratelor.www.R;

public class TypePopupWindow extends PopupWindow implements View.OnClickListener
{
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * Reused buffer that getLocationOnScreen fills with the anchor's x and y, so show allocates no
	 * array per call.
	 */
	private final int[] mLocation = new int[2];
	private int popupGravity = Gravity.NO_GRAVITY;

	Context context;

	// 锚点控件在屏幕上的区域
	private Rect mRect = new Rect();

	/**
	 * Gap in pixels kept from the right screen edge when show computes the x offset.
	 */
	protected final int LIST_PADDING = 10;

	/**
	 * Indices 0 to 4 for the five items. The currentSelect passed to the constructor and the value
	 * handed to the listener use this same numbering.
	 */
	private final int VOL_SELECTED_FLAG = 0;
	private final int MACD_SELECTED_FLAG = 1;
	private final int KDJ_SELECTED_FLAG = 2;
	private final int RSI_SELECTED_FLAG = 3;
	private final int BOLL_SELECTED_FLAG = 4;

	private int currentSelect;

	private CheckedTextView vol;
	private CheckedTextView macd;
	private CheckedTextView kdj;
	private CheckedTextView rsi;
	private CheckedTextView boll;

	public interface OnPopupWindowClickListener {
		void onClick(int currentSelect, String typeName);
	}

	private OnPopupWindowClickListener listener;

	public TypePopupWindow(Context context, int w, int h, int currentSelect) {
		this.context = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mScreenHeight = wm.getDefaultDisplay().getHeight();
		setWidth(w);
		setHeight(h);
		// A non-null background lets PopupWindow close on touches outside it, which
		// setOutsideTouchable relies on.
		setBackgroundDrawable(new BitmapDrawable());

		setContentView(LayoutInflater.from(context).inflate(R.layout.popupwindow_kchart_type, null));
		// initUI looks up views inside the content view, so it must come after setContentView.
		// setSelectedColor needs both the bound views and currentSelect, hence the order of these
		// steps.
		initUI();

		this.currentSelect = currentSelect;

        setSelectedColor();
	}

	private void initUI()
	{
		vol = getContentView().findViewById(R.id.vol);
		macd = getContentView().findViewById(R.id.macd);
		kdj = getContentView().findViewById(R.id.kdj);
		rsi = getContentView().findViewById(R.id.rsi);
		boll = getContentView().findViewById(R.id.boll);
		vol.setOnClickListener(this);
		macd.setOnClickListener(this);
		kdj.setOnClickListener(this);
		rsi.setOnClickListener(this);
		boll.setOnClickListener(this);
	}

	public void setListener(OnPopupWindowClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		anchor.getLocationOnScreen(mLocation);
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());
		// x is screen width minus padding minus half the window width, and y is the anchor's
		// bottom edge. For example, a 1080-pixel screen and a 400-pixel window give x = 1080 - 10
		// - 200 = 870.
		showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING - getWidth() / 2, mRect.bottom);
	}

    /**
     * Checks exactly one item and clears the other four. A currentSelect outside 0 to 4 matches no
     * case, leaving every item as the layout set it.
     */
    private void setSelectedColor(){
        switch (currentSelect){
            case VOL_SELECTED_FLAG:
                vol.setChecked(true);
                macd.setChecked(false);
                kdj.setChecked(false);
                rsi.setChecked(false);
                boll.setChecked(false);
                break;
            case MACD_SELECTED_FLAG:
                vol.setChecked(false);
                macd.setChecked(true);
                kdj.setChecked(false);
                rsi.setChecked(false);
                boll.setChecked(false);
                break;
            case KDJ_SELECTED_FLAG:
                vol.setChecked(false);
                macd.setChecked(false);
                kdj.setChecked(true);
                rsi.setChecked(false);
                boll.setChecked(false);
                break;
            case RSI_SELECTED_FLAG:
                vol.setChecked(false);
                macd.setChecked(false);
                kdj.setChecked(false);
                rsi.setChecked(true);
                boll.setChecked(false);
                break;
            case BOLL_SELECTED_FLAG:
                vol.setChecked(false);
                macd.setChecked(false);
                kdj.setChecked(false);
                rsi.setChecked(false);
                boll.setChecked(true);
                break;
        }
    }

	@Override
	public void onClick(View v)
	{
		// An id other than the five items matches no case and leaves currentSelect as it was.
		switch (v.getId())
		{
			case R.id.vol:
				currentSelect = VOL_SELECTED_FLAG;
				break;
			case R.id.macd:
				currentSelect = MACD_SELECTED_FLAG;
				break;
			case R.id.kdj:
				currentSelect = KDJ_SELECTED_FLAG;
				break;
			case R.id.rsi:
				currentSelect = RSI_SELECTED_FLAG;
				break;
			case R.id.boll:
				currentSelect = BOLL_SELECTED_FLAG;
				break;
		}
		// onClick does not call setSelectedColor, so the checks stay as they were until a window
		// is constructed with the new index. The listener receives the item's displayed label as
		// typeName.
		if (listener != null && v instanceof TextView) {
			listener.onClick(currentSelect, ((TextView)v).getText().toString());
		}
	}
}
