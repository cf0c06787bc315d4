package es.velvirex.android.framework.component.base.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.engine.DataEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;

/**
 * Modelo de información a asociar a cada uno de los casos de los componentes
 */
public abstract class BaseDataSource {

	/** Component associated with the datasource*/
	protected BaseComponent component;
	
	/** Identifier of the datasource*/
	protected String identifier;
	
	/** determines if the data has been registered in realtime or not*/
	protected boolean realtimeRegisted;
	
	/** Name of the adapter class which converts the data into displayable data*/
	protected String classNameAdapter;
	
	/** Determines if the data must be registered in realtime or not*/
	public boolean registerRT;
	
	/**
	 * Constructor
	 * @param component
	 */
	public BaseDataSource(BaseComponent component, String classNameAdapter, boolean registerRT){
		
		// Each construction takes the next identifier from DataEngine.
		this.identifier=DataEngine.getInstance().getNextIdentifierDataSource();
		
		// Starts false on every new instance.
		this.realtimeRegisted=false;
		
		this.component=component;
		
		this.classNameAdapter = classNameAdapter;
		
		// BaseComponent.resume reads this to decide whether this datasource is resumed at all.
		this.registerRT=registerRT;
	}

	/**
	 * 
	 * @return the name of the adapter class associated with the datasource
	 */
	public String getClassNameAdapter(){
		return classNameAdapter;
	}
	

	/** 
	 * Deletes all the listener
	 */
	public abstract void destroy();
	
	/** 
	 * Loads data from the database
	 * @param callback
	 */
	public abstract void loadData(final CallbackObject callback);
	
	/** 
	 * Registers the realtime data
	 * @param codes
	 */
	protected abstract void registerRealtime(String codes);
	
	/** 
	 * Stops receiving realtime data
	 */
	protected abstract void unregisterRealtime();

	/** 
	 * pauses the receiption of data
	 */
	public abstract void pause();
	
	/**
	 * Restarts the reception of data
	 */
	public abstract void resumeRT();
	
	/**
	 * Restarts the reception data from the database
	 * @param callback
	 */
	public abstract void resumeDB(final CallbackObject callback);
}
