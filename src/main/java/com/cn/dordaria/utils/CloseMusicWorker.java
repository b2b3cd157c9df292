package com.cn.dordaria.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cn.dordaria.services.MusicService;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 定时关闭: the close timer that ClsoeMusicTimeActivity schedules. When it runs, the running
 * MusicService's playback is paused.
 */
public class CloseMusicWorker extends Worker {

    public CloseMusicWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        IjkMediaPlayer player = MusicService.getPlayer();
        if (player != null && player.isPlaying()) {
            player.pause();
            LogUtil.d("CloseMusicWorker", "定时关闭: 暂停播放");
        }
        return Result.success();
    }
}
