/*
 * Shows a lock-screen message in its first layout style: the summary text, a picture loaded with
 * Glide, a close control and two areas that open the detail. All setup happens in onShow, after
 * the base class's onShow has run, using the message field inherited from LockScreenView. Each
 * user action is reported to StatReporter with style code "2" before close or openDetail runs.
 */
package com.welvitix.android.module.message.lockscreen.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welvitix.R;
import com.welvitix.android.lib.loader.image.ImageRequestBuilder;
import com.welvitix.android.lib.util.DrawableUtil;
import com.welvitix.android.module.message.lockscreen.vm.LockScreenViewModel;
import com.welvitix.android.module.message.stat.StatReporter;

import net.neevek.android.lib.easyfragment.b.a_2;
import net.neevek.android.lib.easyfragment.b.d_2;

@a_2(a = R.layout.fragment_lock_screen_style_1)
public class LockScreenStyle1View extends LockScreenView<LockScreenViewModel> {
    @d_2(a = R.id.layout_message)
    View messageLayout;
    @d_2(a = R.id.tv_content)
    TextView content;
    @d_2(a = R.id.iv_pic)
    ImageView picture;

    @Override
    public void onShow() {
        super.onShow();

        // A new white drawable is built on every show, with empty arrays for the other two
        // parameters, and set as the message card's background.
        Drawable drawable = DrawableUtil.createDrawable(Color.WHITE, new float[]{}, new int[]{});
        DrawableUtil.setBackground(messageLayout, drawable);

        content.setText(message.summary);

        // 图片
        new ImageRequestBuilder()
                .with(picture.getContext())
                .apply(RequestOptions.a(R.drawable.default_background))
                .load(message.extraData.picture)
                .listener(new RequestListener<Drawable>() {
                    // Returning true tells Glide the failure has been handled here, so Glide does
                    // nothing more with the target. The picture result goes in the fourth
                    // StatReporter argument, with null in the third.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        StatReporter.reportImageLoad("2", message, null, false);
                        return true;
                    }

                    // Returning true also stops Glide from setting the drawable on the target
                    // itself, so the picture is set by hand before success is reported.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        picture.setImageDrawable(resource);
                        StatReporter.reportImageLoad("2", message, null, true);
                        return true;
                    }
                })
                .into(picture);

        // 关闭
        $.a(R.id.iv_close, v -> {
            // The close event is reported with an empty first argument, while the detail taps use
            // "click".
            StatReporter.reportEvent("", "close", "2", message);
            close();
        });

        // 选择
        $.a(R.id.layout_background, v -> {
            // The background and the content text run the same report-then-openDetail steps, with
            // identical stat arguments.
            StatReporter.reportEvent("click", "detail", "2", message);
            openDetail();
        });
        $.a(R.id.tv_content, v -> {
            StatReporter.reportEvent("click", "detail", "2", message);
            openDetail();
        });
    }
}
