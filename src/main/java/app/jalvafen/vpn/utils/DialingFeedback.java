/*
 * Plays a DTMF tone and a short vibration for each dialpad key. The ToneGenerator exists only
 * between resume() and pause(), so a key pressed outside that window still vibrates but plays no
 * tone.
 */
package app.jalvafen.vpn.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * The dialpad's key tones and haptic feedback.
 */
public class DialingFeedback {

    private static final int TONE_VOLUME = 80;
    private static final int TONE_DURATION_MS = 150;
    private static final long VIBRATE_MS = 30;

    private final Activity activity;
    private final boolean inCall;
    private ToneGenerator toneGenerator;

    public DialingFeedback(Activity activity, boolean inCall) {
        this.activity = activity;
        this.inCall = inCall;
    }

    public void resume() {
        // In a call the tone goes to the voice-call stream, otherwise to the DTMF stream; volume
        // is on ToneGenerator's 0 to 100 scale.
        toneGenerator = new ToneGenerator(inCall ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_DTMF,
                TONE_VOLUME);
    }

    public void pause() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * Plays the key's DTMF tone: 0 to 9 are the digits, 10 is '#' and 11 is '*'.
     */
    public void giveFeedback(int key) {
        // TONE_DTMF_0 to TONE_DTMF_9 equal 0 to 9, so digit keys pass through unchanged.
        int tone = key == 10 ? ToneGenerator.TONE_DTMF_P : key == 11 ? ToneGenerator.TONE_DTMF_S : key;
        if (toneGenerator != null) {
            toneGenerator.startTone(tone, TONE_DURATION_MS);
        }
        hapticFeedback();
    }

    public void hapticFeedback() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MS);
        }
    }
}
