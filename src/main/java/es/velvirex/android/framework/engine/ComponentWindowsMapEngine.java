/*
 * Keeps one process-wide registry of window components keyed by integer id, plus a counter that
 * hands out increasing ids for datasources. The map is created lazily on the first add, so lookups
 * and removals before then find nothing instead of failing. initialize resets only the counter and
 * leaves registered windows in place.
 */
package es.velvirex.android.framework.engine;

import es.velvirex.android.framework.control.WindowComponent;

import java.util.Hashtable;

public class ComponentWindowsMapEngine {
	private static ComponentWindowsMapEngine INSTANCE = null;

	private int nextIdentifier = 1;
	private Hashtable<Integer, WindowComponent> windowsMap = null;
	
	private ComponentWindowsMapEngine() {
	}
	
	/**
	 * Synchronized so that two first callers cannot each create an instance.
	 */
	private static synchronized void createInstance() {
		 if (INSTANCE == null) {
			 INSTANCE = new ComponentWindowsMapEngine();
		 }
	}

	public static ComponentWindowsMapEngine getInstance() {
		createInstance();
		return INSTANCE;
	}
	
	@Override public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException(); 
	}

	public void initialize() {
		ComponentWindowsMapEngine.getInstance().nextIdentifier = 1;
	}
	
	/**
	 * Returns the current value and then advances it, so after initialize the calls return 1, 2, 3
	 * and so on.
	 */
	public int getNextIdentifierDataSource() {		
		int result = ComponentWindowsMapEngine.getInstance().nextIdentifier;		
		ComponentWindowsMapEngine.getInstance().nextIdentifier += 1;
		return result;
	}
		
	public WindowComponent getWindow(int idWindow) {
		WindowComponent result = null;

		// Before any addWindow the map is null, so every id resolves to null.
		if (ComponentWindowsMapEngine.getInstance().windowsMap != null) {
			result = ComponentWindowsMapEngine.getInstance().windowsMap.get(idWindow);
		}
		
		return result;
	}
	
	public void addWindow(int idWindow, WindowComponent window) {
		if (ComponentWindowsMapEngine.getInstance().windowsMap == null) {
			ComponentWindowsMapEngine.getInstance().windowsMap = 
				new Hashtable<Integer, WindowComponent>();
		}
		
		// An existing entry for the same id is replaced, and a null window makes Hashtable throw
		// NullPointerException.
		ComponentWindowsMapEngine.getInstance().windowsMap.put(idWindow, window);
	}

	
	public void removeComponent(int idWindow) {
		if (ComponentWindowsMapEngine.getInstance().windowsMap != null) {
			ComponentWindowsMapEngine.getInstance().windowsMap.remove(idWindow);
		}
	}
}
