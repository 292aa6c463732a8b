/*
 * Shows a frameless dialog anchored to the left edge that hosts a TabMarketFragment, with its
 * title bar hidden, as a child fragment. The dialog closes itself when a trading pair is picked.
 * onCreateView binds the views and captures the child fragment manager, which onViewCreated then
 * uses to add the fragment before subscribing to the "select_trade_item" bus event. Each such
 * event dismisses the dialog and passes the CurrencyPairs to the listener given to
 * setOnTradeItemClickListener, if one is set. onStart sizes the window, and onDestroyView drops
 * the bus subscription and the view bindings.
 */
package com.dratelor.www.trade.leftmenu;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.market.TabMarketFragment;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.onTradeItemClickListener;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.veldelor.grab.utils.ScreenSizeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Description:左侧市场列表弹窗
 */
public class TradeMarketListDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "TradeMarketListDialog";

    @BindView(R.id.dismiss_dialog_bt)
    ImageView dismiss_dialog_bt;

    /**
     * Set in onCreateView and reset to null after unbinding in onDestroyView, so each binding is
     * unbound at most once.
     */
    private Unbinder mUnbinder;

    /**
     * The child manager is needed because the market fragment lives inside this dialog's own
     * layout, not the activity's.
     */
    private FragmentManager mFragmentManager;

    /**
     * Kept in a field so a recreated view reuses the same instance rather than building a new one.
     */
    private TabMarketFragment mTabMarketFragment;

    private onTradeItemClickListener mItemClickListener;

    /**
     * Held only so onDestroyView can hand it back to the bus to unregister.
     */
    private Disposable mClickTradeItemSub;


    public static TradeMarketListDialog newInstance() {
        return new TradeMarketListDialog();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // With no frame and the transparent background set in onStart, only the layout's own
        // content is drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.market_left_dialog_theme);
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View mView = inflater.inflate(R.layout.trade_market_list_layout, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        // Captured here because attachFragmentContent, which runs from onViewCreated, needs it.
        mFragmentManager = getChildFragmentManager();
        return mView;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps need the created view, so they run here and not in onCreate.
        attachFragmentContent();
        rigesterItemClickEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // For example, a 1080-pixel-wide screen gives a window width of (int)(1080 * 0.77f) = 831
        // pixels.
        int screenWidth = ScreenSizeUtil.getScreenWidth(getContext());
        Dialog mDialog = getDialog();
        // Window attributes are set here because the dialog window exists by onStart.
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.left_dialog_anim;
        layoutParams.width = (int) (screenWidth * 0.77f);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.LEFT;
        mDialog.getWindow().setAttributes(layoutParams);
        // Zero decor padding and a fully transparent ColorDrawable let the panel sit flush against
        // the left edge.
        mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    @OnClick({R.id.dismiss_dialog_bt})
    public void onClick( View view ) {
        // The id check limits dismissal to the close button, even when this method is called
        // directly as a View.OnClickListener.
        if ( view.getId() == R.id.dismiss_dialog_bt ) dismiss();
    }

    private void attachFragmentContent() {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // The fragment is created lazily, and setHideTitleBar(true) is applied only when it is
        // first created.
        if ( null == mTabMarketFragment ) {
            mTabMarketFragment = TabMarketFragment.newInstance();
            mTabMarketFragment.setHideTitleBar(true);
        }
        // The isAdded guard stops a second add of the same fragment; commitAllowingStateLoss lets
        // the commit go through even after the state has been saved.
        if ( !mTabMarketFragment.isAdded() ) {
            mTransaction.add(R.id.content_layout, mTabMarketFragment).commitAllowingStateLoss();
        }

    }

    //注册监听
    private void rigesterItemClickEvent() {
        // Each call subscribes anew, and the Disposable is stored so that onDestroyView can
        // release exactly this subscription.
        mClickTradeItemSub = RxMsgBus.getInstance().registerEvent("select_trade_item", new Consumer<CurrencyPairs>() {
            @Override
            public void accept( CurrencyPairs currencyPairs ) throws Exception {
                // The dialog is dismissed before the listener is notified; with no listener set, a
                // selection only closes the dialog.
                TradeMarketListDialog.this.dismiss();
                if(null!=mItemClickListener){
                    mItemClickListener.onItemClick(currencyPairs);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bus events no longer reach the dialog once its views are gone.
        RxMsgBus.getInstance().unRegisterEvent("select_trade_item", mClickTradeItemSub);
        if ( null != mUnbinder ) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    //注册条目点击监听
    public void setOnTradeItemClickListener(onTradeItemClickListener listener){
        // The field is read when the event arrives, so the most recently set listener receives the
        // pair.
        this.mItemClickListener = listener;
    }

}
