package es.velvirex.android.project.smartphone.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import es.velvirex.android.R;
import es.velvirex.android.framework.component.quote.BaseQuoteComponent;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsList;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsSectionableList;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment de mercados.
 */
public class FragmentMarkets extends FragmentBaseVelvirex implements Serializable {

	private static final long serialVersionUID = 4922813252397676507L;

	/** El título del fragment. */
	private final String FRAGMENT_TITLE = "menu_markets";

	/** El nombre del json a utilizar. */
	private final String DESKTOP_FILE = "sms1000";

	/** La posición del mercado continuo. */
	private final int MERCADO_CONTINUO_POSITION = 1;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Logger.debug(getClass().getName() + " onCreate");

		Bundle myBundle = savedInstanceState;
		if (savedInstanceState == null) {
			myBundle = new Bundle();
		}
		myBundle.putInt("layoutResId", R.layout.fragment_base_desktop);
		myBundle.putString("googleTracker", VelvirexConfiguration.GOOGLE_ANALYTICS_CODE);
		myBundle.putString("googleMessage", getGoogleMessage());
		
		super.onCreate(myBundle);
		
		// Unlike the instrument fragments, this one builds its desktop with false.
		createDesktop(false);
	}
	
	@Override
	public void onResume() {
		Logger.debug(getClass().getName() + " onResume - Home");
		super.onResume();
		// Lists refresh only after super.onResume() has run.
		refreshInstrumentsList();
	}
	
	/**
	 * Refresca todos los componentes de tipo lista.
	 */
	private void refreshInstrumentsList() {
		// Every type 1 window must hold a BaseQuoteComponent or null. Any other class makes the
		// cast fail. Components of other quote types are skipped.
		List<WindowComponent> listsWindows = getAllComponentByType(1);
		for (WindowComponent windowComponent : listsWindows) {
			BaseQuoteComponent component = (BaseQuoteComponent) windowComponent.component;
			if (component instanceof ComponentQuoteInstrumentsList) {
				((ComponentQuoteInstrumentsList)component).refreshView();
			}
			else if (component instanceof ComponentQuoteInstrumentsSectionableList) {
				((ComponentQuoteInstrumentsSectionableList)component).refreshView();
			}
		}
	}
	
	@Override
	protected String getGoogleMessage() {
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_MARKETS;
	}
	
	@Override
	/**
	 * Para realizar acciones en la carga de las window components.
	 */
	protected void onLoadedComponentWindows() {
		// The continuous market index can be inserted only after the component windows have
		// loaded.
		insertMercadoContinuoIndex();
	}
	
	/**
	 * Inserta el índice del mercado continuo en la posición MERCADO_CONTINUO_POSITION.
	 */
	private void insertMercadoContinuoIndex() {
		// The quote is placed at position 1 among the instrument lists.
		initializeComponentInstrumentsListByMercadoContinuo(getQuoteMercadoContinuo(), MERCADO_CONTINUO_POSITION);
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
	public String getFragmentTitle() {
		return ResourcesEngine.getString(FRAGMENT_TITLE);
	}

}
