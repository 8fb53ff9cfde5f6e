/*
 * Shows a prize celebration: a spinning background, the score, looping music and five particle
 * emitters at the top of the screen. onCreate starts all three effects once. Stop cancels the
 * particles and halts the music, and Start builds the particles again and restarts the spin and
 * music for another showing, while onStop releases the player. The context is cast to Activity
 * because ParticleSystem takes an Activity, so the dialog must be built from one.
 */
package com.ellatra.aoquwawa.games.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;

import java.io.IOException;

public class TopPrizeDialog extends Dialog {

    private int time;
    private int score;
    private Context mContext;
    ImageView imageView;
    /**
     * Created by emitParticles and replaced on each Start; cleanParticleSystem needs all five to
     * exist.
     */
    private ParticleSystem particleSystem,particleSystem1,particleSystem2,particleSystem3,particleSystem4;
    Animation animation;
    MediaPlayer mediaPlayer;
    private int i = 0;
    private int a = 0;
    TextView textView;
    private int classify;
    private Activity activity;
    private Button mButton1;
    public TopPrizeDialog(@NonNull Context context, int themeResId, int score, int classify) {
        super(context, themeResId);
        this.score = score;
        mContext = context;
        this.classify=classify;
        // Throws ClassCastException if the context is not an Activity.
        activity= (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_topprize);
        textView = findViewById(R.id.dialog_tv_score);
        imageView = findViewById(R.id.dialog_iv_bg);
         animation= AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
        // Concatenating with an empty string turns the int into text; setText(int) would treat the
        // number as a resource id.
        textView.setText("" + score);
        playMusic(R.raw.topprize);
        emitParticles(classify);
    }
    private void emitParticles( int classify){
        // Main emitter: up to 1000 particles that each live 2500 ms, using the coin image only for
        // classify 13 and the score image otherwise.
        particleSystem =new ParticleSystem(activity,1000,13==classify?R.mipmap.top_prize_jinbi:R.mipmap.top_prize_score,2500);
        // Angles 88 to 92 degrees aim almost straight down, and it emits 50 particles per second
        // from the top centre.
        particleSystem.setSpeedModuleAndAngleRange(0.05f,0.2f,88,92)
                .setRotationSpeed(30)
                .setAcceleration(0f,90)
                .emit(Common.getScreenWidth(mContext)/2,0,50);
        // Emitter 20 pixels in from the right edge. Angles 90 to 180 spread particles down and to
        // the left at 5 per second, each living 5000 ms.
        particleSystem1 =new ParticleSystem(activity,1000,R.mipmap.lotty_ball_4,5000);
        particleSystem1.setSpeedModuleAndAngleRange(0.05f,0.2f,90,180)
                .setRotationSpeed(30)
                .setAcceleration(0f,90)
                .emit(Common.getScreenWidth(mContext)-20,0,5);
        // This emitter and the next sit at a quarter and three quarters of the screen width, spray
        // over 0 to 180 degrees, and are capped at 100 particles.
        particleSystem2 =new ParticleSystem(activity,100,R.mipmap.lotty_ball_2,5000);
        particleSystem2.setSpeedModuleAndAngleRange(0.05f,0.2f,0,180)
                .setRotationSpeed(30)
                .setAcceleration(0f,90)
                .emit((int) (Common.getScreenWidth(mContext)*0.25),0,5);
        particleSystem3 =new ParticleSystem(activity,100,R.mipmap.lotty_ball_6,5000);
        particleSystem3.setSpeedModuleAndAngleRange(0.05f,0.2f,0,180)
                .setRotationSpeed(30)
                .setAcceleration(0f,90)
                .emit((int) (Common.getScreenWidth(mContext)*0.75),0,5);
        // Emitter at x 20 on the left, aiming between right (0) and straight down (90).
        particleSystem4 =new ParticleSystem(activity,100,R.mipmap.lotty_ball_9,5000);
        particleSystem4.setSpeedModuleAndAngleRange(0.05f,0.2f,0,90)
                .setRotationSpeed(30)
                .setAcceleration(0f,90)
                .emit(20,0,5);
    }
    /**
     * Shows addscore as-is, replacing the displayed score rather than adding to it.
     */
    public void addScore(int addscore) {
        textView.setText("" + addscore);
    }

    public void playMusic(int MusicID) {
        // Reuses an existing player, so a different MusicID is ignored while one exists; after
        // onStop has cleared the field, a new player is created.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(mContext, MusicID);
        }
        mediaPlayer.start();
        // The first completion restarts playback and turns on looping, so later plays loop without
        // further callbacks.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

    }

    /**
     * The caller never shows a stopped dialog again, so its player is released here, and a later
     * Stop() finds none.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Also cancels the emitters, which exist only after emitParticles has run.
     */
    public void Stop() {

        try {
            // Particles are cancelled before the music is touched.
            cleanParticleSystem();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // After stop, a MediaPlayer must be prepared again before start, so this lets a
                // later Start play the track again.
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cleanParticleSystem() {
        // stopEmitting halts new particles, and cancel removes the ones already on screen.
        particleSystem.stopEmitting();
        particleSystem.cancel();
        particleSystem1.stopEmitting();
        particleSystem1.cancel();
        particleSystem2.stopEmitting();
        particleSystem2.cancel();
        particleSystem3.stopEmitting();
        particleSystem3.cancel();
        particleSystem4.stopEmitting();
        particleSystem4.cancel();
    }

    /**
     * Restores the effects after Stop: new emitters for classifying, the background spin and the
     * music. The null check only matters if the animation was never loaded, because onCreate sets
     * it.
     */
    public void Start(int classifying){
        if(animation==null){
            animation= AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim);
            animation.setInterpolator(new LinearInterpolator());
        }
        // Builds five new ParticleSystems and overwrites the fields, so Stop should run first for
        // the old ones to be cancelled.
        emitParticles(classifying);
        imageView.startAnimation(animation);
        playMusic(R.raw.topprize);
    }
}
