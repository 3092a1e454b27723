/*
 * Keeps a queue of lock-screen messages as JSON in the private "messages" preferences.
 * ACTION_PRELOAD_MESSAGES replaces the queue with the whole body fetched from the
 * message_server_url resource. ACTION_CHECK_MESSAGES, or an int extra "action" of 1, pops the
 * first message and shows it in LockScreenActivity. IntentService handles intents one at a time on
 * a worker thread, so the network and preference work stay off the main thread.
 */
package com.welvitix.android.module.message.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvitix.R;
import com.welvitix.android.module.message.lockscreen.LockScreenActivity;
import com.welvitix.android.module.message.pojo.Message;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

public class MessageIntentService extends IntentService {
    public MessageIntentService() {
        super("MessageIntentService");
    }

    public static void start(Context ctx, String action) {
        ctx.startService(new Intent(ctx, MessageIntentService.class).setAction(action));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences prefs = getSharedPreferences("messages", MODE_PRIVATE);
        if ("ACTION_PRELOAD_MESSAGES".equals(intent.getAction())) {
            try (Scanner in = new Scanner(new URL(getString(R.string.message_server_url)).openStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the
                // entire response body.
                prefs.edit().putString("messages", in.useDelimiter("\\A").next()).apply();
            } catch (IOException e) {
                // A failed fetch only logs, and the earlier queue stays in place.
                e.printStackTrace();
            }
        } else if ("ACTION_CHECK_MESSAGES".equals(intent.getAction()) || intent.getIntExtra("action", 0) == 1) {
            // With nothing stored, the default "[]" parses to an empty array, so nothing is shown.
            Message[] messages = new Gson().fromJson(prefs.getString("messages", "[]"), Message[].class);
            if (messages.length > 0) {
                // The rest of the queue is saved before showing, so each check pops one message:
                // [m1,m2] shows m1 and keeps [m2].
                prefs.edit().putString("messages", new Gson().toJson(Arrays.copyOfRange(messages, 1, messages.length))).apply();
                LockScreenActivity.start(this, messages[0]);
            }
        }
    }
}
