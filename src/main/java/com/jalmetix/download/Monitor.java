/*
 * Timed wait/notify on this object; signal wakes one waiter, and interrupts are swallowed.
 */
package com.jalmetix.download;

public final class Monitor
{
  public synchronized void signal()
  {
    notify();
  }

  public synchronized void await(long timeout)
  {
    try
    {
      wait(timeout);
    }
    catch (InterruptedException ignored)
    {
    }
  }
}
