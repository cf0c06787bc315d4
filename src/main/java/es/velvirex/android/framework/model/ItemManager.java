package es.velvirex.android.framework.model;

/**
 * Manager of the items of a list in asynchronous mode (see interfaces.AsyncAbsListView).
 */
public class ItemManager {
}
