/*
 * Builds the music picker list. It holds one local-source entry marked as selected, then three
 * built-in tracks, then the online tracks, each flagged as downloaded when its file is already
 * cached. The list is passed through ListUtil.limit with 6, and the four fixed entries always come
 * first in what is passed.
 */
package com.welvitix.android.module.ve.playlist;

import android.support.annotation.NonNull;

import com.welvitix.android.lib.loader.DownloadCache;
import com.welvitix.android.lib.stat.internal.util.ListUtil;
import com.welvitix.android.lib.util.FileUtil;
import com.welvitix.android.module.ve.pojo.Music;
import com.welvitix.android.module.ve.widget.MusicResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicPlaylistBuilder {
    public List buildPlaylist(List<Music> onlineList) {
        List<Music> playlist = new ArrayList<>();
        playlist.add(createLocalEntry());
        playlist.addAll(createBuiltInList());
        playlist.addAll(markDownloaded(onlineList));
        return ListUtil.limit(playlist, 6);
    }

    public List buildDefaultPlaylist() {
        List<Music> playlist = new ArrayList<>();
        playlist.add(createLocalEntry());
        playlist.addAll(createBuiltInList());
        return ListUtil.limit(playlist, 6);
    }

    @NonNull
    private Music createLocalEntry() {
        Music localEntry = new Music();
        localEntry.source = 1;
        localEntry.isSelect = true;
        return localEntry;
    }

    @NonNull
    private List<Music> createBuiltInList() {
        List<Music> musicList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            musicList.add(createBuiltInMusic(i));
        }
        return musicList;
    }

    @NonNull
    private Music createBuiltInMusic(int rawId) {
        Music music = new Music();
        music.source = 2;
        music.downloadState = 2;
        music.title = MusicResources.titles[rawId];
        music.desc = MusicResources.descriptions[rawId];
        music.localRawId = rawId;
        return music;
    }

    /**
     * Changes the given Music objects in place and returns the same list. A track is marked only
     * when DownloadCache holds its url and the file still exists; otherwise its downloadState and
     * localPath stay as they were.
     */
    private List<Music> markDownloaded(List<Music> onlineList) {
        if (!ListUtil.isEmpty(onlineList)) {
            for (Music music : onlineList) {
                if (DownloadCache.getInstance().contains(music.url)) {
                    File file = DownloadCache.getInstance().getFile(music.url);
                    if (FileUtil.exists(file)) {
                        music.downloadState = 2;
                        music.localPath = file.getAbsolutePath();
                    }
                }
            }
        }

        return onlineList;
    }
}
