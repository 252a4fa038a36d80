// Replacement for the short-drama SDK: the drama player widget, a plain view of the title and episode with a timer standing for playback.
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Detail: one drama's episodes in turn, the locked ones (past the open count and not unlocked here) only after the
 * unlock flow. Feed: the recommended dramas' first episodes in turn. Each episode lasts EPISODE_MILLIS; playback starts
 * when the fragment resumes, pauses with it and on a tap, and a tap resumes it.
 */
public final class DJXPlayerFragment extends Fragment implements IDJXWidget {
    public static final long EPISODE_MILLIS = 60_000, TICK_MILLIS = 1_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final List<DJXDrama> feed = new ArrayList<>();
    private final Set<Integer> unlockedHere = new HashSet<>();
    private IDJXDramaListener listener;
    private IDJXDramaUnlockListener unlockListener;
    private boolean isFeed, started, playing, paused;
    private int open, feedAt;
    private long position;
    private DJXDrama drama;
    private UnlockFlow pending;
    private FrameLayout root;
    private TextView label;
    private View custom;

    static DJXPlayerFragment detail(DJXDrama drama, int open, IDJXDramaListener listener,
                                    IDJXDramaUnlockListener unlockListener) {
        DJXPlayerFragment widget = new DJXPlayerFragment();
        widget.drama = drama;
        widget.open = open;
        widget.listener = listener;
        widget.unlockListener = unlockListener;
        return widget;
    }

    static DJXPlayerFragment feed(IDJXDramaListener listener) {
        DJXPlayerFragment widget = new DJXPlayerFragment();
        widget.isFeed = true;
        widget.listener = listener;
        return widget;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (drama != null && index >= 1 && index <= drama.total) {
            play(drama.episode(index));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        label = new TextView(inflater.getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(-1, -1));
        root.setOnClickListener(v -> {
            if (playing) {
                pause();
            } else {
                resume();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started || listener == null) {
            resume();
            return;
        }
        started = true;
        if (!DJXSdk.isStartSuccess()) {
            listener.onRequestFail(DJXSdk.ERROR_NOT_STARTED, "DJX SDK not started");
        } else if (!isFeed) {
            play(drama.episode(Math.max(1, drama.index)));
        } else {
            DJXSdk.service().requestAllDramaByRecommend(1, 0, new DJXService.Callback<List<DJXDrama>>() {
                @Override
                public void onSuccess(List<DJXDrama> data) {
                    feed.addAll(data);
                    if (!feed.isEmpty() && root != null) {
                        play(feed.get(0).episode(1));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    listener.onRequestFail(code, msg);
                }
            });
        }
    }

    @Override
    public void onPause() {
        pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(tick);
        playing = paused = false;
        root = null;
        super.onDestroyView();
    }

    private boolean locked(int index) {
        return unlockListener != null && index > open && !unlockedHere.contains(index);
    }

    /** Shows the episode and plays it, or starts the unlock flow when it is locked. */
    private void play(DJXDrama episode) {
        handler.removeCallbacks(tick);
        playing = paused = false;
        position = 0;
        drama = episode;
        if (pending != null) {
            endLockFlow();
        }
        if (root == null) {
            return;
        }
        boolean locked = locked(episode.index);
        label.setText(episode.title + "\n第" + episode.index + "集" + (locked ? "（未解锁）" : ""));
        root.removeView(custom);
        custom = null;
        if (locked) {
            pending = new UnlockFlow(episode);
            unlockListener.onLockStart(episode, pending);
            return;
        }
        DJXSdk.service().played(episode);
        custom = listener.createCustomView(episode);
        if (custom != null) {
            root.addView(custom, new FrameLayout.LayoutParams(-1, -1));
        }
        playing = true;
        listener.onPlay(episode);
        handler.postDelayed(tick, TICK_MILLIS);
    }

    private void tick() {
        position += TICK_MILLIS;
        listener.onProgress(position);
        if (position < EPISODE_MILLIS) {
            handler.postDelayed(tick, TICK_MILLIS);
            return;
        }
        playing = false;
        listener.onCompletion(drama);
        if (!isFeed) {
            setCurrentDramaIndex(drama.index + 1);
        } else if (feedAt + 1 < feed.size()) {
            play(feed.get(++feedAt).episode(1));
        }
    }

    private void pause() {
        if (playing) {
            handler.removeCallbacks(tick);
            playing = false;
            paused = true;
            listener.onPause(drama);
        }
    }

    private void resume() {
        if (paused && root != null) {
            paused = false;
            playing = true;
            listener.onContinue(drama);
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    private void endLockFlow() {
        pending = null;
        unlockListener.onLockEnd();
    }

    /** One locked episode's flow: the app's confirm (or cancel), then its reward ad's result. */
    private final class UnlockFlow implements IDJXDramaUnlockListener.UnlockCallback,
            IDJXDramaUnlockListener.CustomAdCallback {
        private final DJXDrama episode;
        private int lockSet = 1;

        UnlockFlow(DJXDrama episode) {
            this.episode = episode;
        }

        @Override
        public void onConfirm(DJXDramaUnlockInfo info) {
            if (pending != this) {
                return;
            }
            if (info.cancelUnlock) {
                endLockFlow();
            } else {
                lockSet = Math.max(1, info.lockSet);
                unlockListener.showCustomAd(episode, this);
            }
        }

        /** The ad is the app's own: nothing to record until its reward. */
        @Override
        public void onShow(String adId) {
        }

        @Override
        public void onRewardVerify(DJXRewardAdResult result) {
            if (pending != this) {
                return;
            }
            endLockFlow();
            if (result.isVerify) {
                for (int i = 0; i < lockSet; i++) {
                    unlockedHere.add(episode.index + i);
                }
                play(episode);
            }
        }
    }
}
