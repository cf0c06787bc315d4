package es.velvirex.android.framework.interfaces;

/**
 * Interface to define a listener (petitioner) 
 * to interact with objects which have asynchronous data
 * 
 * 
 */
public interface CallbackObject {

	/**
	 * It will performed if the update is successful
	 * @param object
	 */
	public void onSuccess(Object object);
	
	/**
	 * It will performed if the update is erroneous
	 * @param object
	 */
	public void onFailure(Object object);
}
