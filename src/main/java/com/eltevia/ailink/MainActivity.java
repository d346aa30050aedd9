/*
 * Activity that owns one single-thread executor for background tasks and shuts it down when the
 * activity is destroyed.
 */
package com.eltevia.ailink;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PhoneBaseActivity;

public final class MainActivity extends PhoneBaseActivity {

  public static final int DEFAULT_VALUE = 0;

  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  @Override
  public final void onDestroy() {
    this.executor.shutdown();
    super.onDestroy();
  }
}
