// Stand-in for android.support.animation.SpringForce (support dynamic-animation, not served here).
package android.support.animation;

/**
 * A spring's final position, stiffness and damping ratio.
 */
public final class SpringForce {
    /** The library's defaults: medium stiffness, medium bounce. */
    private float stiffness = 1500f;
    private float dampingRatio = 0.5f;
    private final float finalPosition;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        // Any value is taken; the library rejects stiffness at or below zero.
        this.stiffness = stiffness;
        return this;
    }

    public float getStiffness() {
        return stiffness;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    public float getDampingRatio() {
        return dampingRatio;
    }

    public float getFinalPosition() {
        return finalPosition;
    }
}
