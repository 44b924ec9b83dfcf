/*
 * Fired by java.util.Timer for one setTimer call. Each run sends its controller a TimerMessage
 * carrying the number of firings left after this one, or unlimitedTimes. With times 3 the counts
 * are 2, 1 and 0; after the 0 the job unbinds itself and cancels.
 */
package com.jalmetix.download;

import java.util.Date;
import java.util.TimerTask;

final class TimerJob extends TimerTask
{
  final TimerController timer;
  private String key;
  private int times;
  private Object data;
  private int remaining;

  public TimerJob(TimerController timer, String key, int times, Object data)
  {
    this.timer = timer;
    this.key = key;
    this.times = times;
    this.data = data;

    this.remaining = times;
  }

  @Override
  public void run()
  {
    TimerMessage message;
    if (this.times == this.timer.unlimitedTimes)
    {
      message = new TimerMessage(this.timer, this.key, this.data, this.timer.unlimitedTimes, new Date());
    }
    else
    {
      this.remaining -= 1;
      message = new TimerMessage(this.timer, this.key, this.data, this.remaining, new Date());
    }

    this.timer.dispatchMessage(message);

    if ((this.times != this.timer.unlimitedTimes) && (this.remaining == 0))
    {
      this.timer.unbindTask(this.key);
      cancel();
    }
  }
}
