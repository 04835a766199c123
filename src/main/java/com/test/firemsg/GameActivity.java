/*
 * Runs one tile game for the Music passed in the "music" extra and reacts to TileView through the
 * GameListener callbacks. onCreate binds MusicService, loads an interstitial, and sets up the tile
 * view with the song's id and speed. After that, the callbacks drive the flow: onGameReset shows
 * the start panel, onGameStart hides it, onGameUpdate shows score and progress, and onGameOver
 * animates the result and hands it to OverActivity. The lifecycle methods pause, resume and
 * release the tile view, and onDestroy unbinds the service.
 */
package com.test.firemsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.facebook.ads.InterstitialAd;
import com.test.firemsg.databinding.ActivityGameBinding;
import com.test.firemsg.databinding.DialogFinishBinding;
import com.test.firemsg.isConfig.isAdsConfig;
import com.test.firemsg.model.Music;
import com.test.firemsg.support.CustomDialog;
import com.test.firemsg.support.TileView;

public class GameActivity extends BaseActivity implements TileView.GameListener {

    private ActivityGameBinding binding;
    private CustomDialog<DialogFinishBinding> dlgFinish;
    private InterstitialAd interstitialAdfb;
    private boolean mIsBound = false;
    /**
     * Null until the service connects and again after a disconnect; its use in onGameOver is
     * guarded by a null check.
     */
    private MusicService mServ;

    private ScaleAnimation aniScore;
    private Music music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doBindService();
        isAdsConfig.loadInters(GameActivity.this,false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_game);
        RelativeLayout backgroundLayout = findViewById(R.id.bakgron);
        int bg = App.getInt("bg", R.drawable.bg_image1);
        backgroundLayout.setBackgroundResource(bg);

        // Score pop: on each update the score text shrinks from 1.5x back to normal size around
        // its centre over 500 ms.
        aniScore = new ScaleAnimation(1.5f, 1, 1.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aniScore.setDuration(500);

        // The extra must be present, because music.id and music.speed are read below without a
        // null check.
        music = getIntent().getParcelableExtra("music");
        Log.d("musicc" , "music = "+music);
        binding.resumeView.setVisibility(View.GONE);

        binding.resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.resumeView.setVisibility(View.GONE);
                binding.tileView.resume();
            }
        });

        // The tile view receives the song's resource id and speed, the tile image, and this
        // activity as its GameListener.
        binding.tileView.init(music.id, music.speed, R.drawable.img_tile, GameActivity.this);

    }

    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };


    void doBindService() {
        bindService(new Intent(this, MusicService.class),
                Scon, Context.BIND_AUTO_CREATE);
        // The flag guards doUnbindService so that unbindService runs at most once.
        mIsBound = true;

    }

    void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);

            mIsBound = false;
        }
    }


    @Override
    public void onGameReset() {
        // Best score and stars are reread from App on every reset, so a record stored after the
        // previous round is shown.
        music.best = App.getInt("best" + music.id, 0);
        music.stars = App.getInt("stars" + music.id, 0);
        binding.title.setText(music.title);
        binding.best.setText(String.format("Best Score: %s", music.best));
        binding.progress.setProgress(0);
        binding.endView.setVisibility(View.INVISIBLE);
        binding.endView.setScaleX(1f);
        binding.endView.setScaleY(1f);
        binding.endView.setAlpha(1f);
        // The start panel is placed at the root's bottom edge and slid up by its own height over
        // 500 ms; onGameStart slides it back down by the same amount.
        binding.startView.setY(binding.getRoot().getBottom());
        binding.startView.animate().translationYBy(-binding.startView.getHeight()).setDuration(500).start();
    }

    @Override
    public void onGameStart() {
        binding.startView.animate().translationYBy(binding.startView.getHeight()).setDuration(500).start();
    }

    @Override
    public void onGameUpdate(int score, int percent) {
        binding.scoreView.setText(String.valueOf(score));


        binding.scoreView.startAnimation(aniScore);
        binding.progress.setProgress(percent);
        binding.tileView.gainSpeedByPercent(0.5f, 9);



    }

    @Override
    public void onGameOver(int score, int percent, boolean lost) {
        // A lost round above 70 percent reads "SO CLOSE!" (for example 80 percent), while exactly
        // 70 or less reads "GAME OVER!"; a won round reads "GOOD JOB!".
        binding.endView.setText(lost ? (percent > 70 ? "SO CLOSE!" : "GAME OVER!") : "GOOD JOB!");
        // The end text was made invisible on reset, so it is shown when the animation starts. It
        // then grows by two along each axis and fades out over 2500 ms, and only when that
        // finishes does the result go to OverActivity.
        binding.endView.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.endView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                Intent gm = new Intent(GameActivity.this, OverActivity.class);
                gm.putExtra("score_data", score);
                gm.putExtra("percent_data", percent);
                gm.putExtra("lost_data", lost);
                gm.putExtra("best_music", music.best);

                gm.putExtra("judul", music.title);
                gm.putExtra("id", music.id);
                gm.putExtra("bintang", music.stars);
                gm.putExtra("fave", music.fave);

                startActivity(gm);
                // The interstitial is shown right after OverActivity is started. The one-second
                // timer below then resets the tile view for the next round.
                isAdsConfig.showInterst(GameActivity.this);

                new CountDownTimer(1000, 1000){
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                    @Override
                    public void onFinish() {
                        binding.tileView.reset();
                    }
                }.start();
            }
        }).scaleXBy(2).scaleYBy(2).alpha(0f).setDuration(2500).start();
        // This runs as soon as the end animation starts, not when it ends. Without a connected
        // service there is no music to resume.
        if (mServ != null) mServ.resumeMusic();
    }

    @Override
    protected void onPause() {
        // The tile view is paused before the activity pauses, and resumed only after the activity
        // has resumed.
        binding.tileView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.tileView.resume();
    }

    @Override
    protected void onDestroy() {
        // The tile view is released before the service is unbound; unbinding is skipped when no
        // binding was made.
        binding.tileView.release();
        doUnbindService();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

}
