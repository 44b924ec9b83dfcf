/*
 * Called on the controller's thread with a timer's key and data on each firing.
 */
package com.jalmetix.download;

public interface TimerCallback
{
  void onTimer(String key, Object data);
}
