/*
 * Entry screen that chooses where to go next. onStart checks whether a user is logged in, then
 * opens HomeActivity (after userBo.handleSuccessfullyLogin) or LoginActivity and finishes itself
 * with a fade. The route is delayed so that at least one second passes from the start of the login
 * check.
 */
package com.bralelin.upp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.bralelin.upp.R;
import com.bralelin.upp.app.App;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.security.SecurityContext;

import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Minimum display time in milliseconds, counted from the start of the login check.
     */
    private static final int SPLASH_SCREEN_MIN_TIME = 1000;

    @Inject
    UserBo userBo;

    @Inject
    SecurityContext securityContext;

    private boolean isUserLogged;

    /**
     * Created with the activity on the main thread, so the posted route runs on the main thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        App.getAppComponent().inject(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        long startTimeMillis = System.currentTimeMillis();

        isUserLogged = securityContext.isUserLogged();

        // Example: if the check takes 150 ms, the route runs 850 ms later; if it takes 1000 ms or
        // more, the route runs at once.
        long millisDiff = System.currentTimeMillis() - startTimeMillis;

        // Clears any route posted by an earlier onStart, so coming back to this activity does not
        // post a second route.
        handler.removeCallbacksAndMessages(null);

        if (millisDiff < SPLASH_SCREEN_MIN_TIME) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    handleFinish();
                }
            }, SPLASH_SCREEN_MIN_TIME - millisDiff);
        } else {
            handleFinish();
        }
    }

    private void handleFinish() {
        if (isUserLogged) {
            // Runs before HomeActivity is started, with true and this activity as arguments.
            userBo.handleSuccessfullyLogin(true, this);

            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
