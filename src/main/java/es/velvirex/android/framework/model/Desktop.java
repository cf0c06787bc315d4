/*
 * Holds the desktop frame and its windows, kept both in maps keyed by integer id and in lists.
 * Callers fill these public collections directly.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Object that stores the diferents windows and the components
 *  
 * 
 */
public class Desktop implements Serializable{

	private static final long serialVersionUID = 5917623217698158721L;

	/**
	 * Desktop frame
	 */
	public Frame frame;
	
	/**
	 * Hashtable rejects null keys and values, so a put with a null window throws.
	 */
	public Hashtable<Integer, WindowComponent> windowsMap = new Hashtable<Integer, WindowComponent>();
	
	public Hashtable<Integer, WindowComponent> componentWindowsMap = new Hashtable<Integer, WindowComponent>();
	
	public List<WindowComponent> componentWindowsList = new ArrayList<WindowComponent>();
	
	public List<WindowComponent> parentWindowsList = new ArrayList<WindowComponent>();
}
