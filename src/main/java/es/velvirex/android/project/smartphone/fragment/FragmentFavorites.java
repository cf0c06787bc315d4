/*
 * Shows the watchlist as a quote list grouped by the user's favorites. When the windows are
 * initialized, initializeComponents takes the first list window and stores the favorites string
 * and the grouping type in its ComponentData. Each onResume then resets that list's data with the
 * current favorites, so changes made elsewhere show up when the screen returns. favoriteWindow
 * links the two steps: it stays null until initializeComponents runs, so a resume before then
 * refreshes nothing. Setup otherwise matches the other screens, using the desktop file "sms1002".
 */
package es.velvirex.android.project.smartphone.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import es.velvirex.android.R;
import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsList;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsSectionableList;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.FavoritesEngine;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;

import java.io.Serializable;

public class FragmentFavorites extends FragmentBaseVelvirex implements
		Serializable {

	private static final long serialVersionUID = 2907226007238902626L;

	private final String DESKTOP_FILE = "sms1002";
	/**
	 * The same grouping type is used for the initial ComponentData and for every resetData call,
	 * so a reload groups the list the same way as the first load.
	 */
	private final static String GROUPINGTYPE = "4";
	private final String FRAGMENT_TITLE = "menu_watchlist";
	/**
	 * This is set by initializeComponentFavoritesList and read by refreshFavorites. It is null
	 * until the windows are initialized, or if no list window exists.
	 */
	private WindowComponent favoriteWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Logger.debug(getClass().getName() + " onCreate");

		// FragmentBaseVelvirex.onCreate reads this bundle without a null check, so a new bundle
		// is made when there is no saved state.
		if (savedInstanceState == null)
			savedInstanceState = new Bundle();
		// These keys must be in the bundle before super.onCreate, which reads the analytics
		// tracker and message from it.
		savedInstanceState.putInt("layoutResId", R.layout.fragment_base_desktop); // ->
																					// layout
																					// Main
		savedInstanceState.putString("googleTracker",
				VelvirexConfiguration.GOOGLE_ANALYTICS_CODE); // Google
																// analytics
		savedInstanceState.putString("googleMessage", getGoogleMessage());

		super.onCreate(savedInstanceState);

		createDesktop(true);
	}

	@Override
	public void onResume() {
		Logger.debug(getClass().getName() + " onResume");

		// The list is reset before super.onResume, so its data is already being refreshed when the
		// title and ads are updated.
		refreshFavorites();
		super.onResume();
	}

	/**
	 * Refrescar la lista de los favoritos
	 */
	private void refreshFavorites() {

		// The window must be initialized and its component loaded, otherwise there is no list to
		// reset yet.
		if (favoriteWindow != null && favoriteWindow.component != null
				&& isComponentWindowLoaded(favoriteWindow.getIdWindow())) {

			// Capturar modelo
			DataSourceQuote datasourceComponent = (DataSourceQuote) favoriteWindow.component.datasource;

			// obtener el componente
			BaseComponent component = favoriteWindow.component;

			if (component != null && datasourceComponent != null) {

				// Only the two quote-list component types are reset; any other component is left
				// alone. The empty callback discards the outcome of the reload.
				if (component instanceof ComponentQuoteInstrumentsSectionableList)
					((ComponentQuoteInstrumentsSectionableList) component)
							.resetData(FavoritesEngine.getFavoritesString(),
									GROUPINGTYPE, this.getEmptyCallBack());
				else if (component instanceof ComponentQuoteInstrumentsList)
					((ComponentQuoteInstrumentsList) component).resetData(
							FavoritesEngine.getFavoritesString(), GROUPINGTYPE,
							getEmptyCallBack());
			}

		}

	}

	
	//Return message to the workspace
	@Override
	protected String getGoogleMessage() {
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_FAVORITES;
	}

	
	@Override
	public void initializeComponents() {
		// The favorites window is configured before super.initializeComponents, which then sets up
		// the ad windows without rebooting them.
		initializeComponentFavoritesList();
		super.initializeComponents();
	}
	
	/**
	 * Inicializar el listado de quotes
	 */
	private void initializeComponentFavoritesList() {

		// initializar el componente de seguimiento
		favoriteWindow = this.getComponentByTypeAndPosition(
				1, 0);

	
		// A missing datasource or rawParams leaves the window's configuration untouched instead of
		// failing.
		if (favoriteWindow != null && favoriteWindow.datasource != null && favoriteWindow.datasource.rawParams != null) {

			// Recuperar la información almacenadas en la windows
			ComponentData componentData = (ComponentData) favoriteWindow.datasource.rawParams
					.get("COMPONENTDATA");

			if (componentData != null) {

				// Añadir o sustituir código de agrupación
				componentData.addComponentData(
						"COMPONENTDATAQUOTE_GROUP",FavoritesEngine.getFavoritesString() );

				// Añadir o sustituir el tipo de agrupación
				componentData.addComponentData(
						"COMPONENTDATAQUOTE_GROUPTYPE",
						GROUPINGTYPE);
			}

		}

	}

	@Override
	public String getDesktopFileName() {
		return DESKTOP_FILE;
	}

	@Override
	public ViewGroup getParentView() {
		// View main for loading desktop windows
		ViewGroup result = null;
		if (viewRoot != null)
			result = (ViewGroup) viewRoot.findViewById(R.id.fragment_base_desktop_container);
		return result;
	}

	@Override
	protected void onLoadedComponentWindows() {
	
	}

	@Override
	public String getFragmentTitle() {
		return ResourcesEngine.getString(FRAGMENT_TITLE);
	}

}
