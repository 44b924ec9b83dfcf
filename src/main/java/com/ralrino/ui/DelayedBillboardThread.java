/*
 * Waits 500 ms off the UI thread, then runs the owner's checkBillboard, which may start a fetch or
 * refresh thread; an interrupt during the sleep skips the check and only prints the trace.
 */
package com.ralrino.ui;

class DelayedBillboardThread extends Thread
{

   final DelayedBillboardRunnable runnable;

   DelayedBillboardThread(DelayedBillboardRunnable delayedbillboardrunnable)
   {
      
      super();
      runnable = delayedbillboardrunnable;
   }

   public void run()
   {
      try
      {
         Thread.sleep(500L);
         runnable.owner.checkBillboard();
      }
      catch(InterruptedException interruptedexception)
      {
         interruptedexception.printStackTrace();
      }
   }
}
