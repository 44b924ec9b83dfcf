package com.jalmetix.download;

/**
 * Receives the total bytes downloaded so far across all threads.
 */
public abstract interface ProgressListener
{
  public abstract void onProgress(int downloaded);
}
