package es.velvirex.android.framework.engine;

import android.content.Context;

import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.interfaces.FavoritesFileInterface;
import es.velvirex.android.framework.model.MessageWorkspaceEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Singleton class that manages the list of favorite items and its persistence in a file on the server.
 */
public class FavoritesEngine {

    /** Context used to send messages to the root controller view. */
    private Context context = null;

    /** Favorites Engine singleton instance. */
    private static FavoritesEngine INSTANCE = null;

    /** List of favorites of the user. */
    private List<String> favoriteList = null;

    /** Name of the server file used to save the favorites list. */
    private String nameFile;

    /** Type of the server file used to save the favorites list. */
    private String typeFile;

    /** Replace flag sent when saving the file on server. */
    private String replace;

    /** Implementation of interface to manage the file format content. */
    private FavoritesFileInterface favoriteManager;

    /**
     * Instantiates a new Favorites Engine.
     */
    private FavoritesEngine() {
    }

    /**
     * Create instance static method.
     */
    private synchronized static void createInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FavoritesEngine();
        }
    }

    /**
     * Gets the single instance of Favorites Engine.
     * @return single instance of Favorites Engine
     */
    public static FavoritesEngine getInstance() {
        createInstance();
        return INSTANCE;
    }

    /**
     * Disables clone method.
     * @return CloneNotSupportedException exception
     * @throws CloneNotSupportedException the clone not supported exception
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Initializes the Favorites Engine with the given context.
     * @param context context used to send messages
     */
    public void initialize(Context context) {
        // Save context
        getInstance().context = context;
    }

    /**
     * Gets the favorites list.
     *
     * @return the List of string containing the list of MVs in favorites
     */
    public static List<String> getFavorites () {
        // The list is created lazily, so callers never get null, even after a server load returned
        // null. The live list is returned, and changing it directly skips the server save.
        if (getInstance().favoriteList == null) {
            getInstance().favoriteList = new ArrayList<>();
        }

        return getInstance().favoriteList;
    }

    /**
     * Returns the favorites list as a comma-separated string.
     *
     * @return the favorites data
     */
    public static String getFavoritesString() {
        // ArrayList.toString gives "[A, B]"; stripping the brackets and the separator space yields
        // "A,B". An empty list gives an empty string.
        return getFavorites().toString().replace("[", "").replace("]", "").replace(", ", ",");
    }


    /**
     * Add one mv to list of favorites.
     *
     * @param mv the mv code
     */
    public static void addfavoritesData(String mv) {
        if (mv != null) {
            // Format mv without tabs or leading spaces
            String mvFormatted = Formatter.formatMarketValue(mv);

            // Blank input after formatting is ignored and causes no save. Adding and then
            // deduplicating keeps the first occurrence, so re-adding an existing MV leaves its
            // position unchanged but still saves.
            if (!mvFormatted.equals("")) {
                // Add mv to list of favorites
                getFavorites().add(mvFormatted);
                // Clean list of favorites(removing duplicates)
                removeDuplicates();
                // Save favorites to server file
                saveFavoritesInServer();
            }
        }
    }

    /**
     * Return true if the mv argument is in favorites list.
     *
     * @param mv the mv code
     * @return true, if belongs to favorites data
     */
    public static boolean belongToFavoritesData(String mv) {
        boolean result = false;

        if (mv != null) {
            // Format mv without tabs or leading spaces
            String mvFormatted = Formatter.formatMarketValue(mv);

            // The lookup uses the same formatted form that the add method stores.
            if (getFavorites().size() > 0) {
                if (!mvFormatted.equals("")) {
                    if (getFavorites().contains(mvFormatted)) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }


    /**
     * Remove one mv from the list.
     *
     * @param mv the mv code
     */
    public static void removefavoritesData(String mv) {
        if (mv != null) {
            // Format mv without tabs or leading spaces
            String mvFormatted = Formatter.formatMarketValue(mv);

            if (!mvFormatted.equals("")) {
                // Remove mv from list of favorites
                if (getFavorites().contains(mvFormatted)) {
                    // List.remove(Object) drops only the first match; removeDuplicates keeps at
                    // most one. The server save runs only when something was removed.
                    getFavorites().remove(mvFormatted);
                    // Save favorites to server file
                    saveFavoritesInServer();
                }
            }
        }
    }

    /**
     * Remove duplicates from list.
     */
    private static void removeDuplicates() {
        // HashSet.add returns false for a repeat, so later copies are removed while the first
        // occurrence and the order are kept.
        Set<Object> uniqueEntries = new HashSet<>();

        List<String> list = getFavorites();
        if (list != null && list.size() > 0) {
            Iterator<String> iter = list.iterator();
            while(iter.hasNext()){
                Object element = iter.next();
                if (!uniqueEntries.add(element)) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Reads the favorites file saved in server and reads the response to obtain the favorites list.
     * @param nameFile name of the server file
     * @param type type of the server file
     * @param replace replace flag used when saving the file
     * @param favoriteManager reference to implementation of file reader and writer to use
     * @param callback callback method to be executed when response received
     */
    public void initializeFavoritesFromServer(String nameFile, String type, String replace, FavoritesFileInterface favoriteManager, final CallbackObject callback) {

        // The file settings and manager are kept for saveFavoritesInServer. Add and remove rely on
        // them, so this must run before either.
        getInstance().nameFile = nameFile;
        getInstance().typeFile = type;
        getInstance().replace = replace;
        getInstance().favoriteManager = favoriteManager;

        CommunicationEngine.mgLoadFile(nameFile, type, new CallbackObject() {
            @Override
            public void onSuccess(final Object response) {

                List<String> favoriteStr = favoriteManager.readFavoritesFromFile((String)response);

                // The reader's list replaces the current one wholesale, so additions made before
                // the response arrives are lost.
                getInstance().favoriteList = favoriteStr;

                // Execute callback statements
                callback.onSuccess(favoriteStr);
            }

            @Override
            public void onFailure(Object error) {
                // On failure the favorites start empty, and the callback receives null rather than
                // the error.
                getInstance().favoriteList = new ArrayList<String>();

                // Execute callback statements
                callback.onFailure(null);
            }
        });
    }

    /**
     * Saves the current favorites list to a file in server.
     * If an error occurs a message is sent to the root controller view to notify the failure.
     *
     */
    private static void saveFavoritesInServer() {

        String favoritesString = getFavoritesString();
        if (favoritesString != null) {
            String jsonFavorites = getInstance().favoriteManager.getFileFormat(favoritesString);

            // save file of favorites into server
            CommunicationEngine.mgSaveFile(getInstance().nameFile, getInstance().typeFile, getInstance().replace, jsonFavorites ,new CallbackObject() {
                @Override
                public void onSuccess(Object response) {
                    Logger.debug("saveFavoritesInServer - mgSaveFile -  Ok");
                }

                @Override
                public void onFailure(Object error) {
                    // Send onFailure message for display message of failure and to refresh GUI
                    MessageWorkspaceEvent msg = new MessageWorkspaceEvent("saveFavoritesError", new Hashtable<>());
                    // The local list is not rolled back. The message uses the context from
                    // initialize(Context), which must have been set.
                    SystemHelper.sendMessageToRootControllerView(getInstance().context, msg);
                }
            });
        }
    }

}
