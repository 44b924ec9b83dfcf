/*
 * One timer firing as queued for the controller thread: the key and data given to setTimer, the
 * firings still left (unlimitedTimes when endless), and the time it fired.
 */
package com.jalmetix.download;

import java.util.Date;

final class TimerMessage
{
  final TimerController owner;
  private String key;
  private Object data;
  private int count;
  private Date time;

  public TimerMessage(TimerController owner, String key, Object data, int count, Date time)
  {
    this.owner = owner;
    this.key = key;
    this.data = data;
    this.count = count;
    this.time = time;
  }

  public String getKey()
  {
    return this.key;
  }

  public Object getData()
  {
    return this.data;
  }

  public int getCount()
  {
    return this.count;
  }
}
