/*
 * Parses one chunk of streaming data and dispatches the results. run records its thread on the
 * task, reports the started state and reads the chunk and context back from the task. When
 * RealtimeParser reports the connection as read, the chunk is split into messages and each one is
 * handled as data. Otherwise the whole chunk is parsed once as a connection message. Afterwards
 * run reports completed, clears the thread and resets the interrupt flag. Data messages are routed
 * by code to quote updates, news or state-change broadcasts.
 */
package es.velvirex.android.framework.service;

import android.content.Context;

import es.velvirex.android.framework.engine.DataEngine;
import es.velvirex.android.framework.helper.RealtimeParser;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.model.News;
import es.velvirex.android.framework.model.RealtimeMessage;
import es.velvirex.android.framework.model.RealtimeMessageQuoteUpdate;

class StreamingServiceRunnable implements Runnable{

    /**
     * The task object implements this interface, so the runnable can read its input and report
     * progress through these four methods alone.
     */
    interface TaskRunnableStreamingServiceMethods {
    	void handleStreamingState(int state);
    	void setStreamingThread(Thread thread);
    	String getReceivedStreamingMessage();
    	Context getContext();
    }

    final TaskRunnableStreamingServiceMethods mStreamingTask;
    
    StreamingServiceRunnable(TaskRunnableStreamingServiceMethods splitterTask) {
    	mStreamingTask = splitterTask;
    }
    
    @Override
    public void run() {
    	// The task holds the running thread from here until it is cleared below.
    	mStreamingTask.setStreamingThread(Thread.currentThread());
		mStreamingTask.handleStreamingState(StreamingServiceManager.STREAMING_TASK_STATE_STARTED);
		String streamingMessage = mStreamingTask.getReceivedStreamingMessage();		
		Context context = mStreamingTask.getContext();
		// Until the parser reports the connection as read, a chunk is treated as a single
		// connection message (type 1). After that, each split part is treated as data (type 0).
		if (RealtimeParser.getInstance().getConnectionedRead()==true)
		{
		    String[] listSplittedMessages=RealtimeParser.splitMessage(streamingMessage);
			if (listSplittedMessages != null && listSplittedMessages.length > 0)
			{
				for(String msg:listSplittedMessages)
				{
					RealtimeMessage realtimeMessage = RealtimeParser.parse(msg);
					if(realtimeMessage != null)
		                notifyMessage(realtimeMessage, 0, context);
				}
		    }
		}
		else
		{
			RealtimeMessage realtimeMessage = RealtimeParser.parse(streamingMessage);
			if(realtimeMessage != null)
		        notifyMessage(realtimeMessage, 1, context);
		}
		// Nothing in the parsing path checks for interrupts, so an interrupted run still reaches
		// this point and reports completion.
		mStreamingTask.handleStreamingState(StreamingServiceManager.STREAMING_TASK_STATE_COMPLETED);
		// Cleared only after completion is reported. The Thread.interrupted call that follows
		// resets any pending interrupt so it does not carry over to the pool thread's next job.
		mStreamingTask.setStreamingThread(null);
		// clear the interrupt bit set while task was cancelled
		Thread.interrupted();  
    }	
		 
    /**
     * Broadcast message to the controls (messageType 0: data, 1: connection)
     */
	private void notifyMessage(RealtimeMessage realtimeMessage, int messageType, Context context)
	{
		if(realtimeMessage!=null)
		{
			// Any messageType other than 0 or 1 is ignored. Connection messages are forwarded only
			// when isStateChangeMessage is true.
			switch (messageType)
			{
				case 0:
				{
					onDataMessageReceived(realtimeMessage,context);
					break;
				}
				case 1:
				{
					if(realtimeMessage.isStateChangeMessage())
						SystemHelper.sendStateChangeMessage(realtimeMessage, context);
					break;
				}
			}
		}
	}
	
	
	private void onDataMessageReceived(RealtimeMessage realtimeMessage, Context context)
	{
		// Codes 0 and 6 go to the quote handler, 1 to the news handler and 4 straight to the
		// state-change broadcast. Any other code is dropped.
		if(realtimeMessage.code == 0 || realtimeMessage.code == 6)
		{
			onQuoteMessageReceived(realtimeMessage, context);
		}else if(realtimeMessage.code == 1)
		{
			onNewsMessageReceived(realtimeMessage, context);
		}else if(realtimeMessage.code == 4)
		{
			SystemHelper.sendStateChangeMessage(realtimeMessage, context);
		}
	}

	private void onQuoteMessageReceived(RealtimeMessage realtimeMessage, Context context)
	{
	    // A null update, or a null key list, sends nothing.
	    RealtimeMessageQuoteUpdate realtimeMessageQuoteUpdate = DataEngine.getInstance().onDataQuoteUpdateReceived(realtimeMessage);
	    
	    if(realtimeMessageQuoteUpdate != null)
	    {
	    	 final String MV = realtimeMessageQuoteUpdate.getMV();
		     final String[] keysChangedDescriptors = realtimeMessageQuoteUpdate.getKeysUpdatedDescriptors();
		     //Dispara el cambio de los datos de los valores a la actividad (broadcast local)
		     
		     if (keysChangedDescriptors != null)
		     {
			     // Sends one broadcast per changed key. An update touching three keys sends three
			     // messages that share the same MV and initialization flag.
			     for(String keyNameChanged:keysChangedDescriptors)
			     {
					 SystemHelper.sendQuoteUpdateRealtimeMessageToControls(context,MV, keyNameChanged, realtimeMessageQuoteUpdate.isInitializationMessage);
			     }
		     }
	     }
	}
	
	private void onNewsMessageReceived(RealtimeMessage realtimeMessage, Context context)
	{
		News news = DataEngine.getInstance().onDataNewsUpdateReceived(realtimeMessage);		 
		if(news != null)
		{
			// Notifies the fragment held in DataEngine.currentFragment on whatever thread is
			// running run.
			DataEngine.getInstance().currentFragment.notifyNewsComponents(news);
		}
	}
}
