package game.quiz.app.core.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 按键音：合成一段 30 ms、1 kHz 渐弱的正弦波（不用声音文件），放进一个静态 AudioTrack，
 * 每次 play() 从头再放一遍。
 */
public class ClickEffect {
    public static final int SAMPLE_RATE = 44100;
    public static final int DURATION_MS = 30;
    public static final int FREQUENCY = 1000;
    public static AudioTrack track;

    public static void play() {
        if (track == null) {
            int samples = SAMPLE_RATE * DURATION_MS / 1000;
            // 16 位单声道 PCM，小端字节序
            byte[] pcm = new byte[samples * 2];
            for (int i = 0; i < samples; i++) {
                double fade = 1.0 - (double) i / samples;
                short value = (short) (Math.sin(2 * Math.PI * FREQUENCY * i / SAMPLE_RATE) * fade * 0.6 * Short.MAX_VALUE);
                pcm[2 * i] = (byte) value;
                pcm[2 * i + 1] = (byte) (value >> 8);
            }
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
            track.write(pcm, 0, pcm.length);
        } else {
            // 静态缓冲放完后要先停下、回到开头才能再放
            track.stop();
            track.reloadStaticData();
        }
        track.play();
    }
}
