/*
 * Loads a quote group through the inherited DataEngine request, but keeps no sections for the
 * detail view. Every section query returns a fixed value: an empty section array, position 0,
 * section 0 and an empty name.
 */
package es.velvirex.android.framework.component.quote.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;

import java.io.Serializable;

public class DataSourceQuoteLoadDataInstrumentDetail extends DataSourceQuoteLoadData implements Serializable {

	private static final long serialVersionUID = 5138196132707369605L;

	public DataSourceQuoteLoadDataInstrumentDetail(
			BaseComponent component, String group, String groupType,
			String headerDescriptorIds, String associatedDescriptorIds,
			String primarySortDescriptorId, boolean primarySortAscending,
			boolean isOnline, String classNameAdapter) {
		super(component, group, groupType, headerDescriptorIds, associatedDescriptorIds,
				primarySortDescriptorId, primarySortAscending, isOnline,
				classNameAdapter);
	
	}

	/**
	 * Nothing to recalculate, since no section state is kept.
	 */
	@Override
	public void resetSectionManager() {
		// No required
	}

	//Section abstraction for this datasource
	
	@Override
	public String[] getSections() {
		return new String[] {};
	}

	@Override
	public int getPositionForSection(int section) {
		// With no sections, every section maps to the first list position.
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public String getSectionName(int position) {
		return "";
	}

}
