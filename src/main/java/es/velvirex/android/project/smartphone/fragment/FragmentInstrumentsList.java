package es.velvirex.android.project.smartphone.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import es.velvirex.android.R;
import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsList;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsSectionableList;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;
import es.velvirex.android.project.smartphone.engine.AdsEngine;
import es.velvirex.android.project.smartphone.helper.SystemUtils;
import es.velvirex.android.framework.model.WindowComponentTypes;

import java.io.Serializable;

/**
 * Fragment de la lista de instrumentos.
 */
public class FragmentInstrumentsList extends FragmentBaseVelvirex implements Serializable {

	private static final long serialVersionUID = 2070277829853069676L;

	/** El nombre del json a utilizar. */
	private final String DESKTOP_FILE = "sms5002";

	/** El código de agrupación a dar al componente. */
	public String grouping;

	/** El tipo de agrupación a dar al componente. */
	public String groupingType;

	/** El polder para buscar con mayor rapidez las window del componente Instrument List. */
	private WindowComponent instrumentsListWindow;
	
	/** Descriptor por el cual vamos a ordenar la lista de instrumentos. */
	private String orderBy;
	
	/** Indica si hay que ordenar de forma ascendente la lista de instrumentos. */
	private boolean orderAsc;

	/** El título de la ventana. */
	private String windowTitle;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Logger.debug(getClass().getName() + " onCreate");
		
		Bundle args = getArguments();
		if (args != null) {
			grouping = args.getString("groupingCode");
			// The grouping code is mapped through the user profile here, and again on every
			// refresh.
			grouping = SystemUtils.getGroupingByProfile(grouping);
			groupingType = args.getString("groupingType");
			orderBy = args.getString("orderBy");
			orderAsc = args.getBoolean("orderAsc");
			windowTitle = args.getString("title");
		}
		
		// The bundle is built even without arguments. In that case the analytics message reads
		// "null (null)".
		Bundle myBundle = savedInstanceState;
		if (savedInstanceState == null) {
			myBundle = new Bundle();
		}
		myBundle.putInt("layoutResId", R.layout.fragment_base_desktop);
		myBundle.putString("googleTracker", VelvirexConfiguration.GOOGLE_ANALYTICS_CODE);
		myBundle.putString("googleMessage", getGoogleMessage());
		
		super.onCreate(myBundle);
		
		createDesktop(true);
	}
	
	@Override
	public void onResume() {
		Logger.debug(getClass().getName() + " onResume " + grouping);
		// The list is reset before super.onResume(). FragmentMarkets refreshes after it.
		refreshInstrumentsList();
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once these fields are cleared, refreshAdSetting() skips its work, because grouping is
		// null.
		grouping = null;
		groupingType = null;
		orderBy = null;
	}
	
	/**
	 * Refresca la lista de "Instrument List" con las nuevas cotizaciones.
	 */
	private void refreshInstrumentsList() {
		// A reset happens only when the list window, its component and its loaded state are all
		// present. Otherwise the call does nothing.
		if (instrumentsListWindow != null && instrumentsListWindow.component != null && isComponentWindowLoaded(instrumentsListWindow.getIdWindow())) {
			DataSourceQuote datasourceComponent = (DataSourceQuote)instrumentsListWindow.component.datasource;
			
			// The profile mapping is applied again, so a profile change since onCreate() picks
			// another grouping.
			grouping = SystemUtils.getGroupingByProfile(grouping);
			
			BaseComponent component = instrumentsListWindow.component;
			if (component != null && datasourceComponent != null) {
				// Both list types are reset with the same grouping, type and empty callback. Any
				// other component type is left untouched.
				if (component instanceof ComponentQuoteInstrumentsSectionableList) {
					((ComponentQuoteInstrumentsSectionableList)component).resetData(grouping, groupingType, getEmptyCallBack());
				}
				else if (component instanceof ComponentQuoteInstrumentsList) {
					((ComponentQuoteInstrumentsList)component).resetData(grouping, groupingType, getEmptyCallBack());
				}
			}
		}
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
		if (adWindows == null || adWindows.size() == 0) {
			adWindows = getAllComponentByType(3);
		}
		
		// A null grouping, missing arguments or a destroyed fragment, skips the ad refresh.
		if (adWindows != null && grouping != null) {
			String instrumentCode = grouping.trim();
			AdsEngine.refreshSettingsAds(adWindows, reconfigureAds, instrumentCode);
		}
	}
	
	@Override
	protected String getGoogleMessage() {
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_INSTRUMENTSLIST + " " + grouping + " (" + groupingType + ")";
	}

	@Override
	/**
	 * Inicialización de los componentes del fragment
	 */
	public void initializeComponents() {

		// This requires the "groupingCode" argument, because trim() fails on null.
		initializeInstrumentListAndTopFlopComponents(grouping.trim(), groupingType, orderBy, orderAsc);
		instrumentsListWindow = getComponentByTypeAndPosition(WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTSLIST, 0);
		
		super.initializeComponents();
	}

	@Override
	/**
	 * Devuelve el nombre del json del escritorio.
	 */
	public String getDesktopFileName() {
		return DESKTOP_FILE;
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
		// windowTitle is a resource key, not display text.
		return ResourcesEngine.getString(windowTitle);
	}

}
