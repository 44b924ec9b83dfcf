package com.jalmetix.download;

import java.util.LinkedList;

/**
 * Thread-safe FIFO. Items are guarded by lock, and poll waits on lock, which releases it while
 * waiting so offer is never blocked by a waiting poll.
 */
public class MessageQueue
{
  private Object lock = new Object();
  private LinkedList items = new LinkedList();

  public int size()
  {
    synchronized (this.lock)
    {
      return this.items.size();
    }
  }

  /**
   * Returns null if nothing arrives within timeout milliseconds; a wake without an item also
   * yields null.
   */
  public Object poll(int timeout)
  {
    synchronized (this.lock)
    {
      if (!this.items.isEmpty()) {
        return this.items.removeFirst();
      }
      try {
        this.lock.wait(timeout);
      } catch (InterruptedException ignored) {
      }
      if (this.items.isEmpty()) {
        return null;
      }
      return this.items.removeFirst();
    }
  }

  public void offer(Object msg)
  {
    synchronized (this.lock)
    {
      this.items.add(msg);
      this.lock.notifyAll();
    }
  }

  /**
   * Ends a pending poll early without adding an item.
   */
  public void wake()
  {
    synchronized (this.lock)
    {
      this.lock.notifyAll();
    }
  }
}
