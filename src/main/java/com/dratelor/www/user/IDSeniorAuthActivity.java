/*
 * Lets the user fill three identity-photo slots (ren_xiang, guo_hui, shou_chi), uploads the three
 * cropped images one after another, and then submits a senior authentication request before
 * refreshing the stored user. Tapping a slot sets currentIndex and opens a camera/album chooser.
 * The chooser passes through runtime permission checks to capture (request 101) or the album
 * (102), and both lead to a crop (103) that writes the slot's fixed save file. Because
 * currentIndex is shared state, it must still name the same slot when the crop result arrives. The
 * commit path runs doCommit, which fills the three server paths, and then seniorAuthenticate,
 * which reads them.
 */
package com.dratelor.www.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.entity.UploadFileEntity;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.http.AccountManager;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.FileUtils;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.PermissionUtil;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.BottomDialog;
import com.veldelor.grab.views.ConfirmDialog;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every picking step routes through currentIndex. Each slot's state is split between a fixed local
 * save path, a newXPath flag field set after cropping, and a server path set after uploading.
 */
public class IDSeniorAuthActivity extends BaseActivity {
    public static final String IDENTITY_TYPE = "identity_type";

    @BindView(R.id.title) TextView titleTextView;
    @BindView(R.id.commit_btn) Button commitBtn;

    @BindView(R.id.ren_xiang_img) ImageView ren_xiang_img;
    @BindView(R.id.guo_hui_img) ImageView guo_hui_img;
    @BindView(R.id.shou_chi_img) ImageView shou_chi_img;

    private ConfirmDialog confirmDialog;
    private BottomDialog bottomDlg;
    private LoadingDialog mLoadingDialog;

    /*图片上传的临时文件路径*/
    private final String CAP_PATH = FileUtils.THUMB_IMAGE_ROOT_PATH+"/cap_pic.jpg";
    /**
     * Each slot crops into its own fixed file, so picking a slot again overwrites the previous
     * crop. CAP_PATH is the single raw camera output shared by all slots and is deleted before
     * each capture.
     */
    private final String SAVE_RENXIANG_IMG_PATH = FileUtils.THUMB_IMAGE_ROOT_PATH + "/save_renxiang_pic.jpg";
    private final String SAVE_GUOHUI_IMG_PATH = FileUtils.THUMB_IMAGE_ROOT_PATH + "/save_guohui_pic.jpg";
    private final String SAVE_SHOUCHI_IMG_PATH = FileUtils.THUMB_IMAGE_ROOT_PATH+"/save_shouchi_pic.jpg";

    /**
     * Output size requested from the crop step for every slot, 1280 by 800.
     */
    private final int SAVE_IMG_WIDTH = 1280;
    private final int SAVE_IMG_HEIGHT = 800;

    private String newAvatarPath = null;
    /**
     * Stays null until a crop for that slot returns RESULT_OK, and is then set to the slot's fixed
     * save path. It is never cleared afterwards. checkIDPictureFormatIsSupport and
     * setCommitBtnState both read these fields.
     */
    private String newRenXiangPath = null;
    private String newGuoHuiPath = null;
    private String newShouChiPath = null;

    private final int RENXIANG_INDEX = 1;
    private final int GUOHUI_INDEX = 2;
    private final int SHOUCHI_INDEX = 3;
    /**
     * Starts at the ren_xiang slot and is overwritten on each slot tap. getSavePath, setNewPath
     * and setAvatarImage all read it when results come back.
     */
    private int currentIndex = RENXIANG_INDEX;

    /**
     * URLs returned by the three uploads, filled in order rx, gh, sc. seniorAuthenticate does
     * nothing unless all three are non-null.
     */
    private String rxServerPath;
    private String ghServerPath;
    private String scServerPath;

    @BindView(R.id.second_place_desc) TextView second_place_desc;
    @BindView(R.id.first_place_desc) TextView first_place_desc;
    @BindView(R.id.third_place_desc) TextView third_place_desc;


    @BindView(R.id.third_place_tip_layout) LinearLayout thirdTipLayout;
    @BindView(R.id.first_place_tip_layout) LinearLayout firstTipLayout;
    @BindView(R.id.second_place_tip_layout) LinearLayout secondTipLayout;

    @BindView(R.id.senior_second_title) TextView senior_second_title;

    private final String TAG = IDSeniorAuthActivity.class.getSimpleName();
    /**
     * mIsOtherCountry is read once in onCreate and picks the placeholder set. isCapturePhoto
     * records the last chooser action so the storage-permission success callback resumes camera or
     * album accordingly.
     */
    private boolean mIsOtherCountry = false;
    private boolean isCapturePhoto = false;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IDSeniorAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senior_auth);
        // Binding must follow setContentView and precede initUI, which writes to the bound views.
        ButterKnife.bind(this);
        // Read before initUI so the placeholders match the account.
        mIsOtherCountry = AccountManager.getInstance().isOtherCountry();
        initUI();
    }

    /**
     * Chooses one of two placeholder sets (image, caption, second title) for the three slots. A
     * successful crop later replaces a slot's image via setAvatarImage.
     */
    protected void initUI() {
        titleTextView.setText(R.string.senior_validate2);
        if (mIsOtherCountry) {
            senior_second_title.setText(R.string.kyc_senior_second_title);
            ren_xiang_img.setImageResource(R.drawable.kyc_not_china_first);
            first_place_desc.setText(R.string.kyc_senior_first_desc);
            guo_hui_img.setImageResource(R.drawable.kyc_not_china_second);
            second_place_desc.setText(R.string.kyc_senior_second_desc);
            shou_chi_img.setImageResource(R.drawable.kyc_not_china_third);
            third_place_desc.setText(R.string.kyc_senior_third_desc);
        } else {
            senior_second_title.setText(R.string.upload_id);
            ren_xiang_img.setImageResource(R.drawable.renxiang);
            first_place_desc.setText(R.string.photo_figure);
            guo_hui_img.setImageResource(R.drawable.guohui);
            second_place_desc.setText(R.string.photo_national_emblem);
            shou_chi_img.setImageResource(R.drawable.shouchi);
            third_place_desc.setText(R.string.photo_take_id);
        }
    }

    /**
     * Each slot tap records which slot is being filled before showing the chooser, since the later
     * callbacks carry no slot information.
     */
    @OnClick({R.id.title_back, R.id.guo_hui_layout, R.id.ren_xiang_layout, R.id.shou_chi_layout, R.id.commit_btn, R.id.description_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guo_hui_layout:
                currentIndex = GUOHUI_INDEX;
                showBottomDialog();
                break;
            case R.id.ren_xiang_layout:
                currentIndex = RENXIANG_INDEX;
                showBottomDialog();
                break;
            case R.id.shou_chi_layout:
                currentIndex = SHOUCHI_INDEX;
                showBottomDialog();
                break;
            case R.id.commit_btn:
                // v.isClickable() stays false until setCommitBtnState enables the button once all
                // three slots are set. The file check also catches a save file that has since
                // disappeared.
                if (checkIDPictureFormatIsSupport() && v.isClickable()) {
                    doCommit();
                }
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.description_text:
                AuthExplainActivity.launch(getContext());
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Returns the text after the last dot, for example "save_guohui_pic.jpg" gives "jpg". With no
     * dot, lastIndexOf yields -1 and the whole name is returned.
     */
    private String getPrefix(File file) {
        String fileName = file.getName();
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Passes only when all three slots have been cropped and their save files still exist on disk.
     * Otherwise it shows the same toast and returns false.
     */
    private boolean checkIDPictureFormatIsSupport() {
        if (newRenXiangPath == null || newShouChiPath == null || newGuoHuiPath == null) {
            ToastUtils.showToast(getContext(), R.string.id_upload_file_error_and_select_again);
            return false;
        }
        File file = new File(newRenXiangPath);
        File file2 = new File(newGuoHuiPath);
        File file3 = new File(newShouChiPath);
        if (file.exists() && file2.exists() && file3.exists()) {
            return true;
        } else {
            ToastUtils.showToast(getContext(), R.string.id_upload_file_error_and_select_again);
            return false;
        }
    }

    /**
     * Uploads the three images sequentially through flatMap. Each later upload starts only after
     * the previous response's URL has been stored, and the final URL triggers seniorAuthenticate.
     * The loading dialog is created once and reused on later commits.
     */
    @SuppressLint("CheckResult")
    private void doCommit() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(),getString(R.string.upload_pic_ing),false,false);
        }
        mLoadingDialog.show();
        File rxFile = new File(newRenXiangPath);
        File ghFile = new File(newGuoHuiPath);
        File shouChiFile = new File(newShouChiPath);

        RequestBody rxRequestBody = RequestUtils.createImgJpegBody(rxFile);
        // All three parts use the same form field name "file". The server tells them apart only by
        // call order, so the order rx, gh, sc matters.
        final MultipartBody.Part rxPart = MultipartBody.Part.createFormData("file", rxFile.getName(), rxRequestBody);

        RequestBody ghRequestBody = RequestUtils.createImgJpegBody(ghFile);
        final MultipartBody.Part ghPart = MultipartBody.Part.createFormData("file", ghFile.getName(), ghRequestBody);

        RequestBody scRequestBody = RequestUtils.createImgJpegBody(shouChiFile);
        final MultipartBody.Part scPart = MultipartBody.Part.createFormData("file", shouChiFile.getName(), scRequestBody);

        sendObservableResEntity(getGrabMealService().uploadFile(rxPart))
                .flatMap(new Function<ResEntity<UploadFileEntity>, ObservableSource<ResEntity<UploadFileEntity>>>() {
                    @Override
                    public ObservableSource<ResEntity<UploadFileEntity>> apply(ResEntity<UploadFileEntity> uploadFileEntityResEntity) throws Exception {
                        // A missing result here stops the chain before the next upload is sent.
                        if (uploadFileEntityResEntity.result == null) return null;
                        rxServerPath = uploadFileEntityResEntity.result.url;
                        return sendObservableSimpleBean(getGrabMealService().uploadFile(ghPart));
                    }
                })
                .flatMap(new Function<ResEntity<UploadFileEntity>, ObservableSource<ResEntity<UploadFileEntity>>>() {
                    @Override
                    public ObservableSource<ResEntity<UploadFileEntity>> apply(ResEntity<UploadFileEntity> uploadFileEntityResEntity) throws Exception {
                        if (uploadFileEntityResEntity.result == null) return null;
                        ghServerPath = uploadFileEntityResEntity.result.url;
                        return sendObservableSimpleBean(getGrabMealService().uploadFile(scPart));
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<UploadFileEntity>>() {
                    @Override
                    public void accept(ResEntity<UploadFileEntity> uploadFileEntityResEntity) throws Exception {
                        // A final upload without a result shows an upload error and skips
                        // authentication. The server paths already stored remain set.
                        if (uploadFileEntityResEntity.result == null) {
                            mLoadingDialog.dismiss();
                            ToastUtils.showToast(getContext(), R.string.upload_file_error);
                            return;
                        }
                        scServerPath = uploadFileEntityResEntity.result.url;
                        // seniorAuthenticate only subscribes and returns, so the loading dialog
                        // closes while the authentication request is still in flight.
                        seniorAuthenticate();
                        mLoadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An error from any of the three uploads ends here. Later uploads are not
                        // attempted.
                        processThrowable(e, R.string.upload_file_error);
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Posts the three uploaded URLs with a fixed idType of 1, then fetches the user info and
     * stores it. On success it finishes the activity with RESULT_OK.
     */
    @SuppressLint("CheckResult")
    private void seniorAuthenticate() {
        if (rxServerPath == null || ghServerPath == null || scServerPath == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("idType", 1);
            object.put("frontPath", rxServerPath);
            object.put("backPath", ghServerPath);
            object.put("handheldPath", scServerPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestUtils.createJsonBody(object.toString());

        sendObservableSimpleBean(getGrabMealService().seniorAuthenticate(body))
                .flatMap(new Function<CommonEntity, ObservableSource<UserEntity>>() {
                    @Override
                    public ObservableSource<UserEntity> apply(CommonEntity dataEntity) throws Exception {
                        LogUtils.d(TAG,dataEntity.code);
                        // This function runs before observeOn, on the io thread, so the toast is
                        // posted with runOnUiThread. The user info is fetched whatever the code
                        // value is.
                        if (dataEntity.code.equals("200")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(getContext(), R.string.senior_authticate_has_committed);
                                }
                            });
                        }
                        return sendObservableSimpleBean(getGrabMealService().getUserInfo());
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        // The refreshed user replaces the cached one before the activity closes.
                        AccountManager.getInstance().setUserEntity(userEntity);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures of either the authentication or the user-info request land
                        // here, and the activity stays open.
                        processThrowable(e,R.string.senior_authticate_fail);
                    }
                });
    }

    /**
     * Maps currentIndex to its slot's fixed crop file. It returns null only for an index outside
     * the three constants.
     */
    private String getSavePath() {
        String savePath = null;
        switch (currentIndex) {
            case RENXIANG_INDEX:
                savePath = SAVE_RENXIANG_IMG_PATH;
                break;
            case GUOHUI_INDEX:
                savePath = SAVE_GUOHUI_IMG_PATH;
                break;
            case SHOUCHI_INDEX:
                savePath = SAVE_SHOUCHI_IMG_PATH;
                break;
        }
        return savePath;
    }

    /**
     * Marks the current slot as filled. It is called only after a successful crop, so a cancelled
     * crop leaves the slot's previous state unchanged.
     */
    private void setNewPath() {
        switch (currentIndex) {
            case RENXIANG_INDEX:
                newRenXiangPath = SAVE_RENXIANG_IMG_PATH;
                break;
            case GUOHUI_INDEX:
                newGuoHuiPath = SAVE_GUOHUI_IMG_PATH;
                break;
            case SHOUCHI_INDEX:
                newShouChiPath = SAVE_SHOUCHI_IMG_PATH;
                break;
        }
    }

    /**
     * The dialog is built once and reused, and the listener is reattached each time it is shown.
     */
    private void showBottomDialog() {
        if (bottomDlg == null) {
            bottomDlg = new BottomDialog(getContext(), R.layout.mine_info_pic_bottom_dlg);
            bottomDlg.getView(R.id.txt_take_photo, true);
            bottomDlg.getView(R.id.txt_albums, true);
            bottomDlg.getView(R.id.txt_cancel, true);
        }
        bottomDlg.setOnClickListener(onClickListener);
        bottomDlg.show();
    }

    /**
     * Scales the saved crop to the ImageView's current size and hides that slot's tip overlay.
     */
    private void setAvatarImage(String bitmapPath) {
        switch (currentIndex) {
            case RENXIANG_INDEX:
                ren_xiang_img.setImageBitmap(FileUtils.getImageThumbnail(bitmapPath, ren_xiang_img.getWidth(), ren_xiang_img.getHeight()));
                firstTipLayout.setVisibility(View.GONE);
                break;
            case GUOHUI_INDEX:
                guo_hui_img.setImageBitmap(FileUtils.getImageThumbnail(bitmapPath, guo_hui_img.getWidth(), guo_hui_img.getHeight()));
                secondTipLayout.setVisibility(View.GONE);
                break;
            case SHOUCHI_INDEX:
                shou_chi_img.setImageBitmap(FileUtils.getImageThumbnail(bitmapPath, shou_chi_img.getWidth(), shou_chi_img.getHeight()));
                thirdTipLayout.setVisibility(View.GONE);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void capturePhoto() {
        File avatarFile = FileUtils.newFileWithPath(CAP_PATH);
        if (avatarFile.exists())
            avatarFile.delete();
        avatarFile.getParentFile().mkdirs();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(IDSeniorAuthActivity.this, getPackageName() + ".fileprovider", avatarFile);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(avatarFile);
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(captureIntent, 101);
    }

    /**
     * Implements three steps. Request 101 (camera) and request 102 (album) both launch a crop into
     * the current slot's save file with request code 103. When 103 succeeds, the slot is
     * registered, its preview is shown and the commit button is refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // The camera writes to EXTRA_OUTPUT and may return null data, so only resultCode
                // is checked here.
                if (resultCode == RESULT_OK) {
                    Uri source = null;
                    File avatarFile = FileUtils.newFileWithPath(CAP_PATH);
                    if (Build.VERSION.SDK_INT >= 24) {
                        source = FileProvider.getUriForFile(IDSeniorAuthActivity.this, getPackageName() + ".fileprovider", avatarFile);
                    } else {
                        source = Uri.fromFile(avatarFile);
                    }
                    SystemUtils.cropImageUri(this, source, Uri.fromFile(FileUtils.newFileWithPath(getSavePath())), SAVE_IMG_WIDTH, SAVE_IMG_HEIGHT, 103);
                }
                break;
            case 102:
                // The album returns the chosen image's URI in data, which becomes the crop source.
                if (resultCode == RESULT_OK && data != null) {
                    Uri source = Uri.fromFile(FileUtils.newFileWithPath(getSavePath()));
                    SystemUtils.cropImageUri(this, data.getData(), source, SAVE_IMG_WIDTH, SAVE_IMG_HEIGHT, 103);
                }
                break;
            case 103:
                if (resultCode == RESULT_OK && data != null) {
                    setNewPath();
                    setAvatarImage(getSavePath());
                    setCommitBtnState();
                }
                break;
        }
    }

    /**
     * Enabled only when all three paths are non-empty. Since the paths are never cleared, the
     * button stays enabled once all slots have been filled.
     */
    private void setCommitBtnState() {
        // 设置提交按钮状态
        boolean isClickalbe = !TextUtils.isEmpty(newGuoHuiPath) && !TextUtils.isEmpty(newRenXiangPath) && !TextUtils.isEmpty(newShouChiPath);
        commitBtn.setClickable(isClickalbe);
        commitBtn.setBackgroundResource(isClickalbe ? R.drawable.retangle_common_btn_bg : R.drawable.retangle_common_btn_disable_bg);
    }

    /**
     * The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE, while the album needs only storage.
     * When checkIfShowDialog is true, an explanatory dialog is shown for the first missing
     * permission and no request is made.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_take_photo: {
                    isCapturePhoto = true;
                    if (PermissionUtil.checkHasPermission(getContext(), Manifest.permission.CAMERA) &&
                            PermissionUtil.checkHasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        capturePhoto();
                    } else {
                        if (PermissionUtil.checkIfShowDialog(getContext())) {
                            if(!PermissionUtil.checkHasPermission(getContext(),Manifest.permission.CAMERA))
                                PermissionUtil.showPermissionDialog(getContext(), getString(R.string.mine_info_permission_take_photo), null);
                            else if (!PermissionUtil.checkHasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                PermissionUtil.showPermissionDialog(getContext(), getString(R.string.mine_info_permission_select_pic), null);
                        } else {
                            // When both permissions are missing, both requests are issued. The
                            // camera success handler checks storage again before capturing.
                            if(!PermissionUtil.checkHasPermission(getContext(),Manifest.permission.CAMERA))
                                doRequestCameraPermission();
                            if(!PermissionUtil.checkHasPermission(getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                doRequestSdPermission();
                        }
                    }
                    break;
                }
                case R.id.txt_albums: {
                    isCapturePhoto = false;
                    if (PermissionUtil.checkHasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        SystemUtils.lauchAlbum(getContext(), 102);
                    } else {
                        if (PermissionUtil.checkIfShowDialog(getContext())) {
                            PermissionUtil.showPermissionDialog(getContext(), getString(R.string.mine_info_permission_select_pic), null);
                        } else {
                            doRequestSdPermission();
                        }
                    }
                    break;
                }
            }
        }
    };

    private static final int REQ_CODE_CAMERA = 1000;
    private static final int REQ_CODE_SD = 2000;

    @TargetApi(Build.VERSION_CODES.M)
    private void doRequestCameraPermission(){
        PermissionGen.with(this)
                .permissions(Manifest.permission.CAMERA)
                .addRequestCode(REQ_CODE_CAMERA)
                .request();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets PermissionGen dispatch to the annotated callbacks by request
        // code. Without it, none of them would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Continues to capture only if storage is also granted. Otherwise it requests storage, and
     * that success handler resumes the camera through isCapturePhoto.
     */
    @PermissionSuccess(requestCode = REQ_CODE_CAMERA)
    private void onRequestCameraPermissionSuccess(){
        if(PermissionUtil.checkHasPermission(getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE))
            capturePhoto();
        else
            doRequestSdPermission();
    }
    @PermissionFail(requestCode = REQ_CODE_CAMERA)
    private void onRequestCameraPermissionFail(){
        // A new dialog is built on each failure and replaces the field. Confirming only dismisses
        // it, and the photo is not taken.
        confirmDialog = new ConfirmDialog(this,
                getResources().getString(R.string.kindly_notice),getResources().getString(R.string.mine_info_permission_take_photo),
                getResources().getString(R.string.sure),null,false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {

            @Override
            public void doCancel() {
            }

            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void doRequestSdPermission(){
        PermissionGen.with(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addRequestCode(REQ_CODE_SD)
                .request();
    }

    /**
     * Resumes whichever chooser action was last selected, camera or album, because the same
     * storage request serves both.
     */
    @PermissionSuccess(requestCode = REQ_CODE_SD)
    private void onRequestSdPermissionSuccess(){
        if(isCapturePhoto)
            capturePhoto();
        else
            SystemUtils.lauchAlbum(getContext(), 102);
    }

    @PermissionFail(requestCode = REQ_CODE_SD)
    private void onRequestSdPermissionFail(){
        // Same notice as the camera failure but with the album-permission text. The album stays
        // closed.
        confirmDialog = new ConfirmDialog(this,
                getResources().getString(R.string.kindly_notice),getResources().getString(R.string.mine_info_permission_select_pic),
                getResources().getString(R.string.sure),null,false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {

            @Override
            public void doCancel() {
            }

            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
}
