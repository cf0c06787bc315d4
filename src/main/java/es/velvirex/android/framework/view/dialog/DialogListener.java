package es.velvirex.android.framework.view.dialog;

/*
 * Callbacks de los botones de un dialogo.
 */
public interface DialogListener {
	/**
	 * Callback for the dialog's positive button.
	 */
	public void onDialogPositiveClick();
	/**
	 * Callback for the dialog's negative button.
	 */
	public void onDialogNegativeClick();
}
