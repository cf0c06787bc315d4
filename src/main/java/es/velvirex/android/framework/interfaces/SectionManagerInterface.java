package es.velvirex.android.framework.interfaces;

/**
 * Interface to the opions given to a structure 
 * that represents sectiones and sections
 * 
 * 
 */
public interface SectionManagerInterface {
	
	/**
	 * It update the content in the datas 
	 */
	public void notifyDataSetChanged();
	
	/**
	 * It allows to obtain the name of the seccion at the position index
	 * 
	 * @param index
	 * @return section mane
	 */
	public abstract String getSectionName(int index); 
	
	/**
	 * Return the list of current sections
	 * 
	 * @return array of sections 
	 */
	public abstract String[] getSections();
	
	/**
	 * It indicate the position for the searched section
	 * 
	 * @param section
	 * @return position of the section
	 */
	public abstract int getPositionForSection(int section);

	/**
	 * It indicate the section of column searched in the matrix
	 * 
	 * @param position
	 * @return section cell
	 */
	public abstract int getSectionForPosition(int position);
}
