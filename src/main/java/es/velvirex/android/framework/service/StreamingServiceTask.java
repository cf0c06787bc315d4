package es.velvirex.android.framework.service;

import android.content.Context;

import es.velvirex.android.framework.model.RealtimeMessage;

import java.util.List;

/**
 * 
 * Class that manages Streaming Messages
 * 
 * 
 */
public class StreamingServiceTask implements StreamingServiceRunnable.TaskRunnableStreamingServiceMethods
{
	/**
	 * The constructor fills the shared manager field, so the lock in getCurrentThread() and
	 * setCurrentThread() is non-null before initializeStreamingServiceTask() runs.
	 */
	StreamingServiceTask()
	{
		sStreamingServiceManager = StreamingServiceManager.getInstance();
	}

	// Defines the runnable that handles a streaming message
	private Runnable mStreamingRunnable;

	Runnable getSplittingRunnable()
	{
		return mStreamingRunnable;
	}

	/**
	 * Static, so one manager is shared by every task, and each call to
	 * initializeStreamingServiceTask() replaces it for all of them. It is also the lock object for
	 * mCurrentThread.
	 */
	private static StreamingServiceManager sStreamingServiceManager = null;

	// Defines the current thread of execution
	private Thread mCurrentThread;

	Thread mThreadThis;

	int mMessageType;

	Context mContext;

	String mStreamingMessage;

	String[] mMessageSplitArray;

	// Parsed streaming messages
	List<RealtimeMessage> mParsedMessages;
	{
		// Instance initializer: runs before the constructor body, giving each task its own
		// runnable bound to this task.
		mStreamingRunnable = new StreamingServiceRunnable(this);
	}

	/**
	 * Initializes the Task
	 * 
	 * @param streamingServiceManager
	 *            The StreamingServiceManager instance that handles this Task's states.
	 * @param context
	 *            The context that the parsed messages are broadcast on.
	 * @param streamingMssg
	 *            The streaming message to process.
	 */
	@SuppressWarnings("static-access")
	void initializeStreamingServiceTask(StreamingServiceManager streamingServiceManager, Context context, String streamingMssg)
	{
		// Sets the manager for this Task
		sStreamingServiceManager = streamingServiceManager;

		mContext = context;

		mStreamingMessage = streamingMssg;

	}

	/**
	 * Clears the per-message state so a reused task carries nothing from its last message. The
	 * thread and the manager are kept.
	 */
	void recycle()
	{
		mContext = null;
		mMessageSplitArray = null;
		mParsedMessages = null;
		mStreamingMessage = null;
	}

	/**
	 * Returns the Thread that this Task is running on. The method must first get a lock on a static field, in this case
	 * the StreamingServiceManager instance.
	 * 
	 * @return The current Thread used by the task.
	 */
	public Thread getCurrentThread()
	{
		// Reads and writes of mCurrentThread both lock the shared manager, so a thread set by one
		// thread is seen by another.
		synchronized (sStreamingServiceManager)
		{
			return mCurrentThread;
		}
	}

	/**
	 * Sets the identifier for the current Thread. This must be a synchronized operation; see the notes for
	 * getCurrentThread()
	 * 
	 * @param thread
	 *            The Thread instance
	 */
	public void setCurrentThread(Thread thread)
	{
		synchronized (sStreamingServiceManager)
		{
			mCurrentThread = thread;
		}
	}

	@Override
	public void setStreamingThread(Thread currentThread)
	{
		setCurrentThread(currentThread);
	}

	/**
	 * Returns a reference to the streaming message received
	 * 
	 * @return The received streaming message
	 */
	@Override
	public String getReceivedStreamingMessage()
	{
		return mStreamingMessage;
	}

	/**
	 * Returns the message split
	 * 
	 * @return The parts of the split message.
	 */
	public String[] getMessageSplitData()
	{
		return mMessageSplitArray;
	}

	/**
	 * Returns a Context for this Task
	 * 
	 * @return An Android Context
	 */
	@Override
	public Context getContext()
	{
		return mContext;
	}

	@Override
	public void handleStreamingState(int state)
	{
		sStreamingServiceManager.handleState(this, state);
	}
}
