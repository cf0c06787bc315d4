package es.velvirex.android.project.smartphone.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import es.velvirex.android.R;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ProductConfigEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;
import es.velvirex.android.project.smartphone.engine.AdsEngine;

import java.io.Serializable;

/**
 * Fragment del Detalle de instrumentos.
 */
public class FragmentInstrumentDetail extends FragmentBaseVelvirex implements Serializable {

	private static final long serialVersionUID = 6206440509099448060L;

	/** La MV base del componente del detalle de instrumento. */
	private final String MERCADOCONTINUO_MV_INSTRUMENTDETAIL = "I IB";

	/** Descriptor necesario para obtener el texto */
	private final String DESCRIPTOR_TITLE = "D10103";

	/** Descriptor necesario para obtener el código de agrupación */
	private final String DESCRIPTOR_GROUP = "D856";

	/** El tipo de agrupación listas */
	private final String GROUPTYPE_LIST = "1";

	/** El tipo de agrupación de detalle */
	private final String GROUPTYPE_DETAIL = "4";

	/** La cotización requerida. */
	public Quote quoteRequired = null;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Logger.debug(getClass().getName() + " onCreate");
		
		Bundle args = getArguments();
		if (args != null) {
			// The quote must be read before the bundle is built, because getGoogleMessage()
			// appends quoteRequired.mv. super.onCreate() and createDesktop() run only when
			// arguments were supplied.
			quoteRequired = (Quote)args.getSerializable("quote");
			
			Bundle myBundle = savedInstanceState;
			if (savedInstanceState == null) {
				myBundle = new Bundle();
			}
			myBundle.putInt("layoutResId", R.layout.fragment_base_desktop);
			myBundle.putString("googleTracker", VelvirexConfiguration.GOOGLE_ANALYTICS_CODE);
			myBundle.putString("googleMessage", getGoogleMessage());
			
			// The base class gets the layout, tracker and analytics message through this bundle,
			// so every put must come before this call. createDesktop() runs only after it.
			super.onCreate(myBundle);
			
			createDesktop(true);
		}
	}
	
	@Override
	public void onResume() {
		// This assumes onCreate() found arguments with a quote. Otherwise quoteRequired is null
		// here and in the other methods that read mv.
		Logger.debug(getClass().getName() + " onResume " + quoteRequired.mv);
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.error("--- > Destroy del Fragment Instrument Detail");
	}
	
	@Override
	/**
	 * Refresca los anuncios que lo necesiten. Un posible cambio en el perfil del
	 * usuario o en los datos que se muestran, hacen que tenemos que refrescar
	 * los anuncios.
	 * @param reconfigureAds Indica si queremos una segunda configuración de los
	 * anuncios, si no se encontraron anuncios, por ejemplo.
	 */
	protected void refreshAdSetting(final boolean reconfigureAds) {
		// The ad windows are cached and looked up again only while the cache is null or empty.
		if (adWindows == null || adWindows.size() == 0) {
			adWindows = getAllComponentByType(3);
		}
		
		if (adWindows != null) {
			// The MV is trimmed here, while getGoogleMessage() appends it untrimmed.
			AdsEngine.refreshSettingsAds(adWindows, reconfigureAds, quoteRequired.mv.trim());
		}
	}
	
	@Override
	protected String getGoogleMessage() {
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_INSTRUMENTDETAIL + " " + quoteRequired.mv;
	}

	@Override
	/**
	 * Inicialización de los componentes del fragment
	 */
	public void initializeComponents() {

		// The detail component is set up first. The list and top/flop components are added only
		// when the quote carries a grouping descriptor.
		initializeComponentInstrumentDetail();

		if (hasGroupingCode()) {
			initializeInstrumentListAndTopFlopComponents(getGroupingCode(), GROUPTYPE_LIST);
		}
		
		super.initializeComponents();
	}

	/**
	 * Comprueba si tiene código de agrupación
	 * @return true si tiene código de agrupación
	 */
	private boolean hasGroupingCode() {
		// This checks only that the descriptor exists, so its data may still be empty.
		return quoteRequired.getDescriptor(DESCRIPTOR_GROUP) != null;
	}
	
	/**
	 * Método que nos devuelve una MV válida para el detalle de instrumento.
	 * Este método se encarga de cambiar las MV que no permitan ser detalladas por una de base. En el caso de
	 * "I MCONT" cambiará a la MV "I IB".
	 * @return Devuelve una MV válida para el detalle de instrumento.
	 */
	public String getMVInstrumentDetail() {
		// This returns "" when there is no quote. Only "I MCONT" is compared after trimming: " I
		// MCONT " gives "I IB", but "X " is returned as "X ", untrimmed.
		String result = "";
		if (quoteRequired != null) {
			if (quoteRequired.mv.trim().equals("I MCONT")) {
				result = MERCADOCONTINUO_MV_INSTRUMENTDETAIL;
			}
			else {
				result = quoteRequired.mv;
			}
		}
		return result;
	}

	/**
	 * Devuelve la cotización tal y como la muestra el detalle: la que ha cargado su componente, o
	 * la requerida mientras no ha cargado.
	 */
	public Quote getQuoteShown() {
		Quote result = null;
		WindowComponent detail = getComponentByTypeAndPosition(WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTDETAIL, 0);
		if (detail != null && detail.component != null) {
			DataSourceQuote shown = (DataSourceQuote) detail.component.datasource;
			if (shown.symbolIds != null && shown.symbolIds.length > 0) {
				result = shown.quotes.get(shown.symbolIds[0]);
			}
		}
		return result != null ? result : quoteRequired;
	}

	/**
	 * Método que nos devuelve el descriptor de agrupación para el detalle de instrumento.
	 * @return Devuelve el código de agrupación del instrumento, o una cadena vacía si no lo tiene.
	 */
	public String getGroupingCode() {

		// This returns "" when the quote or the descriptor is missing. The data is always trimmed.
		String result = "";
		if (quoteRequired != null) {
			if (quoteRequired.getDescriptor(DESCRIPTOR_GROUP) != null) {
				result = quoteRequired.getDescriptor(DESCRIPTOR_GROUP).getData();
			}
		}
		return result.trim();
	}
	
	/**
	 * Inicializa el componente del detalle de instrumento. Pasa los datos necesarios para el
	 * correcto funcionamiento del mismo.
	 */
	private void initializeComponentInstrumentDetail() {

		String mv = getMVInstrumentDetail();

		// This is the first window of component type 5. If it is absent, nothing is configured.
		WindowComponent instrumentDetailWindow = getComponentByTypeAndPosition(WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTDETAIL, 0);

		if (instrumentDetailWindow != null) {
			// If the window has no COMPONENTDATA entry, the group, group type and JSON name are
			// not set.
			ComponentData data = (ComponentData) instrumentDetailWindow.datasource.rawParams.get("COMPONENTDATA");
			if (data != null) {
				data.addComponentData("COMPONENTDATAQUOTE_GROUP", mv);
				data.addComponentData("COMPONENTDATAQUOTE_GROUPTYPE", GROUPTYPE_DETAIL);
				data.addComponentData("COMPONENTDATA_JSONFILENAME", getJsonFileInstrumentDetailComponent());
			}
		}
	}

	/**
	 * Método que nos devuelve el nombre del json de componente necesario en función a la MV principal del instrumento.
	 * @return Devuelve el json del componente en función de la MV principal del instrumento.
	 */
	private String getJsonFileInstrumentDetailComponent() {
		// This uses the substituted MV, upper-cased, so "I MCONT" is looked up as "I IB".
		return ProductConfigEngine.getProductConfigInstrumentDetailComponentJsonSettingByMV(getMVInstrumentDetail().toUpperCase());
	}

	@Override
	/**
	 * Obtención del nombre del json del escritorio: se pide al engine el fichero
	 * que le corresponde a la MV de la cotización requerida.
	 */
	public String getDesktopFileName() {
		// The desktop lookup uses the quote's own MV, upper-cased and untrimmed, not the
		// substituted one.
		return ProductConfigEngine.getProductConfigDesktopJsonSettingByMV(quoteRequired.mv.toUpperCase());
	}

	@Override
	/**
	 * Devuelve la vista padre con la que se va a trabajar.
	 */
	public ViewGroup getParentView() {
		ViewGroup parent = null;
		if (viewRoot != null) {
			parent = (ViewGroup) this.viewRoot.findViewById(R.id.fragment_base_desktop_container);
		}
		return parent;
	}

	@Override
	/**
	 * Para realizar acciones en la carga de las window components.
	 */
	protected void onLoadedComponentWindows() {
		// No hacer nada
	}

	@Override
	public String getFragmentTitle() {
		// This assumes the quote always carries the title descriptor.
		StockData titleStockData = quoteRequired.getDescriptor(DESCRIPTOR_TITLE);
		return titleStockData.getData();
	}

}
