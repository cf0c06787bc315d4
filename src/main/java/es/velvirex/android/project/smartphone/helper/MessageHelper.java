/*
 * Builds and shows modal alert dialogs for network, realtime connection, exit, search, component
 * loading, login, logout, favorites, first access and tablet situations, plus a changelog dialog.
 * Most public show methods first check that the activity exists and is neither finishing nor
 * restricted, often pause the current fragment, then attach a DialogListener whose buttons stop
 * the fragments through RootViewControllerVelvirex, resume the current fragment, run another root
 * controller action, or do nothing. Texts come from four private getters that look a key up in
 * ResourcesEngine and fall back to a generic string resource when the result is null or empty.
 * Every dialog built through ViewHelper uses R.layout.alertdialog_error, with the message placed
 * in R.id.error_dialog_message. Login errors take a separate path that pulls a numeric code out of
 * a server response and maps it to a per-code message key.
 */
package es.velvirex.android.project.smartphone.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import de.cketti.library.changelog.ChangeLog;

import es.velvirex.android.R;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.view.dialog.DialogListener;
import es.velvirex.android.framework.workspace.ActivityBase;
import es.velvirex.android.project.smartphone.application.RootViewControllerVelvirex;

/**
 * Holds no fields and only static methods, so no state is kept between calls and each dialog is
 * built fresh from its arguments.
 */
public class MessageHelper {
	/**
	 * Returns "" when activity or key is null, so a caller without an activity gets an empty title
	 * rather than an exception; otherwise an unknown or empty key in ResourcesEngine falls back to
	 * R.string.message_error_title.
	 */
	private static String getErrorTitle(ActivityBase activity, String key) {
		String errorTitle = "";
		if (activity != null && key != null) {
			errorTitle = ResourcesEngine.getString(key);
			if (errorTitle == null || errorTitle.equals("")) {
				errorTitle = activity.getResources().getString(R.string.message_error_title);
			}
		}
		return errorTitle;
	}

	/**
	 * Same lookup-with-fallback as the title getter, but the fallback is
	 * R.string.message_error_message.
	 */
	private static String getErrorMessage(ActivityBase activity, String key) {
		String errorMessage = "";
		if (activity != null && key != null) {
			errorMessage = ResourcesEngine.getString(key);
			if (errorMessage == null || errorMessage.equals("")) {
				errorMessage = activity.getResources().getString(R.string.message_error_message);
			}
		}
		return errorMessage;
	}

	/**
	 * Yields the label for the first button slot of most dialogs; an empty lookup falls back to
	 * R.string.dialog_error_button_exit.
	 */
	private static String getErrorButtonExit(ActivityBase activity, String key) {
		String button = "";
		if (activity != null && key != null) {
			button = ResourcesEngine.getString(key);
			if (button == null || button.equals("")) {
				button = activity.getResources().getString(R.string.dialog_error_button_exit);
			}
		}
		return button;
	}

	/**
	 * Yields the second button label for the continue variants, and the first label of the
	 * first-access and tablet dialogs; it falls back to R.string.dialog_error_button_continue.
	 */
	private static String getErrorButtonContinue(ActivityBase activity, String key) {
		String button = "";
		if (activity != null && key != null) {
			button = ResourcesEngine.getString(key);
			if (button == null || button.equals("")) {
				button = activity.getResources().getString(R.string.dialog_error_button_continue);
			}
		}
		return button;
	}

	public static void showNoNetworksAvailableErrorMessage(ActivityBase activity) {
		// The finishing and restricted checks keep a dialog from being attached to an activity
		// that is going away; in those cases nothing is shown and the fragment is not paused.
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			// Pausing happens before the dialog appears; the positive button then stops every
			// fragment, while the negative button is empty, so the fragment stays paused unless
			// stopFragments handles it.
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					RootViewControllerVelvirex.getInstance().stopFragments();
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			// Arguments go in this order: activity, layout, title, message, message view id, first
			// button label, second button label, listener; the second label here is "".
			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_error_no_networks_available_title"),
					getErrorMessage(activity, "dialog_error_no_networks_available_message"), R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_error_no_networks_available_button_exit"), "", listener);

			// getAlertDialog may return null, so show is only called on a built dialog.
			if (alert != null) {
				alert.show();
			}
		}
	}

	public static void show3GConnectionMessage(ActivityBase activity) {
		// Unlike the no-network dialog, both buttons only resume the current fragment.
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			// Both buttons resume the current fragment, null-checked inside each handler because
			// the current fragment may change while the dialog is open.
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					if (activity.getCurrentFragment() != null) activity.getCurrentFragment().onResume();
				}

				@Override
				public void onDialogNegativeClick() {
					if (activity.getCurrentFragment() != null) activity.getCurrentFragment().onResume();
				}
			};

			// The 3G keys use the exit getter for the close label, so an unknown key falls back to
			// the generic exit text.
			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_info_3Gconnection_component_title"),
					getErrorMessage(activity, "dialog_info_3Gconnection_message"), R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_info_3Gconnection_component_button_close"), "", listener);
			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * canContinue picks between a dialog with exit and continue labels and one with only the exit
	 * label; the listener is shared, so the negative handler is built even when no continue label
	 * is passed.
	 */
	public static void showNoRealtimeConnectionAvailableErrorMessage(boolean canContinue, ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					RootViewControllerVelvirex.getInstance().stopFragments();
				}

				@Override
				public void onDialogNegativeClick() {
					// Continue brings back the screen that the dialog paused.
					if (activity.getCurrentFragment() != null) activity.getCurrentFragment().onResume();
				}
			};

			Dialog alert;
			// For example, canContinue true passes the continue key as the second label, and false
			// passes "" in that slot.
			if (canContinue) {
				alert = ViewHelper
						.getAlertDialog(
								activity,
								R.layout.alertdialog_error,
								getErrorTitle(activity, "dialog_error_no_realtime_connection_available_title"),
								getErrorMessage(activity, "dialog_error_no_realtime_connection_available_message"),
								R.id.error_dialog_message,
								getErrorButtonExit(activity,
										"dialog_error_no_realtime_connection_available_button_exit"),
								getErrorButtonContinue(activity,
										"dialog_error_no_realtime_connection_available_button_continue"), listener);
			} else {
				alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
						getErrorTitle(activity, "dialog_error_no_realtime_connection_available_title"),
						getErrorMessage(activity, "dialog_error_no_realtime_connection_available_message"),
						R.id.error_dialog_message,
						getErrorButtonExit(activity, "dialog_error_no_realtime_connection_available_button_exit"), "",
						listener);
			}
			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * Same shape as the realtime connection dialog: positive stops the fragments, negative resumes
	 * the current fragment, and canContinue decides whether a continue label is supplied.
	 */
	public static void showExitApplicationMessage(boolean canContinue, ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					RootViewControllerVelvirex.getInstance().stopFragments();
				}

				@Override
				public void onDialogNegativeClick() {
					// Continue brings back the screen that the dialog paused.
					if (activity.getCurrentFragment() != null) activity.getCurrentFragment().onResume();
				}
			};

			Dialog alert;
			if (canContinue) {
				alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
						getErrorTitle(activity, "dialog_error_exit_application_title"),
						getErrorMessage(activity, "dialog_error_exit_application_message"), R.id.error_dialog_message,
						getErrorButtonExit(activity, "dialog_error_exit_application_button_exit"),
						getErrorButtonContinue(activity, "dialog_error_exit_application_button_continue"), listener);
			} else {
				alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
						getErrorTitle(activity, "dialog_error_exit_application_title"),
						getErrorMessage(activity, "dialog_error_exit_application_message"), R.id.error_dialog_message,
						getErrorButtonExit(activity, "dialog_error_exit_application_button_exit"), "", listener);
			}
			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * No fragment is paused here, so the empty button handlers leave the screen running as it was.
	 */
	public static void showErrorSearchMinimumLength(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_error_search_minimum_length_title"),
					getErrorMessage(activity, "dialog_error_search_minimum_length_title_message"),
					R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_error_search_minimum_length_title_button_exit"), "", listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * Pauses the current fragment and offers only the exit label; positive stops all fragments.
	 */
	public static void showNoLoadedComponentErrorMessageCloseApp(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					RootViewControllerVelvirex.getInstance().stopFragments();
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_error_no_loaded_component_network_problem_title"),
					getErrorMessage(activity, "dialog_error_no_loaded_component_network_problem_message"),
					R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_error_no_loaded_component_network_problem_button_exit"), "",
					listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * Responses containing "errorCode:" get the per-code dialog; a null response or one without
	 * the marker gets the default login dialog.
	 */
	public static void showErrorLoginRequest(ActivityBase activity, String response) {
		if (activity != null) {
			if (response != null && response.indexOf("errorCode:") != -1) {
				showLoginErrorMessageByCode(activity, response);
			} else {
				showLoginErrorDefaultMessage(activity);
			}
		} else {
			// With a null activity this call reaches showLoginErrorDefaultMessage, whose own null
			// check makes it return without showing anything.
			showLoginErrorDefaultMessage(activity);
		}
	}

	/**
	 * Takes whatever follows the last "errorCode:" marker; for "fail errorCode:12" the split gives
	 * ["fail ", "12"] and "12" is returned.
	 */
	private static String getErrorCode(String response) {
		String errorCode = "";
		if (response != null) {
			String[] responseArray = response.split("errorCode:");
			// The length check covers a split that yields no elements, leaving errorCode as "".
			if (responseArray.length > 0) {
				errorCode = responseArray[responseArray.length - 1];
			}
		}
		return errorCode;
	}

	/**
	 * Maps a code string to a message; an empty or null code gives "".
	 */
	private static String getMessageError(String errorCode) {
		String errorMessage = "";
		if (errorCode != null && !errorCode.equals("")) {
			// Codes that convert to -1 or 0 are skipped and leave the message empty.
			int code = Formatter.convertToInt(errorCode);
			if (code != -1 && code != 0) {
				// A code of 12 builds the key "dialog_error_request_login_message_error_12",
				// looked up with "" passed as the second argument.
				errorMessage = ResourcesEngine.getString("dialog_error_request_login_message_error_" + code, "");
			}
		}
		return errorMessage;
	}

	private static void showLoginErrorMessageByCode(ActivityBase activity, String response) {
		if (response != null) {
			String errorCode = getErrorCode(response);
			// The dialog is shown only when the activity passes the usual checks and a non-empty
			// code was extracted; otherwise the method returns silently.
			if (activity != null && !activity.isFinishing() && !activity.isRestricted() && errorCode != null
					&& !errorCode.equals("")) {

				// The message comes straight from getMessageError with no generic fallback, unlike
				// the title and button texts.
				String message = getMessageError(errorCode);
				activity.onPauseCurrentFragment();

				DialogListener listener = new DialogListener() {

					@Override
					public void onDialogPositiveClick() {
						if (activity.getCurrentFragment() != null) activity.getCurrentFragment().onResume();
					}

					@Override
					public void onDialogNegativeClick() {
						if (activity.getCurrentFragment() != null) activity.getCurrentFragment().onResume();
					}
				};

				// Both buttons of this dialog resume the paused fragment, so the fragments keep running.
				Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
						getErrorTitle(activity, "dialog_error_request_login_title"), message,
						R.id.error_dialog_message,
						getErrorButtonExit(activity, "dialog_error_request_login_button_close"), "", listener);

				if (alert != null) {
					alert.show();
				}
			}
		}
	}

	/**
	 * Used when no code can be read; positive stops all fragments and negative does nothing.
	 */
	private static void showLoginErrorDefaultMessage(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					RootViewControllerVelvirex.getInstance().stopFragments();
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_error_login_default_title"),
					getErrorMessage(activity, "dialog_error_login_default_message"), R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_error_login_default_button_exit"), "", listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * Pauses the current fragment, and neither button handler resumes it or stops the fragments.
	 */
	public static void showNoLoadedComponentErrorMessagefragmentDialogFragment(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_error_no_loaded_component_title"),
					getErrorMessage(activity, "dialog_error_no_loaded_component_message"), R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_error_no_loaded_component_button_close"), "", listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * No fragment is paused; the positive button opens the improvements screen through the root
	 * controller, and the only label comes from the continue getter.
	 */
	public static void showFirstAccessVersionMessage(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					RootViewControllerVelvirex.getInstance().showFragmentImprovements();
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_warning_firstaccessmessage_title"),
					getErrorMessage(activity, "dialog_warning_firstaccessmessage_message"), R.id.error_dialog_message,
					getErrorButtonContinue(activity, "dialog_warning_firstaccessmessage_button_continue"), "", listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * The texts come from the "user_login_used" keys; positive stops all fragments after the pause
	 * above.
	 */
	public static void showLogoutMessage(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					RootViewControllerVelvirex.getInstance().stopFragments();
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_error_user_login_used_title"),
					getErrorMessage(activity, "dialog_error_user_login_used"), R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_error_user_login_used_button_exit"), "", listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * No pause and empty handlers, so the dialog only informs and the current screen keeps
	 * running.
	 */
	public static void showNoSaveFavoritesErrorMessage(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_error_save_favorites_title"),
					getErrorMessage(activity, "dialog_error_save_favorites_title_message"), R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_error_save_favorites_length_title_button_exit"), "", listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * Uses the same keys, layout and empty handlers as
	 * showNoLoadedComponentErrorMessagefragmentDialogFragment, so both show identical dialogs.
	 */
	public static void showNoLoadedComponentErrorMessageWorkspaceDialogFragment(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			activity.onPauseCurrentFragment();

			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_error_no_loaded_component_title"),
					getErrorMessage(activity, "dialog_error_no_loaded_component_message"), R.id.error_dialog_message,
					getErrorButtonExit(activity, "dialog_error_no_loaded_component_button_close"), "", listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * No fragment is paused; the positive button triggers downloadTabletApp on the root
	 * controller, and the negative button does nothing.
	 */
	public static void showTabletVersionMessage(ActivityBase activity) {
		if (activity != null && !activity.isFinishing() && !activity.isRestricted()) {
			DialogListener listener = new DialogListener() {

				@Override
				public void onDialogPositiveClick() {
					RootViewControllerVelvirex.getInstance().downloadTabletApp();
				}

				@Override
				public void onDialogNegativeClick() {
				}
			};

			// Here the continue getter fills the first label and the exit getter fills the second,
			// reversing the order used by the other two-label dialogs.
			Dialog alert = ViewHelper.getAlertDialog(activity, R.layout.alertdialog_error,
					getErrorTitle(activity, "dialog_warning_tabletapp_title"),
					getErrorMessage(activity, "dialog_warning_tabletapp_message"), R.id.error_dialog_message,
					getErrorButtonContinue(activity, "dialog_warning_tabletapp_button_continue"), getErrorButtonExit(
							activity, "dialog_warning_tablet_button_continuetoapp"), listener);

			if (alert != null) {
				alert.show();
			}
		}
	}

	/**
	 * Takes a plain Activity and skips the finishing and restricted checks used elsewhere, showing
	 * the full changelog dialog from the ChangeLog library when it builds one.
	 */
	public static void showChangeLog(Activity activity) {
		ChangeLog changeLog = new ChangeLog(activity);
		if (changeLog != null) {
			AlertDialog dialog = changeLog.getFullLogDialog();
			if (dialog != null) {
				dialog.show();
			}
		}
	}
}
