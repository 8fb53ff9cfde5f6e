// Stands in for the particle library's ParticleSystem (a renderer): accepts the calls and draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;

public class ParticleSystem {
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
    }

    public void stopEmitting() {
    }

    public void cancel() {
    }
}
