/*
 * Loads one themed set of raw sound resources into an Android SoundPool and plays or stops them by
 * small integer keys. The constructor picks the set by number and stores each resource's sound ID
 * under keys 0 to 10, with key 10 holding the pick_up sound in every set and sets 6 to 10 leaving
 * key 9 out. playSound looks up the sound ID, starts it, and records the returned stream ID under
 * the same key in a second map. cancelSound reads that stream ID to pause and stop the stream, and
 * releseSoundPool frees the pool once playback is finished.
 */
package com.taltator.kidsphoneapp.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.taltator.kidsphoneapp.R;

import java.util.HashMap;
import java.util.Map;

public class SoundPoolAll {

    private Context context;
    /**
     * Single pool used by every method, created in the constructor and capped at 5 simultaneous
     * streams.
     */
    private SoundPool soundPool;
    /**
     * Key (0 to 10) to the sound ID returned by SoundPool.load; filled only in the constructor and
     * never changed afterwards.
     */
    private Map<Integer, Integer> tunesSoundMap = new HashMap<Integer, Integer>();
    /**
     * Key to the stream ID of the latest play of that key; playing the same key again overwrites
     * the entry, so only the newest stream of a key can be cancelled.
     */
    private Map<Integer, Integer> streamSoundMap = new HashMap<Integer, Integer>();

    private int tunesAdd = 0;

    /**
     * Log tag, the fully qualified class name, used by cancelSound when it logs a caught
     * exception.
     */
    private String TAG = SoundPoolAll.class.getName();

    /**
     * soundSet chooses the theme: 0 to 10 each load a set, and any other value reaches default and
     * leaves tunesSoundMap empty, so every later playSound call throws a NullPointerException when
     * the null sound ID is unboxed for play.
     */
    public SoundPoolAll(Context context, int soundSet) {
        this.context = context;
        // The Builder API exists from API 21; older devices use the constructor on the music
        // stream with source quality 0, and both branches allow 5 streams, so a sixth concurrent
        // play makes SoundPool drop a stream by priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        // load is asynchronous: the sound ID is stored at once, but a play issued before decoding
        // finishes yields stream ID 0 and no sound.
        switch (soundSet) {
            // Keys 0 to 9 hold the ten theme clips, and key 10 holds the pick_up clip.
            case 0:
                //animals
                tunesSoundMap.put(0, soundPool.load(context, R.raw.animals1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.animals2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.animals3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.animals4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.animals5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.animals6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.animals7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.animals8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.animals9, 1));
                tunesSoundMap.put(9, soundPool.load(context, R.raw.animals10, 1));
                // The same pick_up resource is loaded again by every instance and by every set,
                // always under key 10.
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            case 1:
                //car
                tunesSoundMap.put(0, soundPool.load(context, R.raw.car1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.car2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.car3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.car4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.car5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.car6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.car7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.car8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.car9, 1));
                tunesSoundMap.put(9, soundPool.load(context, R.raw.car10, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            case 2:
                //kid
                tunesSoundMap.put(0, soundPool.load(context, R.raw.kid1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.kid2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.kid3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.kid4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.kid5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.kid6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.kid7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.kid8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.kid9, 1));
                tunesSoundMap.put(9, soundPool.load(context, R.raw.kid10, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            case 3:
                //robot
                tunesSoundMap.put(0, soundPool.load(context, R.raw.robot1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.robot2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.robot3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.robot4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.robot5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.robot6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.robot7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.robot8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.robot9, 1));
                tunesSoundMap.put(9, soundPool.load(context, R.raw.robot10, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            case 4:
                //aliens
                tunesSoundMap.put(0, soundPool.load(context, R.raw.aliens1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.aliens2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.aliens3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.aliens4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.aliens5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.aliens6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.aliens7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.aliens8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.aliens9, 1));
                tunesSoundMap.put(9, soundPool.load(context, R.raw.aliens10, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            case 5:
                //room
                tunesSoundMap.put(0, soundPool.load(context, R.raw.room1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.room2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.room3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.room4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.room5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.room6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.room7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.room8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.room9, 1));
                tunesSoundMap.put(9, soundPool.load(context, R.raw.room10, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            // Sets 6 to 10 load only nine theme clips under keys 0 to 8, so key 9 is absent and
            // playSound(9) on these sets throws a NullPointerException while key 10 still plays
            // pick_up.
            case 6:
                //learn number
                tunesSoundMap.put(0, soundPool.load(context, R.raw.number_s1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.number_s2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.number_s3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.number_s4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.number_s5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.number_s6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.number_s7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.number_s8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.number_s9, 1));
                // Key 9 is skipped here, which keeps pick_up on key 10 so callers can use the same
                // key for it in every set.
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            // Same nine-clip layout as set 6: keys 0 to 8 plus pick_up on 10.
            case 7:
                //shape
                tunesSoundMap.put(0, soundPool.load(context, R.raw.shape_s1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.shape_s2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.shape_s3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.shape_s4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.shape_s5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.shape_s6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.shape_s7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.shape_s8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.shape_s9, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            // Same nine-clip layout: keys 0 to 8 plus pick_up on 10, with no key 9.
            case 8:
                //fruit
                tunesSoundMap.put(0, soundPool.load(context, R.raw.fruit_s1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.fruit_s2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.fruit_s3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.fruit_s4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.fruit_s5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.fruit_s6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.fruit_s7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.fruit_s8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.fruit_s9, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            // Same nine-clip layout: keys 0 to 8 plus pick_up on 10, with no key 9.
            case 9:
                //sound
                tunesSoundMap.put(0, soundPool.load(context, R.raw.sound_s1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.sound_s2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.sound_s3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.sound_s4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.sound_s5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.sound_s6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.sound_s7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.sound_s8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.sound_s9, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;
            // Same nine-clip layout: keys 0 to 8 plus pick_up on 10, with no key 9.
            case 10:
                //Vegetable
                tunesSoundMap.put(0, soundPool.load(context, R.raw.vegetable_s1, 1));
                tunesSoundMap.put(1, soundPool.load(context, R.raw.vegetable_s2, 1));
                tunesSoundMap.put(2, soundPool.load(context, R.raw.vegetable_s3, 1));
                tunesSoundMap.put(3, soundPool.load(context, R.raw.vegetable_s4, 1));
                tunesSoundMap.put(4, soundPool.load(context, R.raw.vegetable_s5, 1));
                tunesSoundMap.put(5, soundPool.load(context, R.raw.vegetable_s6, 1));
                tunesSoundMap.put(6, soundPool.load(context, R.raw.vegetable_s7, 1));
                tunesSoundMap.put(7, soundPool.load(context, R.raw.vegetable_s8, 1));
                tunesSoundMap.put(8, soundPool.load(context, R.raw.vegetable_s9, 1));
                tunesSoundMap.put(10, soundPool.load(context, R.raw.pick_up, 1));
                break;

            // An unknown set number loads nothing and leaves both maps empty.
            default:
                break;
        }
    }

    /**
     * repeatCount is passed as SoundPool's loop count: 0 plays once, -1 loops until stopped, and 2
     * plays three times in all. A key missing from tunesSoundMap throws a NullPointerException
     * here, because nothing catches it.
     */
    public boolean playSound(int sound, int repeatCount) {

        // Left and right volume 1, priority 0, normal rate 1f; the stream ID is kept for cancelSound.
        streamSoundMap.put(sound, soundPool.play(tunesSoundMap.get(sound), 1, 1, 0, repeatCount, 1f));
        // The result is a constant and says nothing about whether play started; a failed start
        // shows only as stream ID 0 in streamSoundMap.
        return false;
    }

    /**
     * Pauses and then stops the stream recorded for this key. A key that was never played gives
     * null, whose unboxing throws a NullPointerException that the catch logs instead of passing
     * on. The entry is not removed, so a repeat call targets the same old stream ID.
     */
    public void cancelSound(int sound) {
        try {
            // The value looked up is the stream ID that play returned for this key.
            soundPool.pause(streamSoundMap.get(sound));
            // Stopping frees the stream, so it cannot be resumed after this call.
            soundPool.stop(streamSoundMap.get(sound));
        } catch (Exception e) {
            Log.e(TAG, "cancelSound: " + e);
        }

    }

    /**
     * Frees all loaded sounds and the pool's native resources; no method here builds a new pool,
     * so call this once, when the instance is finished with.
     */
    public void releseSoundPool() {
        soundPool.release();
    }

}
