/*
 * Pop-up menu that offers four chart intervals as CheckedTextViews: one minute, five minutes,
 * thirty minutes and seven days. The constructor sizes the window, inflates its layout, wires the
 * four options and checks the one matching the passed selection flag. show places the window
 * relative to the screen's right edge and the anchor's bottom. Each tap updates currentSelect,
 * refreshes the checks and reports the flag with the option's text to the listener.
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

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Anchor position and bounds are reused on every show call rather than allocated anew.
     */
    private final int[] mLocation = new int[2];
    private int popupGravity = Gravity.NO_GRAVITY;
    private Rect mRect = new Rect();
    protected final int LIST_PADDING = 10;

    Context context;
    private OnPopupWindowClickListener listener;

    private int mScreenWidth;
    private int mScreenHeight;

    private CheckedTextView onMinute;
    private CheckedTextView fiveMinute;
    private CheckedTextView thirtyMinute;
    private CheckedTextView sevenDay;

    /**
     * Selection flags are shared with the caller. Only 1, 2, 4 and 8 have options here, so any
     * other value checks nothing and leaves the layout's own check states.
     */
    private final int TIME_SHARE_SELECTED_FLAG = 0;
    private final int ONE_MINUTE_SELECTED_FLAG = 1;
    private final int FIVE_MINUTE_SELECTED_FLAG = 2;
    private final int FIFTEEN_MINUTE_SELECTED_FLAG = 3;
    private final int THIRTY_MINUTE_SELECTED_FLAG = 4;
    private final int ONE_HOUR_SELECTED_FLAG = 5;
    private final int FOUR_HOUR_SELECTED_FLAG = 6;
    private final int ONE_DAY_SELECTED_FLAG = 7;
    private final int SEVEN_DAY_SELECTED_FLAG = 8;

    private int currentSelect;

    public MorePopupWindow(Context context, int weight, int hight, int currentSelect) {
        super();
        this.context = context;

        // Focusable plus outside-touchable, together with the background drawable set below, lets
        // a tap outside the window dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // 获取屏幕宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen size is read once here, so a later rotation does not change where show places the
        // window.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();

        setWidth(weight);
        setHeight(hight);
        setBackgroundDrawable(new BitmapDrawable());

        // 设置view
        setContentView(LayoutInflater.from(context).inflate(R.layout.popupwindow_more_kchart, null));

        initUI();
        // currentSelect is assigned after initUI because setSelectedColor needs the four views
        // found there.
        this.currentSelect = currentSelect;
        setSelectedColor();
    }

    private void initUI() {
        onMinute = getContentView().findViewById(R.id.one_minute_text);
        fiveMinute = getContentView().findViewById(R.id.five_minute_text);
        thirtyMinute = getContentView().findViewById(R.id.thirty_minute_text);
        sevenDay = getContentView().findViewById(R.id.seven_days_text);
        onMinute.setOnClickListener(this);
        fiveMinute.setOnClickListener(this);
        thirtyMinute.setOnClickListener(this);
        sevenDay.setOnClickListener(this);
    }

    /**
     * add Listener
     **/
    public void setListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示弹窗列表界面
     **/
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(),
                mLocation[1] + anchor.getHeight());
        // x is the screen width minus padding and half the popup width, and y is the anchor's
        // bottom edge. For a 1080-pixel screen and a 300-pixel window, x = 1080 − 10 − 150 = 920.
        showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING - (getWidth() / 2), mRect.bottom);
    }

    private void setSelectedColor(){
        switch (currentSelect){
            case ONE_MINUTE_SELECTED_FLAG:
                onMinute.setChecked(true);
                fiveMinute.setChecked(false);
                thirtyMinute.setChecked(false);
                sevenDay.setChecked(false);
                break;
            case FIVE_MINUTE_SELECTED_FLAG:
                onMinute.setChecked(false);
                fiveMinute.setChecked(true);
                thirtyMinute.setChecked(false);
                sevenDay.setChecked(false);
                break;
            case THIRTY_MINUTE_SELECTED_FLAG:
                onMinute.setChecked(false);
                fiveMinute.setChecked(false);
                thirtyMinute.setChecked(true);
                sevenDay.setChecked(false);
                break;
            case SEVEN_DAY_SELECTED_FLAG:
                onMinute.setChecked(false);
                fiveMinute.setChecked(false);
                thirtyMinute.setChecked(false);
                sevenDay.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only these four views get this listener, so currentSelect always ends as 1, 2, 4 or 8.
        // onClick itself does not dismiss the window.
        switch (v.getId()){
            case R.id.one_minute_text:
                currentSelect = ONE_MINUTE_SELECTED_FLAG;
                break;
            case R.id.five_minute_text:
                currentSelect = FIVE_MINUTE_SELECTED_FLAG;
                onMinute.setChecked(false);
                fiveMinute.setChecked(true);
                thirtyMinute.setChecked(false);
                sevenDay.setChecked(false);
                break;
            case R.id.thirty_minute_text:
                currentSelect = THIRTY_MINUTE_SELECTED_FLAG;
                break;
            case R.id.seven_days_text:
                currentSelect = SEVEN_DAY_SELECTED_FLAG;
                break;
        }
        setSelectedColor();
        if (listener != null && v instanceof TextView) {
            listener.onClick(currentSelect,((TextView)v).getText().toString());
        }
    }


    /**
     * Receives the selection flag and the tapped option's displayed text.
     */
    public interface OnPopupWindowClickListener {
        void onClick(int index, String tag);
    }

}
