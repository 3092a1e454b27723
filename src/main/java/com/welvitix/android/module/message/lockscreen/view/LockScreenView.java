/*
 * Base for the lock-screen pages. show keeps the view model's message and lets EasyFragment
 * display the page. openDetail dismisses the keyguard, opens message.targetContent as a URI and
 * finishes the host activity. getContext must return that Activity.
 */
package com.welvitix.android.module.message.lockscreen.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.welvitix.android.module.message.lockscreen.vm.LockScreenViewModel;
import com.welvitix.android.module.message.pojo.Message;

import net.neevek.android.lib.easyfragment.EasyFragment;

public class LockScreenView<VM extends LockScreenViewModel> extends EasyFragment {
    protected Message message;

    public void show(Activity activity, VM viewModel) {
        // The message is set before show(activity), so it is ready for anything that show
        // triggers.
        message = viewModel.message;
        show(activity);
    }

    public void close() {
        ((Activity) getContext()).finish();
    }

    public void unlock() {
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public void openDetail() {
        unlock();
        // targetContent must be a URI that some activity handles; otherwise startActivity throws
        // and close is skipped.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.targetContent)));
        close();
    }
}
