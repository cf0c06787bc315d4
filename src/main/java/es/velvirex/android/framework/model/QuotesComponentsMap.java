/*
 * Keeps the list of window components registered for one descriptor of one instrument, the
 * innermost level under QuotesDescriptorsMap. register skips a component already present, judged
 * by equals. Each component therefore appears at most once, and a single remove clears it. isEmpty
 * lets the owner drop this map once its last component leaves.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.helper.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuotesComponentsMap implements Serializable{
	private static final long serialVersionUID = 9117306597475333869L;
	private List<WindowComponent> windowsMap;
	
	public QuotesComponentsMap () {
		windowsMap = new ArrayList<WindowComponent>();
	}
	
	public void register(WindowComponent windowComponent) {
		if (!windowsMap.contains(windowComponent)) {
			windowsMap.add(windowComponent);
		}
	}
	
	public void unregister(WindowComponent windowComponent) {
		if (windowsMap != null) {
			windowsMap.remove(windowComponent);
		}
	}

	public boolean isEmpty() {
		return windowsMap == null || windowsMap.isEmpty();
	}

	/**
	 * Removes the component in the same way as unregister.
	 */
	public void unRegisterAll(WindowComponent windowComponent) {
		if (windowsMap != null) {
			windowsMap.remove(windowComponent);
		}
	}
	
	/**
	 * Logs only when at least one component is registered.
	 */
	public void printContent (String mv,String descriptorCode) {
		if (windowsMap != null && windowsMap.size()>0) {
			Logger.info("RegisterRTManager Quotes "+mv+ " ---- " +descriptorCode+ " +++++ "+ windowsMap.size());
			
		}
	}
}
