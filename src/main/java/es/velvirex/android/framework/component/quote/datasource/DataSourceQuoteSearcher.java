/*
 * Runs a search as a quote-group load. The constructor turns the query, three request parameters
 * and a minimum length into the group string with Formatter.formatSearhParam, and the inherited
 * loadQuotes sends that group to DataEngine. If formatSearhParam yields null or an empty string,
 * loadQuotes reports failure without making any request. Section queries go to the same
 * SectionManagerInterface the parent receives.
 */
package es.velvirex.android.framework.component.quote.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.interfaces.SectionManagerInterface;

import java.io.Serializable;

/**
 * Este datasource es especial porque debe tener encuenta ciertos criterios al
 * insertar la group request.
 */
public class DataSourceQuoteSearcher extends DataSourceQuoteLoadDataInstrumentsList implements Serializable {

	private static final long serialVersionUID = -7996640488208470559L;

	/**
	 * Min Lenght para una request.
	 */
	private int minLenght;


	private String requestParam1;
	private String requestParam2;
	private String requestParam3;

	private String query;

	private SectionManagerInterface sectionsManager;

	public DataSourceQuoteSearcher(BaseComponent component, int minLenght, String requestParam1, String requestParam2,
			String requestParam3, String query, String groupType, String headerId,
			String headerType, String orderByDescriptorId,
			boolean orderAsc, boolean registerRT,
			String classNameAdapter, final SectionManagerInterface sectionableList) {


		// The group is computed inside the super call, so it is fixed at construction; only the
		// base class's setData replaces it later.
		super(component,  Formatter.formatSearhParam(query, minLenght, requestParam1, requestParam2, requestParam3),
				groupType, headerId, headerType, orderByDescriptorId,
				orderAsc, registerRT, classNameAdapter, sectionableList);


		// Same object the parent stores; it is kept again here because the parent's field is
		// private.
		sectionsManager = sectionableList;
		this.minLenght = minLenght;
		this.requestParam1 = requestParam1;
		this.requestParam2 = requestParam2;
		this.requestParam3 = requestParam3;

	}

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

	@Override
	public void resetSectionManager() {
		// Makes the section manager rebuild its sections from the current data.
		sectionsManager.notifyDataSetChanged();
	}

}
