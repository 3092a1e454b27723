/*
 * Forwards a Bundle to MessageIntentService by starting the service with the bundle's entries as
 * extras; getInstance makes a new stateless client each call.
 */
package com.welvitix.android.module.message.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.android.lib.util.AppContext;
import com.welvitix.android.module.message.service.MessageIntentService;

public class MessageIpcClient {
    public static MessageIpcClient getInstance() {
        return new MessageIpcClient();
    }

    public void send(Bundle bundle) {
        Context ctx = AppContext.get();
        // An int extra "action" of 1 in the bundle makes the service show the next stored message.
        ctx.startService(new Intent(ctx, MessageIntentService.class).putExtras(bundle));
    }
}
