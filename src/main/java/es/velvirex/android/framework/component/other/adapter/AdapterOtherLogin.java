/*
 * Builds and drives a one-row login panel inside a window component. It inflates one layout,
 * caches its child views in a holder stored as the view's tag, and switches between a
 * username/password form and a signed-in panel depending on whether the data source carries a
 * non-empty alias. Each getView call reapplies the mode, the styles read from ResourcesEngine, the
 * HTML web views and the click handlers. User actions never log in here: they disable controls,
 * show the progress bar and post a named message with a Hashtable of parameters through
 * SystemHelper to the window, and the public show methods let callers switch the panel afterwards.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.other.datasource.DataSourceLogin;
import es.velvirex.android.framework.component.other.holder.LoginFormVelvirexHolder;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.view.ControlViewButton;
import es.velvirex.android.framework.control.view.ControlViewEditText;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.Font;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Adapter whose only row is the login panel; every method below works on the single inflated view
 * field and the holder in its tag.
 */
public class AdapterOtherLogin extends BaseAdapterOther implements Serializable{
	
	private static final long serialVersionUID = 1450273089905728770L;
	
	/**
	 * First argument of every getStyleComponent lookup in setStyle, so all style keys below are
	 * read for this component kind.
	 */
	private static int COMPONENT_TYPE = 9;
	
	/**
	 * Style keys for the username and password fields. Colors are applied only when the entry is a
	 * Color, sizes only when it is a String parsed by Formatter.convertToInt.
	 */
	private static String STYLE_TEXTSIZE = "textSize";
	private static String STYLE_TEXTCOLOR = "textColor";
	private static String STYLE_BACKGROUNDCOLORFIELD = "backgroundColorField";
	
	/**
	 * Button style keys, applied the same way to both the send and the disconnect button.
	 */
	private static String STYLE_TEXTSIZE_BUTTON = "textSizeButton";
	private static String STYLE_TEXTCOLOR_BUTTON = "textColorButton";
	private static String STYLE_BACKGROUNDCOLOR_BUTTON = "backgroundColorButton";
	
	/**
	 * Font keys; their String values are upper-cased before being stored in the shared Font.
	 */
	private static String STYLE_FONT_FAMILY = "fontFamily";
	private static String STYLE_FONT_STYLE = "fontStyle";
	
	/**
	 * Resource-string keys passed to ResourcesEngine.getString with an empty-string fallback.
	 */
	private final String LABEL_HINT_USERNAME = "other_loginform_velvirex_user_hint";
	private final String LABEL_HINT_PASSWORD = "other_loginform_velvirex_password_hint";
	private final String LABEL_BUTTON_SEND = "other_loginform_velvirex_sendbtn_label";
	private final String LABEL_BUTTON_DISCONNECT = "other_loginform_velvirex_disconnectbtn_label";
	
	/**
	 * The one inflated panel, shared by all methods and returned by getItem; it stays null until
	 * getView runs with a window whose fragment is set.
	 */
	private View view;
	
	/**
	 * Hands the login layout resource, the data source and the owning window to the base adapter.
	 */
	public AdapterOtherLogin(DataSourceLogin datasource, WindowComponent window) {
		super(R.layout.other_loginform,datasource, window);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Inflation and holder creation happen only when no convertView is given; otherwise the
		 // existing view field is reused and returned, and the passed convertView itself is never
		 // used.
		 if(convertView == null) {
			 // The inflater comes from the fragment's activity, so without a window fragment
			 // nothing is inflated and later steps find a null view.
			 if(window != null && window.fragment != null){
			        LayoutInflater vi = window.fragment.getActivity().getLayoutInflater();
			        view = vi.inflate(this.itemLayout, null);
			        // Must run before the steps below, because each of them reads the holder back
			        // from the view's tag.
			        setHolder();
			 }
	        }
		
		 // Runs on every call, in this order: choose mode and attach listeners, apply labels and
		 // styles, then set up the social button. set...Listener replaces any earlier listener, so
		 // repeated calls do not stack handlers.
		 initializeView();
		 setStyle();
		 initializeFacebookSignInButton();
		return view;
	}
	
	private void initializeFacebookSignInButton() {
		// The holder is null when no view has been inflated yet, which makes this method do
		// nothing.
		LoginFormVelvirexHolder holder = view != null ? (LoginFormVelvirexHolder) view.getTag() : null;
		DataSourceLogin datasourceLogin = (DataSourceLogin) datasource;
		if(holder!= null && holder.facebookLoginButton!=null && datasourceLogin!=null){
			// When the data source does not enable this button it is set to GONE, so it takes no
			// space in the layout.
			if(datasourceLogin.useFacebook){
				Resources resources = window.fragment.getResources();
				
				holder.facebookLoginButton.setGravity(Gravity.CENTER);
				holder.facebookLoginButton.setTextColor(resources.getColor(R.color.com_facebook_loginview_text_color));
				holder.facebookLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.com_facebook_loginview_text_size));
				holder.facebookLoginButton.setBackgroundColor(resources.getColor(R.color.com_facebook_blue));
				holder.facebookLoginButton.setTypeface(Typeface.DEFAULT_BOLD);
				holder.facebookLoginButton.setText(ResourcesEngine.getString("LABEL_LOGIN_FACEBOOK_BUTTON",""));
				holder.facebookLoginButton.setBackgroundResource(R.drawable.com_facebook_button_blue);
	            holder.facebookLoginButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.com_facebook_inverse_icon, 0, 0, 0);
	            holder.facebookLoginButton.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.com_facebook_loginview_compound_drawable_padding));
	            holder.facebookLoginButton.setPadding(
	            		resources.getDimensionPixelSize( R.dimen.com_facebook_loginview_padding_left),
	            		resources.getDimensionPixelSize( R.dimen.com_facebook_loginview_padding_top),
	            		resources.getDimensionPixelSize(R.dimen.com_facebook_loginview_padding_right), 
	            		resources.getDimensionPixelSize( R.dimen.com_facebook_loginview_padding_bottom));
	            // A click only posts the request message; unlike the password login it does not
	            // disable the form or show the progress bar.
	            holder.facebookLoginButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequestLoginFacebookToComponent();
					}
	            });
          }else{ holder.facebookLoginButton.setVisibility(View.GONE);
	            
          }
		}
	}

	/**
	 * Looks every child up once by id and keeps them in one holder. Each cast requires the layout
	 * id to have that view type, while a missing id just leaves the field null, which the later
	 * null checks skip.
	 */
	private void setHolder() {
		LoginFormVelvirexHolder holder = new LoginFormVelvirexHolder();
		if(view!= null){
			//LOGIN FORM
			holder.username=(ControlViewEditText) view.findViewById(R.id.other_loginform_velvirex_login_form_field_user);
			holder.password=(ControlViewEditText) view.findViewById(R.id.other_loginform_velvirex_login_form_field_password);
			holder.buttonSend=(ControlViewButton) view.findViewById(R.id.other_loginform_velvirex_login_form_button_send);
			holder.webviewHeader=(WebView)view.findViewById(R.id.other_loginform_velvirex_webview1_container);
			holder.loginFormContainer =(RelativeLayout) view.findViewById(R.id.other_loginform_velvirex_login_form);
			
			//USER INFORMATION
			holder.userInformationContainer=(RelativeLayout) view.findViewById(R.id.other_loginform_velvirex_user_information);
			holder.buttonDisconnect=(ControlViewButton) view.findViewById(R.id.other_loginform_velvirex_user_information_button_disconnect);
			holder.progressBar=(ProgressBar) view.findViewById(R.id.other_loginform_velvirex_user_information_progressBar);
			holder.userInformationText=(WebView) view.findViewById(R.id.other_loginform_velvirex_user_information_text);
			
			holder.enterpriseContact = (WebView) view.findViewById(R.id.other_loginform_velvirex_contact_text);
			
			//LOGIN FACEBOOK
			holder.facebookLoginButton = (ControlViewButton) view.findViewById(R.id.other_loginform_velvirex_facebook_sign_in_button);
			holder.socialNetworksContainer= (RelativeLayout) view.findViewById(R.id.other_loginform_velvirex_login_socialnetworks);
			
			// Storing the holder as the tag is how every other method reaches the controls.
			view.setTag(holder);
		}
	}
	
	@Override	
	public void updateView(int position, View convertView, ViewGroup parent,
			String descriptor, boolean isInitializationMessage) {
		// Only a null convertView triggers a rebuild through getView; descriptor and
		// isInitializationMessage are not read.
		if(convertView == null) {
			getView(position, convertView, parent);
		}
	}
	
	@Override
	public void destroy() {}
	
	@Override
	public int getCount() {
		// The adapter always exposes exactly one row, the login panel.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// Any position returns the same panel view.
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private void initializeView(){
		
		if(view!= null && datasource!= null && datasource instanceof DataSourceLogin){
			DataSourceLogin datasourceLogin = (DataSourceLogin) datasource;
			LoginFormVelvirexHolder holder = (LoginFormVelvirexHolder) view.getTag();
			
			// A non-empty alias means a signed-in user, so the information panel is shown with the
			// progress bar hidden; a null or empty alias shows the enabled form. For example alias
			// "ana" gives the panel and alias "" gives the form.
			if(datasourceLogin.alias!= null && datasourceLogin.alias.length()>0){
				//User information
				showUserInformation(false , holder);
			}else{
				//Form
				setEnabledLoginForm(true, false, holder);
			}
			
			// Listeners are attached in both modes, so send and disconnect work after the public
			// show methods switch the panel without another getView.
			setActionEvent(holder);
		}
	}
	
	/**
	 * Switches to the signed-in panel: disables and hides the form, hides the social container,
	 * fills the information web view from alias and type, sets the shared progress bar, then shows
	 * the panel. It does nothing unless the view, a login data source and all four checked holder
	 * views exist.
	 */
	public void showUserInformation(boolean progressBarVisible , LoginFormVelvirexHolder holder ){
		
		if(view!= null && datasource!= null && datasource instanceof DataSourceLogin && holder!=null && holder.loginFormContainer!=null && holder.userInformationContainer!=null && holder.progressBar!=null && holder.buttonDisconnect!=null ){
		
			// Undoes the disabling done by launchDisconnectRequest, so showing the panel again
			// allows another disconnect.
			holder.buttonDisconnect.setEnabled(true);
			String alias = ((DataSourceLogin) datasource).alias;
			int type = ((DataSourceLogin) datasource).type;
			
			//Form
			setEnabledLoginForm(false, false, holder);
			holder.loginFormContainer.setVisibility(View.GONE);
			//Social networks
			holder.socialNetworksContainer.setVisibility(View.GONE);
			
			
			fillWebViewUserInformation(alias, type, holder );
			if(progressBarVisible){
				holder.progressBar.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the bar's space in the layout, so toggling it does not shift the
				// other controls.
				holder.progressBar.setVisibility(View.INVISIBLE);	
			}
			
			//Show user information
			holder.userInformationContainer.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Enables or disables both fields and the send button together and shows or hides the progress
	 * bar, which the signed-in panel also uses. It is called with (true, false) for the idle form
	 * and (false, true) while a login request is pending, and does nothing if any of the four
	 * views is missing.
	 */
	public void setEnabledLoginForm(boolean enabled , boolean progressBarVisible , LoginFormVelvirexHolder holder ){
		
		if( holder!=null && holder.username!=null && holder.password!=null && holder.buttonSend!=null && holder.progressBar!=null ){
			
			holder.username.setEnabled(enabled);
			holder.password.setEnabled(enabled);
			holder.buttonSend.setEnabled(enabled);
			
			if(progressBarVisible){
				holder.progressBar.setVisibility(View.VISIBLE);
			}else{
				holder.progressBar.setVisibility(View.INVISIBLE);	
			}
		}
	}
	
	/**
	 * Applies hints, labels and optional styles to the four controls and reloads both HTML web
	 * views. Each style value is used only when present and of the expected type; otherwise the
	 * layout's own look stays.
	 */
	private void setStyle() {
		Color backgroundColor;
		
		// The button background is read once and reused for both the send and the disconnect
		// button.
		Object backgroundObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_BACKGROUNDCOLOR_BUTTON);
		// Starts with default values; family and style are filled only when their entries exist,
		// and the same Font goes to all four controls through ViewHelper.setTextStyle.
		Font font =new Font();
		
		if(view!= null){
			LoginFormVelvirexHolder holder = (LoginFormVelvirexHolder) view.getTag();
			if(holder !=null ){
				
				Object backgroundColorFieldObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_BACKGROUNDCOLORFIELD);
				Object textColorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_TEXTCOLOR);
				Object textSizeObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_TEXTSIZE);
						
				Object textColorButtonObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_TEXTCOLOR_BUTTON);
				Object textSizeButtonObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_TEXTSIZE_BUTTON);
				
				Object fontFamilyObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_FONT_FAMILY);
				Object fontStyleObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_FONT_STYLE);
				
				if(fontFamilyObject != null){
					// The entry must be a String here, since it is cast without a type check.
					font.family = ((String)fontFamilyObject).toUpperCase();
				}
				if(fontStyleObject !=null){
					font.style = ((String)fontStyleObject).toUpperCase();
				}
				
				if(holder.username!=null){
					holder.username.setHint(ResourcesEngine.getString(LABEL_HINT_USERNAME,""));
					// The field is tinted only when its background is a GradientDrawable and a
					// color code exists; setColor on that drawable changes the fill while keeping
					// its shape.
					Drawable backgroudField = holder.username.getBackground();
					if(backgroudField!= null &&  backgroudField instanceof GradientDrawable  &&  backgroundColorFieldObject!=null && backgroundColorFieldObject instanceof Color && ((Color)backgroundColorFieldObject).colorCode!=null )
					{
						GradientDrawable bgShape = (GradientDrawable) holder.username.getBackground();
					    bgShape.setColor(Formatter.convertToColor(((Color)backgroundColorFieldObject).colorCode));
					}
	
					if(textColorObject!=null && textColorObject instanceof Color)
					{
						LayoutHelper.setColorText((Color)textColorObject, holder.username);
					}
					
					if(textSizeObject!= null &&  textSizeObject instanceof String)
					{
						// The size string becomes an integer through Formatter.convertToInt and is
						// passed to the single-argument setTextSize.
						holder.username.setTextSize(Formatter.convertToInt((String)textSizeObject));
					}
					
					ViewHelper.setTextStyle(holder.username, font);
				}
				
				if(holder.password!=null){
					// The password field follows the same styling rules as the username field.
					holder.password.setHint(ResourcesEngine.getString(LABEL_HINT_PASSWORD,""));
					
					Drawable backgroudField = holder.password.getBackground();
					if(backgroudField!= null &&  backgroudField instanceof GradientDrawable  &&  backgroundColorFieldObject!=null && backgroundColorFieldObject instanceof Color && ((Color)backgroundColorFieldObject).colorCode!=null )
					{
						GradientDrawable bgShape = (GradientDrawable) holder.password.getBackground();
					    bgShape.setColor(Formatter.convertToColor(((Color)backgroundColorFieldObject).colorCode));
					}
					
					if(textColorObject!=null && textColorObject instanceof Color)
					{
						LayoutHelper.setColorText((Color)textColorObject, holder.password);
					}
					
					if(textSizeObject!= null &&  textSizeObject instanceof String)
					{
						holder.password.setTextSize(Formatter.convertToInt((String)textSizeObject));
					}
					
					ViewHelper.setTextStyle(holder.password, font);
				}
				
				if(holder.buttonSend!=null){
					// The label is set on every call, even when no button style entries exist.
					holder.buttonSend.setText(ResourcesEngine.getString(LABEL_BUTTON_SEND,""));
					
					if(textColorButtonObject!=null && textColorButtonObject instanceof Color)
					{
						LayoutHelper.setColorText((Color)textColorButtonObject, holder.buttonSend);
					}
					
					if(textSizeButtonObject!= null &&  textSizeButtonObject instanceof String)
					{
						holder.buttonSend.setTextSize(Formatter.convertToInt((String)textSizeButtonObject));
					}
					
					if(backgroundObject!=null && backgroundObject instanceof Color)
					{
						backgroundColor =(Color)backgroundObject;
						holder.buttonSend.setBackgroundColor(Formatter.convertToColor(backgroundColor.colorCode));
					}
					
					
					ViewHelper.setTextStyle(holder.buttonSend, font);
				}
					
				if(holder.buttonDisconnect!=null){
					// The disconnect button takes the same button text color, size, background and
					// font as the send button.
					holder.buttonDisconnect.setText(ResourcesEngine.getString(LABEL_BUTTON_DISCONNECT,""));
					
					if(textColorButtonObject!=null && textColorButtonObject instanceof Color)
					{
						LayoutHelper.setColorText((Color)textColorButtonObject, holder.buttonDisconnect);
					}
					
					if(textSizeButtonObject!= null &&  textSizeButtonObject instanceof String)
					{
						holder.buttonDisconnect.setTextSize(Formatter.convertToInt((String)textSizeButtonObject));
					}
					
					if(backgroundObject!=null && backgroundObject instanceof Color)
					{
						backgroundColor =(Color)backgroundObject;
						holder.buttonDisconnect.setBackgroundColor(Formatter.convertToColor(backgroundColor.colorCode));
					}
					
					
					
					ViewHelper.setTextStyle(holder.buttonDisconnect, font);
				}
				
				// Both web views are reloaded on every getView, because setStyle runs each time.
				fillWebViewHeader(holder.webviewHeader);
				fillWebViewContact(holder.enterpriseContact );
			}
		}
	}
	
	
	/**
	 * Matches the names MONOSPACE, REGULAR, SANS and SERIF exactly and case-sensitively to
	 * built-in typefaces; any other name is loaded as a custom font. For example "SERIF" gives
	 * Typeface.SERIF, while "serif" goes to the custom lookup. A null name or view does nothing.
	 */
	public static  void setFontType(TextView view, String value){
		
		if(value != null && view!=null){
			  if (value.equals("MONOSPACE")) {
				  view.setTypeface(Typeface.MONOSPACE);
			  }else if (value.equals("REGULAR")) {
				  view.setTypeface(Typeface. DEFAULT);
			  }else if (value.equals("SANS")){
					view.setTypeface(Typeface. SANS_SERIF);
			  }else if (value.equals("SERIF")){
				  view.setTypeface(Typeface. SERIF);
			  }else{
				  setTypeFontTextView(view , value);
			  }
		}
	}  
	
	
	/**
	 * An empty name is skipped; otherwise the font comes from ResourcesEngine.getFontType and the
	 * view must be a TextView for the cast.
	 */
	public static void setTypeFontTextView( View view , String typeface){
		if(view!= null && typeface.length() > 0 ){
        	Typeface fontFace = ResourcesEngine.getFontType(typeface,view.getContext());
            ((TextView) view).setTypeface(fontFace);
        }
    }
	
	/**
	 * All three handlers capture the same holder, so they act on the controls that were current
	 * when getView ran.
	 */
	private void setActionEvent(final LoginFormVelvirexHolder holder){
		
		if(holder!=null){
			if(holder.password!=null)
			{
				// Any editor action on the password field, whatever its actionId, starts the same
				// login path as the send button, and returning true marks the action as handled.
				holder.password.setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
					{
						launchLoginUserPasswordRequest(holder);
						return true;
					}
				});
			}
			
			if(holder.buttonSend!=null)
			{
				holder.buttonSend.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						launchLoginUserPasswordRequest(holder);
					}
				});
			}
			
			if(holder.buttonDisconnect!=null)
			{
				holder.buttonDisconnect.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						launchDisconnectRequest(holder);
					}
				});
			}
		}
	}
	
	/**
	 * Both inputs are trimmed and must be non-empty, or nothing happens and nothing is shown. For
	 * example "  ana " and " pw" are written back as "ana" and "pw", the form is disabled with the
	 * progress bar visible, and the request is sent.
	 */
	private void launchLoginUserPasswordRequest(LoginFormVelvirexHolder holder){
		if(holder!= null && holder.username!= null && holder.password!= null && holder.buttonSend!= null ){
			
			String user = holder.username.getText().toString().trim();
			String password = holder.password.getText().toString().trim();
			
			if(user!= null && user.length()>0 && password!= null && password.length()>0 ){
				
				// Writing back the trimmed text makes the fields show exactly the values that are
				// sent.
				holder.username.setText(user);
				holder.password.setText(password);
				
				//Desable controls
				setEnabledLoginForm(false, true, holder);
				
				//Send to the component the request
				sendRequestLoginLoginFormToComponent(user, password);
			}
		}
	}
	
	/**
	 * Disables the button and shows the progress bar before sending; only showUserInformation
	 * turns the button back on.
	 */
	private void launchDisconnectRequest(LoginFormVelvirexHolder holder){
		if(holder!= null  && holder.progressBar!=null && holder.buttonDisconnect!=null){
			holder.buttonDisconnect.setEnabled(false);
			holder.progressBar.setVisibility(View.VISIBLE);
			sendDisconnectLoginMessageToComponent();
		}
	}
	
	/**
	 * The request carries an empty parameter table.
	 */
	private void sendRequestLoginFacebookToComponent(){
		final Hashtable<String, Object> params = new Hashtable<String, Object>();
		
		SystemHelper.sendMessageToComponent(window, "requestFacebookLogin", params);
	}
	
	/**
	 * Sends the typed user as both userId and alias with type 1, which getUserInformation later
	 * shows with no suffix.
	 */
	private void sendRequestLoginLoginFormToComponent(String user , String password ){
		final Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("userId", user);
		params.put("password", password);
		params.put("alias", user);
		params.put("type", 1);
		
		SystemHelper.sendMessageToComponent(window, "requestLogin", params);
	}
	
	private void sendDisconnectLoginMessageToComponent(){
		final Hashtable<String, Object> params = new Hashtable<String, Object>();
		SystemHelper.sendMessageToComponent(window, "requestDisconnect", params);
	}
	
	/**
	 * Loads the header HTML from the resource string with a transparent background.
	 */
	private void fillWebViewHeader(WebView webview ){
		String html = null;
		
		if(webview!= null){
			html = ResourcesEngine.getString("workspace_settings_login_text_header","");
			// An ARGB value of zero is fully transparent, so the panel's background shows through
			// the web view.
			webview.setBackgroundColor(0x00000000);
			
			//No dejo al usuario que haga scroll
			webview.setOnTouchListener(new View.OnTouchListener() {
			    // Only ACTION_MOVE is consumed, so drags do not scroll the content while down and
			    // up events still reach the web view.
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        return (event.getAction() == MotionEvent.ACTION_MOVE);
			    }
			});
			
			//Ponemos el fondo transparente
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			// The HTML is loaded as UTF-8 with empty base and history URLs.
			webview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		}
	}
	
	
	
	/**
	 * Fills the signed-in web view from a template resource in which String.replace swaps every
	 * "%%%%" for the escaped label. For example, with template "Signed in as %%%%", alias "ana"
	 * and type 2, the result is "Signed in as ana (Facebook)".
	 */
	private void fillWebViewUserInformation(String user , int type , LoginFormVelvirexHolder holder  ){
		String html = null;
		if(holder!= null && holder.userInformationText != null){
			html = ResourcesEngine.getString("workspace_settings_login_user_information_text","");
			html = html.replace("%%%%", getUserInformation(user, type));
			holder.userInformationText.setBackgroundColor(0x00000000);
			holder.userInformationText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			holder.userInformationText.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			
			//No dejo al usuario que haga scroll
			holder.userInformationText.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        return (event.getAction() == MotionEvent.ACTION_MOVE);
			    }
			});
		}
	}
	
	/**
	 * Builds the signed-in label. Type 1 and any unknown type add no suffix, 2 adds " (Facebook)",
	 * 3 adds " (Google+)". For example, alias "a<b" with type 2 gives "a&lt;b (Facebook)". A null
	 * alias becomes the text "null".
	 */
	private String getUserInformation (String alias , int type){
		String urlTotal =	"";
		String typeText =	"";
		switch (type) {
	        case 1:
	        	typeText =	"";
	            break;
	        case 2:
	        	typeText =	" (Facebook)";
	            break;
	        case 3:
	        	typeText =	" (Google+)";
	            break;
	        default:
	        	break;
		}
		
		// The alias is embedded in HTML, so it is escaped
		urlTotal=  TextUtils.htmlEncode(String.valueOf(alias))+typeText;
		return urlTotal;
	}

	
	/**
	 * Loads the footer HTML the same way as the header, with transparency, software layering and
	 * drag blocking.
	 */
	private void fillWebViewContact(WebView webview ){
		String html = null;
		
		if(webview!= null){
			html = ResourcesEngine.getString("workspace_settings_login_text_footer","");
			webview.setBackgroundColor(0x00000000);
			//Ponemos el fondo transparente
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			
			//No dejo al usuario que haga scroll
			webview.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        return (event.getAction() == MotionEvent.ACTION_MOVE);
			    }
			});
		}
	}
	

	/**
	 * Restores the idle form: hides the signed-in panel, re-enables the fields and send button
	 * with the progress bar hidden, and shows the form and social containers. It checks only the
	 * view, so the holder and both containers must exist. Besides a new getView with an empty
	 * alias, it is the only path in this file that re-enables a form disabled by a pending login.
	 */
	public void showLoginForm(){
    	if(view!= null){
    		LoginFormVelvirexHolder holder = (LoginFormVelvirexHolder) view.getTag();
    		//User information
    		holder.userInformationContainer.setVisibility(View.GONE);
    		//Form
			setEnabledLoginForm(true, false, holder);
			holder.loginFormContainer.setVisibility(View.VISIBLE);
			//Social networks
			holder.socialNetworksContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Takes the holder from the view's tag and delegates; it does nothing before the view is
	 * inflated.
	 */
	public void showUserInformation(boolean b) {
    	if(view!= null){
    		LoginFormVelvirexHolder holder = (LoginFormVelvirexHolder) view.getTag();
    		showUserInformation(b, holder);
		}
	}
	
}
