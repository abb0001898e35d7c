package com.dalrilix.group.Object;

/**
 * Callbacks for one transfer. Failures arrive as a ResultCode.
 */
public abstract interface TransferListener
{
  public abstract void onStart();

  public abstract void onProgress(double progress);

  public abstract void onFinish();

  public abstract void onError(ResultCode code);
}
