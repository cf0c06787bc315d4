package es.velvirex.android.framework.interfaces;

import es.velvirex.android.framework.model.ItemManager;

/**
 * 
 * Interface to ListViews with items in asynchronous mode.
 * It's baseline to interchange values between the list and the structure that 
 * stores the items
 * 
 * 
 */
public interface AsyncAbsListView {

	/**
	 * Sets the manager for the asynchronous items
	 * 
	 * @param itemManager
	 */
	public void setItemManager(ItemManager itemManager);
}
