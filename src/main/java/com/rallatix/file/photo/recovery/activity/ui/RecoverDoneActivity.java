/*
 * Shows the recovery-complete screen in stages: an intro animation plays, an interstitial ad is
 * shown when it ends, and only after the ad closes does the done panel fade in with its own
 * animation. The item type passed in POSITIOIN_ITEM decides which tab the recovered-files screen
 * opens on.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ads.AdCallback;
import ads.InterstitialHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.rallatix.file.photo.recovery.R;

import androidx.appcompat.app.AppCompatActivity;

import util.AppConstants;

public class RecoverDoneActivity extends AppCompatActivity {

    public LottieAnimationView doneAnimation,layoutAnimation;
    public InterstitialHelper adHelper = new InterstitialHelper();
    public View doneLayout;
    public String itemType = AppConstants.TYPE_PHOTO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The type string sent by the caller replaces the default photo type.
        itemType = getIntent().getStringExtra("POSITIOIN_ITEM");
        setContentView(R.layout.activity_recovery_done);


        layoutAnimation =  findViewById(R.id.layout_anim);
        doneAnimation = findViewById(R.id.lavDone);
        doneLayout = findViewById(R.id.layout_done);
        // The done panel stays hidden until the ad callback reveals it.
        doneLayout.setVisibility(View.GONE);

        layoutAnimation.setVisibility(View.VISIBLE);

        layoutAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                InterstitialHelper.showInterstitialAd(RecoverDoneActivity.this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // Alpha is set to 0 before the panel becomes visible, so it fades in from
                        // transparent instead of appearing at once.
                        doneLayout.setAlpha(0.0f);
                        doneLayout.setVisibility(View.VISIBLE);
                        doneLayout.animate()
                                .alpha(1.0f)
                                .start();
                        doneAnimation.playAnimation();
                    }
                });


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        layoutAnimation.playAnimation();

        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen finishes before the files screen opens, so back from there doesn't
                // return here.
                finish();
                Intent intent = new Intent(RecoverDoneActivity.this, RecoverFilesActivity.class);

                // Maps the type string to a tab index for RecoverFilesActivity: photo 0, video 1,
                // audio 2, anything else 3.
                intent.putExtra("POSITIOIN_ITEM",
                        itemType.equals(AppConstants.TYPE_PHOTO) ? 0:
                           itemType.equals(AppConstants.TYPE_VIDEO) ? 1:
                            itemType.equals(AppConstants.TYPE_AUDIO) ? 2:3
                );
                startActivity(intent);
            }
        });


        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adHelper.adManager.showNativeAd(this, null, 1);


    }

}
