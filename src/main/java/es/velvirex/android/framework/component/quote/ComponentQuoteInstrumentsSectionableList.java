/*
 * Vertical quote list divided into sections. Besides the base settings, it reads a sectioning
 * algorithm name and one parameter, then picks a SectionManagerInterface and passes it to the list
 * datasource. ByDescriptor groups rows by each symbol's value for a descriptor, builds those
 * sections lazily and discards them on notifyDataSetChanged. ByContinent maps symbol ids onto five
 * fixed sections, and any other name gives no manager. Loading and resetting always follow the
 * same order: load the datasource, hand it to the view, then sort by the section descriptor when
 * ByDescriptor is chosen.
 */
package es.velvirex.android.framework.component.quote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.quote.datasource.DataSourceQuote;
import es.velvirex.android.framework.component.quote.datasource.DataSourceQuoteLoadDataInstrumentsList;
import es.velvirex.android.framework.component.quote.view.VerticalListQuoteComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.interfaces.SectionManagerInterface;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.Quote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ComponentQuoteInstrumentsSectionableList extends BaseQuoteComponent implements Serializable {

    private static final long serialVersionUID = 8656304393668161520L;

    private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.quote.adapter.AdapterQuoteInstrumentsSectionableList";

    /**
     * The configured algorithm name is compared with these values by exact, case-sensitive match.
     */
    private static final String SECTIONABLE_ALGORITHM_BYCONTINENT = "ByContinent";
    private static final String SECTIONABLE_ALGORITHM_BYDESCRIPTOR = "ByDescriptor";


    /**
     * Both start empty and change only if component data is present. While they are empty,
     * getSectionsManager returns null and sortingDatasource does nothing.
     */
    private String sectionableAlgorithm = "";
    private String sectionableParam1 = "";

    /**
     * ComponentQuoteInstrumentsSectionableList constructor
     *
     * @param window Window card link that contain the quote component
     * @param templateParams Component parameters
     */
    public ComponentQuoteInstrumentsSectionableList(WindowComponent window, Hashtable<String, Object> templateParams) {

        // The base constructor runs first, and the sectionable params are read before the
        // datasource is built, because getSectionsManager depends on them.
        super(window, templateParams);

        // Read sectionable params
        readSectionableParams(templateParams);

        // Create datasource
        datasource = new DataSourceQuoteLoadDataInstrumentsList(this, group, groupType, header, headerType, orderByDescriptor, orderAsc, realtimeRegister, ADAPTER_CLASS_NAME, getSectionsManager());

        // Create view
        view = new VerticalListQuoteComponentView(window.context, this.window);
    }

    /**
     * Returns null for a null or unrecognised algorithm name. The ByDescriptor manager groups rows
     * by the descriptor named in sectionableParam1.
     */
    private SectionManagerInterface getSectionsManager() {
        SectionManagerInterface result = null;

        if (sectionableAlgorithm!=null) {
            if (sectionableAlgorithm.equals(SECTIONABLE_ALGORITHM_BYCONTINENT)) {
                result = getSectionableInterfaceByAlgorithmContinent();
            } else if (sectionableAlgorithm.equals(SECTIONABLE_ALGORITHM_BYDESCRIPTOR)) {
                result = getSectionableInterfaceByDescriptor(sectionableParam1);
            }
        }

        return result;
    }

    /**
     * Replaces the inherited load so that a sort runs after the view has received the data. On
     * failure, or when there is no datasource, the view is given nulls and the callback gets the
     * failure, which is null when there is no datasource.
     */
    @Override
    public void loadData(final CallbackObject callback) {
        if (datasource != null) {
            datasource.loadData(new CallbackObject(){
                public void onSuccess(Object result) {
                    //Notify load data to view
                view.dataLoaded(datasource, jsonFile);

                    // Datasource sorting
                    sortingDatasource();

                    // Notify peration result
                callback.onSuccess(result);
                }

                public void onFailure(Object error) {
                    view.dataLoaded(null, null);
                    callback.onFailure(error);
                }
            });
        } else {
            view.dataLoaded(null, null);
            callback.onFailure(null);
        }
    }

    /**
     * Reset data component
     */
    public void resetData(String groupParam, String groupTypeParam, final CallbackObject callback) {
        this.resetData(groupParam, groupTypeParam, ((DataSourceQuote)datasource).headerId, ((DataSourceQuote)datasource).headerType, ((DataSourceQuote)datasource).orderByDescriptorId, ((DataSourceQuote)datasource).orderAsc, ((DataSourceQuote)datasource).registerRT, callback);
    }

    /**
     * Replaces the inherited reset. It stores the new data, clears the view, calls
     * resetSectionManager when the datasource is a DataSourceQuote, then reloads. On success it
     * gives the data to the view and re-sorts before calling back. When view or datasource is
     * null, nothing happens and the callback is not invoked.
     */
    @Override
    public void resetData(String groupParam, String groupTypeParam, String headerParam, String headerTypeParam, String orderByDescriptorId, boolean orderAsc, boolean realtimeRegister, final CallbackObject callback) {
        if (view != null && datasource != null) {
            // Set data
            setData(groupParam, groupTypeParam, headerParam, headerTypeParam, orderByDescriptorId, orderAsc, realtimeRegister);

            //Notify reset view
            if (view != null) {
                view.resetView();

                // Reset datasource
                if (datasource != null) {
                    // Reset datasource
                    if (datasource instanceof DataSourceQuote) {
                        ((DataSourceQuote)datasource).resetSectionManager();
                    }

                    // Load data
                    datasource.loadData(new CallbackObject() {
                        public void onSuccess(Object result) {
                            //Notify load data to view
                            if (view != null) {
                                view.dataLoaded(datasource, jsonFile);

                                // Datasource sorting
                                sortingDatasource();
                            }

                            // Notify peration result
                            callback.onSuccess(result);
                        }
                        public void onFailure(Object error) {
                            // The failure is logged with the window id, the view is given nulls,
                            // and the error is passed to the callback.
                            Logger.error(window.getIdWindow() + " - BaseComponent - error during resetData");
                            //Notify load data to view
                            view.dataLoaded(null, null);

                            // Notify peration result
                            callback.onFailure(error);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sections are the distinct display names of the descriptor's values, numbered in the order
     * first seen while scanning symbolIds. Example: values A, B, A on rows 0 to 2 give sections
     * [name(A), name(B)], with rows 0 and 2 in section 0 and row 1 in section 1.
     */
    private SectionManagerInterface getSectionableInterfaceByDescriptor(final String descriptor)
    {
        return new SectionManagerInterface(){
            // Maps a section name to its index, so a repeated name reuses the same index.
            private Hashtable<String, Integer> sectionsMap = new Hashtable<String, Integer>();
            // Null means the sections have not been built yet; getSections fills the list on first
            // use.
            private List<String> sectionsList = null;
            // Maps a row position to its section index. Rows with a missing or blank descriptor
            // value have no entry.
            private Hashtable<Integer, Integer> itemPositionToSectionPositionMap = new Hashtable<Integer, Integer>();
            // Maps a section index to its row positions, which are in ascending order because rows
            // are scanned from 0 upward.
            private Hashtable<Integer, List<Integer>> itemsForSection = new Hashtable<Integer, List<Integer>>();

            // Index given to the next new section, which always equals the size of sectionsList.
            private int nextSectionPosition = 0;

            public String[]getSections() {

                // Sections are built lazily from the datasource
                if (sectionsList == null) {
                    sectionsList = new ArrayList<>();

                    getSectionsByDescriptor();
                }

                return sectionsList.toArray(new String[sectionsList.size()]);
            }

            // Returns the first row of the section, or 0 when the section is unknown or empty. It
            // reads the maps directly without triggering the lazy build, so it sees only sections
            // built by an earlier getSections call.
            public int getPositionForSection(int section) {
                int result = 0;

                if (itemsForSection != null) {
                    List<Integer> itemSection = itemsForSection.get(section);

                    if (itemSection != null && itemSection.size()>0) {
                        result = itemSection.get(0);
                    }
                }

                return result;
            }
            public int getSectionForPosition(int position) {
                // Rows without an entry fall back to section 0; this covers blank values and
                // sections that have not been built yet.
                return itemPositionToSectionPositionMap.get(position) == null ? 0 : itemPositionToSectionPositionMap.get(position);
            }

            private String getSectionName(String section) {
                // The display name is looked up under the key descriptor_value, with the raw value
                // passed as the second argument.
                return ResourcesEngine.getString(descriptor + "_" + section, section);
            }

            // Sections are keyed by display name, so two raw values that resolve to the same name
            // share one section.
            private Integer addSection(String section) {
                String sectionName = getSectionName(section);
                Integer position = sectionsMap.get(sectionName);

                if (position == null) {
                    position = nextSectionPosition;

                    sectionsMap.put(sectionName, nextSectionPosition);
                    sectionsList.add(sectionName);

                    nextSectionPosition++;
                }

                return position;
            }

            private void insertItem(Integer itemPosition, int sectionPosition) {
                itemPositionToSectionPositionMap.put(itemPosition, sectionPosition);

                insertItemIntoItemsForSectionMap(itemPosition, sectionPosition);
            }

            private void insertItemIntoItemsForSectionMap(Integer itemPosition, int sectionPosition) {
                List<Integer> itemsSection = itemsForSection.get(sectionPosition);

                // The list is created on first use, and it is put back into the map on every call.
                if (itemsSection == null) {
                    itemsSection = new ArrayList<Integer>();
                }

                itemsSection.add(itemPosition);
                itemsForSection.put(sectionPosition, itemsSection);
            }

            private void getSectionsByDescriptor() {
                String item;
                String itemTrim;

                Integer sectionPosition;

                // Each row's section comes from its symbol's descriptor value. Rows with a null or
                // empty id, a null value or a whitespace-only value get no section. Values are
                // trimmed before naming, so " A" and "A" fall into the same section.
                for (int i=0; i<((DataSourceQuote)datasource).symbolIds.length; i++) {
                    String symbolId = ((DataSourceQuote)datasource).symbolIds[i];

                    if (symbolId != null && !symbolId.isEmpty()) {
                        item = ((DataSourceQuote)datasource).getDataDescriptorQuote(symbolId, descriptor);
                        if (item!=null) {
                            itemTrim = item.trim();
                            if (item.trim().isEmpty()==false) {
                                sectionPosition = addSection(itemTrim);

                                // Add item to position and section maps
                                insertItem(i, sectionPosition);
                            }
                        }
                    }
                }
            }

            // getSections runs first and builds the maps if needed, so the position lookup that
            // follows sees current sections. An index outside the section array gives an empty
            // string.
            public String getSectionName(int position) {
                String[] sections = getSections();
                int sectionPosition = getSectionForPosition(position);
                String result = "";
                if (sectionPosition != -1 && sectionPosition < sections.length) {
                    result = sections[sectionPosition];
                }

                return result;
            }

            // Every map is dropped and sectionsList is set back to null, so the next getSections
            // call rebuilds everything from the current datasource.
            public void notifyDataSetChanged() {
                sectionsMap = new Hashtable<String, Integer>();
                sectionsList = null;

                itemPositionToSectionPositionMap = new Hashtable<Integer, Integer>();
                itemsForSection = new Hashtable<Integer, List<Integer>>();

                nextSectionPosition = 0;
            }
        };
    }

    /**
     * Fixed manager with five sections, whose names come from resource strings. Rows are assigned
     * to sections by exact symbol id matching.
     */
    private SectionManagerInterface getSectionableInterfaceByAlgorithmContinent()
    {
        return new SectionManagerInterface(){

            // The order matters: index 0 is CONTINENT_ASIA, 1 is CONTINENT_EUROPE and 2 is
            // CONTINENT_AMERICA. A new array is built on each call.
            public String[]getSections() {
                return new String[] {
                        ResourcesEngine.getString("CONTINENT_ASIA", ""),
                        ResourcesEngine.getString("CONTINENT_EUROPE", ""),
                        ResourcesEngine.getString("CONTINENT_AMERICA", ""),
                        ResourcesEngine.getString("CONTINENT_AFRICA", ""),
                        ResourcesEngine.getString("CONTINENT_OCEANIA", "")
                };
            }

            // The id is trimmed and then matched exactly. Ids in the first list give index 1, ids
            // in the second list give 2, and any other id, including a null id, gives 0. Indexes 3
            // and 4 are never returned, so those two sections get no rows. The position must lie
            // within symbolIds.
            public int getSectionForPosition(int position) {
                String symbolId = ((DataSourceQuote)datasource).symbolIds[position];
                int result = 0;

                if (symbolId != null) {
                    symbolId = symbolId.trim();
                    if (symbolId.equals("I MCONT") ||
                            symbolId.equals("I IB") ||
                            symbolId.equals("I PB") ||
                            symbolId.equals("I DI") ||
                            symbolId.equals("I MIB") ||
                            symbolId.equals("I 5E") ||
                            symbolId.equals("I AE") ||
                            symbolId.equals("I MCXXX") ||
                            symbolId.equals("I PS")) {
                        result = 1;
                    } else if (symbolId.equals("I TO") ||
                            symbolId.equals("I QQ") ||
                            symbolId.equals("I NY") ||
                            symbolId.equals("I MX") ||
                            symbolId.equals("I BV") ||
                            symbolId.equals("I1SS") ||
                            symbolId.equals("I0MV")||
                            symbolId.equals("I CO") ||
                            symbolId.equals("I CG") ||
                            symbolId.equals("I LI")) {
                        result = 2;
                    } else {
                        result = 0;
                    }
                }

                return result;
            }

            // A linear scan returns the first row whose section matches. Example: if rows 0 to 2
            // map to 0, 2, 1, then section 1 gives 2. When no row matches, as for sections 3 and
            // 4, the result is 0.
            public int getPositionForSection(int section) {
                int result = 0;

                for (int i=0; i<((DataSourceQuote)datasource).symbolIds.length; i++) {
                    if (getSectionForPosition(i)== section) {
                        result = i;
                        break;
                    }
                }

                return result;
            }

            // getSectionForPosition returns only 0 to 2, so the lookup stays inside the five-entry
            // array.
            public String getSectionName(int position) {
                int sectionPosition = getSectionForPosition(position);
                String result = "";

                if (sectionPosition != -1) {
                    result = getSections()[sectionPosition];
                }

                return result;
            }

            // Nothing is cached here, so there is nothing to clear.
            public void notifyDataSetChanged() {

            }
        };
    }

    /**
     * Reads the algorithm name and its parameter from the same COMPONENTDATA entry the base
     * constructor uses.
     */
    private void readSectionableParams(Hashtable<String, Object> templateParams) {

        ComponentData componentData = ((ComponentData)templateParams.get("COMPONENTDATA"));

        if (componentData != null) {
            sectionableAlgorithm = (String)componentData.getComponentData("COMPONENTDATAQUOTE_SECTIONABLEALGORITHM");
            sectionableParam1 = (String)componentData.getComponentData("COMPONENTDATAQUOTE_SECTIONABLEPARAM1");
        }
    }

    /**
     * Sorting list by descriptor
     *
     * @param descriptor   Descriptor name
     * @param sortASC      Ascending order
     */
    public void sortingByDescriptor(String descriptor, boolean sortASC) {
        // The order is changed in the datasource, and the list view is then refreshed.
        if (datasource != null) {
            // Reset datasource order
            ((DataSourceQuote)datasource).orderByDescriptor(descriptor, sortASC);

            // Refresh view
            refreshView();
        }
    }

    /**
     * Only ByDescriptor sorts, ascending by the same descriptor that defines its sections.
     * ByContinent and any other name leave the datasource order unchanged.
     */
    private void sortingDatasource(){
        if (SECTIONABLE_ALGORITHM_BYDESCRIPTOR.equals(sectionableAlgorithm)) {
            sortingByDescriptor(sectionableParam1, true);
        } else if (SECTIONABLE_ALGORITHM_BYCONTINENT.equals(sectionableAlgorithm)) {
            // Continent sections need no sorting
        }
    }

    /**
     * Refresh list view
     */
    public void refreshView() {
        if (view != null) {
            if (view instanceof VerticalListQuoteComponentView) {
                ((VerticalListQuoteComponentView)view).notifyDataSetChanged();
            }
        }
    }
    /**
     * The quote is inserted, the datasource is re-sorted for ByDescriptor, and the view, which
     * must be the vertical list view, is redrawn. With ByDescriptor the view is notified twice,
     * once inside sortingDatasource and once here.
     */
    public void notifyNewItemQuote(Quote quote, int position){

        if (datasource != null && quote != null) {
            // Insert quote into datasource
            ((DataSourceQuote)datasource).insertQuote(quote, position);

            // Sort datasource and refresh view
            sortingDatasource();

            ((VerticalListQuoteComponentView)view).notifyDataSetChanged();
        }
    }

    // BROADCAST RECEIVERS ---------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected BroadcastReceiver getBroadcastReceiverViewsEvent() {
        // Any MessageComponentEvent carried under the msg extra is sent to the window, and other
        // intents are ignored.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MessageComponentEvent ce = ((MessageComponentEvent)intent.getSerializableExtra("msg"));
                if (ce != null) {
                    window.notifyComponentEvent(ce);
                }
            }
        };
    }
}
