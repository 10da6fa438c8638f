/*
 * Loads one looping background track into a MediaPlayer and short effects into a SoundPool, then
 * plays or stops them by string name. loadSound must run before playSound or stopMusic, because
 * both use the players it creates. Effect ids start at -1, and if an IOException stops loading
 * partway, every id after the failing file keeps -1. stopMusic stops the track and prepares it
 * again, so a later playSound("machineMusic") can restart it.
 */
package com.valdazo.micromedic.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.valdazo.micromedic.R;

import java.io.IOException;
import java.util.Random;

public class SoundManager {
    /**
     * Music objects and resources
     */
    private MediaPlayer machineMusic;

    /**
     * Sound effect object and resources
     */
    private SoundPool soundPool;
    private Random rGen = new Random();
    private int chargeSpikeLaunch = -1;
    /**
     * Five chomp variants, each still -1 until loadSound fills it.
     */
    private final int[] chomp = {-1, -1, -1, -1, -1};
    private int tink = -1;
    private int pop = -1;
    private int heal = -1;
    private int zap = -1;
    private int win = -1;
    private int gameOver = -1;

    /**
     * Loads music and sound effect resources.
     */
    public void loadSound(Context context)
    {
        // MediaPlayer.create below replaces this player, released first, and it returns null if
        // creation fails.
        machineMusic = new MediaPlayer();
        machineMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The SoundPool arguments are the maximum number of streams playing at once (10), the
        // stream type, and sample-rate quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        try {
            AssetManager assetManager = context.getAssets();

            // Music
            machineMusic.release();
            machineMusic = MediaPlayer.create(context, R.raw.machine);
            // Sound Effects
            chargeSpikeLaunch = soundPool.load(assetManager.openFd("chargeSpikeLaunch.ogg"), 0);
            // playSound picks one of these five at random.
            chomp[0] = soundPool.load(assetManager.openFd("chomp.ogg"), 0);
            chomp[1] = soundPool.load(assetManager.openFd("chomp1.ogg"), 0);
            chomp[2] = soundPool.load(assetManager.openFd("chomp2.ogg"), 0);
            chomp[3] = soundPool.load(assetManager.openFd("chomp3.ogg"), 0);
            chomp[4] = soundPool.load(assetManager.openFd("chomp4.ogg"), 0);
            tink = soundPool.load(assetManager.openFd("tink.ogg"), 0);
            pop = soundPool.load(assetManager.openFd("pop.ogg"), 0);
            // heal loads the same file as pop, so the two names play one clip under separate ids.
            heal = soundPool.load(assetManager.openFd("pop.ogg"), 0);
            zap = soundPool.load(assetManager.openFd("zap.ogg"), 0);
            win = soundPool.load(assetManager.openFd("win.ogg"), 0);
            gameOver = soundPool.load(assetManager.openFd("powerdown.ogg"), 0);
        } catch (IOException e) {
            Log.e("error", "failed to load sound files");
        }
    }

    /**
     * Plays the named music or one-shot sound effect; unknown names are ignored.
     */
    public void playSound(String sound)
    {
        // Matching on a String is case-sensitive, and a null name throws NullPointerException
        // here.
        switch(sound)
        {
            case "machineMusic":{
                machineMusic.setLooping(true);
                machineMusic.setVolume(1.0f, 1.0f);
                machineMusic.start();
                break;
            }
            case "chargeSpikeLaunch":{
                // The play arguments after the id are left and right volume, priority 0, loop 0
                // (play once) and rate 1 (normal speed).
                soundPool.play(chargeSpikeLaunch, 1.0f, 1.0f, 0, 0, 1);
                break;
            }
            case "chomp":{
                // nextInt(5) returns 0 to 4, so a draw of 3 plays chomp3.ogg, at 0.6 volume on
                // both channels.
                soundPool.play(chomp[rGen.nextInt(chomp.length)], 0.6f, 0.6f, 0, 0, 1);
                break;
            }
            case "tink":{
                soundPool.play(tink, 0.45f, 0.45f, 0, 0, 1);
                break;
            }
            case "pop":{
                soundPool.play(pop, 1.0f, 1.0f, 0, 0, 1);
                break;
            }
            case "heal":{
                soundPool.play(heal, 1.0f, 1.0f, 0, 0, 1);
                break;
            }
            case "zap":{
                soundPool.play(zap, 1.0f, 1.0f, 0, 0, 1);
                break;
            }
            case "win":{
                soundPool.play(win, 1.0f, 1.0f, 0, 0, 1);
                break;
            }
            // Callers must pass the all-lowercase "gameover", even though the field is gameOver.
            case "gameover":{
                soundPool.play(gameOver, 1.0f, 1.0f, 0, 0, 1);
                break;
            }
        }
    }

    /**
     * Stops playing the named music resource.
     */
    public void stopMusic(String sound)
    {
        switch(sound)
        {
            case "machineMusic":
                machineMusic.stop();
                try {
                    // A stopped MediaPlayer must be prepared again before start() can play it.
                    machineMusic.prepare();
                } catch (IOException e) {
                    Log.e("error", "failed to prepare the music again");
                }
                break;
        }
    }
}
