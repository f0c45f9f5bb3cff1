/*
 * Stand-in for the phone's Nokia sound API, the tone generator, which no registry serves: plays
 * the tone through MIDP 2.0's Manager.playTone.
 */
package com.nokia.mid.sound;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public class Sound {
    private final int note;
    private final int duration;

    /** freq in Hz, duration in ms. playTone takes a note, 69 being A at 440 Hz, a semitone a step. */
    public Sound(int freq, long duration) {
        note = (int) Math.round(69 + 12 * Math.log(freq / 440.0) / Math.log(2));
        this.duration = (int) duration;
    }

    /** The game plays each tone once, play(1). */
    public void play(int loops) {
        try {
            Manager.playTone(note, duration, 100);
        } catch (MediaException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /** A tone from playTone cannot be cut short: it ends by itself after its duration. */
    public void stop() {
    }
}
