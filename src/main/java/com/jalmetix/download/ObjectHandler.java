/*
 * Handles one request; TimerController.run passes the requests it dequeues here.
 */
package com.jalmetix.download;

public interface ObjectHandler
{
  void onRequest(Object request);
}
