/*
 * Declares an empty public helper class with no fields or methods.
 */
package es.velvirex.android.project.smartphone.helper;

public class ViewHelper {

}
