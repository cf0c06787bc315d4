/*
 * Builds and manages one node of a screen's window tree from a parameter table. The constructor
 * reserves a native view id and wraps the parameters in a DatasourceWindow. initializeView then
 * creates either a container view or a component view (title, toolbar and a content component
 * picked by component type) and attaches it to the parent. Component windows are also put in the
 * shared ComponentWindowsMapEngine registry. Lifecycle, loading and quote or news subscriptions
 * are passed on to the content component or to the owning fragment, so the expected order is
 * construct, initializeView, then load and the lifecycle calls.
 */
package es.velvirex.android.framework.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.component.news.ComponentNewsDetail;
import es.velvirex.android.framework.component.news.ComponentNewsList;
import es.velvirex.android.framework.component.other.ComponentOtherAd;
import es.velvirex.android.framework.component.other.ComponentOtherCarouselImages;
import es.velvirex.android.framework.component.other.ComponentOtherClickOn;
import es.velvirex.android.framework.component.other.ComponentOtherLogin;
import es.velvirex.android.framework.component.other.ComponentOtherMenu;
import es.velvirex.android.framework.component.quote.BaseQuoteComponent;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentDetail;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsList;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsSectionableList;
import es.velvirex.android.framework.component.quote.ComponentQuoteInstrumentsTopFlopList;
import es.velvirex.android.framework.component.quote.ComponentQuoteSearcher;
import es.velvirex.android.framework.control.datasource.DatasourceWindow;
import es.velvirex.android.framework.control.view.WindowComponentView;
import es.velvirex.android.framework.control.view.WindowContainerComponentViewLinearLayout;
import es.velvirex.android.framework.control.view.WindowContainerComponentViewRelativeLayout;
import es.velvirex.android.framework.control.view.WindowContainerComponentViewScrollView;
import es.velvirex.android.framework.control.view.WindowContainerComponentViewTabHost;
import es.velvirex.android.framework.engine.ComponentWindowsMapEngine;
import es.velvirex.android.framework.engine.ViewIdentifiersEngine;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.Dimensions;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.framework.model.WindowTypes;
import es.velvirex.android.framework.workspace.FragmentBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class WindowComponent implements Serializable {
	
	private static final long serialVersionUID = 1977052339714026871L;
	/**
	 * Stays null when the constructor gets null params; then every getter below returns its
	 * default (0 or null) and initializeView does nothing.
	 */
	public DatasourceWindow datasource;
	public Context context;
	public FragmentBase fragment;
	private View view;
	
	/**
	 * Set only by createViewComponent, so it stays null for container windows and load, pause,
	 * resume and destroy reach no component for them.
	 */
	public BaseComponent component; // Only for window with user interface: BaseComponent
	/**
	 * Filled only through addChild; no method in this class walks this list.
	 */
	public List<WindowComponent> children = new ArrayList<WindowComponent>();

	private TitleComponent title;
	
	private ToolBarComponent toolbar;

	/**
	 * An identifier is taken from ViewIdentifiersEngine even when params is null, but it is only
	 * stored when params is present. In that case the fragment's map links the logical window id
	 * to this native id, so fragment must not be null.
	 */
	public WindowComponent(FragmentBase fragment, Context context, Hashtable<String, Object> params) {
		super();
		this.fragment = fragment;
		this.context = context;
		int idNative = ViewIdentifiersEngine.getInstance().getAvailableIdentifier();
		if (params != null) {
			this.datasource = new DatasourceWindow(params, idNative);
			this.fragment.viewsIdentifiersMap.addIdentifier(getIdWindow(), idNative);
		}
	}
	
	/**
	 * Needs a datasource with rawParams, otherwise no view is built. Registration comes after
	 * createView, so the map only receives component windows whose view and component were already
	 * created.
	 */
	public void initializeView(ViewGroup parentView) {
		if (this.datasource != null && this.datasource.rawParams != null) {
			createView(parentView);
			// Only component windows are registered in the windows map
			if (getTypeWindow() == WindowTypes.WINDOW_TYPE_COMPONENT) {
				ComponentWindowsMapEngine.getInstance().addWindow(getIdWindow(), this);
			}
		}
	}

	/**
	 * Returns 0 for a window built with null params, and that 0 is also what destroy removes from
	 * the map in that case.
	 */
	public int getIdWindow() {
		int result = 0;
		if (this.datasource != null) {
			result = this.datasource.idWindow;
		}
		return result;
	}
	
	public int getTypeWindow() {
		int result = 0;
		if (this.datasource != null) {
			result = this.datasource.windowType;
		}
		return result;
	}
	
	public int getComponentType() {
		int result = 0;
		if (this.datasource != null) {
			result = this.datasource.componentType;
		}
		return result;
	}

	/**
	 * May return null, either when there is no datasource or when the datasource holds none.
	 */
	public int[] getIdsLinkedWindows() {
		int[] result = null;
		if (this.datasource != null) {
			result = this.datasource.idsLinkedWindows;
		}
		return result;
	}

	public View getView() {
		return view;
	}

	/**
	 * Falls back to an empty string when no fragment was given.
	 */
	public String getFragmentId() {
		String result = "";
		if (this.fragment != null) {
			result = this.fragment.identifier;
		}
		return result;
	}
	
	/**
	 * Chooses the view class from windowType. An unknown type leaves view null, and the attach
	 * step below is then skipped. Attaching also needs a parent, a frame and a context.
	 */
	private void createView(ViewGroup parentView) {
		if (this.datasource != null) {
			switch (this.datasource.windowType) {
				case WindowTypes.WINDOW_TYPE_COMPONENT:
					// Component
					createViewComponent();
					break;
				case WindowTypes.WINDOW_TYPE_CONTAINER_RELATIVELAYOUT:
					// ContainerRelativeLayout
					createViewContainerRelativeLayout();
					break;
				case WindowTypes.WINDOW_TYPE_CONTAINER_LINEARLAYOUT:
					// ContainerLinearLayout
					createViewContainerLinearLayout();
					break;
				case WindowTypes.WINDOW_TYPE_CONTAINER_SCROLLVIEW:
					// ContainerSCrollVIew
					createViewContainerScrollView();
					break;
				case WindowTypes.WINDOW_TYPE_CONTAINER_TABHOST:
					// ContainerTabHost
					createViewContainerTabHost();
					break;
				default:
					break;
			}
		}
		if (parentView != null && this.datasource != null && this.datasource.frame != null && this.context != null && this.view != null ) {
			// A TabHost parent places the child itself and does not read the frame, although the
			// frame must still be non-null to get here. Other parents are laid out by LayoutHelper
			// from the frame and the fragment's id map.
			if(parentView instanceof WindowContainerComponentViewTabHost){
				// Case TabHost
				((WindowContainerComponentViewTabHost)parentView).addViewIntoParent(this.view);
			}else{
				// Others
				LayoutHelper.addViewIntoParent(this.context, this.datasource.frame, parentView, this.view, this.fragment.viewsIdentifiersMap);
			}
		}
	}
	
	/**
	 * Applies datasource.frame again to the existing view. It does nothing before initializeView
	 * has created a view. A non-null view implies a non-null datasource, because views are only
	 * created inside createView's datasource check.
	 */
	public void refreshWindowFrame() {
		if (this.view != null && this.datasource.frame != null) {
			LayoutHelper.updateFrame(this.view, this.datasource.frame, this.context);
		}
	}
	
	private void createViewContainerRelativeLayout() {
		this.view = new WindowContainerComponentViewRelativeLayout(this.context, this.datasource);
	}
	
	private void createViewContainerLinearLayout() {
		this.view = new WindowContainerComponentViewLinearLayout(this.context, this.datasource);
	}
	
	private void createViewContainerScrollView() {
		this.view = new WindowContainerComponentViewScrollView(this.context, this.datasource);
	}
	
	private void createViewContainerTabHost() {
		this.view = new WindowContainerComponentViewTabHost(this.context, this.datasource);
	}
	
	/**
	 * Fills the component frame in a fixed order: title, then toolbar, then content. Each part is
	 * added only if it produced a view, so a missing title or toolbar leaves no empty slot.
	 */
	private void createViewComponent() {
		
		this.view = new WindowComponentView(this.context, this.datasource);
		
		// Creación del título
		this.title = new TitleComponent(this.context, this.datasource.rawParams);
		if (this.title != null && this.title.getView() != null) {
			((WindowComponentView)this.view).addTitleComponent(this.title.getView());
		}
		
		// Creación barra de herramientas
		this.toolbar = new ToolBarComponent();
		if (this.toolbar != null && this.toolbar.getView() != null) {
			((WindowComponentView)this.view).addToolbarComponent(this.toolbar.getView());
		}

		// Creación componente
		this.component = createComponent();
		if (this.component != null && this.component.getView() != null) {
			((WindowComponentView)this.view).addComponent(this.component.getView());
		}
	}
	
	/**
	 * Accepts duplicates and null; nothing checks what is added.
	 */
	public void addChild(WindowComponent child) {
		if (this.children != null) {
			this.children.add(child);
		}
	}
	
	/**
	 * Maps componentType to one factory method. The default case returns null.
	 * WINDOW_COMPONENT_TYPE_CLICKON goes to createAboutFormComponent, which builds a
	 * ComponentOtherClickOn.
	 */
	private BaseComponent createComponent() {
		BaseComponent result = null;
		if (this.datasource != null) {
			switch (this.datasource.componentType) {
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTSLIST:
				result = createInstrumentsListComponent();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTDETAIL:
				result = createInstrumentDetailComponent();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTSLISTTOPFLOP:
				result = createInstrumentsListTopFlopComponent();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_AD:
				result = createAd();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_MENU:
				result = createMenu();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_NEWSLIST:
				result = createNewsListComponent();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_NEWSDETAIL:
				result = createNewsDetailComponent();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_LOGINFORM:
				result = createLoginFormComponent();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_SEARCHER:
				result = createSearcherComponent();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_CAROUSELIMAGES:
				result = createCarouselImagesComponent();
				break;
			case WindowComponentTypes.WINDOW_COMPONENT_TYPE_CLICKON:
				result = createAboutFormComponent();
				break;				
			default:
				break;
			}
		}
		return result;
	}
	
	/**
	 * Like every factory below, this passes this window as owner plus the raw params, and returns
	 * null without rawParams. Here the sectionable flag decides between the sectionable and plain
	 * list classes.
	 */
	private BaseComponent createInstrumentsListComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			if(isCreatingInstrumentsListComponentSectionable(this.datasource.rawParams)){
				result = new ComponentQuoteInstrumentsSectionableList(this, this.datasource.rawParams);
			}else{
				result = new ComponentQuoteInstrumentsList(this, this.datasource.rawParams);
			}
		}
		return result;
	}

	private BaseComponent createInstrumentsListTopFlopComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentQuoteInstrumentsTopFlopList(this, this.datasource.rawParams);
		}
		return result;
	}

	private BaseComponent createAd() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentOtherAd(this, this.datasource.rawParams);
		}
		return result;
	}

	private BaseComponent createMenu() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentOtherMenu(this, this.datasource.rawParams);
		}
		return result;
	}

	private BaseComponent createInstrumentDetailComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentQuoteInstrumentDetail(this, this.datasource.rawParams);
		}
		return result;
	}
	
	private BaseComponent createNewsListComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentNewsList(this, this.datasource.rawParams);
		}
		return result;
	}
	
	private BaseComponent createNewsDetailComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentNewsDetail(this, this.datasource.rawParams);
		}
		return result;
	}
	
	private BaseComponent createLoginFormComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentOtherLogin(this, this.datasource.rawParams);
		}
		return result;
	}
	
	private BaseComponent createSearcherComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentQuoteSearcher(this, this.datasource.rawParams);
		}
		return result;
	}
	
	private BaseComponent createCarouselImagesComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentOtherCarouselImages(this, this.datasource.rawParams);
		}
		return result;
	}
	
	private BaseComponent createAboutFormComponent() {
		BaseComponent result = null;
		if (this.datasource != null && this.datasource.rawParams != null) {
			result = new ComponentOtherClickOn(this, this.datasource.rawParams);
		}
		return result;
	}
	
	/**
	 * Reads the ComponentData stored under "COMPONENTDATA" and, from it, the entry
	 * "COMPONENTDATAQUOTE_SECTIONABLE". Only a Boolean true gives the sectionable list. A missing
	 * table entry, a missing flag or a non-Boolean value give false, while a non-ComponentData
	 * value under the key fails the cast.
	 */
	private boolean isCreatingInstrumentsListComponentSectionable(Hashtable<String, Object> rawParams) {
		boolean result = false;
		
		if (rawParams != null) {
			ComponentData componentData = (ComponentData) rawParams.get("COMPONENTDATA");
			
			if (componentData != null) {
				Object objData = componentData.getComponentData("COMPONENTDATAQUOTE_SECTIONABLE");
				if (objData != null && objData instanceof Boolean) {
					result = (Boolean)objData;
				}
			}		
		}
		
		return result;
	}
	
	/**
	 * Only component windows forward pause; containers ignore it. Neither pause nor resume is
	 * passed on to children.
	 */
	public void pause() {
		if (getTypeWindow() == WindowTypes.WINDOW_TYPE_COMPONENT) {
			if (this.component != null) {
				this.component.pause();
			}
		}
	}
	
	public void resume() {
		if (getTypeWindow() == WindowTypes.WINDOW_TYPE_COMPONENT) {
			if (this.component != null) {
				this.component.resume();
			}
		}
	}
	
	/**
	 * Tears down toolbar, title, then component, and always removes the window id from the
	 * registry for component windows, even when the component is null. For a container window
	 * nothing is released.
	 */
	public void destroy() {
		if (getTypeWindow() == WindowTypes.WINDOW_TYPE_COMPONENT) {
			
			if (this.toolbar != null) {
				this.toolbar.destroy();
			}
			if (this.title != null) {
				this.title.destroy();
			}
			if (this.component != null) {
				this.component.destroy();
			}
			// Si es un componente eliminamos de ComponentWindowsMapEngine
			ComponentWindowsMapEngine.getInstance().removeComponent(getIdWindow());
		}
	}
	
	/**
	 * Not gated by window type. For containers, or when no component was created, this is a no-op
	 * and callbackObject is never invoked.
	 */
	public void load(CallbackObject callbackObject) {
		if (this.component != null) {
			this.component.load(callbackObject);
		}
	}
	
	/**
	 * Dereferences fragment without a check, so a non-null msg needs a fragment; null messages are
	 * dropped.
	 */
	public void notifyComponentEvent(MessageComponentEvent msg) {
		if (msg != null) {
			// Avisar a su "fragment"
			this.fragment.notifyWindowEvent(msg);
		}
	}
	
	/**
	 * Passes this window so the fragment can tie the subscription to it and later drop all of them
	 * in unRegisterAllQuote.
	 */
	public void registerQuote(String[] symbolIds, String[] addPrefixDescriptors) {
		if (this.fragment != null) {
			this.fragment.registerQuote(symbolIds, addPrefixDescriptors, this);
		}
	}
	
	public void unRegisterAllQuote() {
		if (this.fragment != null) {
			this.fragment.unRegisterAllQuote(this);
		}
	}

	/**
	 * Without a fragment the request is silently ignored, as in the other registration methods.
	 */
	public void registerNews(String sources) {
		if (this.fragment != null) {
			this.fragment.registerNews(sources, this);
		}
	}
	
	public void unregisterNews(String sources) {
		if (this.fragment != null) {
			this.fragment.unregisterNews(sources, this);
		}
	}

	/**
	 * Dereferences datasource, so it needs a window built with params. The view is not changed
	 * here; refreshWindowFrame is what applies a frame to the view.
	 */
	public void settingDimensions(Dimensions dimensions) {
		if (dimensions != null) {
			this.datasource.settingDimensions(dimensions);
		}
	}
	
	/**
	 * Only a BaseQuoteComponent receives the reset. Any other or missing component ignores it, and
	 * in that case callback is not called.
	 */
	public void resetData(String group, String groupType, String header, String headerType, String orderByDescriptor, boolean orderAsc, boolean realtimeRegister, CallbackObject callback) {
		if (this.component != null && this.component instanceof BaseQuoteComponent) {
			((BaseQuoteComponent)this.component).resetData(group, groupType, header, headerType, orderByDescriptor, orderAsc, realtimeRegister, callback);
		}
	}

}
