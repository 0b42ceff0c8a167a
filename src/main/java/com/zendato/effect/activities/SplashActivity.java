/*
 * Decides which screen follows the splash. A configuration already stored by ConfigUtils sends the
 * user straight to FreeSoundActivity. With none, or if reading it throws, startNextActivity waits
 * about 1.2 seconds and then lets ConfigUtils.checkConfig report the user type that picks the next
 * screen. Each branch that starts an activity also finishes the splash, so Back does not return to
 * it.
 */
package com.zendato.effect.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zendato.effect.R;
import com.zendato.effect.models.Config;
import com.zendato.effect.utils.ConfigUtils;

public class SplashActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The no-title request comes before setContentView, since Android rejects window features
    // requested after content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Remove notification bar
    this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_splash);

    // A null config and any exception, whether from reading the config or from starting the
    // activity, both fall back to the timed check.
    try {
      if (ConfigUtils.getConfig(getApplicationContext()) != null) {
        Intent intent = new Intent(SplashActivity.this, FreeSoundActivity.class);
        startActivity(intent);
        finish();
      } else {
        startNextActivity();
      }

    } catch (Exception ignored) {
      startNextActivity();
    }
  }

  public void startNextActivity() {
    // onTick does nothing, so the timer serves only as a delay of about 1200 ms before onFinish
    // runs once.
    CountDownTimer countDownTimer =
        new CountDownTimer(1200, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {}

          @Override
          public void onFinish() {
            ConfigUtils.checkConfig(
                SplashActivity.this,
                new ConfigUtils.OnCheckFinishedListener() {
                  @Override
                  public void onCheckFinished(int userType, boolean isSoundEnabled) {
                    // SHAKAL always leads to FreeSoundActivity. USER goes there only when
                    // isSoundEnabled is true, and otherwise to MainActivity. Any other user type
                    // starts nothing, so the splash stays open.
                    if (userType == Config.SHAKAL) {
                      Intent intent = new Intent(SplashActivity.this, FreeSoundActivity.class);
                      startActivity(intent);
                      finish();
                    } else if (userType == Config.USER) {
                      Intent intent =
                          new Intent(
                              SplashActivity.this,
                              isSoundEnabled ? FreeSoundActivity.class : MainActivity.class);
                      startActivity(intent);
                      finish();
                    }
                  }
                });
          }
        };

    countDownTimer.start();
  }
}
