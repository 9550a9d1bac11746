/*
 * Lets the user invite friends by sharing a download link and text through WeChat, WeChat Moments,
 * Sina Weibo or email. loadData, run from onCreate, gets the social service, drops three
 * platforms, sets one share-content object per platform and registers the WeChat handlers. Each
 * click method then posts to a single platform and is dropped when FormatUtils.isDoubleClick
 * reports a repeat tap. onActivityResult passes single-sign-on replies back to the matching
 * handler, and email uses the system mail intent instead of the SDK.
 */
package com.mivorix.core.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BackActivity {

    @Override
    public String getTitleText() {
        return this.getString(R.string.title_invite_friend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An HTTP client is initialised as on the other screens, though no request is made here.
        initHttpClient();

        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    public void readExtras() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friend);
        setTitleRes(R.string.title_invite_friend);
        // The Weibo row is hidden, but its share content is still prepared in loadData and its
        // click method still exists.
        findViewById(R.id.ll_weibo).setVisibility(View.GONE);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void loadData() {
        // This must run before any click or onActivityResult, because they all use mController.
        // onCreate calls loadData right after initViews.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");

        // 移除不需要的分享平台
        mController.getConfig().removePlatform( SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.TENCENT);

        // Turns off the SDK's own toasts, so any feedback is left to the listeners passed to
        // postShare.
        mController.getConfig().closeToast();

        prepareWeChatShare();
        prepareMomentsShare();
        prepareWeiboShare();

        // 注册到微信
        registerWeChatHandlers();
    }

    private UMSocialService mController;

    private void prepareWeChatShare() {
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 微信收发的内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(getString(R.string.wx_share_title));
        weixinContent.setTargetUrl(getString(R.string.Download_Url));
        weixinContent.setShareContent(getString(R.string.wx_share_content));
        // 设置app的图标
        UMImage localImage = new UMImage(this,R.mipmap.ic_launcher);
        weixinContent.setShareImage(localImage);
        mController.setShareMedia(weixinContent);
    }

    private void prepareMomentsShare() {
        // 朋友圈收发的内容
        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setTitle(getString(R.string.pyq_share_title));
        circleContent.setShareContent(getString(R.string.pyq_share_content));
        // 设置app的图标
        UMImage localImage = new UMImage(this,R.mipmap.ic_launcher);
        circleContent.setShareImage(localImage);
        mController.setShareMedia(circleContent);
    }

    private void prepareWeiboShare() {
        // 新浪微博收发的内容
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTitle(getString(R.string.sina_share_title));
        sinaContent.setShareContent(getString(R.string.sina_share_content));
        // 设置分享图片
        UMImage localImage = new UMImage(this,getString(R.string.sina_share_image));
        sinaContent.setShareImage(localImage);
        mController.setShareMedia(sinaContent);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理 SSO 授权回调
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void shareByEmail() {
        // ACTION_SENDTO with a bare "mailto:" offers only email apps. With none installed a toast
        // says so.
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_share_title));
        email.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_share_content));

        try {
            startActivity(email);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, R.string.toast_email_not_installed);
        }
    }

    /**
     * 添加微信平台分享
     */
    private void registerWeChatHandlers() {

        // 添加微信平台
        String APPID = "YOUR_WECHAT_APP_ID";
        String secret = "YOUR_WECHAT_APP_SECRET";
        // Chat and Moments each get their own handler built from the same credentials. Only the
        // second is switched to Moments by setToCircle(true).
        UMWXHandler wxHandler = new UMWXHandler(this, APPID, secret);
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, APPID, secret);
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    public void onWeChatClick(View view) {

        if(!FormatUtils.isDoubleClick()){
            // Each platform has its own listener class, constructed with this activity.
            mController.postShare(InviteFriendActivity.this, SHARE_MEDIA.WEIXIN, new InviteFriendWeChatShareListener(this));
        }

    }

    public void onMomentClick(View view) {
        if(!FormatUtils.isDoubleClick()){
            mController.postShare(InviteFriendActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, new InviteFriendMomentsShareListener(this));
        }
    }

    public void onWeiboClick(View view) {
        if(!FormatUtils.isDoubleClick()){
            // Weibo gets a progress listener instead of a platform-specific one. Its row is hidden
            // in initViews.
            mController.postShare(InviteFriendActivity.this, SHARE_MEDIA.SINA, new InviteFriendShareProgressListener(this));
        }
    }

    public void onEmailClick(View view) {

        if(!FormatUtils.isDoubleClick()){
            // Email skips the SDK entirely and goes through shareByEmail.
            shareByEmail();
        }
    }

}
