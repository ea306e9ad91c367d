// Stand-in for com.plattysoft.leonids.ParticleSystem (the Leonids particle library, not served here); it draws nothing.
package com.plattysoft.leonids;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * A burst of particles drawn with one drawable on top of a parent view. This stand-in takes the
 * settings and shows no particles.
 */
public class ParticleSystem {

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLiveMillis) {
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public ParticleSystem setFadeOut(long millisBeforeEnd) {
        return this;
    }

    public ParticleSystem setStartTime(long timeMillis) {
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
    }
}
