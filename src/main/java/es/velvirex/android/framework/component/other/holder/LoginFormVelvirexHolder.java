/*
 * Groups the view references of a login form: containers, a progress bar, WebViews for the header,
 * user information and contact text, the username and password inputs, and three buttons. It has
 * no methods, and every field stays null until assigned.
 */
package es.velvirex.android.framework.component.other.holder;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.control.view.ControlViewButton;
import es.velvirex.android.framework.control.view.ControlViewEditText;

public class LoginFormVelvirexHolder {

	public RelativeLayout loginFormContainer;
	public RelativeLayout socialNetworksContainer;
	public RelativeLayout userInformationContainer;

	public ProgressBar progressBar;

	public WebView webviewHeader;

	public ControlViewEditText username;
	public ControlViewEditText password;

	public ControlViewButton facebookLoginButton;
	public ControlViewButton buttonSend;
	public ControlViewButton buttonDisconnect;

	public WebView userInformationText;
	public WebView enterpriseContact;

}
