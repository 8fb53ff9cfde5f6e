/*
 * Background Service that owns one MediaPlayer, created in onCreate from a raw resource. After it
 * is started, it listens on the default EventBus for PlayMusic events and starts or stops that
 * player. Binding hands out a GameBinder that returns this service instance. onDestroy unregisters
 * from the bus and releases the player.
 */
package appUtil;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ellatra.aoquwawa.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameServer extends Service {
    private MediaPlayer mediaPlayer;
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Registers on the first start; onDestroy unregisters. A service that is only bound never
        // registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ypz","game.............");
        mediaPlayer = MediaPlayer.create(this, R.raw.button_bgm1);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made for each bind call, and each one gives back the same service
        // object.
        return new GameBinder();
    }

    public class GameBinder extends Binder {
        public GameServer gameServer() {
            return GameServer.this;
        }
    }

    /**
     * ASYNC delivery runs this handler on an EventBus background thread, not the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void playMusic(PlayMusic playMusic) {
        Log.i("ypz","play");
        // Type 0 starts playback and type 1 stops it. Any other type is ignored.
        switch (playMusic.getPlayType()){
            case 0:
                mediaPlayer.start();
                Log.i("ypz","ispaly"+mediaPlayer.isPlaying());
                break;
            case 1:
                mediaPlayer.stop();
                break;
        }
    }
}
