/*
 * Records a TextView's text at the start and end of a scene change and, when the two differ,
 * animates the swap as an AnimatorSet that plays a fade-out followed by a fade-in. The mode
 * decides which of the two fades actually changes alpha; the other one runs to full opacity. The
 * text switches when the fade-out ends, and a final listener leaves the new text at full opacity
 * whichever mode ran.
 */
package com.elridor.doublemill3.view.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Changes the text of a TextView by fading: mode 1 fades the old text out, mode 2 fades the new
 * text in, mode 3 does both one after the other, mode 0 just swaps the text.
 */
public class TextTransition extends Transition {

    /**
     * Key under which both captures store the text, so start and end values can be compared.
     */
    private static final String PROPNAME_TEXT = "doublemill:textTransition:text";
    private static final int MODE_OUT = 1;
    private static final int MODE_IN = 2;

    private int mode = MODE_OUT | MODE_IN;

    public TextTransition setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private void captureValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            transitionValues.values.put(PROPNAME_TEXT, ((TextView) transitionValues.view).getText());
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // No animator when the view appeared or vanished, or is not a TextView, or when the text
        // did not change.
        if (startValues == null || endValues == null || !(endValues.view instanceof TextView)) {
            return null;
        }
        final CharSequence oldText = (CharSequence) startValues.values.get(PROPNAME_TEXT);
        final CharSequence newText = (CharSequence) endValues.values.get(PROPNAME_TEXT);
        if (TextUtils.equals(oldText, newText)) {
            return null;
        }
        final TextView view = (TextView) endValues.view;
        // The old text shows again until the fade out is over.
        if ((mode & MODE_OUT) != 0) {
            view.setText(oldText);
        }
        // With one value the animator starts from the current alpha; without MODE_OUT it heads to
        // 1, so the text does not fade out.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, (mode & MODE_OUT) != 0 ? 0f : 1f);
        // Example, mode 1 from A to B: A is restored and fades to 0, B is set, then this runs from
        // 1 to 1, so B appears at once; in mode 2 the view keeps B and only fades in from 0.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, (mode & MODE_IN) != 0 ? 0f : 1f, 1f);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setText(newText);
            }
        });
        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(fadeOut, fadeIn);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setText(newText);
                view.setAlpha(1f);
            }
        });
        return animator;
    }
}
