/*
 * Wraps a ValueAnimator running a float from startValue to endValue over duration with a linear
 * interpolator by default. configure sets the range before startAnimation builds and starts a new
 * animator; progressListener receives each animated value and endListener is told when a run ends.
 * Both listeners are read at callback time, so they can be swapped or cleared while running.
 */
package app.pe.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class ProgressAnimator {

    public ValueAnimator animator;
    public Interpolator interpolator = new LinearInterpolator();
    public long duration = 1000;
    public float startValue = 0;
    public float endValue = 1f;
    public AnimationEndListener endListener;
    public ProgressListener progressListener;

    public void setEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void configure(float startValue, float endValue, long duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    /**
     * Cancels any earlier run first; Android calls onAnimationEnd after a cancel, so if the
     * earlier run was still going, endListener fires for it before the new run starts.
     */
    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofFloat(startValue, endValue).setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (progressListener == null) {
                    return;
                }

                float animatedValue = (float) valueAnimator.getAnimatedValue();
                progressListener.progress(animatedValue);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A null endListener makes the end silent.
                if (endListener == null) {
                    return;
                }
                endListener.onAnimationEnd2(animator);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    public interface ProgressListener {
        void progress(float progress);
    }

    public interface AnimationEndListener {
        void onAnimationEnd2(Animator animator);
    }
}
