package es.velvirex.android.project.smartphone.engine;

import android.content.Context;

import es.velvirex.android.framework.component.other.ComponentOtherAd;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ProductConfigEngine;
import es.velvirex.android.framework.helper.CurrentDateUtils;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.Dimensions;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.ProductConfigAdsComponent;
import es.velvirex.android.framework.workspace.FragmentBase;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;
import es.velvirex.android.project.smartphone.fragment.FragmentBaseVelvirex;
import es.velvirex.android.project.smartphone.helper.SystemUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Singleton that decides when ad windows are shown. It keeps a daily interstitial quota and global
 * and per-desktop step counters, all persisted through SystemUtils.
 */
public class AdsEngine {

	private static AdsEngine INSTANCE = null;
	private Context context;
	private HashMap<String, Integer> currentDesktopSteps = null;
	private boolean interstitialOpened = false;

	// ----------------------- Constructores -----------------------

	private AdsEngine()
	{
		super();
	};


	// ----------------------- Singleton -----------------------

	private static synchronized void createInstance() 
	{
		// Synchronized so that concurrent first calls still create a single instance.
		if (INSTANCE == null) 
		{ 
			INSTANCE = new AdsEngine();
		}
	}

	public static AdsEngine getInstance() 
	{
		createInstance();
		return INSTANCE;
	}

	/**
	 * Cloning is refused so the singleton cannot be duplicated.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		throw new CloneNotSupportedException(); 
	}

	// ----------------------- Public methods -----------------------

	public void initialize(Context context)
	{
		// Clears the opened flag and reloads the saved per-desktop counters. This must run before
		// any counter method, because all of them read this context.
		getInstance().context = context;
		getInstance().interstitialOpened = false;
		getInstance().initializeCurrentDesktopStep();
	}

	private void initializeCurrentDesktopStep()
	{
		getInstance().currentDesktopSteps = SystemUtils.getCurrentDesktopSteps(getInstance().context);
	}

	// Condiciones para mostrar los intersticiales:
	//		Cada ProductConfigAdsGlobalInterstitialSteps pantallas que se muestre un intersticial 
	//		(pero no se deja de mostrar banners de forma local en el resto). 
	//		Si en la configuración ProductConfigAdsGlobalInterstitialSteps esta informado a 0, no se muestra ningún intersticial global.
	private static boolean checksGlobalInterstitialConditions(){

		int productConfigInterstitialSteps = ProductConfigEngine.getProductConfigAdsInterstitialSteps();

		// A step count of 0 counts as a multiple. With 3 configured steps, interstitials fall on
		// global steps 0, 3, 6 and so on.
		return (productConfigInterstitialSteps != 0 && getAdsCurrentGlobalSteps() % productConfigInterstitialSteps == 0);
	}

	// Condiciones para mostrar los intersticiales:
	//		Se muestra cuando el contador local del escritorio es multiplo de LOC_CONTROL_X. 
	//		Si en la configuración LOC_CONTROL_X esta informado a 0, esta condición nunca se cumple.
	private static boolean checksLocalInterstitialConditions(WindowComponent adsInterstitialWindow, String desktopFileName){

		boolean showInterstitial = false;

		int timesToForceShowAd = getInterstitialTimesToForceShowAd(adsInterstitialWindow);

		int currentDesktopSteps = getInterstitialCurrentDesktopSteps(desktopFileName);

		if (timesToForceShowAd > 0 && currentDesktopSteps % timesToForceShowAd == 0)
			showInterstitial = true;

		return showInterstitial;
	}

	private static int getInterstitialTimesToForceShowAd(WindowComponent adsInterstitialWindow){

		// -1 is returned when the window, its COMPONENTDATA or the setting is missing.
		int timesToForceShow = -1;

		if (adsInterstitialWindow != null)
		{
			ComponentData componentData = (ComponentData) adsInterstitialWindow.datasource.rawParams.get("COMPONENTDATA");
			if (componentData != null)
			{
				String timesToForceShowAds = (String) componentData.getComponentData("COMPONENTDATA_OTHER_AD_TIMESTOFORCESHOW");
				if (timesToForceShowAds!=null && !timesToForceShowAds.equals(""))
					timesToForceShow = Formatter.convertToInt(timesToForceShowAds);
			}
		}

		return timesToForceShow;
	}

	private static int getInterstitialCurrentDesktopSteps(String desktopFileName){

		int currentDesktopSteps = 0;

		if (desktopFileName != null && !desktopFileName.equals(""))
		{
			try{
				HashMap<String, Integer> temp_currentDesktopSteps = getInstance().currentDesktopSteps;

				// Keys are upper-cased, so desktop names match regardless of case. A missing key
				// or an unloaded map throws on unboxing; that is swallowed and the count stays 0.
				currentDesktopSteps = temp_currentDesktopSteps.get(desktopFileName.toUpperCase());
			}catch(Exception e){}
		}

		return currentDesktopSteps;
	}

	private static void incrementInterstitialCurrentDesktopSteps(String desktopFileName){

		if (desktopFileName != null && !desktopFileName.equals(""))
		{
			int currentDesktopSteps = getInterstitialCurrentDesktopSteps(desktopFileName);
			currentDesktopSteps++;

			getInstance().currentDesktopSteps.put(desktopFileName.toUpperCase(), currentDesktopSteps);
		}

		// The whole map is saved even when the name is empty.
		SystemUtils.saveCurrentDesktopSteps(getInstance().context, getInstance().currentDesktopSteps);
	}

	private static void resetInterstitialDesktopSteps(){

		getInstance().currentDesktopSteps = new HashMap<String, Integer>();

		SystemUtils.saveCurrentDesktopSteps(getInstance().context, getInstance().currentDesktopSteps);
	}

	public static void printGlobalConditions(boolean beforeActions, String leftDesktop){ // paso por parametro true cuando printo antes de realizar las acciones

		String adds = beforeActions ? " ****  " + "BEFORE" + "  ACTIONS ****" : " ****  " + "AFTER" + "  ACTIONS ****";
		Logger.error("------------------------------------------------------------------------");
		Logger.error(leftDesktop + " " + adds);
		Logger.error("  currentSteps: " + getAdsCurrentGlobalSteps());
		Logger.error("  numInterstitialShown: " + SystemUtils.getAdsNumInterstitialShown(getInstance().context));
		Logger.error("------------------------------------------------------------------------");
	}

	private static boolean conditionNotExceedQuotePerDay(){

		String currentDate = SystemUtils.getAdsCurrentDate(getInstance().context);

		CurrentDateUtils current = new CurrentDateUtils();
		String now = current.getCurrentDate();

		int quoteInterstitials = ProductConfigEngine.getProductConfigAdsInterstitialTimesPerDay();
		int numInterstitialShown = SystemUtils.getAdsNumInterstitialShown(getInstance().context);

		boolean results = false;

		// The stored day and today's date are compared as strings. On a new day the stored date
		// and the shown count are reset, but the step counters are kept.
		if (currentDate.equals(now))
		{
			// A daily quota of 0 means no limit.
			if (quoteInterstitials == 0 || numInterstitialShown < quoteInterstitials)
				results = true;
		}
		else
		{
			// En otro caso, si el dia con el que se compara es un dia diferente, entonces se actualiza
			// ese valor y devolvemos true, ya que no se ha alcanzado el numero de interstiales mostrados
			// para ese dia
			resetInterstitialConditions(false);

			results = true;
		}

		return results;
	}

	private static int getAdsCurrentGlobalSteps(){
		return SystemUtils.getAdsCurrentGlobalSteps(getInstance().context);
	}

	private static  void incrementInterstitialCurrentGlobalSteps(){
		SystemUtils.incrementAdsCurrentGlobalSteps(getInstance().context);
	}

	private static void resetInterstitialCurrentGlobalSteps(){
		SystemUtils.resetAdsCurrentGlobalSteps(getInstance().context);
	}

	private void incrementNumInterstitialShown(){
		SystemUtils.incrementNumInterstitialShown(getInstance().context);
	}

	// Reconfigura todos los anuncios indicados segun el fragment actual y los datos del usuario
	public static void refreshSettingsAds(List<WindowComponent> adsWindows, boolean resume, String codeNextInstrument){

		// Ads are visible only while no user data is stored.
		boolean shouldAdBeVisible = SystemUtils.isEmptyUserData(getInstance().context);

		// Carga la configuración para ocultar los anuncios
		Dimensions dimensionEmpty = new Dimensions("MATCH_PARENT", "0", 0, "0", "0", "0", "0");

		FragmentBase currentFragment = RootViewControllerVelvirex.getInstance().getCurrentFragment();

		// Nothing is refreshed unless the current fragment is a FragmentBaseVelvirex and a list
		// is given.
		boolean canRefreshSettingAds = currentFragment != null && currentFragment instanceof FragmentBaseVelvirex && adsWindows != null;
		if (canRefreshSettingAds)
		{
			for (WindowComponent adsWindow : adsWindows) {
				getInstance().refreshSettingsAd(adsWindow, shouldAdBeVisible, dimensionEmpty, resume, codeNextInstrument);
			}
		}
	}

	protected void refreshSettingsAd(WindowComponent adsWindow, boolean shouldAdBeVisible, Dimensions dimensionEmpty, boolean resume, String codeInstrument){
		if (adsWindow != null)
		{
			// Si hay un valor concreto, se aplica su configuración particular de anuncios
			if (codeInstrument != null && !codeInstrument.equals(""))
				initializeAdComponentByInstrumentCode(adsWindow, codeInstrument);

			// Null when the window has no FRAME entry, and that null is then applied as its
			// dimensions.
			Dimensions originalWindowDimension = getOriginalDimensions(adsWindow);
			if (shouldAdBeVisible)
				adsWindow.settingDimensions(originalWindowDimension);
			else
				adsWindow.settingDimensions(dimensionEmpty);
			// On resume the window frame is rebuilt before the ad itself is enabled.
			if (resume)
				adsWindow.refreshWindowFrame();

			setAdEnabled(adsWindow, shouldAdBeVisible, resume);
		}
	}

	// Configuracion particular para el anuncio cuando sea para un valor en concreto, caso en que el bloque esta
	// configurado
	private void initializeAdComponentByInstrumentCode(WindowComponent adsWindow, String codeInstrument){

		if (adsWindow.datasource != null && adsWindow.datasource.rawParams != null)
		{
			ComponentData componentData = (ComponentData) adsWindow.datasource.rawParams.get("COMPONENTDATA");

			if (componentData != null)
			{
				String network = (String) componentData.getComponentData("COMPONENTDATA_OTHER_AD_NETWORK");

				if (network != null && !network.isEmpty())
				{
					// Overrides are looked up by network, instrument code and window id. Only
					// non-empty page, format and id values replace the window's own, and they are
					// written in place into its COMPONENTDATA.
					ProductConfigAdsComponent productConfigAdsInstrument = ProductConfigEngine.getProductConfigAdsInstrumentComponent(network, codeInstrument, Formatter.convertInttoString(adsWindow.getIdWindow()));

					if (productConfigAdsInstrument != null)
					{
						String adsFormat = productConfigAdsInstrument.propertiesMap.get("format");
						String adsPage = productConfigAdsInstrument.propertiesMap.get("page");
						String adsId = productConfigAdsInstrument.propertiesMap.get("id");

						if (adsPage != null && !adsPage.isEmpty())
						{
							componentData.addComponentData("COMPONENTDATA_OTHER_AD_PAGE", adsPage);
						}

						if (adsFormat != null && !adsFormat.isEmpty())
						{
							componentData.addComponentData("COMPONENTDATA_OTHER_AD_FORMAT", adsFormat);
						}

						if (adsId != null && !adsId.isEmpty())
						{
							componentData.addComponentData("COMPONENTDATA_OTHER_AD_ID", adsId);
						}
					}
				}
			}
		}
	}

	protected Dimensions getOriginalDimensions(WindowComponent adsWindow){

		Dimensions originalDimension = null;
		if (adsWindow != null)
		{
			Frame frame = (Frame) adsWindow.datasource.rawParams.get("FRAME");
			if (frame != null)
				originalDimension = frame.dimension;
		}

		return originalDimension;
	}

	protected void setAdEnabled(WindowComponent adsWindow, boolean shouldAdBeVisible, boolean refreshReloadAdview){

		boolean desde_resume = refreshReloadAdview;	

		// This method expects a non-null window with datasource and rawParams. Ads whose type is
		// neither banner nor interstitial are left untouched.
		ComponentData componentData = (ComponentData) adsWindow.datasource.rawParams.get("COMPONENTDATA");

		if (componentData != null)
		{
			String adsType = (String ) componentData.getComponentData("COMPONENTDATA_OTHER_AD_TYPE");

			if (adsType != null)
			{
				if (adsType.equals("banner"))
					setAdEnabledAdView(adsWindow, shouldAdBeVisible, desde_resume);
				else if (adsType.equals("interstitial"))
					getInstance().setAdEnabledInterstitial(adsWindow, shouldAdBeVisible, desde_resume);
			}
		}
	}

	private void setAdEnabledAdView(WindowComponent adsAdViewWindow, boolean shouldAdBeVisibleParam, boolean refreshReloadAdview){

		if (adsAdViewWindow != null && adsAdViewWindow.datasource != null && adsAdViewWindow.datasource.rawParams != null)
		{
			ComponentData componentData = (ComponentData) adsAdViewWindow.datasource.rawParams.get("COMPONENTDATA");
			boolean shouldAdBeVisible = shouldAdBeVisibleParam;

			if (componentData != null)
			{
				// COMPONENTDATA must hold a Boolean under this key, because a missing value throws
				// on unboxing.
				boolean allowedClose = (Boolean) componentData.getComponentData("COMPONENTDATA_OTHER_AD_ALLOWCLOSE");

				if (allowedClose)
					// Los anuncios que se pueden cerrar solo se muestran si estan habilitados los botones de cierre
					shouldAdBeVisible = shouldAdBeVisibleParam && RootViewControllerVelvirex.getInstance().enabledAllCloseButtonAds ?
							true : false;

				// Si existe el anuncio, solo lo mostramos cuando esta habilitado
				componentData.addComponentData("COMPONENTDATA_OTHER_AD_SHOULDBEWDISPLAYED", shouldAdBeVisible);
			}

			if (adsAdViewWindow.component != null)
			{
				ComponentOtherAd component = (ComponentOtherAd) adsAdViewWindow.component;

				component.settingComponent(shouldAdBeVisible);

				// A reload is requested only after the component has been set to the new
				// visibility.
				if (refreshReloadAdview)
					component.notifyReloadAdview();
			}
		}
	}

	/**
	 * Interstitials are decided once per screen. While one is open, the next call only clears the
	 * flag, so that screen neither counts a step nor shows an ad.
	 */
	protected void setAdEnabledInterstitial(WindowComponent adsInterstitialWindow, boolean shouldAdBeVisibleParam, boolean refreshReloadAdview){

		// Declaramos que el interstical no esta habilitado por defecto
		boolean shouldAdBeVisible = false;

		FragmentBase currentFragment = RootViewControllerVelvirex.getInstance().getCurrentFragment();
		String desktopFileName = currentFragment != null ? currentFragment.getDesktopFileName() : "";

		Logger.debug("***** setAdEnabledInterstitial - Parametros:    shouldAdBeVisibleParam "+shouldAdBeVisibleParam+" refreshReloadAdview: "+refreshReloadAdview+" "+(currentFragment != null ? currentFragment.getClass().getName() : "null"));

		if (!getInterstitialOpened())
		{
			if (shouldAdBeVisibleParam){

				// Se muestra el intersticial si no se excedio la cuota del dia y se cumple
				// la condicion local del escritorio o la global
				if (conditionNotExceedQuotePerDay()){

					// Conditions are checked before the counters are incremented, so they see the
					// count of screens already passed.
					if (checksLocalInterstitialConditions(adsInterstitialWindow, desktopFileName) || checksGlobalInterstitialConditions())
					{
						shouldAdBeVisible = true;

						// Incrementamos el número de intersticiales mostrados en el dia de hoy
						incrementNumInterstitialShown();
					}
				}

				// Incrementamos el contador global de pasos y el del escritorio actual
				incrementInterstitialCurrentGlobalSteps();
				// Steps advance on every eligible screen, whether or not an interstitial was shown
				// or the quota was reached.
				incrementInterstitialCurrentDesktopSteps(desktopFileName);
			}

			// Also called with false when the conditions fail, which keeps the interstitial window
			// hidden.
			setAdEnabledAdView(adsInterstitialWindow, shouldAdBeVisible, refreshReloadAdview);
		}
		else
		{
			// El intersticial estaba abierto: solo se desmarca, sin mostrar anuncios
			disableInterstitialOpened();
		}
	}

	/**
	 * With true, global and per-desktop steps are also cleared. With false, only the stored day
	 * and the shown count are reset.
	 */
	private static void resetInterstitialConditions(boolean type){

		if (type){
			resetInterstitialCurrentGlobalSteps();
			resetInterstitialDesktopSteps();
		}
		SystemUtils.resetAdsCurrentDate(getInstance().context);
		SystemUtils.resetAdsNumAdsShown(getInstance().context);
	}

	public static void onInterstitialTimeOut(WindowComponent adsInterstitialWindow){

		// Same visibility rule as for refreshing: ads only while no user data is stored.
		boolean shouldAdBeVisible = SystemUtils.isEmptyUserData(getInstance().context);

		if (!getInterstitialOpened())
		{
			if (adsInterstitialWindow != null && shouldAdBeVisible)
			{
				getInstance().incrementNumInterstitialShown();
				// Los contadores solo se reinician si no esta deshabilitado el reinicio en la configuración
				if (ProductConfigEngine.getProductConfigAdsInterstitialDisableResetCounter() == 0)
					resetInterstitialConditions(true);

				// Shown with a forced reload, without checking the quota or step conditions.
				getInstance().setAdEnabledAdView(adsInterstitialWindow, shouldAdBeVisible, true);
			}
		}
		else
		{
			disableInterstitialOpened();
		}
	}

	public static void enableInterstitialOpened()
	{
		getInstance().interstitialOpened = true;
	}

	public static boolean getInterstitialOpened()
	{
		return getInstance().interstitialOpened;
	}

	public static void disableInterstitialOpened()
	{
		getInstance().interstitialOpened = false;
	}
}
