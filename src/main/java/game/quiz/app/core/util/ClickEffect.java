/*
 * Lazily builds one static-mode AudioTrack that holds a 1 kHz click at volume 0.6 from
 * ProfessionService.createClick. Every play() call replays the click from its start.
 */
package game.quiz.app.core.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.vr9.cv62.tvl.service.ProfessionService;

/**
 * 按键音：与节拍器同样合成的一声 1 kHz 的“嗒”（不用声音文件），放进一个静态 AudioTrack，
 * 每次 play() 从头再放一遍。
 */
public class ClickEffect {
    public static final int FREQUENCY = 1000;
    public static AudioTrack track;

    public static void play() {
        if (track == null) {
            byte[] pcm = ProfessionService.createClick(FREQUENCY, 0.6);
            // The buffer is sized to the whole 2646-byte clip, because in MODE_STATIC the data is
            // written once and kept.
            track = new AudioTrack(AudioManager.STREAM_MUSIC, ProfessionService.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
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
