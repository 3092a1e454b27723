/*
 * Keeps two repeating jobs going with one-shot alarms. Every ten minutes it asks
 * MessageIntentService to check for messages, and every hour it asks it to preload messages and
 * notifies the message module over IPC. Each alarm fires a PendingIntent that restarts this
 * service with the task's action, and onStartCommand then stores the run time in PrefsHelper and
 * sets the next alarm. onCreate uses those stored times to resume the schedule, and onDestroy
 * starts the service again.
 */
package com.welvitix.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvitix.android.lib.ipc.IpcBinder;
import com.welvitix.android.lib.ipc.PrefsHelper;
import com.welvitix.android.lib.util.AppContext;
import com.welvitix.android.module.message.ipc.MessageIpcClient;
import com.welvitix.android.module.message.service.MessageIntentService;

import net.neevek.android.lib.easyfragment.d.a_2;

public class ChannelService extends Service {
    private static final String TEN_MIN_TASK = "tictac.intent.action.TEN_MIN_TASK";
    private static final String ONE_HOUR_TASK = "tictac.intent.action.ONE_HOUR_TASK";

    private AlarmManager alarmManager;
    private final IpcBinder binder = new IpcBinder();

    /**
     * Takes the context from AppContext because a Service's own context is not yet attached while
     * its constructor runs.
     */
    public ChannelService() {
        alarmManager = (AlarmManager) AppContext.get().getSystemService(ALARM_SERVICE);
    }

    /**
     * Throwable is caught so that a startService failure, such as a refused background start on
     * newer Android releases, is printed instead of reaching the caller.
     */
    public static void start(Context ctx, Bundle bundle) {
        try {
            Intent intent = new Intent(ctx, ChannelService.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            ctx.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void start(Context ctx) {
        start(ctx, null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with no action, from start(ctx) or from a sticky restart with a null intent,
        // does nothing here.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            a_2.a("ChannelService.onStartCommand [action:%s]", action);

            if (TEN_MIN_TASK.equals(action)) {
                scheduleRepeating(TEN_MIN_TASK, 10 * 60 * 1000);
                MessageIntentService.start(this, "ACTION_CHECK_MESSAGES");
            } else if (ONE_HOUR_TASK.equals(action)) {
                scheduleRepeating(ONE_HOUR_TASK, 60 * 60 * 1000);
                MessageIntentService.start(this, "ACTION_PRELOAD_MESSAGES");
                notifyMessageModule();
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starting again here creates a new instance, whose onCreate sets both alarms again.
        ChannelService.start(this);
    }

    private void scheduleTasks() {
        a_2.b("initTimerTask");

        long now = System.currentTimeMillis();
        long lastRunTime;
        long delta;

        // 定时获取消息
        lastRunTime = PrefsHelper.getInstance().getLong(ONE_HOUR_TASK, 0L);
        // delta is the time since the last hourly run, or 0 when none is stored. Example: a last
        // run 20 minutes ago gives a trigger 40 minutes from now, and no run gives one hour from
        // now. A last run 90 minutes ago sends the intent at once, and onStartCommand then
        // schedules the next run.
        delta = lastRunTime > 0 ? now - lastRunTime : 0;
        PendingIntent oneHourTaskIntent = createTaskIntent(getApplication(), ONE_HOUR_TASK);
        if (delta < 60 * 60 * 1000) {
            long triggerTime = now + 60 * 60 * 1000 - delta;
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, oneHourTaskIntent);
        } else {
            try {
                oneHourTaskIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        lastRunTime = PrefsHelper.getInstance().getLong(TEN_MIN_TASK, 0L);
        delta = lastRunTime > 0 ? now - lastRunTime : 0;
        PendingIntent tenMinTaskIntent = createTaskIntent(this, TEN_MIN_TASK);
        if (delta < 10 * 60 * 1000) {
            long triggerTime = System.currentTimeMillis() + 10 * 60 * 1000 - delta;
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, tenMinTaskIntent);
        } else {
            try {
                tenMinTaskIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        notifyMessageModule();
    }

    /**
     * All task intents share request code 0, but PendingIntents with different actions are
     * distinct, so the two tasks stay apart. Setting an alarm again for the same task replaces its
     * earlier alarm.
     */
    public static PendingIntent createTaskIntent(Context ctx, String action) {
        Intent taskIntent = new Intent(action);
        taskIntent.setClass(ctx, ChannelService.class);
        return PendingIntent.getService(ctx, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void scheduleRepeating(String task, long interval) {
        // The run time is stored first so that scheduleTasks can work out the remaining wait after
        // a restart.
        PrefsHelper.getInstance().putLong(task, System.currentTimeMillis());
        PendingIntent taskIntent = createTaskIntent(this, task);
        long triggerTime = System.currentTimeMillis() + interval;
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, taskIntent);
    }

    private void notifyMessageModule() {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        MessageIpcClient.getInstance().send(bundle);
    }
}
