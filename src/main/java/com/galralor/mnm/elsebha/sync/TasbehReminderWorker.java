package com.galralor.mnm.elsebha.sync;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Run by WorkManager off the main thread; each run only logs and returns Result.success().
 */
public class TasbehReminderWorker extends Worker
{
  public TasbehReminderWorker(
      Context context,
      WorkerParameters workerParams)
  {
    super(context, workerParams);
  }

  @Override
  public ListenableWorker.Result doWork()
  {
    Log.d("TasbehReminderWorker", "Running Reminder Task...");

    return ListenableWorker.Result.success();
  }
}
