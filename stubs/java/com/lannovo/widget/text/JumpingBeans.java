// Stand-in for JumpingBeans (a text animation library, here under the package the app imports; not
// served): the chosen characters of a TextView hop up and down in turn, in a loop, until
// stopJumping() puts the plain text back.
package com.lannovo.widget.text;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class JumpingBeans {
    private final WeakReference<TextView> textView;
    private final CharSequence original;
    private final ValueAnimator animator;

    private JumpingBeans(TextView view, CharSequence original, ValueAnimator animator) {
        this.textView = new WeakReference<>(view);
        this.original = original;
        this.animator = animator;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public void stopJumping() {
        animator.cancel();
        TextView view = textView.get();
        // The text is put back only while the view still shows the animated one.
        CharSequence shown = view == null ? null : view.getText();
        if (shown instanceof Spanned && ((Spanned) shown).getSpans(0, shown.length(), Bean.class).length > 0) {
            view.setText(original);
        }
    }

    /** Lifts one character by a share of the text size that the animation changes over time. */
    private static final class Bean extends MetricAffectingSpan {
        float lift;

        @Override
        public void updateMeasureState(TextPaint paint) {
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.baselineShift -= (int) (lift * paint.getTextSize());
        }
    }

    public static final class Builder {
        private final TextView textView;
        private int start;
        private int end;
        private boolean wave;
        private float dutyCycle = 0.65f;
        private int loopDuration = 1300;

        Builder(TextView textView) {
            this.textView = textView;
            this.end = textView.getText().length();
        }

        public Builder makeTextJump(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setIsWave(boolean wave) {
            this.wave = wave;
            return this;
        }

        public Builder setAnimatedDutyCycle(float dutyCycle) {
            this.dutyCycle = dutyCycle;
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            this.loopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() {
            CharSequence original = textView.getText();
            SpannableString text = new SpannableString(original);
            int count = Math.max(0, Math.min(end, text.length()) - start);
            Bean[] beans = new Bean[count];
            for (int i = 0; i < count; i++) {
                beans[i] = new Bean();
                text.setSpan(beans[i], start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(text);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(loopDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                float t = (Float) a.getAnimatedValue();
                for (int i = 0; i < count; i++) {
                    // In wave mode each character starts its hop a step after the one before it;
                    // otherwise all hop together. A hop takes dutyCycle of the loop.
                    float phase = wave && count > 1 ? t - i * (1f - dutyCycle) / (count - 1) : t;
                    float hop = phase >= 0 && phase < dutyCycle ? phase / dutyCycle : -1f;
                    beans[i].lift = hop < 0 ? 0f : 0.25f * (float) Math.sin(Math.PI * hop);
                }
                textView.invalidate();
            });
            animator.start();
            return new JumpingBeans(textView, original, animator);
        }
    }
}
