package es.velvirex.android.framework.workspace;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.FragmentEngine;
import es.velvirex.android.framework.engine.RootViewController;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.MessageWorkspaceEvent;
import es.velvirex.android.framework.model.News;
import es.velvirex.android.framework.model.RealtimeRegisterMap;
import es.velvirex.android.framework.model.ViewsIdentifiersMap;
import es.velvirex.android.framework.model.WindowTypes;
import es.velvirex.android.framework.task.TaskNoUIWorkspaceWindows;
import es.velvirex.android.framework.task.TaskResumeWorkspaceWindows;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Base fragment that owns its window components by id. It loads them with a completion callback
 * and runs their resume, pause and destroy in async tasks.
 */
public abstract class FragmentBase extends Fragment implements Serializable{
	
	protected static final long serialVersionUID = 3730216408507842692L;

	//Acciones para realizar en la tarea no UI.
	public static final int ACTION_NO_UI_ON_PAUSE = 0;
	/**
	 * These values select the branch in TaskNoUIWorkspaceWindows.
	 */
	public static final int ACTION_NO_UI_ON_DESTROY = 2;
	
	//Evento de salida o finalizacion de la activity.
	public static final String FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION = "FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION";
	
	public String identifier; // general id, el identificador unico del fragmente
	public ViewsIdentifiersMap viewsIdentifiersMap = new ViewsIdentifiersMap(); // Mapa de identificadores de las vistas.
	public View viewRoot; // Vista principal del fragment.
	/**
	 * Holds the windows that finished loading. When its size equals componentWindows' size,
	 * onLoadedComponentWindows fires.
	 */
	public Hashtable<Integer, WindowComponent> loadedComponentWindowsMap = new Hashtable<Integer, WindowComponent>(); //Array de componentes ya cargados.
	public Hashtable<Integer, WindowComponent> componentWindows = new Hashtable<Integer, WindowComponent>(); //Array de componentes
	/**
	 * Holds the same windows as componentWindows, in insertion order.
	 * getComponentByTypeAndPosition relies on that order. The add and remove methods keep both in
	 * step.
	 */
	public List<WindowComponent> componentWindowsList = new ArrayList<WindowComponent>(); //Array de componentes
	protected RealtimeRegisterMap rtRegisterMap = new RealtimeRegisterMap();	
	private int layoutResId; //id del layout del fragment
	public DialogFragment dialogFragment;
	public Hashtable<Integer, WindowComponent> windowsMap = new Hashtable<Integer, WindowComponent>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Aplicar el identificador a la ventana.
		identifier = FragmentEngine.getInstance().getnextIdentifierFragment();	
		//Recuperar el identificador del layout del fragmento.
		layoutResId = savedInstanceState.getInt("layoutResId");
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflamos el layout de la clase que hereda.
		viewRoot  = inflater.inflate(layoutResId, container, false);
		return viewRoot;
	}

	@Override
	public void onResume() {
		//Mensaje logging.
		Logger.debug("** FragmentBase - onResume " + getClass().getName());
		
		ActivityBase activity = ((ActivityBase) getActivity());
		
		//Activa la tarea asincrona solo si el fragment es el actual en el top de la pila y si activity no es nula.
		if (activity != null) {
			// Only the fragment on top of the activity's tag stack becomes RootViewController's
			// current fragment and resumes its windows. Hidden fragments resumed by the lifecycle
			// do nothing here.
			if (activity.getCurrentFragment() == this) {
				//Asignar el fragment como el actual del RootViewController.
				RootViewController.setCurrentFragment(this);
				//En resume se ejecuta la tarea asincrona encargada de lanzar el evento resume para cada ventana.
				lauchTaskResumeWorkspaceWindows();
			}
		}
		
		super.onResume();
	}
	
	/**
	 * Metodo encargado de generar la tarea asincrona para ejecutar el evento
	 * resume sobre todas las ventanas de este fragment.
	 */
	private void lauchTaskResumeWorkspaceWindows() {
		//Argumentos vacios
		String [] paramTask = new String [] {};
		TaskResumeWorkspaceWindows resumeWindows = new TaskResumeWorkspaceWindows(this);
		// THREAD_POOL_EXECUTOR keeps this from queuing behind other AsyncTasks on the default
		// serial executor.
		resumeWindows.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramTask); 
	}
	
	@Override
	public void onPause() {
		
		Logger.debug("** FragmentBase - onPause " + getClass().getName());
		
		//Activa la tarea asincrona solo si el fragment es el actual en el top de la pila y si activity no es nula.
		ActivityBase activity = ((ActivityBase)getActivity());
		
		if (activity != null) {
			//Coge el fragment actual de la pila (top) y compara.
			if (activity.getCurrentFragment() == this) {
				//Metodo encargado de ejecutar el metodo no UI definido.
				lauchAsyncTaskNoUIActions(ACTION_NO_UI_ON_PAUSE);
			}	
		}
		
		super.onPause();
		
		// The dialog is dismissed on every pause, even when this fragment is not on top.
		if (dialogFragment != null) {
			dialogFragment.dismiss();
		}
	}
	
	@Override
	public void onDestroyView() {
		Logger.debug("FragmentBase - onDestroyView " + getClass().getName());
		super.onDestroyView();
		
		//Esta accion se ejecuta siempre, independientemente de que este o no en el top de la pila
		lauchAsyncTaskNoUIActions(ACTION_NO_UI_ON_DESTROY);
		
	}
	
	/**
	 * Invocacion a la tarea asincrona para realizar acciones no UI sobre todas las ventanas.
	 * @param actionNoUI
	 */
	private void lauchAsyncTaskNoUIActions(int actionNoUI) {
		//Argumentos vacios
		String [] paramTask = new String [] {};
		TaskNoUIWorkspaceWindows noUIWindows = new TaskNoUIWorkspaceWindows(this, actionNoUI);
		noUIWindows.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramTask); 	
	}
	
	
	/**
	 * Add a pointer to a component for its management<br>.
	 *
	 * @param window the Window component to add
	 *
	 */
	public void addComponentWindowMap(WindowComponent window) {
		if (componentWindows == null) {
			if (window.getTypeWindow() == WindowTypes.WINDOW_TYPE_COMPONENT) {
				// si no existe la lista de componentes la creo en este momento, cuando se instancie la ventana principal
				componentWindows = new Hashtable<Integer, WindowComponent>();
				componentWindowsList = new ArrayList<WindowComponent>();
			}
		}

		// The window is stored in the map by id and appended to the list. An id already mapped is
		// replaced in the map, but the list gets a second entry.
		if (window != null) {
			// en todo caso hay que mapear los componentes existentes
			componentWindows.put(window.getIdWindow(), window);
			componentWindowsList.add(window);
		}
	}
	
	/**
	 * Elimina un componente de los mapas, tanto el mapa de componentes como la sublista de componentes.
	 * @param idComponent
	 */
	public void removeComponentWindowsMap(int idComponent) {
		if (componentWindows != null) {
			
			// The mapped instance is removed from the list first, then the id from the map. An
			// unknown id leaves both unchanged.
			WindowComponent windowComponent = componentWindows.get(idComponent);
			
			//Aplicar remove when no is null
			if (componentWindowsList != null && windowComponent != null) {
				componentWindowsList.remove(windowComponent);
			}
			
			componentWindows.remove(idComponent);
		}
		
	}
	
	/**
	 * Notifies the controls subscribed to news that some news is added
	 * 
	 * @param news
	 */
	public void notifyNewsComponents(News news) {
		
		rtRegisterMap.notifyNewsComponents(news);
		
	}
	
	
	public void registerNews(String newsSources, WindowComponent window) {
		rtRegisterMap.registerNews(newsSources, window);
	}
	
	
	public void unregisterNews(String newsSources, WindowComponent window) {
		rtRegisterMap. unregisterNews(newsSources, window);
	}

	
	
	public void registerQuote(String[] mViews, String[] securities, WindowComponent window) {
		rtRegisterMap.registerQuote(mViews, securities, window);
	}
	
	
	public void unRegisterAllQuote(WindowComponent window) {
		rtRegisterMap.unRegisterAllQuote(window);
	}
	
	
	/**
	 * Reenvia el evento de una ventana al root view controller como evento de workspace.
	 * @param componentEvent
	 */
	public void notifyWindowEvent(MessageComponentEvent componentEvent) {
		
		if (componentEvent != null) {
			
			// Only the action name and its params are carried into the workspace event.
			MessageWorkspaceEvent workspaceEvent = new MessageWorkspaceEvent(componentEvent.actionName, componentEvent.actionParams);
			SystemHelper.sendMessageToRootControllerView(getActivity(), workspaceEvent);
		}
	}
	
	/**
	 * Crea la jerarquia de ventanas del workspace.
	 * 
	 * @param forcePackagedDesktop
	 *
	 */
	protected abstract void createDesktop(boolean forcePackagedDesktop);
	
	/**
	 * Obtiene el nombre del los desktop del workspace.
	 */
	public abstract String getDesktopFileName();
	
	protected abstract String getGoogleMessage();
	
	/**
	 * Evento lanzado una vez que todos los componentes del ws han sido cargados.
	 */
	protected abstract void onLoadedComponentWindows();
	
	/**
	 * Paso el id de componente y valida si esta o no cargado.
	 * Regresa true si es cargado.
	 * 
	 * @param idWindow
	 * @return
	 */
	public boolean isComponentWindowLoaded(int idWindow) {
		// True only once the window's load succeeded, or failed while allowError was true.
		boolean result = false;
		
		if (loadedComponentWindowsMap != null) {
			if (loadedComponentWindowsMap.get(idWindow) != null) {
				result = true;
			} else {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Lanza la carga de todas las ventanas del workspace.
	 * Si una ventana no carga y no se permite error se envia un mensaje de error al root view controller.
	 */
	public void applyAllWindowsActionLoad(final boolean allowError) {
		
		// Each callback records its window in loadedComponentWindowsMap, and the completion that
		// makes the counts equal fires onLoadedComponentWindows. For example, with 3 windows, the
		// third completion fires it. When allowError is false, a failed window is never recorded,
		// so it never fires. Instead, the root controller is told to show a message and close.
		if (componentWindows != null) {
			Enumeration<WindowComponent> elements = componentWindows.elements();
			if (elements != null && elements.hasMoreElements()) {
				while (elements.hasMoreElements()) {
					final WindowComponent window = elements.nextElement();
					if (window != null) {
						Logger.debug(window.getIdWindow() + " - Window loading ... " +  window.getClass().getName() + " " + window.getComponentType());
						// The fragment is captured for the callback. getActivity() is read when
						// the failure arrives, not when loading starts.
						final FragmentBase base = this;
						//Callback para el estado del load del componente.
						window.load(new CallbackObject(){

							@Override
							public void onSuccess(Object object) {
								//Mensaje logging loaded ok
								Logger.debug(window.getIdWindow() + " - Window loaded OK ... " +  window.getClass().getName() + " " + window.getComponentType());
								//SUCCESS
								onWindowLoaded(true);
							}

							@Override
							public void onFailure(Object object) {
								//Mensaje logging loaded ko
								Logger.debug(window.getIdWindow() + " - Window loaded KO ... " +  window.getClass().getName() + " " + window.getComponentType());
								//KO
								if (allowError) {
									onWindowLoaded(false);
								} else {
									onWindowLoadedNoAllowError();
								}
							}	
							
							/**
							 * Evento del load del componentes.
							 * Comprobara si todos los componentes han sido cargados.
							 */
							private void onWindowLoaded(boolean statusStyle) {
								//Aplicar el componente en la lista de componente ya cargados.
								loadedComponentWindowsMap.put(window.getIdWindow(), window);
								
								//Apply when all component are loaded, else no.
								if (loadedComponentWindowsMap.size() == componentWindows.size()) {
									onLoadedComponentWindows();	
								}
							}
							
							private void onWindowLoadedNoAllowError() {
								//Mensaje en caso de no haberse cargado el componente y no tener permitido dicha carga.
								
								Hashtable<String, Object> params = new Hashtable<String, Object>();
								// The window id is sent as a string under "idComponent".
								params.put("idComponent", Formatter.convertInttoString(window.getIdWindow()));
								
								// Workspace event.
								MessageWorkspaceEvent componentErrorevent = new MessageWorkspaceEvent("noLoadedComponent_ShowMessage_CloseApp", params);
								//Enviar mensaje al root view controller.
								SystemHelper.sendMessageToRootControllerView(base.getActivity(), componentErrorevent);
							};
						});
					}
				}
			}
		}
	}
	
	
	/**
	 * Metodo para conseguir una ventana del tipo y posicion pasados por parametro.
	 * Esto es para aquellos casos donde hay mas de una ventana del mismo tipo y se necesita saber especificamente
	 * cual es la que corresponde a la posicion pasada.
	 * @param WindowComponentType
	 * @param position
	 * @return
	 */
	protected WindowComponent getComponentByTypeAndPosition(int WindowComponentType, int position) {
		// Only type-0 windows count. position is zero-based among windows of the requested
		// component type, in list order. For example, position 1 returns the second match. Returns
		// null when there are fewer matches.
		int currentPosition = 0;
		WindowComponent result = null;
		
		if (componentWindowsList != null) {
			for (int i = 0; i < componentWindowsList.size(); i ++) {
				WindowComponent window = componentWindowsList.get(i);
				if (window.getTypeWindow() == WindowTypes.WINDOW_TYPE_COMPONENT) {
					//Comprobacion del tipo de componente.
					if (window.getComponentType() == WindowComponentType) {
						//Si la posicion es igual al index => obtener componente.
						if (currentPosition == position) {
							result = window;
							break;
						} else {
							currentPosition = currentPosition + 1;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Recupero todos los componentes de un tipo especifico. 
	 * @param WindowComponentType
	 * @return
	 */
	protected List<WindowComponent> getAllComponentByType(int WindowComponentType) {
		// Uses the same type-0 filter. Returns an empty list, never null.
		List<WindowComponent> result = new ArrayList<WindowComponent>();
		
		if (componentWindowsList != null) {
			for (int i = 0; i < componentWindowsList.size(); i ++) {
				WindowComponent window = componentWindowsList.get(i);
				if (window.getTypeWindow() == WindowTypes.WINDOW_TYPE_COMPONENT) {
					if (window.getComponentType() == WindowComponentType) {
						result.add(window);
					}
				}
			}
		}
		
		return result;
	}
	
}
