/*
 * Builds an Android view tree from a parsed controls file and then fills its control views with
 * quote data. getView wraps the tree in a horizontal LinearLayout. It initializes the root control
 * into that container, then walks the children depth first so that each child is initialized into
 * its parent's view. setControlDataAllControlView and setDataControlView bind a Quote by checking
 * each control's concrete view class and calling that class's refreshData. The firstTime flag also
 * attaches the window's action. updateControlViewRT and updateControlViewFavorite push later
 * updates into views that were already bound. A control whose view is still null is skipped during
 * binding, so the tree is normally built before data is set.
 */
package es.velvirex.android.framework.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.ControlComponent;
import es.velvirex.android.framework.control.ControlsFileComponent;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.view.ControlViewCarouselInfoChart;
import es.velvirex.android.framework.control.view.ControlViewCarouselView;
import es.velvirex.android.framework.control.view.ControlViewImageView;
import es.velvirex.android.framework.control.view.ControlViewLinearLayout;
import es.velvirex.android.framework.control.view.ControlViewRelativeLayout;
import es.velvirex.android.framework.control.view.ControlViewScrollView;
import es.velvirex.android.framework.control.view.ControlViewTextView;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.model.ControlData;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.model.ViewsIdentifiersMap;

import java.util.List;

public class ControlHelper {


	/**
     * Devuelve el objeto View asociado al fichero de controles ya parseado
     * 
     * @param context
     * 
     * @param controlsFile
     * 
     * @return Objeto View con los controles ya configurados
     */
	public static ViewGroup getView(Context context, ControlsFileComponent controlsFile) {
		// Stays null only until one of the branches below assigns it, so the caller always gets a
		// non-null ViewGroup.
		ViewGroup vistaCreada = null;

		if (controlsFile != null) {

			ViewGroup vista = getViewContainerBase(context);

			if (vista != null) {
				createControlViews(vista, controlsFile);

				vistaCreada = vista;

			} else {
				vistaCreada = getEmptyView(context);
			}
		} else {
			// A null controls file is shown as a placeholder with a message rather than returned
			// as null.
			vistaCreada = getEmptyView(context);
		}

		return vistaCreada;
	}

	private static ViewGroup getEmptyView(Context context) {

		LinearLayout vistaVacia = new LinearLayout(context);
		// Both dimensions use MATCH_PARENT so that the message is centred in all of the available
		// space.
		LinearLayout.LayoutParams layoutParamsContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		vistaVacia.setLayoutParams(layoutParamsContainer);
		vistaVacia.setOrientation(LinearLayout.HORIZONTAL);
		vistaVacia.setGravity(Gravity.CENTER_VERTICAL);

		ControlViewTextView textView = new ControlViewTextView(context);

		// A width of 0 with weight 1 lets the text view take the full row width, which is why the
		// centre gravity on the next lines centres the text horizontally.
		LinearLayout.LayoutParams layoutParamsTextView = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		textView.setLayoutParams(layoutParamsTextView);

		textView.setGravity(Gravity.CENTER);
		textView.setText(ResourcesEngine.getString("error_json_nofound"));

		vistaVacia.addView(textView);

		return vistaVacia;
	}

	private static void createControlViews(ViewGroup container, ControlsFileComponent controlsFile) {
		if (container != null && controlsFile != null) {
			// The root control is initialized first because its view becomes the parent that the
			// children are added to.
			controlsFile.controlParent.initializeView(container, controlsFile.viewsIdentifiersMap);
			// The root control's view must be a ViewGroup, or this cast throws ClassCastException.
			createChildrenControlViews((ViewGroup)controlsFile.controlParent.getView(), controlsFile.controlParent.children, controlsFile.viewsIdentifiersMap);
			// The controls file is stored on the container under a resource-id key, so that code
			// holding only the view can get it back later with getTag on the same key.
			container.setTag(R.id.controls_file_component, controlsFile);
		}
	}

	private static void createChildrenControlViews(ViewGroup parent, List<ControlComponent> children, ViewsIdentifiersMap viewsIdentifiersMap) {
		if (children != null && children.size() > 0) {
			for (ControlComponent child : children) {
				child.initializeView(parent, viewsIdentifiersMap);
				// Recursion happens only for children that have children of their own, and each
				// such child's view must also be a ViewGroup for the cast to succeed.
				if (child.children != null && child.children.size() > 0) createChildrenControlViews((ViewGroup)child.getView(), child.children, viewsIdentifiersMap);
			}
		}
	}
	
	public static ViewGroup getViewContainerBase(Context context) {

		LinearLayout vistaContenedorPrincipal = new LinearLayout(context);
    	vistaContenedorPrincipal.setOrientation(LinearLayout.HORIZONTAL);
    	// AbsListView.LayoutParams is the params type that a ListView or GridView requires of its
    	// item views.
    	AbsListView.LayoutParams layoutParamsContainer = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    	vistaContenedorPrincipal.setLayoutParams(layoutParamsContainer);
    	
		return vistaContenedorPrincipal;
	}

	private static void setDataControlComponentViewScrollView(WindowComponent windowComponent, ControlViewScrollView controlView, Quote quote, boolean firstTime) {
		if (quote == null) return;
		if (controlView == null) return;

		controlView.refreshData(quote);

		// The action is attached only on the first bind, so later refreshes update the content
		// without attaching it again.
		if (firstTime && windowComponent != null) controlView.setAssociatedAction(windowComponent, quote);
	}

	private static void setDataControlComponentViewImageView(WindowComponent windowComponent, ControlViewImageView controlView, Quote quote, boolean firstTime) {
		if (quote == null) return;
		if (controlView == null) return;

		// Unlike the other container types, the image view receives firstTime, so it can tell a
		// first bind from a refresh.
		controlView.refreshData(quote, firstTime);

		if (firstTime && windowComponent != null) controlView.setAssociatedAction(windowComponent, quote);
	}

	private static void setDataControlComponentViewRelativeLayout(WindowComponent windowComponent, ControlViewRelativeLayout controlView, Quote quote, boolean firstTime) {

		if (quote == null) return;
		if (controlView == null) return;

		controlView.refreshData(quote);

		if (firstTime && windowComponent != null) controlView.setAssociatedAction(windowComponent, quote);		
	}

	private static void setDataControlComponentViewLinearLayout(WindowComponent windowComponent, ControlViewLinearLayout controlView, Quote quote, boolean firstTime) {

		if (quote == null) return;
		if (controlView == null) return;

		controlView.refreshData(quote);

		if (firstTime && windowComponent != null) controlView.setAssociatedAction(windowComponent, quote);
	}

	private static void setDataControlComponentViewImageCarousel(WindowComponent windowComponent, ControlViewCarouselInfoChart controlView, Quote quote, boolean firstTime) {
		if (quote == null) return;
		if (controlView == null) return;

		controlView.refreshData(quote);

		if (firstTime && windowComponent != null) controlView.setAssociatedAction(windowComponent, quote);
	}

	private static void setDataControlViewDescriptorPanelCarousel(WindowComponent windowComponent, ControlViewCarouselView controlView, Quote quote, boolean firstTime) {
		if (quote == null) return;
		if (controlView == null) return;

		controlView.refreshData(quote);

		if (firstTime && windowComponent != null) controlView.setAssociatedAction(windowComponent, quote);
	}

	private static void setDataControlComponentViewTextView(WindowComponent windowComponent, ControlViewTextView controlView, Quote quote, boolean firstTime) {

		if (quote == null) return;
		if (controlView == null) return;
		// A text view with no datasource or no controlData is left unchanged.
		if (controlView.datasource == null) return;

		ControlData controlData = controlView.datasource.controlData;
		if (controlData == null) return;

		int loadType = controlData.loadType;
		String loadData = controlData.loadData;

		// Only load types 0 and 3 are handled, and any other value leaves the text as it is. Case
		// 0 never attaches an action, even on the first bind.
		switch (loadType) {

		// Texto literal o clave de recurso
		case 0:
			setLabelText(controlView, loadData);
			break;

		// Valor del descriptor indicado de la cotizacion
		case 3:
			setDataControlComponentViewTextViewByDescriptor(windowComponent, controlView, loadData, quote,firstTime);
			break;
		}
	}

	private static void setLabelText(TextView controlView, String loadData) {
		// The same string is passed both as the key and as the second argument, which is what lets
		// case 0 accept either a resource key or literal text.
		if (controlView != null) controlView.setText(ResourcesEngine.getString(loadData, loadData));
	}

	private static void setDataControlComponentViewTextViewByDescriptor(WindowComponent windowComponent, ControlViewTextView controlView, String loadData, Quote quote, boolean firstTime) {

		// A null or empty descriptor name returns before any lookup, so no action is attached
		// either.
		if (loadData == null  ||  loadData.isEmpty()) return;

		// quote is already known to be non-null here, because the caller returned early on null.
		StockData stockData = quote.getDescriptor(loadData);

		if (stockData != null) {
			controlView.refreshData(stockData, quote, firstTime);			
		} else {
			// When the quote has no descriptor with this name, the text is cleared so that a value
			// from an earlier quote does not stay on screen.
			controlView.setText("");
		}

		if (firstTime && windowComponent != null) controlView.setAssociatedAction(windowComponent, quote);
	}

	public static void setDataControlView(WindowComponent windowComponent, ControlComponent control, Quote quote, boolean firstTime) {

		if (control == null) return;

		// The broadcast receiver is registered before the null-view check and with a quote that
		// may be null, so it runs even for controls that are not bound.
		control.setBroadcastReceiver(quote);
		
		View view = control.getView();

		if (view == null) return;

		// The first matching instanceof branch wins, so if a view fits more than one of these
		// types it is handled by the earliest one. Views of any other type only get the receiver
		// set.
		if (view instanceof ControlViewTextView) {
			setDataControlComponentViewTextView(windowComponent, (ControlViewTextView)view, quote, firstTime);
		} else if (view instanceof ControlViewImageView) {
			setDataControlComponentViewImageView(windowComponent, (ControlViewImageView)view, quote, firstTime);
		} else if (view instanceof ControlViewLinearLayout) {
			setDataControlComponentViewLinearLayout(windowComponent, (ControlViewLinearLayout)view, quote, firstTime);
		} else if (view instanceof ControlViewRelativeLayout) {
			setDataControlComponentViewRelativeLayout(windowComponent, (ControlViewRelativeLayout)view, quote, firstTime);
		} else if (view instanceof ControlViewScrollView) {
			setDataControlComponentViewScrollView(windowComponent, (ControlViewScrollView)view, quote, firstTime);
		} else if (view instanceof ControlViewCarouselInfoChart) {
			setDataControlComponentViewImageCarousel(windowComponent, (ControlViewCarouselInfoChart)view, quote, firstTime);
		} else if (view instanceof ControlViewCarouselView) {
			setDataControlViewDescriptorPanelCarousel(windowComponent, (ControlViewCarouselView)view, quote, firstTime);
		}

	}

	/**
     * Metodo que rellena con datos TODAS las vistas de control
     * 
     * @param controlsFile
     * 
     * @param quote
     */
	public static void setControlDataAllControlView(ControlsFileComponent controlsFile, WindowComponent windowComponent, Quote quote, boolean firstTime) {
		if (controlsFile == null) return;

		// The root control is bound separately from the controls list. The list must be non-null,
		// or the loop throws NullPointerException.
		setDataControlView(windowComponent, controlsFile.controlParent, quote, firstTime);

		for (ControlComponent control : controlsFile.controls) {
			setDataControlView(windowComponent, control, quote, firstTime);
		}
	}
	
	/**
	 * Actualiza el contenido de la vista cuando se produce un RT
	 * 
	 * @param view
	 * 
	 * @param quote
	 * 
	 * @param quoteFull
	 */
	public static void updateControlViewRT(View view, Quote quote, boolean quoteFull) {
		if (view != null) {
			// This uses the same type order as setDataControlView. quote is not checked for null
			// here and is passed straight to each updateView.
			if (view instanceof ControlViewTextView) {
				((ControlViewTextView)view).updateView(quote, quoteFull);
			} else if (view instanceof ControlViewImageView) {
				((ControlViewImageView)view).updateView(quote, quoteFull);
			} else if (view instanceof ControlViewLinearLayout) {
				((ControlViewLinearLayout)view).updateView(quote, quoteFull);
			} else if (view instanceof ControlViewRelativeLayout) {
				((ControlViewRelativeLayout)view).updateView(quote, quoteFull);
			} else if (view instanceof ControlViewScrollView) {
				((ControlViewScrollView)view).updateView(quote, quoteFull);
			} else if (view instanceof ControlViewCarouselInfoChart) {
				((ControlViewCarouselInfoChart)view).updateView(quote, quoteFull);
			} else if (view instanceof ControlViewCarouselView) {
				((ControlViewCarouselView)view).updateView(quote, quoteFull);
			}
		}
	}
	
	public static void updateControlViewFavorite(View view, Quote quote) {
		// Only image views react to a favourite change, and every other view type is ignored.
		if (view != null && view instanceof ControlViewImageView) ((ControlViewImageView)view).updateFavoriteImage(quote);
	}
	
}
