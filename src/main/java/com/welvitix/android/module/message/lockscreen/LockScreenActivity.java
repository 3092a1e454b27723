/*
 * Shows one Message over the keyguard. start passes the message as a serializable extra. onCreate
 * reads it back and picks the style-2 view when style is 2, or the style-1 view otherwise. It then
 * hands that view a view model that wraps the message.
 */
package com.welvitix.android.module.message.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.welvitix.android.module.message.lockscreen.view.LockScreenStyle1View;
import com.welvitix.android.module.message.lockscreen.view.LockScreenStyle2View;
import com.welvitix.android.module.message.lockscreen.vm.LockScreenViewModel;
import com.welvitix.android.module.message.pojo.Message;

public class LockScreenActivity extends Activity {
    public static void start(Context ctx, Message message) {
        // NEW_TASK lets services and the application context start this activity.
        ctx.startActivity(new Intent(ctx, LockScreenActivity.class).putExtra("message", message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets the window appear above the lock screen without unlocking the
        // device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The extra must be present, because a null message makes the style check below throw.
        Message message = (Message) getIntent().getSerializableExtra("message");
        (message.style == 2 ? new LockScreenStyle2View() : new LockScreenStyle1View()).show(this, new LockScreenViewModel(message));
    }
}
