/*
 * Robolectric tests that drive the app end to end. They cover ChannelService's alarms and
 * message-service starts, preloading messages from a local HTTP server and popping them onto the
 * lock screen one by one. They also cover the lock-screen layouts, taps and stat logs, and the
 * music playlist. Helpers read started services and activities from the shadow application and
 * measure alarm delays in whole minutes. Each test first checks that the application set
 * AppContext and started ChannelService.
 */
package com.welvitix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.welvitix.R;
import com.welvitix.android.lib.ipc.IpcBinder;
import com.welvitix.android.lib.ipc.PrefsHelper;
import com.welvitix.android.lib.loader.DownloadCache;
import com.welvitix.android.lib.util.AppContext;
import com.welvitix.android.module.message.lockscreen.LockScreenActivity;
import com.welvitix.android.module.message.lockscreen.view.LockScreenStyle2View;
import com.welvitix.android.module.message.pojo.Message;
import com.welvitix.android.module.message.service.MessageIntentService;
import com.welvitix.android.module.ve.playlist.MusicPlaylistBuilder;
import com.welvitix.android.module.ve.pojo.Music;
import com.welvitix.android.service.ChannelService;
import com.welvitix.server.MessageServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelvitixApplicationTest {
    /**
     * The actions of ChannelService's periodic tasks, also used as PrefsHelper keys for the time
     * each task last ran.
     */
    private static final String TEN_MIN = "tictac.intent.action.TEN_MIN_TASK";
    private static final String ONE_HOUR = "tictac.intent.action.ONE_HOUR_TASK";
    /**
     * A file: URL to the launcher icon, so image loads read a local file.
     */
    private static final String IMAGE = "file:src/main/res/mipmap/ic_launcher.png";
    /**
     * Only compared with the data of opened intents.
     */
    private static final String NEWS = "https://welvitix.test/n";
    private Application app;

    @Before
    public void appStartsChannelService() {
        app = RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.get());
        // The application's own start of ChannelService, without an action or an extra.
        assertEquals("ChannelService null 0", nextService());
    }

    /**
     * Pops the next started service and formats it as simple class name, action and int extra
     * "action" (0 if absent), such as "MessageIntentService null 1"; null when none are left.
     */
    private String nextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "") + " "
                + intent.getAction() + " " + intent.getIntExtra("action", 0);
    }

    /**
     * Sums the delay, rounded to minutes, of every scheduled alarm whose PendingIntent action is
     * task; an alarm 3,600,000 ms ahead counts as 60.
     */
    private long alarmMinutes(String task) {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(alarm -> task.equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                .mapToLong(alarm -> Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0)).sum();
    }

    @Test
    public void channelServiceArmsTasksThatStartTheMessageService() {
        // With no saved run times, both tasks are armed a full period ahead and a message check is
        // started with extra 1.
        ChannelService service = Robolectric.setupService(ChannelService.class);
        assertEquals(60, alarmMinutes(ONE_HOUR));
        assertEquals(10, alarmMinutes(TEN_MIN));
        assertEquals("MessageIntentService null 1", nextService());

        PrefsHelper prefs = PrefsHelper.getInstance();
        // The hour task is made to look 61 minutes old and the ten-minute task 4 minutes old.
        prefs.putLong(ONE_HOUR, System.currentTimeMillis() - 3660000);
        prefs.putLong(TEN_MIN, System.currentTimeMillis() - 240000);
        service = Robolectric.setupService(ChannelService.class);
        // The overdue hour task runs at once through a new ChannelService start, and the
        // ten-minute alarm waits the remaining 10 - 4 = 6 minutes.
        assertEquals("ChannelService " + ONE_HOUR + " 0", nextService());
        assertEquals(6, alarmMinutes(TEN_MIN));
        assertEquals("MessageIntentService null 1", nextService());

        // Running the ten-minute task re-arms it 10 minutes ahead, stores now (within a second) as
        // its last run and starts a message check.
        service.onStartCommand(new Intent(TEN_MIN), 0, 1);
        assertEquals(10, alarmMinutes(TEN_MIN));
        assertEquals(System.currentTimeMillis(), prefs.getLong(TEN_MIN, 0), 1000);
        assertEquals("MessageIntentService ACTION_CHECK_MESSAGES 0", nextService());
        // The hour task preloads messages and then starts a check with extra 1.
        service.onStartCommand(new Intent(ONE_HOUR), 0, 2);
        assertEquals("MessageIntentService ACTION_PRELOAD_MESSAGES 0", nextService());
        assertEquals("MessageIntentService null 1", nextService());
        // An intent without a known action starts nothing.
        service.onStartCommand(new Intent(), 0, 3);
        assertNull(nextService());
        assertTrue(service.onBind(null) instanceof IpcBinder);
        // Destroying the service starts ChannelService again.
        service.onDestroy();
        assertEquals("ChannelService null 0", nextService());
    }

    /**
     * Fires task, hands every started service intent to MessageIntentService synchronously, then
     * builds any started LockScreenActivity and returns its tv_content text, or null if none
     * started.
     */
    private String shown(ChannelService service, String task) {
        service.onStartCommand(new Intent(task), 0, 1);
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(MessageIntentService.class, intent).create().handleIntent();
        }
        Intent shown = shadowOf(app).getNextStartedActivity();
        return shown == null ? null : text(Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get(), R.id.tv_content);
    }

    @Test
    public void preloadedMessagesShowOnTheLockScreenOneByOne() throws Exception {
        // Serves messages.json at the configured message URL, so the preload reaches a local
        // server.
        HttpServer server = MessageServer.start(app.getString(R.string.message_server_url), new File("src/test/resources/messages.json"));
        ChannelService service = Robolectric.setupService(ChannelService.class);
        assertEquals("m1", shown(service, ONE_HOUR));
        // With the server stopped the preload fails, the stored queue survives and the next check
        // pops m2.
        server.stop(0);
        assertEquals("m2", shown(service, ONE_HOUR));
        // The ten-minute check then finds nothing left to show.
        assertNull(shown(service, TEN_MIN));
    }

    /**
     * Starts and builds LockScreenActivity for the parsed message, then waits until a StatReporter
     * log ends with report. Images load on a background thread and report through posted
     * callbacks, so each 20 ms sleep is followed by idling the main looper. The wait fails after
     * 100 rounds, and an empty report is met by any StatReporter log so far.
     */
    private Activity show(String json, String report) throws InterruptedException {
        LockScreenActivity.start(app, new Gson().fromJson(json, Message.class));
        Activity activity = Robolectric.buildActivity(LockScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; ShadowLog.getLogsForTag("StatReporter").stream().noneMatch(log -> log.msg.endsWith(report)); i++) {
            assertTrue(report, i < 100);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, checks that the next started activity's data equals opened (null if none
     * started) and that the lock-screen activity is finishing.
     */
    private void click(Activity activity, int id, String opened) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(opened, next == null ? null : next.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenShowsTheMessageAndActsOnTaps() throws Exception {
        // A style-1 message with a picture but no icon; Gson's lenient parsing accepts the
        // unquoted keys and values.
        String json = "{id:p1,style:1,summary:S1,targetContent:'" + NEWS + "',extraData:{picture:'" + IMAGE + "'}}";
        Activity activity = show(json, "id=p1 icon=null picture=true");
        assertEquals("S1", text(activity, R.id.tv_content));
        click(activity, R.id.tv_content, NEWS);
        // Tapping the background also opens targetContent, while the close button only finishes.
        click(show(json, ""), R.id.layout_background, NEWS);
        click(show(json, ""), R.id.iv_close, null);

        // A style-2 message whose target is a game-detail link for package g.a.
        String game = "{id:g1,style:2,title:T2,summary:S2,targetContent:'welvitix://game/detail?package_name=g.a',extraData:{icon:'" + IMAGE + "'}}";
        activity = show(game, "id=g1 icon=true picture=null");
        assertEquals("T2 S2 Detail Download", text(activity, R.id.tv_title) + " " + text(activity, R.id.tv_content) + " "
                + text(activity, R.id.tv_negative) + " " + text(activity, R.id.tv_positive));
        // While g.a is not installed, the positive button opens the store page for the package
        // named in the link.
        click(activity, R.id.tv_positive, "market://details?id=g.a");

        // Once g.a is installed, the negative button hides and the positive button opens the game
        // link itself.
        shadowOf(app.getPackageManager()).addPackage("g.a");
        activity = show(game, "");
        assertFalse(activity.findViewById(R.id.tv_negative).isShown());
        assertEquals("Detail", text(activity, R.id.tv_positive));
        click(activity, R.id.tv_positive, "welvitix://game/detail?package_name=g.a");

        // A non-game target with a missing icon logs icon=false, keeps both buttons and opens the
        // news URL.
        activity = show("{id:n1,style:2,targetContent:'" + NEWS + "',extraData:{icon:'file:///none'}}", "id=n1 icon=false picture=null");
        assertTrue(activity.findViewById(R.id.tv_negative).isShown());
        click(activity, R.id.tv_positive, NEWS);
        ShadowLog.clear();
        // navigate with an empty string on a view that was never shown must log nothing.
        new LockScreenStyle2View().navigate("");
        assertTrue(ShadowLog.getLogs().isEmpty());
    }

    @Test
    public void playlistHasLocalBuiltInAndOnlineTracksUpToSix() throws Exception {
        // Three online tracks, of which only u1 gets a cached download file.
        List<Music> online = Arrays.asList(new Gson().fromJson("[{url:u0},{url:u1},{url:u2}]", Music[].class));
        File cached = DownloadCache.getInstance().getFile("u1");
        cached.createNewFile();
        String playlist = "";
        MusicPlaylistBuilder builder = new MusicPlaylistBuilder();
        for (Object entry : builder.buildPlaylist(online)) {
            Music music = (Music) entry;
            playlist += music.source + " " + music.isSelect + " " + music.downloadState + " " + music.title + " " + music.desc + " " + music.url + " " + music.localPath + ", ";
        }
        // The order is one local entry (source 1, selected), the three built-in tracks in
        // MusicResources order (source 2, state 2), then the online tracks (source 0), where
        // cached u1 has state 2 and its cache path.
        assertEquals("1 true 0 null null null null, 2 false 2 Morning Light piano null null, 2 false 2 Journey Upbeat guitar null null, "
                + "2 false 2 Memories Calm strings null null, 0 false 0 null null u0 null, 0 false 2 null null u1 " + cached + ", ", playlist);
        // Without online tracks only the four local and built-in entries remain, the same count as
        // the default playlist.
        assertEquals(4, builder.buildPlaylist(Arrays.asList()).size());
        assertEquals(4, builder.buildDefaultPlaylist().size());
    }
}
