/*
 * Shows a lock-screen message in its second layout style: a title, the summary, an icon and two
 * action buttons. The buttons' labels and behaviour depend on where the message's targetContent
 * link points. onShow sets actionType to 1, then navigate resolves the link through JumpUtil. Only
 * for a GameDetailView link does updateActionButtons check whether the app named in the
 * package_name query is installed. The positive button reads actionType when it is tapped: 1
 * reports and opens the detail, while 2 unlocks, opens the market page for that package, reports
 * the download and closes.
 */
package com.welvitix.android.module.message.lockscreen.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welvitix.R;
import com.welvitix.android.common.util.PackageUtil;
import com.welvitix.android.lib.loader.image.ImageRequestBuilder;
import com.welvitix.android.lib.util.DrawableUtil;
import com.welvitix.android.lib.util.JumpUtil;
import com.welvitix.android.module.market.launcher.MarketLauncher;
import com.welvitix.android.module.community.view.GameDetailView;
import com.welvitix.android.module.message.lockscreen.vm.LockScreenViewModel;
import com.welvitix.android.module.message.stat.StatReporter;

import net.neevek.android.lib.easyfragment.b.a_2;
import net.neevek.android.lib.easyfragment.b.d_2;

@a_2(a = R.layout.fragment_lock_screen_style_2)
public class LockScreenStyle2View extends LockScreenView<LockScreenViewModel> {
    @d_2(a = R.id.layout_message)
    View messageLayout;
    @d_2(a = R.id.iv_icon)
    ImageView icon;
    @d_2(a = R.id.tv_title)
    TextView title;
    @d_2(a = R.id.tv_content)
    TextView content;
    @d_2(a = R.id.tv_negative)
    TextView negativeButton;
    @d_2(a = R.id.tv_positive)
    TextView positiveButton;
    /**
     * 1 means the positive button opens the detail and 2 means it starts the market download; only
     * updateActionButtons sets 2.
     */
    private int actionType;

    @Override
    public void onShow() {
        super.onShow();

        Drawable drawable = DrawableUtil.createDrawable(Color.WHITE, new float[]{}, new int[]{});
        DrawableUtil.setBackground(messageLayout, drawable);

        title.setText(message.title);
        content.setText(message.summary);

        // 图标
        new ImageRequestBuilder()
                .with(icon.getContext())
                .load(message.extraData.icon)
                .apply(RequestOptions.a(R.mipmap.ic_launcher))
                .listener(new RequestListener<Drawable>() {
                    // Icon results go in the third StatReporter argument, with null in the fourth,
                    // which is the reverse of the picture report in the first style. Because true
                    // is returned, Glide leaves the target alone, so the success path sets the
                    // icon itself.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        StatReporter.reportImageLoad("2", message, false, null);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        icon.setImageDrawable(resource);
                        StatReporter.reportImageLoad("2", message, true, null);
                        return true;
                    }
                })
                .into(icon);

        // 动作
        actionType = 1; // 启动详情页
        // actionType is set to 1 on the line before this call so that a 2 left from an earlier
        // show cannot carry over. navigate may then raise it to 2, so swapping the two lines would
        // always leave 1.
        navigate(message.targetContent); // 处理链接跳转
        $.a(R.id.tv_negative, v -> {
            StatReporter.reportEvent("click", "detail", "2", message);
            openDetail();
        });
        $.a(R.id.tv_positive, v -> onActionClick());

        // 关闭
        $.a(R.id.iv_close, v -> {
            StatReporter.reportEvent("", "close", "2", message);
            close();
        });
    }

    /**
     * Returns early on an empty url or on one JumpUtil cannot map to a class, leaving the buttons
     * as they were. Any target class other than GameDetailView also leaves them unchanged.
     */
    public void navigate(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        Class clazz = JumpUtil.getTargetClass(url);
        if (clazz == null) {
            net.neevek.android.lib.easyfragment.d.a_2.b("该跳转协议没有对应的页面");
            return;
        }

        net.neevek.android.lib.easyfragment.d.a_2.b(url + "" + clazz);

        // 特殊处理，动态显示动作按钮
        if (GameDetailView.class == clazz) {
            updateActionButtons(uri);
        }
    }

    /**
     * Resolves message.targetContent again instead of using uri, so the buttons change only when
     * the shown message itself links to GameDetailView. Example: if package_name names an
     * installed app, the negative button is hidden, the positive one reads detail and actionType
     * stays 1. If the app is missing, both buttons show, detail and download, and actionType
     * becomes 2.
     */
    private void updateActionButtons(Uri uri) {
        Class clazz = JumpUtil.getTargetClass(this.message.targetContent);
        if (clazz == null || GameDetailView.class != clazz) {
            return;
        }

        String packageName = uri.getQueryParameter("package_name");

        if (PackageUtil.isInstalled(getContext(), packageName)) { // 只有一个按钮
            negativeButton.setVisibility(View.GONE);
            positiveButton.setText(R.string.detail); // 查看详情
        } else { // 显示两个按钮
            actionType = 2; // 下载
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(R.string.detail); // 查看详情

            positiveButton.setText(R.string.download); // 下载
        }
    }

    private void onActionClick() {
        if (actionType == 1) { // 启动详情页
            StatReporter.reportEvent("click", "detail", "2", message);
            openDetail();
        } else {// 下载
            unlock();

            // The package comes from the same package_name query that updateActionButtons checked,
            // so the market page is for the app that was found missing.
            Uri uri = Uri.parse(message.targetContent);
            new MarketLauncher().open("market://details?id=" + uri.getQueryParameter("package_name"));

            StatReporter.reportEvent("click", "download", "2", message);
            close();
        }
    }
}
