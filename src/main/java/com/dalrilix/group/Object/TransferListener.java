/*
 * Callbacks for a transfer's start, progress, finish and failure.
 */
package com.dalrilix.group.Object;

public interface TransferListener
{
  public void onStart();

  public void onProgress(double progress);

  public void onFinish();

  public void onError(ResultCode code);
}
