/*
 * Sends web links or images through the Umeng share SDK to WeChat chats, WeChat Moments, QQ and
 * Sina Weibo. Each public method first stores the caller's Activity in a shared field, then a
 * private helper builds a UMWeb or UMImage and sends it with a ShareAction. Every share uses the
 * same listener, which only logs start and result but shows a toast on error or cancel. The
 * helpers and that listener read the stored field rather than a parameter, so the public entry
 * point must set it before any helper runs. The manager is a single instance, so the Activity from
 * the most recent share is the one that later callbacks use.
 */
package com.dratelor.www.share;

import android.app.Activity;
import android.text.TextUtils;

import com.dratelor.www.R;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.annotations.NonNull;

import java.io.File;

/**
 * @className: ShareManager
 * @description: 分享
 */
public class ShareManager {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ShareManager instance;
    /**
     * Holds the Activity of the most recent share call; it is set by the public methods and read
     * by the helpers when building media and by the listener when showing toasts.
     */
    private Activity activity;
    private ShareManager() {
    }

    /**
     * One listener shared by every share, so the toasts appear on whichever Activity was stored
     * last, not necessarily the one that started this share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.d("ShareManager", "onstart");

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.d("ShareManager", "onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Both failure and cancel give the user feedback, while a successful result is only
            // logged.
            ToastUtils.showToast(activity, R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast(activity, R.string.share_cancle);
        }
    };

    /**
     * The instance is built lazily here instead of at class load.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * 分享网络图片
     *
     * @param platform:
     * @param imgUrl:
     * @return: void
     */
    private void shareImageNet(SHARE_MEDIA platform,
                            String imgUrl) {
        // The same network URL is used for the image and its thumbnail.
        UMImage image = new UMImage(activity, imgUrl);
        UMImage thumb = new UMImage(activity, imgUrl);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withMedia(image).setPlatform(platform).setCallback(umShareListener).share();
    }

    /**
     * 分享本地图片
     *
     * @param platform:
     * @param imgUrl:
     * @return: void
     */
    private void shareImageLocal(SHARE_MEDIA platform,
                            String imgUrl) {
        // The path is wrapped in a File so the SDK loads the image from local storage rather than
        // from the network.
        UMImage image = new UMImage(activity, new File(imgUrl));
        UMImage thumb = new UMImage(activity, new File(imgUrl));
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享内容给微信，可以是url链接或图片
     *
     * @param content:
     * @return: void
     */
    public void shareContentToWeiXin(@NonNull Activity activity, ShareContent content) {
        // A null content is ignored silently, so no toast or callback follows.
        if (content == null) {
            return;
        }
        // Only the types "url" and "img" are handled: "url" shares a web link built from link,
        // title, imgUrl and desc; "img" shares the network image at imgUrl; any other type,
        // including null, does nothing.
        if ("url".equals(content.getType())) {
            shareToWeiXin(activity, content.getLink(), content.getTitle(), content.getImgUrl(), content.getDesc());
        } else if ("img".equals(content.getType())) {
            // Must precede shareImageNet, which reads the field instead of taking the Activity as
            // a parameter; the "url" branch gets the same assignment inside shareToWeiXin.
            this.activity = activity;
            shareImageNet(SHARE_MEDIA.WEIXIN, content.getImgUrl());
        }

    }
    /**
     * 分享内容到微信朋友圈
     * @param content:
     * @return: void
     */
    public void shareContentToWeiXinPYQ(@NonNull Activity activity, ShareContent content) {
        if (content == null) {
            return;
        }
        if ("url".equals(content.getType())) {
            shareToWeiXinPYQ(activity, content.getLink(), content.getTitle(), content.getImgUrl(), content.getDesc());
        } else if ("img".equals(content.getType())) {
            // Same ordering as the chat variant: the field is stored first because shareImageNet
            // reads it.
            this.activity = activity;
            shareImageNet(SHARE_MEDIA.WEIXIN_CIRCLE, content.getImgUrl());
        }
    }
    /**
     * 分享本地图片到微信
     * @param activity:
     * @param fileUrl: 图片地址
     * @return: void
     */
    public void shareLocalImageToWeiXin(@NonNull Activity activity, String fileUrl){
        this.activity = activity;
        shareImageLocal(SHARE_MEDIA.WEIXIN, fileUrl);
    }

    /**
     * 分享本地图片到微信朋友圈
     * @param activity:
     * @param fileUrl: 图片地址
     * @return: void
     */
    public void shareLocalImageToWeiXinPYQ(@NonNull Activity activity, String fileUrl){
        this.activity = activity;
        shareImageLocal(SHARE_MEDIA.WEIXIN_CIRCLE, fileUrl);
    }
    /**
     * Shared by the four link methods, which differ only in the platform they pass; it reads the
     * activity field for both the thumbnail and the ShareAction.
     */
    private void share(SHARE_MEDIA platform, String url, String title, String imgUrl, String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the link without a
        // thumbnail instead of building an image from an empty source.
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, imgUrl));  //缩略图
        }
        web.setDescription(description);//描述
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }
    /**
     * 分享url链接到微信好友
     *
     * @param url:
     * @param title:
     * @param imgUrl:
     * @param description:
     * @return: void
     */
    public void shareToWeiXin(@NonNull Activity activity, String url, String title, String imgUrl, String description) {
        // Stored before share() because share() builds the thumbnail and the ShareAction from this
        // field.
        this.activity = activity;
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        share(platform, url, title, imgUrl, description);
    }

    /**
     * 分享url链接到微信朋友圈
     *
     * @param url:
     * @param title:
     * @param imgUrl:
     * @param description:
     * @return: void
     */
    public void shareToWeiXinPYQ(@NonNull Activity activity, String url, String title, String imgUrl, String description) {
        this.activity = activity;
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        share(platform, url, title, imgUrl, description);
    }

    /**
     * 分享到QQ
     *
     * @param url:
     * @param title:
     * @param imgUrl:
     * @param description:
     * @return: void
     */
    public void shareToQQ(@NonNull Activity activity, String url, String title, String imgUrl, String description) {
        // Same pattern as the WeChat methods, with QQ as the target platform.
        this.activity = activity;
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        share(platform, url, title, imgUrl, description);
    }

    /**
     * 分享到微博
     *
     * @param url:
     * @param title:
     * @param imgUrl:
     * @param description:
     * @return: void
     */
    public void shareToSina(@NonNull Activity activity, String url, String title, String imgUrl, String description) {
        // Same pattern, targeting Sina Weibo.
        this.activity = activity;
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        share(platform, url, title, imgUrl, description);
    }
}
