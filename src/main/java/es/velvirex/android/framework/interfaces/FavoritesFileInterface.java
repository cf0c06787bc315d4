package es.velvirex.android.framework.interfaces;

import java.util.ArrayList;

/**
 * Interface to the opions given to read the favorites
 * from the location they are stored
 * 
 * 
 */
public interface FavoritesFileInterface {

	/**
	 * It obtain the content of the favorites file for the format detected
	 * 
	 * @param filePath (contains the location path of the file)
	 * @return list of the favorites listed for their indentifiers
	 */
	public abstract ArrayList<String> readFavoritesFromFile(String filePath);
	
	/**
	 * Get the format of the favorites file
	 * 
	 * @param filePath (contains the location path of the file)
	 * @return the favorites format
	 */
	public String getFileFormat(String filePath);
}
