package es.velvirex.android.project.smartphone.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsList;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsSectionableList;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ProductConfigEngine;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.Descriptor;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.workspace.ActivityBase;
import es.velvirex.android.framework.workspace.FragmentBase;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.android.project.smartphone.engine.AdsEngine;
import es.velvirex.android.project.smartphone.task.TaskCreateAndLoadDesktopWindows;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase es la base para todos los fragments de velvirex
 * 
 *
 */
public abstract class FragmentBaseVelvirex extends FragmentBase implements
		Serializable {

	private static final long serialVersionUID = -474527756408872726L;

	/**
	 * Datos para para listar/usar los mercados continuo como quotes
	 */
	private static final String MERCADOCONTINUO_D10103_LABEL =  "I_MCONT_D10103"; // label for the descriptor
	private static final String MERCADOCONTINUO_D10104_LABEL = "I_MCONT_D10104"  ;
	private static final String MERCADOCONTINUO_D5570 = "";
	private static final String MERCADOCONTINUO_D856 = "V11100";
	private static final String MERCADOCONTINUO_D9558 = "I ";

	protected List<WindowComponent> adWindows = null;
	public String googleTracker; // Tracker for google analytics
	private String googleMessage; // Message for the workspace
	/**
	 * Holds the most recently started load. It is cancelled and cleared in onDestroyView.
	 */
	TaskCreateAndLoadDesktopWindows task;
		

	@Override
	public void onStart() {
		super.onStart();
		// Sent on every start, not only the first, using the values read in onCreate. Either value
		// is null if the bundle lacked its key.
		SystemHelper.sendGoogleAnalyticsMessage(this.getActivity(),
				googleTracker, googleMessage);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug("*FragmentBaseVelvirex* onCreate" + getClass().getName() + " ** BEGIN");
		super.onCreate(savedInstanceState);
		
		// Obtenemos el string para google analytics (mensaje inicial)
		googleTracker = savedInstanceState.getString("googleTracker");
		// savedInstanceState must be non-null here. The subclasses fill in a bundle before calling
		// this.
		googleMessage = savedInstanceState.getString("googleMessage");
		// The content fragments add the settings menu to the activity's options menu.
		setHasOptionsMenu(!(this instanceof FragmentMenu));
		Logger.debug("*FragmentBaseVelvirex* onCreate" + getClass().getName() + " ** END");
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		RootViewControllerVelvirex.getInstance().createSettingsMenu(this, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return RootViewControllerVelvirex.getInstance().optionsItemSelected(this, item) || super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onDestroyView() {
		Logger.debug("FragmentBaseVelvirex - onDestroyView " + getClass().getName());
		super.onDestroyView();
		
		if (task != null){
			task.cancel(true);
			task = null;
		}
		
	}


	@Override
	public void onResume() {
				
		//Seteamos el titulo de cada fragment
		ActivityBase activity = (ActivityBase) getActivity();
		// The host must be an ActivityBase or this cast throws. The title and options menu are set
		// before super.onResume.
		activity.setTitle(getFragmentTitle());
		//Refrescar el menu de la activity
		getActivity().invalidateOptionsMenu();

		// Ads are rebooted only when this fragment is the activity's current one, so resuming a
		// fragment that is not shown leaves them alone.
		super.onResume();
		
		//refrescar los ads del fragment
		if (activity.getCurrentFragment() ==  this)
			this.refreshAdSetting(true);
		
	}

	/**
	 * Method that allows to show or hide the ad windows in a fragment
	 * 
	 * @param reboot
	 *            = true, reconfigure the windows * false no refresh them only
	 *            hide or show them.
	 */
	protected void refreshAdSetting(boolean reboot) {
		// The type-3 components are looked up once and cached. The lookup is repeated only while
		// the cache is null or empty, for example before the windows have loaded.
		if (adWindows == null || adWindows.size() == 0) {
			adWindows = this
					.getAllComponentByType(3);
		}
		// With no such components nothing is sent to AdsEngine.
		if (adWindows.size() > 0) {
			// Para cada componente del fragment si podemos usar el anuncio y si
			// es necesario refrescaremos el anuncio
			AdsEngine.refreshSettingsAds(adWindows, reboot, null);
		}

	}

	/**
	 * Message from one component to the rest of them
	 */
	@Override
	public void notifyWindowEvent(MessageComponentEvent messageComponentEvent) {

		// Null events are dropped here and never reach the other components.
		if (messageComponentEvent != null)
			super.notifyWindowEvent(messageComponentEvent);

	}

	
	
	
	/**
	 * Crear las windows de una fragment.
	 */
	@Override
	protected void createDesktop(boolean showLoadingErrors) {
		// Lanza el asynctask para cargar las windows de forma asincrona
		lauchAsyncTaskCreateLoadDesktop(showLoadingErrors);
	}
	
	
	/**
	 * This method launches the process of creating and loading the desktop
	 * windows.
	 */
	protected void lauchAsyncTaskCreateLoadDesktop(boolean showLoadingErrors) {
		String paramTask[] = {};
		// Each call replaces the stored task reference, so only the last task started is cancelled
		// in onDestroyView.
		task = new TaskCreateAndLoadDesktopWindows(this, showLoadingErrors);
		// The thread pool executor lets this load run alongside other AsyncTasks instead of
		// queuing behind them on the serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,paramTask);
	}
	
	
	/**
	 * Initialize the components of the fragment. The base only configures the
	 * ad windows.
	 */
	public void initializeComponents() {
		// With reboot false, the ad windows are only shown or hidden, not reconfigured.
		this.refreshAdSetting(false);
	}

	/**
	 * Method that creates the screen components and their children.
	 * 
	 * @param parentView
	 * @param parentWindowsList
	 */
	public void createWindowViews(ViewGroup parentView,
			List<WindowComponent> parentWindowsList) {

		// Si no hay ventanas finalizar el proceso
		if (parentView == null || parentWindowsList == null)
			return;

		// Depth-first and in list order. Each window's view is created in parentView before its
		// children, which go into that window's view. A window with children must therefore have a
		// ViewGroup view.
		for (WindowComponent window : parentWindowsList) {

			// Crear la vista de la ventana
			window.initializeView(parentView);

			// Comprobar si hay componentes hijo y si los hay llamar recursiva
			// mente para crear los subcomponentes
			if (window.children != null && window.children.size() > 0) {
				// Proceso hijo
				createWindowViews((ViewGroup) window.getView(), window.children);
			}
		}

	}

	


	/**
	 * Metodo para retornar los datos para mostrar a modo de quotes el listado
	 * de los mercados continuo
	 * 
	 * @return
	 */
	protected Quote getQuoteMercadoContinuo() {

		// Builds a fixed quote so the continuous market itself can be added as an item to a quote
		// list. Each descriptor is stored under the key matching its name.
		Quote quote = new Quote();

		Descriptor descriptorD10103 = getDescriptor10103();
		Descriptor descriptorD10104 = getDescriptor10104();
		Descriptor descriptorD856 = getDescriptor856();
		Descriptor descriptorD9558 = gtDescriptor9558();
		Descriptor descriptorD5570 = gtDescriptor5570();

		quote.mv = "I MCONT";
		quote.addDescriptor("D10103", ResourcesEngine.getString(MERCADOCONTINUO_D10103_LABEL, ""),
				descriptorD10103);
		quote.addDescriptor("D10104", ResourcesEngine.getString(MERCADOCONTINUO_D10104_LABEL, ""),
				descriptorD10104);

		// The first two labels are resource lookups. These three use the constants directly, and
		// D5570 gets an empty label.
		quote.addDescriptor("D5570", MERCADOCONTINUO_D5570, descriptorD5570);
		quote.addDescriptor("D856", MERCADOCONTINUO_D856, descriptorD856);
		quote.addDescriptor("D9558", MERCADOCONTINUO_D9558, descriptorD9558);

		return quote;
	}

	
	
	/**
	 * Inicializar un componente de acciones
	 * 
	 * @param quote
	 * @param topFlopType
	 */
	protected void initializeComponentInstrumentsListByMercadoContinuo(
			Quote quote, int topFlopType) {

		// Obtener el componente que tiene el listado de quote
		WindowComponent window = this.getComponentByTypeAndPosition(
				1, 0);

		// Comprobar que el componente esta creado y que tiene un modelo en el
		// que almacenar las quotes
		if (window != null && quote != null) {
			
			//Listado agrupado
			if (window.component instanceof ComponentQuoteInstrumentsSectionableList)
				{
				// The sectionable type is tested first, so a component matching both types takes
				// the grouped path. Only the first type-1 component is updated. A null window or
				// quote does nothing.
				ComponentQuoteInstrumentsSectionableList componentSectionableList = (ComponentQuoteInstrumentsSectionableList) window.component;
				if (componentSectionableList != null)
					componentSectionableList.notifyNewItemQuote(quote, topFlopType);
				}else if (window.component instanceof ComponentQuoteInstrumentsList){
					//listado normal
					ComponentQuoteInstrumentsList componentInstrumentsList = (ComponentQuoteInstrumentsList) window.component;
					if (componentInstrumentsList != null)
						componentInstrumentsList.notifyNewItemQuote(quote, topFlopType);
				}
		}
	}

	/**
	 * Crear un descriptor para el nombre de las acciones
	 * 
	 * @return
	 */
	private Descriptor getDescriptor10103() {

		Descriptor result = new Descriptor();

		result.aggregation = false;
		result.alignment = "0";
		result.decimals = 0;
		result.fixed = false;
		result.format = "";
		result.id = "10103";
		result.name = "Nombre";
		result.origin = "2";
		result.price = false;
		result.rt = false;
		result.type = "C";
		result.visible = true;
		result.width = 0f;

		return result;
	}

	/**
	 * Crear un descriptor para el nombre largo
	 * 
	 * @return
	 */
	private Descriptor getDescriptor10104() {

		Descriptor result = new Descriptor();

		result.aggregation = false;
		result.alignment = "0";
		result.decimals = 0;
		result.fixed = false;
		result.format = "";
		result.id = "10104";
		result.name = "Nombre Largo";
		result.origin = "2";
		result.price = false;
		result.rt = false;
		result.type = "C";
		result.visible = true;
		result.width = 0f;

		return result;
	}

	
	/**
	 * Crear un descriptor para agrupar la vista agrupada
	 * @return
	 */
	private Descriptor getDescriptor856() {

		Descriptor result = new Descriptor();

		result.aggregation = false;
		result.alignment = "0";
		result.decimals = 0;
		result.fixed = false;
		result.format = "";
		result.id = "856";
		result.name = "Agr Ind";
		result.origin = "2";
		result.price = false;
		result.rt = false;
		result.type = "C";
		result.visible = true;
		result.width = 0f;

		return result;
	}

	/**
	 * Crear un descriptos para especificar el instrument-type
	 * (instrument-type)
	 * 
	 * @return
	 */
	private Descriptor gtDescriptor5570() {

		Descriptor result = new Descriptor();

		result.aggregation = false;
		result.alignment = "0";
		result.decimals = 0;
		result.fixed = false;
		result.format = "";
		result.id = "5570";
		result.name = "INSTTYPE";
		result.origin = "0";
		result.price = false;
		result.rt = false;
		result.type = "C";
		result.visible = true;
		result.width = 0f;

		return result;
	}

	/**
	 * Crear un descriptos para especificar el instrument-type (D9558)
	 * 
	 * @return
	 */
	private Descriptor gtDescriptor9558() {

		Descriptor result = new Descriptor();

		result.aggregation = false;
		result.alignment = "0";
		result.decimals = 0;
		result.fixed = false;
		result.format = "";
		result.id = "9558";
		result.name = "INSTTYPE";
		result.origin = "0";
		result.price = false;
		result.rt = false;
		result.type = "C";
		result.visible = true;
		result.width = 0f;

		return result;
	}

	/**
	 * Vacia que se usa para enviar datos que no necesitan una acción posterior
	 * 
	 * @return
	 */
	protected CallbackObject getEmptyCallBack() {
		// A new instance is returned on each call, and both outcomes are ignored.
		return new CallbackObject() {
			@Override
			public void onSuccess(Object response) {

			}

			@Override
			public void onFailure(Object error) {
			}
		};
	}

	protected void initializeInstrumentListAndTopFlopComponents(
			String grouping, String groupingType, String orderBy, boolean asc) {
		// Only type-1 and type-6 components are initialised, type-1 first. If either lookup
		// returns null, none of them are.
		List<WindowComponent> componentsInstrumentList = this
				.getAllComponentByType(1);
		List<WindowComponent> componentsTopFlopList = this
				.getAllComponentByType(6);
		List<WindowComponent> components = new ArrayList<WindowComponent>();

		if (componentsInstrumentList != null && componentsTopFlopList != null) {

			components.addAll(componentsInstrumentList);
			components.addAll(componentsTopFlopList);

			for (WindowComponent window : components) {
				
				if (window != null){

					// initializar los datos del datasource
					ComponentData componentData = (ComponentData) window.datasource.rawParams
							.get("COMPONENTDATA");
	
					// Windows without COMPONENTDATA in their raw params are skipped.
					if (componentData != null) {
						// Inicializar la lista
						initializeInstrumentsList(componentData, grouping,
								groupingType, orderBy, asc);
					}
				}
			}
		}
	}

	protected void initializeInstrumentListAndTopFlopComponents(
			String grouping, String groupingType) {

		// An empty orderBy means no ordering keys are written.
		initializeInstrumentListAndTopFlopComponents(grouping, groupingType,
				"", false);
	}

	/**
	 * Inicializar un listado de quotes con los parametros recibidos
	 * 
	 * @param componentData
	 * @param grouping
	 *            : grouping code (acción) o grupo;
	 * @param groupingType
	 *            : Tipo de agrupador
	 * @param orderBy
	 *            {Columna por la que se ordena la información recibida} si es
	 *            null o empty no se realiza la ordenación
	 * @param asc
	 *            {Si se pretende ordenar un tiene, se indica si se ordena
	 *            ascendentemente (true) o descendentemente (false)}
	 * 
	 * */
	private void initializeInstrumentsList(ComponentData componentData,
			String grouping, String groupingType, String orderBy, boolean asc) {

		// Nothing is written unless the component data, grouping and grouping type are all
		// non-null.
		if (componentData != null && grouping != null && groupingType != null) {

			// Añadir los datos de agrupacion
			componentData.addComponentData(
					"COMPONENTDATAQUOTE_GROUP", grouping);
			componentData.addComponentData(
					"COMPONENTDATAQUOTE_GROUPTYPE",
					groupingType);

			// add data order by
			if (orderBy != null && !orderBy.equals("")) {
				// The two order keys are written together, and only for a non-empty orderBy.
				componentData.addComponentData(
						"COMPONENTDATAQUOTE_ORDERBYDESCRIPTOR",
						orderBy);
				componentData.addComponentData(
						"COMPONENTDATAQUOTE_ORDERASC", asc);
			}

			// Seleccionar el json a usar
			int topFlotype = this.getTopFlopTypeInstrumentsList(componentData);
			// The grouping is trimmed for this lookup but stored untrimmed above. For example,
			// "ABC " is stored as is and looked up as "ABC".
			String jsonFile = ProductConfigEngine
					.getProductConfigJsonInstrumentsListComponentSettingByGroupingcode(
							grouping.trim(), topFlotype);

				
			// Si hay un json prefijado añadirlo a los datos del componente
			if (jsonFile != null && !jsonFile.equals(""))
				componentData.addComponentData(
						"COMPONENTDATA_JSONFILENAME",
						jsonFile);
		}
	}

	

	/**
	 * Obtener el tipo de listado a mostrar en el listado de indices
	 * 
	 * @param componentData
	 * @return
	 */
	private int getTopFlopTypeInstrumentsList(ComponentData componentData) {

		Integer result = 0;

		if (componentData != null) {
			try {
				// A stored value of another type makes the cast throw, and the type falls back to
				// 0.
				result = (Integer) componentData
						.getComponentData("COMPONENTDATA_QUOTE_TOPFLOP_TYPE");
			} catch (Exception ex) {
				result = 0;
			}
		}

		return result != null ? result : 0;
	}

	
	/**
	 * Gestionar si se ha cargado el intersocial correctamente
	 * 
	 * @param idWindow
	 */
	public void onInterstitialTimeOut(int idWindow) {
		WindowComponent adsInterstitialWindow = componentWindows.get(idWindow);
		// If no window is found for the id, the timeout is not passed on.
		if (adsInterstitialWindow != null) {
			AdsEngine.onInterstitialTimeOut(adsInterstitialWindow);
		}
	}
	
	//Retrieve the title of fragment
	public abstract  String getFragmentTitle ();
	
	
	/**
	 * Implementations in this package return null while the root view is not available.
	 */
	public abstract  ViewGroup  getParentView ();
}
