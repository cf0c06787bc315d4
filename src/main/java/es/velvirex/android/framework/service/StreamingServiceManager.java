package es.velvirex.android.framework.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class manages the thread pool and handler tasks in it, generating a
 * thread pool with custom action when the thread stops working (completed
 * operation).
 *
 */
@SuppressLint("HandlerLeak")
public class StreamingServiceManager {
	
	/**
	 * Created eagerly in the static block; the static methods use sInstance without null checks.
	 */
	private static StreamingServiceManager sInstance = null;  
	private final BlockingQueue<Runnable> mStreamingWorkQueue;  
	private final Queue<StreamingServiceTask> mStreamingTaskWorkQueue;     
	private final ThreadPoolExecutor mStreamingThreadPool;  

	public static final int STREAMING_TASK_STATE_COMPLETED = 1;  
	public static final int STREAMING_TASK_STATE_FAILED = -1;  
	public static final int STREAMING_TASK_STATE_STARTED = 0;  

	private static int NUMBER_OF_CORES =  Runtime.getRuntime().availableProcessors();  
	// Sets the Time Unit to seconds  
	private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS; 
	// Sets the initial threadpool size to 8  
	private static final int CORE_POOL_SIZE = 8;  
	// Sets the maximum threadpool size to 8  
	private static final int MAXIMUM_POOL_SIZE = 8;  
	// Sets the amount of time an idle thread waits before terminating  
	private static final int KEEP_ALIVE_TIME = 1;  

	//Singleton
	static {  
		sInstance = new StreamingServiceManager();  
	}  

	/**
	 * Constructor of StreamingServiceManager 	 
	 */
	private StreamingServiceManager() {  
		// With an unbounded queue the pool never grows past its core size. At most 8 splits run at
		// once and the rest wait without limit. The 1 s keep-alive applies only to threads above
		// core size, so none here.
		mStreamingWorkQueue = new LinkedBlockingQueue<Runnable>();  
		// Recycled tasks for reuse. poll runs on the service thread and offer runs on the main
		// thread, hence a thread-safe queue.
		mStreamingTaskWorkQueue = new LinkedBlockingQueue<StreamingServiceTask>();
		mStreamingThreadPool = new ThreadPoolExecutor(  
				CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mStreamingWorkQueue);  
	}  

	public static StreamingServiceManager getInstance()
	{
		return sInstance;
	}

	// Handles the task state messages on the main thread
	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		/** 
		 * Recycles the task once it has completed or failed.
		 */
		@Override  
		public void handleMessage(Message inputMessage) {  
			StreamingServiceTask streamingTask = (StreamingServiceTask) inputMessage.obj;
			
			// STARTED falls to the default branch and is not recycled.
			switch (inputMessage.what) {  
			case STREAMING_TASK_STATE_COMPLETED:                 
			case STREAMING_TASK_STATE_FAILED: 
				sInstance.recycleTask(streamingTask);  
				break;  
			default:                 
				super.handleMessage(inputMessage);  
			}  
		}  
	};  
	
	/**
	 * Handles the states of a task in StreamingServiceTask. 
	 */
	public void handleState(StreamingServiceTask streamingTask, int state) {  

		// Both branches do the same thing: every state, STARTED included, is posted to the
		// handler.
		switch (state) {  
		case STREAMING_TASK_STATE_COMPLETED:  
			Message completeMessage =
			mHandler.obtainMessage(state, streamingTask);  
			completeMessage.sendToTarget();  
			break;  
		default:  
			mHandler.obtainMessage(state, streamingTask).sendToTarget();  
			break;  
		}  
	}  
	
	/**
	 * Interrupts the threads of the queued tasks.
	 */
	 public static void cancelAll() {  

		 // The work queue holds the tasks' runnables; each one leads back to its task.
		 Runnable[] runnableArray = sInstance.mStreamingWorkQueue.toArray(new Runnable[0]);  

		 int taskArraylen = runnableArray.length;  

		 synchronized (sInstance) {  

			 for (int taskArrayIndex = 0; taskArrayIndex < taskArraylen; taskArrayIndex++) {
				 Thread thread = ((StreamingServiceTask) ((StreamingServiceRunnable) runnableArray[taskArrayIndex]).mStreamingTask).getCurrentThread();
				 if (null != thread)
					 thread.interrupt();  
			 }  
		 }  
	 }

	 /**
	  * Stops current task if the state is the same, modify the status.
	  */
	 public static void removeSplit(StreamingServiceTask streamingTask, String messageStreamingREceived) {  
		 if (streamingTask == null)
			 return;
		 
		 String messageStreamingOld = streamingTask.getReceivedStreamingMessage();


		 // Interrupts only if the task still carries the same message. Once the task has been
		 // recycled for another message, or its stored message is null, nothing happens.
		 if (messageStreamingOld != null && messageStreamingOld.equals(messageStreamingREceived)) {
			 synchronized(sInstance) {
				 Thread thread = streamingTask.getCurrentThread();
				 if (null != thread) 
					 thread.interrupt();   
			 }			 
			 // Has an effect only while the runnable is still waiting in the queue.
			 sInstance.mStreamingThreadPool.remove(streamingTask.getSplittingRunnable());  
		 }
	 }  
	 
	 /**
	  * Put the task on the queue thread.
	  */
	 public static StreamingServiceTask startSplit(Context context, String streamingMessage)
	 {
		 // A recycled task is reused when one is available. The returned reference may later point
		 // at a task processing a different message.
		 StreamingServiceTask streamingTask = sInstance.mStreamingTaskWorkQueue.poll();
		 if (streamingTask == null) 
			 streamingTask = new StreamingServiceTask();

		 streamingTask.initializeStreamingServiceTask(sInstance, context, streamingMessage);

		 sInstance.mStreamingThreadPool.execute(streamingTask.getSplittingRunnable());

		 return streamingTask;  
	 }

	 /**
	  * Recycles a task and returns it to the queue of reusable tasks.
	  */
	 void recycleTask(StreamingServiceTask task) {
		 // Reset before re-queuing, so a polled task never carries the previous message.
		 task.recycle();
		 mStreamingTaskWorkQueue.offer(task);
	 }
}
