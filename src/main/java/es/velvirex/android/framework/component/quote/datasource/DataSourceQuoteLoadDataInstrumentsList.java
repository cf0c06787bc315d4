package es.velvirex.android.framework.component.quote.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.interfaces.SectionManagerInterface;

import java.io.Serializable;

/**
 * Child class of DataSourceQuoteLoadData. Ir realiza una request al histórico using DataEngine. Add section managing by
 * SectionableList.
 */
public class DataSourceQuoteLoadDataInstrumentsList extends DataSourceQuoteLoadData implements Serializable {

	private static final long serialVersionUID = -7996640488208470559L;

	/*
	 * Alphabet manager
	 */
	private SectionManagerInterface sectionsManager;

	/**
	 * 
	 * @param group Group Of quotes for request data. Depend of goupType
	 * @param groupType Indicates the type of group that we want to load
	 * @param headerDescriptorIds Id for header request. 
	 * @param associatedDescriptorIds Type of header request.
	 * @param primarySortDescriptorId Indicates the primary descriptor order list.
	 * @param primarySortAscending Indicates the order of first descriptor.
	 * @param isOnline
	 *            indicates if we want to register realtime for this datasource data
	 * @param adapter
	 *            Class Name for a adapter for list of quotes
	 * @param sectionableList
	 */
	public DataSourceQuoteLoadDataInstrumentsList(BaseComponent component, String group,
			String groupType, String headerDescriptorIds,
			String associatedDescriptorIds, String primarySortDescriptorId,
			boolean primarySortAscending, boolean isOnline, String adapter,
			final SectionManagerInterface sectionableList) {
		super(component, group, groupType, headerDescriptorIds, associatedDescriptorIds,
				primarySortDescriptorId, primarySortAscending, isOnline,
				adapter);
		// sectionsManager must be non-null, because every section method below delegates to it
		// with no null check.
		sectionsManager = sectionableList;
	}

	/**
	 * Section queries come from the manager, which holds the section splits for the list.
	 */
	@Override
	public String[] getSections() {
		return sectionsManager.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionsManager.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionsManager.getSectionForPosition(position);
	}

	@Override
	public String getSectionName(int position) {
		return sectionsManager.getSectionName(position);
	}
	
	/**
	 * Resetting delegates to the manager's notifyDataSetChanged, which rebuilds its section data
	 * from the current list.
	 */
	@Override
	public void resetSectionManager() {

		//Forzamos para que el sectionManager resetee el datasource de secciones
		sectionsManager.notifyDataSetChanged();

	}



}
