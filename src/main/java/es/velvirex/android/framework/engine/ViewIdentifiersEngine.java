/*
 * Hands out increasing integer view identifiers from one lazily created instance.
 */
package es.velvirex.android.framework.engine;

public class ViewIdentifiersEngine {

	private static ViewIdentifiersEngine INSTANCE = null;

	private int nextIdentifier = 1;
	private boolean interstitialOpened = false;

	private ViewIdentifiersEngine() {
	}
	
	private synchronized static void createInstance() {
		if (INSTANCE == null) 
			INSTANCE = new ViewIdentifiersEngine();
	}
	
	public static ViewIdentifiersEngine getInstance() {
     	createInstance();
     	return INSTANCE;
	}      
	
	@Override
    public Object clone() throws CloneNotSupportedException {
     	throw new CloneNotSupportedException(); 
  	}

	/**
	 * Returns the current counter, then adds one; the first call gives 1 and the next gives 2.
	 */
	public int getAvailableIdentifier() {		
			
		int identifier = nextIdentifier;
		getInstance().nextIdentifier += 1;

		return identifier;
	}
	
}
