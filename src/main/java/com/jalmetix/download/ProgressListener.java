/*
 * Told the downloaded byte total on each half-second poll in FileDownloader.start.
 */
package com.jalmetix.download;

public interface ProgressListener
{
  void onProgress(int downloaded);
}
