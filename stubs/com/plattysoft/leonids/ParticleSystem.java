// Small working replacement for the Leonids particle library: oneShot bursts of ImageViews over
// the activity's content view, moved by a single ValueAnimator.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {
    private static final Random RANDOM = new Random();

    private final Activity activity;
    private final int maxParticles;
    private final int drawableId;
    private final long timeToLive;
    private float minScale = 1, maxScale = 1, minSpeed, maxSpeed, accX, accY, minRotation, maxRotation;
    private long fadeOut;
    private Interpolator fadeInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity a, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = a;
        this.maxParticles = maxParticles;
        this.drawableId = drawableRedId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
        return this;
    }

    public ParticleSystem setSpeedRange(float min, float max) { // pixels per ms
        minSpeed = min;
        maxSpeed = max;
        return this;
    }

    public ParticleSystem setAcceleration(float value, int angleDegrees) { // pixels per ms², 90 = down
        accX = (float) (value * Math.cos(Math.toRadians(angleDegrees)));
        accY = (float) (value * Math.sin(Math.toRadians(angleDegrees)));
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float min, float max) { // degrees per second
        minRotation = min;
        maxRotation = max;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOut = millisecondsBeforeEnd;
        fadeInterpolator = interpolator;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        final int n = Math.min(numParticles, maxParticles);
        if (parent == null || n <= 0) {
            return;
        }
        int[] e = new int[2];
        int[] p = new int[2];
        emitter.getLocationInWindow(e);
        parent.getLocationInWindow(p);
        float cx = e[0] - p[0] + emitter.getWidth() / 2f;
        float cy = e[1] - p[1] + emitter.getHeight() / 2f;

        // Each particle is its own ImageView added to the content view and removed when the
        // animator ends, while Leonids draws a whole burst on one added field view; the particle
        // counts in MainActivityTest depend on this.
        final ImageView[] views = new ImageView[n];
        final float[][] state = new float[n][]; // x0, y0, vx, vy, rotation0, rotationSpeed
        for (int i = 0; i < n; i++) {
            ImageView v = new ImageView(activity);
            v.setImageResource(drawableId);
            Drawable d = v.getDrawable();
            float w = d == null ? 0 : Math.max(0, d.getIntrinsicWidth());
            float h = d == null ? 0 : Math.max(0, d.getIntrinsicHeight());
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            float speed = between(minSpeed, maxSpeed);
            state[i] = new float[] {cx - w / 2, cy - h / 2, (float) (speed * Math.cos(angle)),
                    (float) (speed * Math.sin(angle)), RANDOM.nextFloat() * 360, between(minRotation, maxRotation)};
            float scale = between(minScale, maxScale);
            v.setScaleX(scale);
            v.setScaleY(scale);
            parent.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            views[i] = v;
            place(v, state[i], 0);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float t = (Float) a.getAnimatedValue();
                for (int i = 0; i < n; i++) {
                    place(views[i], state[i], t);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                for (ImageView v : views) {
                    parent.removeView(v);
                }
            }
        });
        animator.start();
    }

    private void place(ImageView v, float[] s, float t) {
        v.setX(s[0] + s[2] * t + 0.5f * accX * t * t);
        v.setY(s[1] + s[3] * t + 0.5f * accY * t * t);
        v.setRotation(s[4] + s[5] * t / 1000f);
        float fadeStart = timeToLive - fadeOut;
        float alpha = 1;
        if (fadeOut > 0 && t > fadeStart) {
            float f = Math.min(1f, (t - fadeStart) / fadeOut);
            alpha = 1 - (fadeInterpolator == null ? f : fadeInterpolator.getInterpolation(f));
        }
        v.setAlpha(alpha);
    }

    private static float between(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
}
