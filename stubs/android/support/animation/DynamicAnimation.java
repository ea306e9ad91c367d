// Stand-in for android.support.animation.DynamicAnimation (support dynamic-animation, not served here).
package android.support.animation;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates one property of a view towards a final value, reporting each step to its update
 * listeners and the end to its end listeners.
 */
public abstract class DynamicAnimation {

    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setTranslationX(value);
        }

        @Override
        public float getValue(View view) {
            return view.getTranslationX();
        }
    };

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setTranslationY(value);
        }

        @Override
        public float getValue(View view) {
            return view.getTranslationY();
        }
    };

    public static final ViewProperty SCALE_X = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        public float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        public float getValue(View view) {
            return view.getScaleY();
        }
    };

    public static final ViewProperty ALPHA = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setAlpha(value);
        }

        @Override
        public float getValue(View view) {
            return view.getAlpha();
        }
    };

    /**
     * A float property of a view.
     */
    public abstract static class ViewProperty {
        public abstract void setValue(View view, float value);

        public abstract float getValue(View view);
    }

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    final View view;
    final ViewProperty property;
    private final List<OnAnimationUpdateListener> updateListeners = new ArrayList<>();
    private final List<OnAnimationEndListener> endListeners = new ArrayList<>();

    DynamicAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    /**
     * Adds even while the animation runs; the library throws UnsupportedOperationException when an
     * update listener is added to a running animation.
     */
    public DynamicAnimation addUpdateListener(OnAnimationUpdateListener listener) {
        updateListeners.add(listener);
        return this;
    }

    public void removeUpdateListener(OnAnimationUpdateListener listener) {
        updateListeners.remove(listener);
    }

    public DynamicAnimation addEndListener(OnAnimationEndListener listener) {
        endListeners.add(listener);
        return this;
    }

    /** The final value the property is animated to. */
    abstract float getFinalValue();

    /** How long the move to the final value takes. */
    abstract long getDurationMillis();

    /**
     * Runs on the main thread's animation frames: each frame sets the property and tells the
     * update listeners; the last one sets the final value and tells the end listeners.
     */
    public void start() {
        // Each start runs a new ValueAnimator with its default accelerate-decelerate curve over a
        // fixed time, so there is no overshoot, any Looper thread is accepted, and a second start
        // runs alongside the first; the library steps the spring physics frame by frame,
        // overshoots when underdamped, throws off the main thread and ignores start() while
        // running.
        final float finalValue = getFinalValue();
        ValueAnimator animator = ValueAnimator.ofFloat(property.getValue(view), finalValue);
        animator.setDuration(getDurationMillis());
        final float[] last = {property.getValue(view), 0f};
        final long[] lastTime = {0L};
        animator.addUpdateListener(valueAnimator -> {
            float value = (Float) valueAnimator.getAnimatedValue();
            long time = valueAnimator.getCurrentPlayTime();
            float velocity = time > lastTime[0] ? (value - last[0]) * 1000f / (time - lastTime[0]) : last[1];
            last[0] = value;
            last[1] = velocity;
            lastTime[0] = time;
            property.setValue(view, value);
            for (OnAnimationUpdateListener listener : new ArrayList<>(updateListeners)) {
                listener.onAnimationUpdate(this, value, velocity);
            }
            if (valueAnimator.getAnimatedFraction() >= 1f) {
                for (OnAnimationEndListener listener : new ArrayList<>(endListeners)) {
                    listener.onAnimationEnd(this, false, finalValue, 0f);
                }
            }
        });
        animator.start();
    }
}
