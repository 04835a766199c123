package com.test.firemsg.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The game board. Rows of the view's height / ROWS each hold one tile in one of LANES lanes and
 * slide down at the given speed, in dp per frame, while the song plays. Row 0 is at the bottom at
 * the start; its tile starts the game and the song. Tiles are tapped from the bottom up, each one
 * scoring a point, so the score is the number of tapped rows. A tap beside a tile, or a tile that
 * leaves the view untapped, loses; the song's end wins.
 */
public class TileView extends View {

    public interface GameListener {
        void onGameReset();

        void onGameStart();

        void onGameUpdate(int score, int percent);

        void onGameOver(int score, int percent, boolean lost);
    }

    private static final int LANES = 4;
    private static final int ROWS = 4;
    private static final long FRAME_MS = 16;

    private final Random random = new Random();
    private final List<Integer> lanes = new ArrayList<>();
    private MediaPlayer player;
    private Drawable tile;
    private GameListener listener;
    private float baseSpeed;
    private float speed;
    /** How far, in px, the board has moved down since the start. */
    private float offset;
    /** The lowest row not tapped yet, which is also the score. */
    private int next;
    private boolean started;
    private boolean running;
    private boolean over;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            offset += speed * getResources().getDisplayMetrics().density;
            if (offset > (next + 1) * rowHeight()) {
                gameOver(true);
            } else {
                postDelayed(this, FRAME_MS);
            }
            invalidate();
        }
    };

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int musicResId, float speed, int tileDrawableRes, GameListener listener) {
        player = MediaPlayer.create(getContext(), musicResId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                gameOver(false);
            }
        });
        tile = getContext().getDrawable(tileDrawableRes).mutate();
        baseSpeed = speed;
        this.listener = listener;
        reset();
    }

    /** Puts the board and the song back at their start. */
    public void reset() {
        pause();
        player.seekTo(0);
        lanes.clear();
        offset = 0;
        next = 0;
        speed = baseSpeed;
        started = false;
        over = false;
        listener.onGameReset();
        invalidate();
    }

    public void pause() {
        running = false;
        removeCallbacks(frame);
        if (player.isPlaying()) player.pause();
    }

    public void resume() {
        if (started && !over && !running) {
            player.start();
            run();
        }
    }

    public void release() {
        pause();
        player.release();
    }

    /** Raises the speed by the given percent, up to maxSpeed. */
    public void gainSpeedByPercent(float percent, int maxSpeed) {
        speed = Math.max(speed, Math.min(speed * (1 + percent / 100), maxSpeed));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || over || (started && !running)) return true;
        int lane = (int) (event.getX() * LANES / getWidth());
        int row = (int) ((getHeight() + offset - event.getY()) / rowHeight());
        if (row == next && lane == laneOf(row)) {
            next++;
            if (!started) {
                started = true;
                player.start();
                run();
                listener.onGameStart();
            }
            listener.onGameUpdate(next, percent());
            invalidate();
        } else if (started && !(row < next && lane == laneOf(row))) {
            gameOver(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = rowHeight();
        float width = getWidth() / (float) LANES;
        int first = (int) (offset / height);
        for (int row = first; row <= first + ROWS; row++) {
            float bottom = getHeight() + offset - row * height;
            int lane = laneOf(row);
            tile.setBounds((int) (lane * width), (int) (bottom - height), (int) ((lane + 1) * width), (int) bottom);
            tile.setAlpha(row < next ? 60 : 255);
            tile.draw(canvas);
        }
    }

    private void run() {
        running = true;
        postDelayed(frame, FRAME_MS);
    }

    private void gameOver(boolean lost) {
        int percent = lost ? percent() : 100;
        pause();
        over = true;
        listener.onGameOver(next, percent, lost);
    }

    /** How much of the song has been played, in percent. */
    private int percent() {
        return player.getCurrentPosition() * 100 / player.getDuration();
    }

    private float rowHeight() {
        return getHeight() / (float) ROWS;
    }

    private int laneOf(int row) {
        while (lanes.size() <= row) lanes.add(random.nextInt(LANES));
        return lanes.get(row);
    }
}
