package es.velvirex.android.project.smartphone.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import es.velvirex.android.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.Dimensions;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.Position;
import es.velvirex.android.framework.workspace.FragmentBase;
import es.velvirex.android.project.smartphone.application.VelvirexConfiguration;
import es.velvirex.android.project.smartphone.fragment.FragmentBaseVelvirex;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The Class DialogFragmentNewsDetail.
 */
public class DialogFragmentNewsDetail extends DialogFragment implements Serializable{

	private static final long serialVersionUID = 3234643655430755594L;

	/** El código de la noticia. */
	private String code;

	/** El componente de noticia. */
	private WindowComponent newsDetailComponent;

	/** La fuente de la noticia. */
	private String source;

	/** El WS que lanza el cuadro de dialogo. */
	private FragmentBaseVelvirex fragment;

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.info("WorkspaceDialogNewsDetail - onCreate");

		super.onCreate(savedInstanceState);

		// Sin título
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);

		// Arguments must be read here, before onCreateDialog dereferences fragment. getArguments()
		// is only filled when the dialog was built through newInstance; otherwise this throws a
		// NullPointerException.
		readParameters();
	}

	/**
	 * Lee de los argumentos los datos proporcionados (código y fuentes de la noticia, y el WS que lanza el dialogo)
	 */
	private void readParameters() {
		code = getArguments().getString("code");
		source = getArguments().getString("sources");
		// Keys must match those written in newInstance, including the plural "sources".
		// newInstance accepts any FragmentBase, but this cast needs a FragmentBaseVelvirex; any
		// other workspace fails here with a ClassCastException.
		fragment = (FragmentBaseVelvirex)getArguments().getSerializable("ws");
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.info("WorkspaceDialogNewsDetail - onCreateDialog");

		// The builder and inflater use the launching fragment's activity rather than this
		// dialog's, so that fragment must still be attached when the dialog is created.
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

		// Get the layout inflater
		View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.fragmentdialog_base_desktop, null);

		createDesktop(dialogView);
		builder.setPositiveButton(ResourcesEngine.getString("news_detail_button_close"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		// Create the AlertDialog object and return it
		AlertDialog alertDialog = builder.create();
		// Zero spacing on every side lets the news component fill the dialog edge to edge.
		alertDialog.setView(dialogView, 0, 0, 0, 0);
		alertDialog.setCanceledOnTouchOutside(true);

		// This runs on every onCreateDialog call, so a recreated dialog reports the same news view
		// again.
		SystemHelper.sendGoogleAnalyticsMessage(fragment.getActivity(),fragment.googleTracker,getGoogleMessage());

		return alertDialog;

	}

	/**
	 * Creates the desktop.
	 *
	 * @param dialogView vista que une el dialog con el componente de la noticia
	 */
	private void createDesktop(View dialogView) {
		// If the layout lacks the container, no component is created and newsDetailComponent stays
		// null.
		if (dialogView != null) {
			RelativeLayout desktopContainer = (RelativeLayout) dialogView.findViewById(R.id.fragmentdialog_base_desktop_container);

			if (desktopContainer != null) {
				createNewsDetailComponent(desktopContainer);
			}
		};
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Dropping the references keeps the destroyed dialog from holding on to the launching
		// fragment and its component.
		code = null;
		newsDetailComponent = null;
		source = null;
		fragment = null;
	}


	/**
	 * This is the only place that fills the arguments readParameters expects. code and source are
	 * stored as given, null included.
	 */
	public static DialogFragment newInstance(FragmentBase workspace, String code, String source) {
		//Creamos el cuadro de dialogo
		DialogFragmentNewsDetail popup = new DialogFragmentNewsDetail();

		//Creamos el bundle con los parametros necesarios
		Bundle bundle = new Bundle();
		//Datos de la noticia
		bundle.putString("code", code);
		bundle.putString("sources", source);
		//Workspace que lanza el popup
		bundle.putSerializable("ws", workspace);

		//Asignamos los argumentos al popup
		popup.setArguments(bundle);

		return popup;
	}


	/**
	 * Creates the news detail component.
	 *
	 * @param desktopContainer the desktop container
	 */
	private void createNewsDetailComponent(ViewGroup desktopContainer) {

		//--- Component data ------------------------------------------------------

		// Create elements
		Hashtable<String, Object> paramsWindows = new Hashtable<String, Object>();
		ComponentData componentData = new ComponentData();
		Position position = new Position();
		Dimensions dimension = new Dimensions(
				"MATCH_PARENT",
				"MATCH_PARENT",
				0, "0", "0", "0", "0");

		Frame frame = new Frame(position, dimension);

		// Window parameters
		paramsWindows.put("IDWINDOW", 1000);															// idWindow
		paramsWindows.put("IDSLINKEDWINDOWS", new int[0]);												// idsLinkedWindows
		paramsWindows.put("TITLE", "");																	// title
		paramsWindows.put("FRAME", frame);																// frame
		paramsWindows.put("COMPONENT_TYPE", 8);															// news type
		paramsWindows.put("WINDOW_TYPE", 0);															// window type

		// ComponentData parameters
		componentData.addComponentData("COMPONENTDATA_REALTIMEREGISTER", false);						// If the component has realtime data
		componentData.addComponentData("COMPONENTDATA_NEWS_CODE", code);								// News code
		componentData.addComponentData("COMPONENTDATA_NEWS_SOURCES", source);							// News sources

		// Add ComponentData to Window component parameters
		if (componentData != null) {
			paramsWindows.put("COMPONENTDATA", componentData);
		}

		//--- Component initialization ------------------------------------------------------

		newsDetailComponent = new WindowComponent(fragment, fragment.getActivity(), paramsWindows);
		newsDetailComponent.initializeView(desktopContainer);
		// The load result is only logged. On failure the dialog is still shown and nothing is
		// retried.
		newsDetailComponent.load(new CallbackObject() {

			@Override
			public void onSuccess(Object object) {
				Logger.debug("noticia cargada ok ");
			}

			@Override
			public void onFailure(Object object) {
				Logger.error("Noticia no cargada");
			}
		});
	}

	/**
	 * Metodo que retorna el mensaje que se envia a GA
	 * @return String
	 */
	protected String getGoogleMessage(){

		// Example: code "ABC" and source "XYZ" give the prefix followed by " ABC (XYZ)". A null
		// code or source appears as the text "null".
		return VelvirexConfiguration.GOOGLE_ANALYTICS_MESSAGE_WORKSPACE_NEWSDETAIL + " "+code+ " ("+source+")";

	}

}
