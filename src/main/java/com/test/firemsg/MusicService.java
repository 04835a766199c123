package com.test.firemsg;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Background music: one bundled song on a loop, from the moment the service is started until it is
 * destroyed. Bound screens pause and resume it through ServiceBinder.
 */
public class MusicService extends Service {

    private final IBinder binder = new ServiceBinder();
    private MediaPlayer player;

    public class ServiceBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.twinkle_twinkle);
        player.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void pauseMusic() {
        if (player.isPlaying()) player.pause();
    }

    public void resumeMusic() {
        if (!player.isPlaying()) player.start();
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
