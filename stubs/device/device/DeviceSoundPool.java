/*
 * Device stand-in: the phone's speaker. Robolectric's SoundPool plays nothing; this shadow counts
 * the sounds the game plays.
 */
package device;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class DeviceSoundPool extends ShadowSoundPool {

    public static volatile int played;

    @Override
    @Implementation
    protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate,
            int playerIId) {
        played++;
        return super._play(soundId, leftVolume, rightVolume, priority, loop, rate, playerIId);
    }
}
