/*
 * Holds the Message a lock-screen view displays, in a final field set once.
 */
package com.welvitix.android.module.message.lockscreen.vm;

import com.welvitix.android.module.message.pojo.Message;

public class LockScreenViewModel {
    public final Message message;

    public LockScreenViewModel(Message message) {
        this.message = message;
    }
}
