/*
 * Renders one mission as a row with a collapsible description and an action button, and carries
 * out that mission's action when the button is tapped. setMissionData must be called first: it
 * stores the model, fills the views and derives posterPath, the cache file for an invite poster.
 * Tapping the row toggles the dropdown, while the button goes through goOperation, which opens a
 * web page for non-native missions or dispatches native ones on bizEvent. For the REFER event the
 * poster is downloaded on an IO thread, written to posterPath, and then offered in a reusable
 * bottom share dialog on the UI thread.
 */
package com.dratelor.www.setting.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.h5.UIWebActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.legalcurrency.view.activity.LegalMoneyChargeActivity;
import com.dratelor.www.mycapital.view.activity.MyCapitalActivity;
import com.dratelor.www.rxmsg.EventEntity;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.setting.PhoneRegisterActivity;
import com.dratelor.www.setting.invite.ImagePreviewActivity;
import com.dratelor.www.setting.mission.model.MissionModel;
import com.dratelor.www.share.ShareManager;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.user.EmailVerifyActivity;
import com.dratelor.www.user.IDSeniorAuthActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.dratelor.www.user.usercenter.UserCenterActivity;
import com.veldelor.grab.utils.FileUtils;
import com.veldelor.grab.utils.GlideUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.BottomDialog;
import com.veldelor.grab.views.ConfirmDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class MissionItem extends LinearLayout implements View.OnClickListener{

    private ImageView missionIconImg;
    private TextView missionNameTv;
    private TextView coinNumberTv;
    private TextView coinNameTv;
    private ImageView arrowImg;
    private TextView missionDescTv;
    private TextView missionOperationBtn;
    private View divider;
    private RelativeLayout droDownLayout;
    private RelativeLayout normalLayout;
    private LinearLayout unFinishLayout;
    private TextView finishTv;

    /**
     * Assigned by setMissionData; goOperation returns without doing anything while it is still
     * null.
     */
    private MissionModel missionModel;

    public MissionItem(Context context) {
        this(context,null);
    }

    public MissionItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The one- and two-argument constructors both delegate here, so the layout is inflated exactly
     * once whichever constructor creates the item.
     */
    public MissionItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, which is why findViewById on this view finds them below.
        LayoutInflater.from(getContext()).inflate(R.layout.view_mission_item,this);
        missionIconImg = findViewById(R.id.item_mission_icon_img);
        missionNameTv = findViewById(R.id.item_mission_name_tv);
        coinNumberTv = findViewById(R.id.item_coin_number_tv);
        coinNameTv  = findViewById(R.id.item_coin_name_tv);
        arrowImg = findViewById(R.id.item_arrow_img);
        missionDescTv = findViewById(R.id.item_mission_desc_tv);
        missionOperationBtn = findViewById(R.id.item_mission_btn);
        divider = findViewById(R.id.item_divider);
        droDownLayout = findViewById(R.id.item_dropdown_layout);
        normalLayout = findViewById(R.id.item_normal_layout);
        unFinishLayout = findViewById(R.id.unfinish_layout);
        finishTv = findViewById(R.id.finish_tv);
    }

    public void setMissionData(MissionModel missionModel){
        // The poster cache path is built from the root path, login account, mission id and app
        // language, e.g. root/acc/7/en/invite_poster.jpg for account acc, mission 7 and language
        // en, so each account, mission and language gets its own file. It is set here, before
        // missionModel is stored, and getPoster relies on it.
        posterPath = FileUtils.THUMB_IMAGE_ROOT_PATH + "/" + AccountManager.getInstance().getLoginAccount()+ "/"+missionModel.getId() + "/" + ChangeLanguageHelper.getAppLocalLanguage() + "/invite_poster.jpg";
        this.missionModel = missionModel;
        missionNameTv.setText(missionModel.getName());
        // A non-empty display amount is shown as it is and coinNameTv is left untouched; otherwise
        // the raw amount is shown with the coin name looked up by specifyCoinId, e.g. amount 10
        // gives "+ 10" next to that coin's name.
        if(!TextUtils.isEmpty(missionModel.getDisplayAmount())){
            coinNumberTv.setText("+ " + missionModel.getDisplayAmount());
        }else{
            coinNumberTv.setText("+ " + missionModel.getAmount());
            coinNameTv.setText(CoinManager.getInstance().getCoinNameById(missionModel.getSpecifyCoinId()));
        }

        missionDescTv.setText(missionModel.getRuleDescr());
        missionOperationBtn.setText(missionModel.getButtonDescr());
        // isStatus() true marks a finished mission: the finish label replaces the unfinished
        // layout and the item is disabled. Click listeners are attached only in the other branch,
        // and this branch neither sets nor clears them.
        if(missionModel.isStatus()){
            finishTv.setVisibility(VISIBLE);
            unFinishLayout.setVisibility(GONE);
            this.setEnabled(false);
        }else{
            finishTv.setVisibility(GONE);
            unFinishLayout.setVisibility(VISIBLE);
            this.setEnabled(true);
            normalLayout.setOnClickListener(this);
            missionOperationBtn.setOnClickListener(this);
        }
        GlideUtils.loadPic(missionIconImg,missionModel.getIconLink(),0);
    }

    /**
     * Toggles between expanded and collapsed: the divider always follows the dropdown's
     * visibility, and the arrow points up when the row is expanded and down when it is collapsed.
     */
    private void changeDropDownStatus(){
        if(droDownLayout.getVisibility() ==View.VISIBLE){
            droDownLayout.setVisibility(GONE);
            divider.setVisibility(GONE);
            arrowImg.setImageResource(R.drawable.mission_arrow_down);
        }else{
            droDownLayout.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            arrowImg.setImageResource(R.drawable.mission_arrow_up);
        }
    }

    @Override
    public void onClick(View v) {
        // This item is registered as the listener only for the row layout and the action button,
        // so other ids fall through to default.
        switch (v.getId()){
            case R.id.item_normal_layout:
                changeDropDownStatus();
                break;
            case R.id.item_mission_btn:
                goOperation();
                break;
            default:
                break;
        }
    }

    /**
     * Non-native missions need a login and then open appLink in a web activity, falling back to
     * htmlLink; if both are empty the tap does nothing. Native missions dispatch on bizEvent
     * below.
     */
    private void goOperation(){
        if(missionModel==null){
            return;
        }
        // Putting the constant first means a null appEvent takes the web branch.
        if(!"NATIVE".equals(missionModel.getAppEvent())){
            if(!AccountManager.getInstance().isUserLogined()){
                LoginActivity.launch(getContext());
                return;
            }
            if(missionModel.getAppLink()!=null && missionModel.getAppLink().length()>0){
                UIWebActivity.launch(getContext(), missionModel.getAppLink());
                return;
            }
            if(missionModel.getHtmlLink()!=null && missionModel.getHtmlLink().length()>0){
                UIWebActivity.launch(getContext(), missionModel.getHtmlLink());
                return;
            }
            return;
        }
        // Any bizEvent not listed falls to default and does nothing.
        switch (missionModel.getBizEvent()){
            case "KYC1":
                if(!AccountManager.getInstance().isUserLogined()){
                    LoginActivity.launch(getContext());
                }else{
                    CommonCertificateActivity.launch(getContext());
                }
                break;
            case "KYC2":
                // KYC2 requires a login, then common authentication before senior authentication;
                // a user who is already senior-authenticated gets no reaction.
                if(!AccountManager.getInstance().isUserLogined()){
                    LoginActivity.launch(getContext());
                }else{
                    if(!AccountManager.getInstance().isCommonAuthenticated()){
                        ToastUtils.showToast(getContext(),R.string.please_do_common_validate_before_senior_validate);
                        return;
                    }
                    if(!AccountManager.getInstance().isSeniorAuthenticated()){
                        IDSeniorAuthActivity.launch(getContext());
                    }
                }
                break;
            case "REGISTER":
                // REGISTER opens the phone registration screen without any login check.
                Intent intent = new Intent();
                intent.setClass(getContext(), PhoneRegisterActivity.class);
                getContext().startActivity(intent);
                break;
            case "DEPOSIT":
                // Deposit gates run in order: login, then a region-dependent check (common
                // authentication when isChinaWithoutTW(), otherwise senior authentication), then
                // email binding for isTW() users. Each failed gate shows its dialog and breaks out
                // of the switch, so the charge screen opens only after every gate passes.
                if(!AccountManager.getInstance().isUserLogined()){
                    LoginActivity.launch(getContext());
                }else{
                    //充值生效前，先判断是否完成认证
                    if(AccountManager.getInstance().isChinaWithoutTW()){
                        if (!AccountManager.getInstance().isCommonAuthenticated()) {
                            //中国无台湾用户基础未认证
                            notifyToCommonAuthenticate();
                            break;
                        }
                    }else {
                        if (!AccountManager.getInstance().isSeniorAuthenticated() ) {
                            //非中国用户未进行高级认证
                            notifyToNoChinaAuthenticate();
                            break;
                        }
                    }
                    //台湾用户先判断是否绑定邮箱
                    if(AccountManager.getInstance().isTW() && !AccountManager.getInstance().isEmailBind()){
                        showBindEmailDialog();
                        break;
                    }
                    LegalMoneyChargeActivity.launch(getContext());
                }
                break;
            case "TRADE_FUTURES":
                ToastUtils.showToast(getContext(),"暂无此功能");
                break;
            case "TRADE_SPOT":
                // No screen is launched here; the event, with buy set to true, is posted on
                // RxMsgBus under the key "jump_trade_fragment", and whatever subscribes to that
                // key handles the navigation.
                EventEntity eventEntity = new EventEntity();
                eventEntity.setBuy(true);
                RxMsgBus.getInstance().postEvent("jump_trade_fragment",eventEntity);
                break;
            case "WITHDRAWAL":
                if(!AccountManager.getInstance().isUserLogined()){
                    LoginActivity.launch(getContext());
                }else{
                    MyCapitalActivity.launch(getContext(),0);
                }
                break;
            case "SIGN_IN":
                ToastUtils.showToast(getContext(), "暂无此功能");
                break;
            case "REFER":
                // return and break have the same effect here, since nothing follows the switch.
                if(!AccountManager.getInstance().isUserLogined()){
                    LoginActivity.launch(getContext());
                    return;
                }
                getPoster();
                break;
            default:
                break;
        }
    }

    /**
     * 提示用户基础认证
     */
    private void notifyToCommonAuthenticate() {
        // The dialog is kept in the confirmDialog field so that the anonymous listener can dismiss
        // it; confirming opens the common certificate screen and then closes the dialog.
        String message = getContext().getString(R.string.please_finish_dentity);
        String confirm = getContext().getString(R.string.first_go_to_validate);
        String cancel = getContext().getString(R.string.no_go_to_validate);
        confirmDialog = new ConfirmDialog(getContext(), getContext().getString(R.string.kindly_notice), message, confirm, cancel, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                CommonCertificateActivity.launch(getContext());
                confirmDialog.dismiss();
            }
            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 提示用户高级认证
     */
    private void notifyToNoChinaAuthenticate() {
        String message = getContext().getString(R.string.please_finish_autonym_identity);
        String confirm = getContext().getString(R.string.first_go_to_validate);
        String cancel = getContext().getString(R.string.no_go_to_validate);
        confirmDialog = new ConfirmDialog(getContext(), getContext().getString(R.string.kindly_notice), message, confirm, cancel, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                // On confirm the dialog is dismissed first. If senior authentication is already in
                // progress the user goes to the user center instead of starting certification
                // again.
                confirmDialog.dismiss();
                if(AccountManager.getInstance().isSeniorAuthenticating()){
                    UserCenterActivity.launch(getContext());
                    return;
                }
                CommonCertificateActivity.launch(getContext());

            }
            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
    /**
     * Shared by both notify methods; each call replaces it with a new dialog, and the listeners
     * read the field when clicked, so they dismiss whichever dialog was created last.
     */
    private ConfirmDialog confirmDialog;

    /**
     * 台湾用户未绑定邮箱
     */
    private void showBindEmailDialog() {
        // A local dialog is used here, and the listener captures it directly. The confirm path
        // casts the context to Activity, so the item must be hosted in an Activity context.
        ConfirmDialog dialog = new ConfirmDialog(getContext(), getContext().getString(R.string.kindly_notice), getContext().getString(R.string.twd_bind_email_hint_txt), getContext().getString(R.string.first_go_to_bind), getContext().getString(R.string.no_go_to_bind), true);
        dialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                EmailVerifyActivity.launch((Activity) getContext());
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Created lazily on the first share and reused for later shares from this item.
     */
    private BottomDialog bottomDlg;
    /**
     * Replaced by setMissionData with the per-account, per-mission and per-language poster file.
     */
    private String posterPath = "";
    /**
     * A poster already on disk is shown at once; otherwise it is requested with the app language
     * and mission id, and the dialog opens only after the bytes have been saved.
     */
    private void getPoster(){
        File poster = new File(posterPath);
        if(!poster.exists()){
            Map<String,Object> map = new HashMap<>();
            map.put("language",ChangeLanguageHelper.getAppLocalLanguage());
            map.put("missionId",missionModel.getId());
           // Both subscribeOn and observeOn use the IO scheduler, so the file write in accept runs
           // off the main thread and the switch back to the UI is done by hand with runOnUiThread.
           RetrofitServiceFactory.getGrabMealService().getSharePoster(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            // Reads the whole response body into memory before anything is
                            // written.
                            byte[] bts = responseBody.bytes();
                            // FileUtils.newFileWithPath supplies the File for posterPath, and the
                            // stream below opens with append false, so an existing file is
                            // overwritten.
                            File posterFile = FileUtils.newFileWithPath(posterPath);
                            FileOutputStream fos = new FileOutputStream(posterFile, false);
                            // If the write fails, the stream is closed and the partial file is
                            // deleted even when close throws, and the error is rethrown; a
                            // truncated file is therefore never left for the exists() check to
                            // treat as a cached poster.
                            try {
                                fos.write(bts);
                                fos.flush();
                            } catch (Exception e) {
                                try {
                                    fos.close();
                                } finally {
                                    posterFile.delete();
                                }
                                throw e;
                            }
                            fos.close();
                            // The share dialog needs an Activity, so the context is cast before
                            // the call is posted to the UI thread.
                            if(getContext()!=null){
                                ((Activity)getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showShareDialog();
                                    }
                                });
                            }

                        }
                    }, new ErrorConsumer<EntrustVerifyResult>() {
               @Override
               public void handleErrorBody(EntrustVerifyResult errorBody) {

               }

               @Override
               public void handleError(HttpException error) {

               }
           });
        }else{
            showShareDialog();
        }

    }

    /**
     * 展示分享弹框
     */
    private void showShareDialog() {
        // The file is checked again because this method also runs after a download; if no poster
        // is on disk, no dialog appears.
        if(getContext()==null){
            return;
        }
        File file = new File(posterPath);
        if(!file.exists()){
            return;
        }
        // The dialog is built only once with its seven entries; the listener is set again on every
        // show.
        if (bottomDlg == null) {
            bottomDlg = new BottomDialog(getContext(), R.layout.layout_bottom_share_dialog);
            bottomDlg.getView(R.id.txt_wx, true);
            bottomDlg.getView(R.id.txt_wm, true);
            bottomDlg.getView(R.id.txt_qrcode, true);
            bottomDlg.getView(R.id.txt_twitter, true);
            bottomDlg.getView(R.id.txt_facebook, true);
            bottomDlg.getView(R.id.txt_telegram, true);
            bottomDlg.getView(R.id.txt_cancel, true);
        }
        bottomDlg.setOnClickListener(onClickListener);
        // The dialog is not shown once the host activity is finishing, because a dialog cannot be
        // shown on a window that is being torn down.
        if(getContext()!=null&&!((Activity)getContext()).isFinishing())
            bottomDlg.show();
    }

    /**
     * Two entries pass posterPath to ShareManager's local-image share methods, the qrcode entry
     * opens a preview of the poster file, and three entries only show a toast.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_wx:
                    ShareManager.getInstance().shareLocalImageToWeiXin((Activity)getContext(), posterPath);
                    break;
                case R.id.txt_wm:
                    ShareManager.getInstance().shareLocalImageToWeiXinPYQ((Activity)getContext(), posterPath);
                    break;
                case R.id.txt_facebook:
                    ToastUtils.showToast(getContext(), "click facebook");
                    break;
                case R.id.txt_telegram:
                    ToastUtils.showToast(getContext(), "click telegram");
                    break;
                case R.id.txt_twitter:
                    ToastUtils.showToast(getContext(), "click twitter");
                    break;
                case R.id.txt_qrcode:
                    ImagePreviewActivity.launch(getContext(),posterPath);
                    break;
            }
        }
    };
}
