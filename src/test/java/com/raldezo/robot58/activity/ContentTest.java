/*
 * Checks the content screens that load from the ApiServer started in RobotTestBase: the action
 * world home with its banner, categories and hot songs, a category's music list, and the paged
 * help list. Tests wait with waitFor until an adapter appears or a toast shows, since loading
 * finishes on the main looper some time after setup. Songs play through MediaPlayer, whose
 * Robolectric shadow only plays sources registered beforehand, and every player the app creates is
 * kept in players so its state can be checked. Server failures are made by stopping ApiServer and
 * starting it again in finally, so later tests find it running.
 */
package com.raldezo.robot58.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldezo.robot58.R;
import com.raldezo.robot58.host.ApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ContentTest extends RobotTestBase {
    /**
     * Filled in creation order by the listener set in actionWorld(), so players.get(0) is the
     * first player the app made.
     */
    final List<MediaPlayer> players = new ArrayList<>();

    ActionWorldActivity actionWorld() throws Exception {
        for (int song = 1; song <= 6; song++) {
            // The shadow player only prepares sources it has media info for; each of the six songs
            // is given a 60 s length and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.example/music/" + song + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        // Opened from its home icon; songAdapter stays null until the screen's loads have come
        // back.
        MainActivity home = home();
        click(home.findViewById(R.id.iv_dztd));
        final ActionWorldActivity world = opened(home, ActionWorldActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return world.songAdapter != null;
            }
        });
        return world;
    }

    /**
     * True once the latest toast shows message; toasts that follow a network reply come later than
     * the call, hence the polling.
     */
    static Callable<Boolean> toasted(final String message) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * True once help's adapter exists and holds rows items; adapters is null before the first
     * load.
     */
    static Callable<Boolean> helpRows(final HelpListActivity help, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return help.adapters != null && help.adapters.getItemCount() == rows;
            }
        };
    }

    @Test
    public void actionWorldShowsItsSectionsRefreshesAndPlaysASong() throws Exception {
        final ActionWorldActivity world = actionWorld();
        assertEquals("动作天地", world.tvTitle.getText().toString());
        // 1 banner item, 3 categories, the title, 3 hot songs
        assertEquals(8, world.delegateAdapter.getItemCount());
        // Position 1 is the first category; its picture starts as the loading_round placeholder
        // and the wait ends once the image load has replaced it.
        final ImageView category = (ImageView) item(world.recyclerView, 1, R.id.iv_pic);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(category.getDrawable()).getCreatedFromResId() != R.mipmap.loading_round;
            }
        });

        // Position 5 is the first hot song; three taps play, pause and resume the same player.
        click(item(world.recyclerView, 5, R.id.iv_play));
        idle();
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        click(item(world.recyclerView, 5, R.id.iv_play));
        assertFalse(player.isPlaying());
        click(item(world.recyclerView, 5, R.id.iv_play));
        assertTrue(player.isPlaying());

        // Keeping the old adapter lets the wait below prove the refresh built a new one.
        final Object songs = world.songAdapter;
        // Scrolled to the top first so the downward pull refreshes rather than scrolls.
        item(world.recyclerView, 0, 0);
        pull(world.refreshLayout, 400);
        // Runs 2 s of delayed main-looper work so the refresh's posted steps can happen.
        idleFor(2000);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return world.songAdapter != songs;
            }
        });
    }

    @Test
    public void aCategoryOpensItsMusicList() throws Exception {
        ActionWorldActivity world = actionWorld();
        click(item(world.recyclerView, 5, R.id.iv_play));
        idle();
        click(item(world.recyclerView, 1, 0));
        // END is the MediaPlayer state after release(), so opening a category releases the playing
        // song's player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        final MusicListActivity list = opened(world, MusicListActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.songAdapter != null;
            }
        });
        // 儿歌 is the tapped category's title, passed on in the intent that opened() builds the
        // screen with.
        assertEquals("儿歌", list.tvTitle.getText().toString());
        // 1 banner item, the 2 songs of this category
        assertEquals(3, list.delegateAdapter.getItemCount());
        // Position 2 is the category's second song; playing it creates a new player,
        // players.get(1).
        click(item(list.recyclerView, 2, R.id.iv_play));
        idle();
        assertTrue(players.get(1).isPlaying());
        click(list.findViewById(R.id.rl_back));
        assertTrue(list.isFinishing());
    }

    @Test
    public void helpLoadsMoreAndRefreshes() throws Exception {
        MainActivity home = home();
        click(home.findViewById(R.id.rl_right));
        HelpListActivity help = opened(home, HelpListActivity.class);
        waitFor(helpRows(help, 10));
        // Scrolled to the last row so the upward pull loads the next page: 10 rows become 20.
        item(help.recyclerView, 9, 0);
        pull(help.refreshLayout, -400);
        idleFor(2000);
        waitFor(helpRows(help, 20));
        // Back at the top, a downward pull reloads page one alone, so the count drops back to 10.
        item(help.recyclerView, 0, 0);
        pull(help.refreshLayout, 400);
        idleFor(2000);
        waitFor(helpRows(help, 10));
        click(help.findViewById(R.id.rl_back));
        assertTrue(help.isFinishing());
    }

    @Test
    public void aRefusedRequestToastsTheServersMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicListActivity.class)
                .putExtra("title", "?").putExtra("typeId", "99");
        Robolectric.buildActivity(MusicListActivity.class, intent).setup();
        // The expected toast is the message ApiServer returns, with code 1, for a typeId that
        // matches no typeList entry, so the screen must show the server's msg.
        waitFor(toasted("分类不存在"));
    }

    @Test
    public void aFailedLoadMorePutsThePageBack() throws Exception {
        HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        waitFor(helpRows(help, 10));
        ApiServer.stop();
        try {
            help.loadList(true);
            waitFor(toasted("网络连接失败，请连接网络"));
            // page stays 1: a failed call must not leave the list on page 2, or the next load more
            // would skip a page.
            assertEquals(1, help.page);
        } finally {
            ApiServer.start();
        }
        help.loadList(true);
        waitFor(helpRows(help, 20));
        // The retry fetches page 2, so row 10 holds the 11th help item, the first of that page.
        assertEquals("11. 播放", ((TextView) item(help.recyclerView, 10, R.id.tv_title)).getText().toString());
    }

    @Test
    public void aLoadMoreBeforeAnyPageLoadsPageOne() throws Exception {
        // Stopped before setup, so even the first page fails to load.
        ApiServer.stop();
        HelpListActivity help;
        try {
            help = Robolectric.buildActivity(HelpListActivity.class).setup().get();
            waitFor(toasted("网络连接失败，请连接网络"));
        } finally {
            ApiServer.start();
        }
        // A load more with nothing loaded yet must fetch page one, giving 10 rows and page 1
        // rather than a jump to page 2.
        help.loadList(true);
        waitFor(helpRows(help, 10));
        assertEquals(1, help.page);
    }
}
