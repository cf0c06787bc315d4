/*
 * Supplies the rows of a two-level menu list. Each row inflates one layout that holds both a
 * level-0 and a level-1 container, and binding shows only the container for the item's level, then
 * fills its label, icon, fonts, background and click handling. Fonts and background colors come
 * from ResourcesEngine style entries looked up by component type 4 and per-level keys. Clicking a
 * clickable item builds a parameter table from its action name and actionParams and sends it to
 * the window component, then records that position as the one selected row. That single position
 * is shared by row binding, selectView and selectItem; changing it calls notifyDataSetChanged so
 * recycled rows redraw their selected state.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.other.datasource.DataSourceMenu;
import es.velvirex.android.framework.component.other.holder.MenuListViewHolder;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.view.ControlViewImageView;
import es.velvirex.android.framework.control.view.ControlViewTextView;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.Font;
import es.velvirex.android.framework.model.MenuItem;
import es.velvirex.android.framework.model.Quote;

import java.io.Serializable;
import java.util.Hashtable;

public class AdapterOtherMenu extends BaseAdapterOther implements Serializable {

	private static final long serialVersionUID = 2790543643283767419L;

	private static String STYLE_FONT_FAMILY_LEVEL0 = "level0FontFamily";
	private static String STYLE_FONT_STYLE_LEVEL0 = "level0FontStyle";
	private static String STYLE_FONT_COLOR_LEVEL0 = "level0FontColor";
	private static String STYLE_FONT_FAMILY_LEVEL1 = "level1FontFamily";
	private static String STYLE_FONT_STYLE_LEVEL1 = "level1FontStyle";
	private static String STYLE_FONT_COLOR_LEVEL1 = "level1FontColor";

	/**
	 * Style group passed to every ResourcesEngine.getStyleComponent lookup in this adapter.
	 */
	private static int COMPONENT_TYPE = 4;

	private static final String STYLE_BACKGROUNDCOLOR_LEVEL0 = "level0BackgroundColor";
	private static final String STYLE_BACKGROUNDCOLOR_SELECTED_LEVEL0 = "level0BackgroundColorSelected";
	private static final String STYLE_BACKGROUNDCOLOR_LEVEL1 = "level1BackgroundColor";
	private static final String STYLE_BACKGROUNDCOLOR_SELECTED_LEVEL1 = "level1BackgroundColorSelected";

	private static final int LEVEL_0 = 0;
	private static final int LEVEL_1 = 1;

	/**
	 * Position of the selected row, or -1 for none; it starts at the data source's initialPosition
	 * and is compared against each row's position when rows are bound.
	 */
	private int selectedViewItem = -1;

	public AdapterOtherMenu(DataSourceMenu datasource, WindowComponent window) {

		super(R.layout.other_menu_item, datasource, window);

		if (this.datasource != null) {
			selectedViewItem = datasource.initialPosition;
		}
	}

	@Override
	public int getCount() {
		int result = 0;
		if (datasource != null) {
			// The row count is the size of the item list; with no data source the list shows zero
			// rows.
			result = ((DataSourceMenu) datasource).items.size();
		}
		return result;
	}

	@Override
	public Object getItem(int position) {

		MenuItem item = null;
		if (datasource != null) {
			// With no data source this returns null, and setDataView then leaves the row unbound.
			item = ((DataSourceMenu) datasource).items.get(position);
		}
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Wraps each row in a horizontal LinearLayout with AbsListView layout params filling both
	 * directions, so the inflated layout sits inside a parent the list view accepts.
	 */
	private ViewGroup getViewContainerBase() {
		LinearLayout result = new LinearLayout(window.context);
		result.setOrientation(LinearLayout.HORIZONTAL);
		AbsListView.LayoutParams layout = new AbsListView.LayoutParams(
		    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		result.setLayoutParams(layout);

		return result;
	}

	/**
	 * Inflates itemLayout into a new container and caches its five child views in a
	 * MenuListViewHolder tagged on the container under R.id.menu_list_item, so recycled rows skip
	 * the lookups. Without a fragment nothing is inflated and null is returned.
	 */
	private View getInflatedView() {

		ViewGroup viewContainer = null;

		if (window.fragment != null) {

			viewContainer = getViewContainerBase();
			LayoutInflater vi = window.fragment.getActivity().getLayoutInflater();
			// Inflating with a non-null root attaches the layout to viewContainer and returns that
			// root, so the lookups below search the whole row.
			View view = vi.inflate(itemLayout, viewContainer);
			MenuListViewHolder holder = new MenuListViewHolder();
			holder.containerLevel0 = (RelativeLayout) view
			    .findViewById(R.id.other_menu_item_level_0_container);
			holder.containerLevel1 = (RelativeLayout) view
			    .findViewById(R.id.other_menu_item_level_1_container);
			holder.labelTexViewLevel0 = (ControlViewTextView) view
			    .findViewById(R.id.other_menu_item_level_0_label);
			holder.labelTexViewLevel1 = (ControlViewTextView) view
			    .findViewById(R.id.other_menu_item_level_1_label);
			holder.iconImageViewLevel1 = (ControlViewImageView) view
			    .findViewById(R.id.other_menu_item_level_1_icon);

			viewContainer.setTag(R.id.menu_list_item, holder);
		}
		return viewContainer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows already carry their holder tag, so only new rows are inflated; every row
		// is still rebound because the same view may show a level-0 or a level-1 item.
		if (convertView == null) {

			if ((window != null) && (window.fragment != null)) {
				convertView = getInflatedView();
			}
		}

		MenuListViewHolder holder = (MenuListViewHolder) convertView.getTag(R.id.menu_list_item);

		setDataView(convertView, holder, position);

		return convertView;
	}

	/**
	 * The menu needs no partial updates or cleanup; rows are refreshed only through getView.
	 */
	@Override
	public void updateView(int position, View convertView, ViewGroup parent,
	    String descriptor, boolean isInitializationMessage) {

	}

	@Override
	public void destroy() {

	}

	private void setDataView(View view, MenuListViewHolder holder, int position) {

		if ((holder != null) && (datasource != null)) {

			MenuItem item = (MenuItem) getItem(position);

			if (item != null) {

				// An item whose level is neither 0 nor 1 leaves the row as it was last bound.
				switch (item.level) {
				case LEVEL_0:
					setDataViewLevel0(holder, item, position);
					break;
				case LEVEL_1:
					setDataViewLevel1(holder, item, position);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * At level 0 only the label gets the click action, while the container gets the state
	 * background.
	 */
	private void setDataViewLevel0(MenuListViewHolder holder, MenuItem item,
	    int position) {

		if ((holder != null) && (holder.containerLevel0 != null)
		    && (holder.containerLevel1 != null)) {

			// Both containers exist in every row, so the other level's container must be hidden or
			// a recycled row would show both.
			holder.containerLevel0.setVisibility(View.VISIBLE);
			holder.containerLevel1.setVisibility(View.GONE);

			if (holder.labelTexViewLevel0 != null) {

				holder.labelTexViewLevel0.setText(ResourcesEngine.getString(item.label));
				setStyleLevel(holder.labelTexViewLevel0, LEVEL_0);
				setAssociatedAction(holder.labelTexViewLevel0, item, position);
			}
			setBackgroundStyleLevel(holder.containerLevel0, LEVEL_0, item.clickable);
		}
	}

	/**
	 * Reads the family, style and color strings for the level and uppercases them into a Font
	 * before applying it; a value that is missing or not a String leaves that Font field at its
	 * default.
	 */
	private void setStyleLevel(ControlViewTextView label, int level) {

		Object fontFamilyObject = null;
		Object fontStyle = null;
		Object fontColor = null;
		Font font = new Font();

		switch (level) {
		case LEVEL_0:
			fontFamilyObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE,
			    STYLE_FONT_FAMILY_LEVEL0);
			fontStyle = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_STYLE_LEVEL0);
			fontColor = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_COLOR_LEVEL0);
			break;
		case LEVEL_1:
			fontFamilyObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE,
			    STYLE_FONT_FAMILY_LEVEL1);
			fontStyle = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_STYLE_LEVEL1);
			fontColor = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_COLOR_LEVEL1);

			break;
		default:
			break;
		}

		if ((fontFamilyObject != null) && (fontFamilyObject instanceof String)) {
			font.family = ((String) fontFamilyObject).toUpperCase();
		}

		if ((fontStyle != null) && (fontStyle instanceof String)) {
			font.style = ((String) fontStyle).toUpperCase();
		}

		if ((fontColor != null) && (fontColor instanceof String)) {
			font.color = ((String) fontColor).toUpperCase();
		}

		ViewHelper.setTextStyle(label, font);

	}

	/**
	 * At level 1 the whole container is the click target and the row also shows the item's icon.
	 */
	private void setDataViewLevel1(MenuListViewHolder holder, MenuItem item,
	    int position) {

		if ((holder != null) && (holder.containerLevel0 != null)
		    && (holder.containerLevel1 != null)) {

			holder.containerLevel0.setVisibility(View.GONE);
			holder.containerLevel1.setVisibility(View.VISIBLE);

			setBackgroundStyleLevel(holder.containerLevel1, LEVEL_1, item.clickable);

			if (holder.labelTexViewLevel1 != null) {
				holder.labelTexViewLevel1.setText(ResourcesEngine.getString(item.label));
				setStyleLevel(holder.labelTexViewLevel1, LEVEL_1);
			}

			if (holder.iconImageViewLevel1 != null) {

				holder.iconImageViewLevel1.setContentDescription(ResourcesEngine.getString(
				    "MENU_ICON_DESCRIPTION", ""));
				Drawable iconImg = ResourcesEngine.getDrawable(item.iconResourceName);
				// Setting null when no drawable is found clears the icon left from the view's
				// previous item.
				if (iconImg != null) {
					holder.iconImageViewLevel1.setImageDrawable(iconImg);
				} else {
					holder.iconImageViewLevel1.setImageDrawable(null);
				}
			}

			setAssociatedAction(holder.containerLevel1, item, position);
		}
	}

	/**
	 * Builds a StateListDrawable: the pressed and selected states use the level's selected color
	 * and the default state uses the normal color. Non-clickable items get only the default state,
	 * so they never highlight.
	 */
	private void setBackgroundStyleLevel(View view, int level, boolean clickable) {

		StateListDrawable states = new StateListDrawable();

		Drawable drawable = null;

		Drawable drawableSelected = null;
		Object objectSelected = null;
		Object object = null;

		switch (level) {

		case LEVEL_0:

			objectSelected = ResourcesEngine.getStyleComponent(COMPONENT_TYPE,
			    STYLE_BACKGROUNDCOLOR_SELECTED_LEVEL0);

			object = ResourcesEngine.getStyleComponent(COMPONENT_TYPE,
			    STYLE_BACKGROUNDCOLOR_LEVEL0);

			break;

		case LEVEL_1:

			objectSelected = ResourcesEngine.getStyleComponent(COMPONENT_TYPE,
			    STYLE_BACKGROUNDCOLOR_SELECTED_LEVEL1);

			object = ResourcesEngine.getStyleComponent(COMPONENT_TYPE,
			    STYLE_BACKGROUNDCOLOR_LEVEL1);

			break;

		default:
			break;
		}

		if ((objectSelected != null) && (objectSelected != "")) {
			// A background style value that is present and not the empty-string constant is taken
			// to be a Color.
			Color color = (Color) objectSelected;
			drawableSelected = LayoutHelper.getDrawable(color);
		}

		if ((object != null) && (object != "")) {
			Color color = (Color) object;
			drawable = LayoutHelper.getDrawable(color);
		}

		// Estados pulsado y seleccionado
		if (clickable) {
			// StateListDrawable picks the first entry that matches, so the pressed and selected
			// entries must come before the empty default set, which matches any state.
			states.addState(new int[] { android.R.attr.state_pressed },
			    drawableSelected);
			states.addState(new int[] { android.R.attr.state_selected },
			    drawableSelected);
		}

		// Estado por defecto
		states.addState(new int[] {}, drawable);

		ViewHelper.setBackgroundBySDKVersion(view, states);

	}

	/**
	 * Construye los parametros del mensaje segun la accion del item.
	 */
	private Hashtable<String, Object> getActionParams(String actionName,
	    MenuItem model) {

		// Every message carries the item's label under "title". Extra keys are added only when
		// actionParams has exactly the length the action expects. For example, showNewsList with
		// two values, a sources value and 10, adds "sources" and "numItems"="10", while three
		// values add nothing. Each value is stored through String.valueOf.
		Hashtable<String, Object> result = new Hashtable<String, Object>();
		Object[] params = model.actionParams;

		result.put("title", model.label);

		if ((actionName != null) && (!actionName.isEmpty()) && (params != null)
		    && (params.length > 0)) {

			if (actionName.equals("showInstrumentsList")) {

				if (params.length == 4) {

					result.put("groupingCode", String.valueOf(params[0]));
					result.put("groupingType", String.valueOf(params[1]));
					result.put("orderBy", String.valueOf(params[2]));
					result.put("orderAsc", String.valueOf(params[3]));
				}

			} else {

				if (actionName.equals("showFavorites")) {

					if (params.length == 1) {
						result.put("favoriteList", String.valueOf(params[0]));
					}

				} else if (actionName.equals("showNewsList")) {

					if (params.length == 2) {

						result.put("sources", String.valueOf(params[0]));
						result.put("numItems", String.valueOf(params[1]));
					}

				} else if (actionName.equals("showInstrumentDetail")) {

					if (params.length == 2) {

						result.put("mv", String.valueOf(params[0]));
						result.put("groupingCode", String.valueOf(params[1]));
						// The detail reads the instrument as a quote, titled with the item's label.
						Quote quote = new Quote();
						quote.mv = String.valueOf(params[0]);
						quote.addDescriptor("D10103", ResourcesEngine.getString(model.label), null);
						quote.addDescriptor("D856", String.valueOf(params[1]), null);
						result.put("quote", quote);
					}

				}
			}
		}

		return result;
	}

	private void setAssociatedAction(final View view, final MenuItem model,
	    final int position) {

		// Items without an action name get no listener and lose any listener left from a previous
		// binding of the recycled view.
		if ((view != null) && (model != null) && (!model.actionName.isEmpty())) {

			if (model.clickable) {

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The message is sent before the selection changes, so the window receives
						// the action even for items that are not selectable.
						sendActionMenuMessage(model);

						selectView(view, model, position);
					}
				});

				if (model.selectable) {
					// The selected flag is restored from the stored position, otherwise a
					// highlight would follow a recycled view to another item.
					view.setSelected(isItemSelected(position));
				} else {
					view.setSelected(false);
				}

			} else {
				view.setClickable(false);
				view.setSelected(false);
			}
		} else if (view != null) {
			view.setOnClickListener(null);
			view.setClickable(false);
			view.setSelected(false);
		}
	}

	private boolean isItemSelected(int position) {
		boolean result = false;
		if (selectedViewItem == position) {
			result = true;
		}
		return result;
	}

	/**
	 * If the item is selectable and another row is selected, that selection is cleared and the
	 * list is refreshed first. The position is then recorded even for non-selectable items, but
	 * only selectable items are highlighted.
	 */
	public void selectView(View view, MenuItem item, int position) {

		if ((view != null) && (item != null)) {

			if (selectedViewItem != -1 && item.selectable) {
				unselectSelectedItems();
			}

			selectedViewItem = position;

			if (item.selectable) {
				view.setSelected(true);
			}

		}
	}

	/**
	 * Deselecciona todos los items posibles
	 */
	private void unselectSelectedItems() {
		// Refreshing the list makes each bound row recompute its selected flag through
		// isItemSelected.
		selectedViewItem = -1;
		notifyDataSetChanged();
	}

	/*
	 * Se selecciona un item dada la posicion
	 */
	public void selectItem(MenuItem item, int position) {

		// Selects a row without a click. For example, selectItem(item, 3) records 3 and refreshes,
		// so row 3 draws as selected when it is bound. A position of -1 or a null item is ignored.
		if (position != -1 && item != null) {

			// Hay una seleccion previa, se deseleccionan todas
			if (selectedViewItem != -1 && item.selectable) {
				unselectSelectedItems();
			}
			// Nueva seleccion
			selectedViewItem = position;
			notifyDataSetChanged();

		}
	}

	/**
	 * Envia el mensaje de acción al componente de ventana
	 */
	private void sendActionMenuMessage(MenuItem model) {
		// The action name is used both to choose the parameters and as the name of the message
		// sent to the window.
		Hashtable<String, Object> params = getActionParams(model.actionName, model);
		SystemHelper.sendMessageToComponent(window, model.actionName, params);
	}

}
