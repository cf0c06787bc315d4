/*
 * Maps the descriptor codes of one instrument to the components that want updates for them, the
 * middle level of RealtimeRegisterMap. register creates a QuotesComponentsMap the first time a
 * code is seen. The unregister paths delete a code's entry as soon as its last component leaves.
 * Every stored entry therefore has at least one component, and isEmpty means that no descriptor of
 * this instrument has listeners.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class QuotesDescriptorsMap implements Serializable {
	private static final long serialVersionUID = 3751120640793616845L;
	private Hashtable<String, QuotesComponentsMap> descriptorsMap = null;

	public QuotesDescriptorsMap() {
		descriptorsMap = new Hashtable<String, QuotesComponentsMap>();
	}

	/**
	 * A null or empty code array registers nothing. A component registered twice for the same code
	 * is kept only once.
	 */
	public void register(String[] descriptorCodes, WindowComponent windowComponent) {
		if (descriptorCodes != null && descriptorCodes.length > 0) {
			for (String descriptorCode : descriptorCodes) {
				QuotesComponentsMap componentMap = descriptorsMap.get(descriptorCode);
				if (componentMap == null) {
					componentMap = new QuotesComponentsMap();
					descriptorsMap.put(descriptorCode, componentMap);
				}
				
				componentMap.register(windowComponent);
			}
		}
	}
	
	/**
	 * Codes that were never registered are skipped. Deleting an emptied entry keeps isEmpty
	 * accurate for RealtimeRegisterMap, which drops the instrument when isEmpty returns true.
	 */
	public void unregister(String[] descriptorCodes, WindowComponent windowComponent) {
		if (descriptorCodes != null && descriptorCodes.length > 0) {
			for (String descriptorCode : descriptorCodes) {
				QuotesComponentsMap componentMap = descriptorsMap.get(descriptorCode);
				if (componentMap != null) {
					componentMap.unregister(windowComponent);
					if (componentMap.isEmpty()) {
						descriptorsMap.remove(descriptorCode);
					}
				}
			}
		}
	}
	 
	public boolean isEmpty() {
		return descriptorsMap == null || descriptorsMap.isEmpty();
	}

	/**
	 * Walks every descriptor code, removes the component from each one and deletes the entries
	 * left empty. The keys come from the table's own enumeration, so the caller does not need to
	 * know which codes the component used.
	 */
	public void unRegisterAll(WindowComponent windowComponent) {
		if (descriptorsMap != null && !descriptorsMap.isEmpty()) {
			Enumeration<String> descriptorKeys = descriptorsMap.keys();
			while (descriptorKeys.hasMoreElements()) {
				String descriptorKey = descriptorKeys.nextElement();
				QuotesComponentsMap componentsMap = descriptorsMap.get(descriptorKey);
				
				if (componentsMap != null) {
					componentsMap.unRegisterAll(windowComponent);
					if (componentsMap.isEmpty()) {
						descriptorsMap.remove(descriptorKey);
					}
				}
			}
		}
	}

	/**
	 * Logs one line for each descriptor that still has components.
	 */
	public void printContent(String mv) {
		if (descriptorsMap != null && !descriptorsMap.isEmpty()) {
			Enumeration<String> descriptorKeys = descriptorsMap.keys();
			while (descriptorKeys.hasMoreElements()) {
				String descriptorKey = descriptorKeys.nextElement();
				QuotesComponentsMap componentsMap = descriptorsMap.get(descriptorKey);
				
				if (componentsMap != null) {
					componentsMap.printContent(mv, descriptorKey);
				}
			}
		}
	}
}
