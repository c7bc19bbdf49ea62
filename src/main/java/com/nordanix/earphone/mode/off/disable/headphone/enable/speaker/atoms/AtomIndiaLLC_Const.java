package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.atoms;

/**
 * App-wide ad switches that the screens read.
 */
public class AtomIndiaLLC_Const {
    /** Whether AdMob ads are on. The screens show only the Audience Network ads while it is false. */
    public static boolean isActive_adMob = false;
}
