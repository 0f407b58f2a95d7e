/*
 * Plays a Lottie animation on an exit screen and finishes the screen when the animation ends. Back
 * presses are ignored, so the end of the animation is the only exit this code provides.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.animation.Animator;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.rallatix.file.photo.recovery.R;

import androidx.appcompat.app.AppCompatActivity;

public class GoodbyeActivity extends AppCompatActivity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.lav_lock);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                GoodbyeActivity.this.finish();
            }
        });
    }

    /**
     * Empty and without super, so Back does nothing while the animation runs.
     */
    public void onBackPressed() {
    }
}
