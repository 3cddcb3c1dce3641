/*
 * Owns at most one MediaPlayer. play releases the current player and prepares a new one
 * asynchronously, starting it from onPrepared. pauseMusic and rePlayMusic act on the current
 * player and do nothing when there is none.
 */
package com.raldezo.robot58.mvp.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.raldezo.robot58.utils.LogUtil;

import java.io.IOException;

/**
 * Plays one song at a time from its URL.
 */
public class MusicPresenter {
    private Context context;
    private MediaPlayer player;

    public MusicPresenter(Context context) {
        this.context = context;
    }

    /**
     * Stops any song playing, then starts this one once it is prepared.
     */
    public void play(String url) {
        stopMusic();
        // A released player cannot be used again, so each play creates a new one.
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            // prepareAsync returns at once; playback begins later, in onPrepared.
            player.prepareAsync();
        } catch (IOException e) {
            LogUtil.ErrorLog(e);
        }
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void rePlayMusic() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void stopMusic() {
        if (player != null) {
            // release frees the player's resources. Setting the field to null makes every later
            // null check see that no player exists.
            player.release();
            player = null;
        }
    }

    public void onDestroy() {
        stopMusic();
        context = null;
    }
}
