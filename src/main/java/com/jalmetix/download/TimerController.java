/*
 * Runs timed callbacks and class-dispatched requests on one controller thread, which every
 * constructor starts. setTimer binds a generated key to a TimerCallback and a TimerJob, and
 * java.util.Timer fires the job on its own thread. The job hands a TimerMessage to
 * dispatchMessage, which queues it in messageQueue. run drains timer messages first and, only when
 * none are queued, waits up to a second on requestQueue for requests handled by an ObjectHandler.
 */
package com.jalmetix.download;

import android.util.Log;

import java.util.HashMap;
import java.util.Timer;

public final class TimerController extends ControllerThread
{
  private static int instanceCounter = 0;
  private String name = "TimerController";
  /**
   * Marks a timer with no limit on firings; setTimer accepts this value or a positive count.
   */
  public int unlimitedTimes = -1;
  private Timer timer = new Timer();
  private HashMap callbacks = new HashMap();
  private HashMap taskHandlers = new HashMap();
  private MessageQueue messageQueue = new MessageQueue();

  private Object counterLock = new Object();

  private int sequence = 0;

  public TimerController()
  {
    // Default names number the instances from 0.
    super("TimerController" + instanceCounter++);
    start();
  }

  public TimerController(String name_val)
  {
    super(name_val);

    start();
  }

  public TimerController(String name_val, int timeout_val)
  {
    super(name_val, timeout_val);

    start();
  }

  void dispatchMessage(TimerMessage message)
  {
    if (isDestroyed())
    {
      Log.d(this.name, this.controllerName + "已经destroy，对象不可用");
      return;
    }
    TimerCallback callback = findCallback(message.getKey());
    if (callback != null)
    {
      this.messageQueue.offer(message);
      // Wakes requestQueue because run may be blocked polling it while messageQueue was empty.
      this.requestQueue.wake();
    }
    else
    {
      Log.e(this.name, this.controllerName + "没有消息[" + message.getKey() + "]的处理器");
    }
  }

  private void bindTask(String key, TimerJob job)
  {
    synchronized (this.taskHandlers)
    {
      if (this.taskHandlers.containsKey(key))
      {
        Log.e(this.name, getControllerName() + "已经有处理[" + key + "]时钟消息的处理器");
        return;
      }
      this.taskHandlers.put(key, job);
    }
  }

  private void bindCallback(String key, TimerCallback callback)
  {
    synchronized (this.callbacks)
    {
      // This is only logged; the new callback replaces the old one.
      if (this.callbacks.containsKey(key))
      {
        Log.d(this.name, "TimerController内部错误，" + this.controllerName + "已经有处理[" + key + "]消息的处理器");
      }

      this.callbacks.put(key, callback);
    }
  }

  private void unbindCallback(String key)
  {
    synchronized (this.callbacks)
    {
      this.callbacks.remove(key);
    }
  }

  private TimerCallback findCallback(String key)
  {
    synchronized (this.callbacks)
    {
      return (TimerCallback)this.callbacks.get(key);
    }
  }

  private int nextSequence()
  {
    synchronized (this.counterLock)
    {
      int result = this.sequence + 1;

      this.sequence = result;

      // After it returns Integer.MAX_VALUE the counter restarts, so the next id number is 1.
      if (2147483647L == result) {
        this.sequence = 0;
      }
      return result;
    }
  }

  final TimerJob unbindTask(String key)
  {
    synchronized (this.taskHandlers)
    {
      return (TimerJob)this.taskHandlers.remove(key);
    }
  }

  private String generateTimerId()
  {
    int seq = nextSequence();
    for (; ; )
    {
      // Ids look like 7-<millis>-timer; if findByName already knows a name, the next number is
      // tried.
      StringBuffer sb = new StringBuffer(64);
      sb.append(seq).append("-");
      sb.append(System.currentTimeMillis()).append("-timer");

      String result = sb.toString();

      if (findByName(result) == null)
      {
        return sb.toString();
      }

      seq = nextSequence();
    }
  }

  public String setTimer(int firstDelay, int interval, Object data, TimerCallback callback)
  {
    // interval is the firing count: -1 means unlimited, otherwise it must be positive, so 0 and
    // other negatives are rejected.
    if ((interval != this.unlimitedTimes) && (interval <= 0))
    {
      Log.e(this.name, "调用" + getControllerName() + "的setTimer的参数times无效");
      throw new IllegalArgumentException("调用" + getControllerName() + "的setTimer的参数times无效");
    }

    String key = generateTimerId();
    TimerJob job = new TimerJob(this, key, interval, data);
    // The callback is bound before the job is scheduled, so a job that fires at once still finds
    // it.
    bindCallback(key, callback);
    bindTask(key, job);

    try
    {
      // A count of 1 schedules a single run after firstDelay; any other count repeats with
      // firstDelay also as the period, e.g. after 500 ms and then every 500 ms.
      if (1 == interval)
      {
        this.timer.schedule(job, firstDelay);
      }
      else
      {
        this.timer.schedule(job, firstDelay, firstDelay);
      }
    }
    catch (RuntimeException ex)
    {
      // Undoes both bindings when Timer rejects the job, for example after shutdown has cancelled
      // it or for a negative delay.
      cancelTimer(key);
      throw ex;
    }

    return key;
  }

  @Override
  public void shutdown()
  {
    // The Timer is cancelled first so no job fires into a stopping controller.
    this.timer.cancel();

    super.shutdown();
  }

  public void cancelTimer(String key)
  {
    // Removing the callback first makes run skip any message for this key that is still queued.
    unbindCallback(key);
    TimerJob job = unbindTask(key);

    if (job != null)
    {
      job.cancel();
    }
  }

  @Override
  public void run()
  {
    while (!this.stopped)
    {
      TimerMessage message;
      Object request;
      if (this.messageQueue.size() > 0)
      {
        message = (TimerMessage)this.messageQueue.poll(1000);

        if (message != null)
        {
          TimerCallback callback = findCallback(message.getKey());

          if (null != callback)
          {
            try
            {
              callback.onTimer(message.getKey(), message.getData());
            }
            catch (Exception ex)
            {
              // A throwing callback is only logged, so the loop keeps running.
              Log.e(this.name, "控制器[" + getControllerName() + "]的时钟调用请求[" + message.getKey() + "]的处理器[" + callback.toString() + "]时发生异常：" + ex.getMessage());
            }

          }

          // Count 0 marks a finite timer's last firing, so its callback is dropped; unlimited
          // timers carry -1 and keep theirs.
          if ((message.getCount() != this.unlimitedTimes) && (message.getCount() == 0))
          {
            unbindCallback(message.getKey());
          }

        }

      }
      else
      {
        request = this.requestQueue.poll(1000);

        if (request != null)
        {
          ObjectHandler handler = findHandler(request.getClass());

          if (handler != null)
          {
            try
            {
              handler.onRequest(request);
            }
            catch (Exception exc)
            {
              Log.e(this.name, "控制器[" + getControllerName() + "]的调用请求[" + request.getClass().getName() + "]的处理器[" + handler.toString() + "]时发生异常：" + exc.getMessage());
            }

          }
          else Log.e(this.name, "控制器[" + getControllerName() + "]的请求[" + request.getClass().getName() + "]没有相应的处理器");

        }

      }

    }
  }
}
