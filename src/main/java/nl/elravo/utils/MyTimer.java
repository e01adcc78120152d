/*
 * One-shot timer that posts itself to an Android Handler and calls the listener once after the
 * delay unless stop comes first; start clears the flag and schedules, stop sets it and removes
 * pending posts.
 */
package nl.elravo.utils;

import android.os.Handler;

public class MyTimer implements Runnable
{	
	public static final int TIMEOUT_30_SEC  = 30000;
	public static final int TIMEOUT_10_SEC  = 10000;
	
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so run executes on that
	 * thread.
	 */
	private Handler timerHandler = new Handler();
	private TimerListener mCallbackTimer = null;
	
	private volatile boolean isStopped = false;
	
	public MyTimer(TimerListener callbackListener)
	{
		mCallbackTimer = callbackListener;
	}

	@Override
	public void run() 
	{
		if(!isStopped())
		{
			// Flagged stopped before the callback, so the listener may call start again to rearm it
			// for a later run.
			setStopped(true);
			mCallbackTimer.onTimerFinished();
		}
	}
	
	public void start(int timeOut)
	{
		setStopped(false);		
		// Calling start twice posts twice; the first run sets the flag, so the second is skipped.
		timerHandler.postDelayed(this, timeOut);
	}
	
	public void stop()
	{
		setStopped(true);
		timerHandler.removeCallbacks(this);
	}
	
	private boolean isStopped()
	{
		return isStopped;
	}
	
	private void setStopped(boolean isStop)
	{
		isStopped = isStop;
	}

	public interface TimerListener
	{
		public void onTimerFinished();
	}
}
