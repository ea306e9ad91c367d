// Stand-in for android.support.animation.SpringAnimation (support dynamic-animation, not served here).
package android.support.animation;

import android.view.View;

/**
 * Moves a view property to the spring's final position. The move takes as long as the spring
 * needs to settle: about four time constants, 4 / (dampingRatio * sqrt(stiffness)) seconds.
 */
public final class SpringAnimation extends DynamicAnimation {
    private SpringForce spring;

    public SpringAnimation(View view, ViewProperty property) {
        super(view, property);
    }

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        // Never null here: lacking a final position, this stub targets the current value; the
        // library's start() throws instead.
        if (spring == null) {
            spring = new SpringForce(property.getValue(view));
        }
        return spring;
    }

    public SpringAnimation setSpring(SpringForce force) {
        spring = force;
        return this;
    }

    @Override
    float getFinalValue() {
        return getSpring().getFinalPosition();
    }

    @Override
    long getDurationMillis() {
        SpringForce force = getSpring();
        return (long) (4000.0 / (force.getDampingRatio() * Math.sqrt(force.getStiffness())));
    }
}
