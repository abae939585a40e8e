/*
 * Clients bind, take the instance from LocalBinder.getService(), hand it a beat list, a tempo and
 * a PlayListener, then call start() and stop(). Ticking runs on a Handler tied to the main looper.
 * start() posts beatRunnable, which reposts itself every interval milliseconds and calls
 * playBeat(). playBeat() writes one precomputed PCM click into a streaming AudioTrack and advances
 * beatIndex. stop() and onDestroy() both cancel the pending runnable and release the track, so the
 * next start() builds a fresh one.
 */
package com.vr9.cv62.tvl.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.vr9.cv62.tvl.bean.HistoryInfo;

import java.util.ArrayList;
import java.util.List;

import app.metronome.core.common.util.PreferenceUtil;

/**
 * 节拍器的播放服务（绑定使用）。播放时在主线程按 60000/bpm 毫秒一拍依次走过 beats，
 * 重音（tone 2）和轻音（tone 1）各放一声合成的“嗒”，无声（tone 3）不出声；每拍回调 onBeatEvent 和 onBeatTick。
 */
public class ProfessionService extends Service {

    /**
     * Every callback is made on the main thread from start(), stop() or playBeat(). onBeatEvent
     * always comes just before onBeatTick, and both get the same index.
     */
    public interface PlayListener {
        void onPlayStarted();

        void onPlayStopped();

        void onBeatTick(int tick);

        void onBeatEvent(int tone, int index);
    }

    public class LocalBinder extends Binder {
        public ProfessionService getService() {
            return ProfessionService.this;
        }
    }

    /**
     * Shared with ClickEffect; both createClick's sample count and the track format depend on it.
     */
    public static final int SAMPLE_RATE = 44100;

    public final IBinder binder = new LocalBinder();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PlayListener playListener;
    public List<HistoryInfo> beats = new ArrayList<>();
    /**
     * Milliseconds between beats; 1000 means 60 bpm until setBpm() runs.
     */
    public long interval = 1000;
    public boolean playing;
    public int beatIndex;
    public AudioTrack audioTrack;
    // 重音高而响，轻音低而轻，都是 30 ms 衰减正弦
    public final byte[] stressClick = createClick(1600, 1.0);
    /**
     * Each array holds 1323 samples (44100 × 30 / 1000), which is 2646 bytes.
     */
    public final byte[] bassClick = createClick(800, 0.6);

    public Runnable beatRunnable = new Runnable() {
        @Override
        public void run() {
            // 先排下一拍，回调里若调用 stop() 能把它撤掉
            handler.postDelayed(this, interval);
            playBeat();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(beatRunnable);
        playing = false;
        releaseTrack();
        super.onDestroy();
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setBeats(List<HistoryInfo> beats) {
        this.beats = beats;
    }

    public void setBpm(int bpm) {
        // This is integer division: 120 bpm gives 500 ms, and 7 bpm gives 8571 ms after
        // truncation. A bpm of 0 throws ArithmeticException before anything is stored.
        interval = 60000 / bpm;
        PreferenceUtil.put("professionInterval", interval);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        // Cancels a pending tick, so calling start() twice does not run two chains at once.
        handler.removeCallbacks(beatRunnable);
        playing = true;
        beatIndex = 0;
        // The track is null before the first start and after every stop(), because releaseTrack()
        // clears it.
        if (audioTrack == null) {
            int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer holds at least two stress clicks: max(minSize, 2646 × 2 = 5292 bytes).
            audioTrack = new AudioTrack(
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build(),
                    new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build(),
                    Math.max(minSize, stressClick.length * 2),
                    AudioTrack.MODE_STREAM,
                    AudioManager.AUDIO_SESSION_ID_GENERATE);
        }
        audioTrack.play();
        if (playListener != null) {
            playListener.onPlayStarted();
        }
        handler.post(beatRunnable);
    }

    public void stop() {
        handler.removeCallbacks(beatRunnable);
        playing = false;
        releaseTrack();
        if (playListener != null) {
            playListener.onPlayStopped();
        }
    }

    public final void playBeat() {
        // With no beats, nothing sounds and no callback fires, but the runnable keeps rescheduling
        // itself.
        if (beats == null || beats.isEmpty()) {
            return;
        }
        // 播放中节拍数变少时从头再来
        if (beatIndex >= beats.size()) {
            beatIndex = 0;
        }
        int index = beatIndex;
        int tone = beats.get(index).getTone();
        // A tone other than 1 or 2 writes nothing, yet the callbacks below still fire, so silent
        // beats still tick.
        if (tone == 2) {
            audioTrack.write(stressClick, 0, stressClick.length);
        } else if (tone == 1) {
            audioTrack.write(bassClick, 0, bassClick.length);
        }
        // Example with 4 beats: index 3 plays, then beatIndex becomes (3 + 1) % 4 = 0.
        beatIndex = (index + 1) % beats.size();
        if (playListener != null) {
            playListener.onBeatEvent(tone, index);
            playListener.onBeatTick(index);
        }
    }

    public final void releaseTrack() {
        if (audioTrack != null) {
            // pause() and flush() drop clicks still queued in the stream before release(). Nulling
            // the field lets start() rebuild the track.
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.release();
            audioTrack = null;
        }
    }

    // 16 位单声道小端 PCM：正弦乘指数衰减
    public static byte[] createClick(double frequency, double volume) {
        int samples = SAMPLE_RATE * 30 / 1000;
        byte[] data = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            double t = (double) i / SAMPLE_RATE;
            // Each sample is sin(2π·f·t) scaled by e^(−150t) and by volume, and the envelope falls
            // to about 0.011 at t = 0.03 s. volume must stay within 0..1 to keep the product
            // inside the short range.
            short value = (short) (Math.sin(2 * Math.PI * frequency * t) * Math.exp(-t * 150) * volume * Short.MAX_VALUE);
            // The low byte goes first and the high byte comes from value >> 8, which gives
            // little-endian 16-bit PCM.
            data[i * 2] = (byte) value;
            data[i * 2 + 1] = (byte) (value >> 8);
        }
        return data;
    }
}
