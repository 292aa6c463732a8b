/*
 * A plain Dialog that shows an image, up to two lines of text and one confirm button, all given to
 * the constructor and applied in onCreate. Each text is hidden when StringUtils.isEmpty reports it
 * empty. The button's click goes to an optional IClickInterface. The cancelAble flag controls both
 * cancelling with the back key and closing on a touch outside.
 */
package com.dratelor.www.legalcurrency.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.www.R;
import com.veldelor.grab.utils.StringUtils;

public class SuccessOrErrorDialog extends Dialog implements View.OnClickListener {

    private int titleResId;
    private String mStrContentFirst;
    private String mStrContentSecond;
    private String mStrOk;
    private boolean mCancelAble;
    private IClickInterface iClickInterface;


    /**
     * titleResId must be a drawable because it is shown in title_iv. The values are only stored
     * here and take effect when onCreate runs.
     */
    public SuccessOrErrorDialog(@NonNull Context context, @DrawableRes int titleResId, String mStrContentFirst,
                                String mStrContentSecond, String mStrOk,boolean cancelAble) {
        super(context);
        this.titleResId = titleResId;
        this.mStrContentFirst = mStrContentFirst;
        this.mStrContentSecond = mStrContentSecond;
        this.mStrOk = mStrOk;
        this.mCancelAble = cancelAble;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_or_error_dialog_layout);

        ImageView titleIv = findViewById(R.id.title_iv);
        TextView contentFirstTv = findViewById(R.id.conten_first_tv);
        TextView contentSecondTv = findViewById(R.id.conten_second_tv);
        TextView sureTv =  findViewById(R.id.sure_tv);
        titleIv.setImageResource(titleResId);
        // An empty first text hides conten_first_tv with GONE, so it takes up no space instead of
        // leaving a blank line.
        if (StringUtils.isEmpty(mStrContentFirst)){
            contentFirstTv.setVisibility(View.GONE);
        }else{
            contentFirstTv.setVisibility(View.VISIBLE);
            contentFirstTv.setText(mStrContentFirst);
        }
        if (StringUtils.isEmpty(mStrContentSecond)){
            contentSecondTv.setVisibility(View.GONE);
        }else{
            contentSecondTv.setVisibility(View.VISIBLE);
            contentSecondTv.setText(mStrContentSecond);
        }
        // With no mStrOk the button is GONE, leaving only cancelling (when cancelAble is true) or
        // code to close the dialog.
        if (StringUtils.isEmpty(mStrOk)){
            sureTv.setVisibility(View.GONE);
        }else{
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(mStrOk);
        }
        // The listener is set even when the button is hidden, so it works if the view is shown
        // later.
        sureTv.setOnClickListener(this);
        setCancelable(mCancelAble);
        setCanceledOnTouchOutside(mCancelAble);
    }

    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    public void setClickListener(IClickInterface clickListener){
        this.iClickInterface = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Only sure_tv is registered with this listener. The dialog is not dismissed here, so
        // closing it is left to doConfirm or the caller.
        switch (v.getId()){
            case R.id.sure_tv:
                if (iClickInterface !=null) {
                    iClickInterface.doConfirm();
                }
                break;
        }
    }

    /**
     * Callback for the confirm button, called with no arguments.
     */
    public interface IClickInterface{
        void doConfirm();
    }
}
