/*
 * Holds the process-wide login state as a single instance: the session data from a login reply and
 * the separate SI3 security data. Callers such as CommunicationEngine read the session id,
 * language, product id and partner from it on every request, so whatever was stored last is what
 * gets sent. Each string getter returns "" when its backing object is missing, and the time-zone
 * getters return 0.
 */
package es.velvirex.android.framework.engine;

import es.velvirex.android.framework.model.LoginData;
import es.velvirex.android.framework.model.LoginDataSI3;

public class ConfigurationEngine {
	private static ConfigurationEngine INSTANCE = null;
		
	private LoginData currentLoginData;
	private LoginDataSI3 currentLoginDataSI3;
	
	private ConfigurationEngine() {
	}
	
	/**
	 * Synchronized so that concurrent first calls to getInstance create only one instance.
	 */
	private static synchronized void createInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ConfigurationEngine();
		}
	}

	public static ConfigurationEngine getInstance() {
		createInstance();
		return INSTANCE;
	}
	
	/**
	 * Throws so that the single instance cannot be duplicated by cloning.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
		
	/**
	 * Replaces the login data with a freshly constructed LoginData, discarding any stored session,
	 * and stores the given SI3 data as is, including null.
	 */
	public void initialize(LoginDataSI3 currentLoginDataSI3) {
		ConfigurationEngine.getInstance().currentLoginData = new LoginData();
		ConfigurationEngine.getInstance().currentLoginDataSI3 = currentLoginDataSI3;
	}

	public void setCurrentLoginData(LoginData loginData) {
		ConfigurationEngine.getInstance().currentLoginData = loginData;
	}
	
	public void setCurrentLoginDataSI3(LoginDataSI3 logindDataSI3) {
		ConfigurationEngine.getInstance().currentLoginDataSI3 = logindDataSI3;
	}
	
	/**
	 * Equivalent to returning the field directly: null when nothing is stored.
	 */
	public LoginDataSI3 getCurrentLoginDataSI3() {
		LoginDataSI3 result = null;
		
		if (ConfigurationEngine.getInstance().currentLoginDataSI3 != null) {
			result = ConfigurationEngine.getInstance().currentLoginDataSI3;
		}
		
		return result;
	}

	/**
	 * Both a missing SI3 object and a null product id give "".
	 */
	public String getVelvirexProductId() {
		String result = ""; //$NON-NLS-1$
		if (ConfigurationEngine.getInstance().currentLoginDataSI3 != null) {
			if (ConfigurationEngine.getInstance().currentLoginDataSI3.securityProductId != null) { 
				result = ConfigurationEngine.getInstance().currentLoginDataSI3.securityProductId;
			}
		}
		return result;
	}

	public String getVelvirexPartner() {
		String result = ""; //$NON-NLS-1$
		if (ConfigurationEngine.getInstance().currentLoginDataSI3 != null) {
			if (ConfigurationEngine.getInstance().currentLoginDataSI3.securityPartner != null) { 
				result = ConfigurationEngine.getInstance().currentLoginDataSI3.securityPartner;
			}
		}
		return result;
	}

	/**
	 * The "" default covers only missing LoginData; a stored LoginData returns its sessionId field
	 * unchanged.
	 */
	public String getSessionId() {
		String result = ""; //$NON-NLS-1$
		if (ConfigurationEngine.getInstance().currentLoginData != null) {
			result = ConfigurationEngine.getInstance().currentLoginData.sessionId;
		}
		return result;
	}
	
	public String getLanguage() {
		String result = ""; //$NON-NLS-1$
		if (ConfigurationEngine.getInstance().currentLoginData != null) {
			result = ConfigurationEngine.getInstance().currentLoginData.language;
		}
		return result;
	}

	public String getServerExternalUser() {
		String result = ""; //$NON-NLS-1$
		if (ConfigurationEngine.getInstance().currentLoginData != null) {
			result = ConfigurationEngine.getInstance().currentLoginData.serverExternalUser;
		}
		return result;
	}
	
	public String getServerDataBase() {
		String result = ""; //$NON-NLS-1$
		if (ConfigurationEngine.getInstance().currentLoginData != null) {
			result = ConfigurationEngine.getInstance().currentLoginData.serverDataBase;
		}
		return result;
	}
	
	public String getServerManagement() {
		String result = ""; //$NON-NLS-1$
		if (ConfigurationEngine.getInstance().currentLoginData != null) {
			result = ConfigurationEngine.getInstance().currentLoginData.serverManagement;
		}
		return result;
	}
	
	public String getServerRealTime() {
		String result = ""; //$NON-NLS-1$
		if (ConfigurationEngine.getInstance().currentLoginData != null) {
			result = ConfigurationEngine.getInstance().currentLoginData.serverRealTime;
		}
		return result;
	}
	
	/**
	 * Returns 0 when no LoginData is stored.
	 */
	public float getServerGMT() {
		float result = 0;
		if (ConfigurationEngine.getInstance().currentLoginData != null) {
			result = ConfigurationEngine.getInstance().currentLoginData.serverGMT;
		}
		return result;
	}

	public float getDeviceGMT() {
		float result = 0;
		if (ConfigurationEngine.getInstance().currentLoginData != null) {
			result = ConfigurationEngine.getInstance().currentLoginData.deviceGMT;
		}
		return result;
	}

	/**
	 * Device offset minus server offset: device 2 and server 1 give 1, and device 1 and server 3
	 * give -2. With no login data both offsets are 0, and so is the result.
	 */
	public float getDifferentialGMT() {
		return ConfigurationEngine.getInstance().getDeviceGMT() - ConfigurationEngine.getInstance().getServerGMT();
	}
}
