package es.velvirex.android.framework.helper;

import android.content.Context;
import android.content.res.Resources;

import com.turbomanage.httpclient.HttpResponse;

import es.velvirex.android.framework.control.ControlComponent;
import es.velvirex.android.framework.control.ControlParentComponent;
import es.velvirex.android.framework.control.ControlsFileComponent;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.CarouselPanelItem;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.ContainerData;
import es.velvirex.android.framework.model.ControlData;
import es.velvirex.android.framework.model.Coordinate;
import es.velvirex.android.framework.model.Descriptor;
import es.velvirex.android.framework.model.Desktop;
import es.velvirex.android.framework.model.Dimensions;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.Gradient;
import es.velvirex.android.framework.model.Header;
import es.velvirex.android.framework.model.MenuItem;
import es.velvirex.android.framework.model.News;
import es.velvirex.android.framework.model.Position;
import es.velvirex.android.framework.model.ProductConfig;
import es.velvirex.android.framework.model.ProductConfigAds;
import es.velvirex.android.framework.model.ProductConfigAdsComponent;
import es.velvirex.android.framework.model.ProductConfigAdsGlobalSettings;
import es.velvirex.android.framework.model.ProductConfigAdsGlobalSettingsInterstitial;
import es.velvirex.android.framework.model.ProductConfigAdsInstrument;
import es.velvirex.android.framework.model.ProductConfigAdsNetwork;
import es.velvirex.android.framework.model.ProductConfigInstrumentsMap;
import es.velvirex.android.framework.model.ProductConfigInstrumentsMapInstrumentsList;
import es.velvirex.android.framework.model.Profiles;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.RelativePositionRule;
import es.velvirex.android.framework.model.StringItem;
import es.velvirex.android.framework.model.Style;
import es.velvirex.android.framework.model.WindowComponentTypes;
import es.velvirex.android.framework.model.WindowTypes;
import es.velvirex.android.framework.workspace.FragmentBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * optString can give the four-letter text "null" for a JSON null. The detail header compares
	 * against this constant so that such a value becomes an empty header.
	 */
	private static final String DETAIL_NEWS_HEADER_EMPTY = "null";
	
    public static String readJsonResource(Resources resources, int resource) {
        Writer writer = new StringWriter();
        // The resource is decoded as UTF-8 in 1024-character chunks. On a read error, the text
        // gathered so far is returned, never null.
        char[] buffer = new char[1024];
        InputStream inputStream = resources.openRawResource(resource);
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
             while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
            }
            inputStream.close();
        }
         catch (UnsupportedEncodingException e) {
             Logger.error(e.getMessage());
         } 
         catch (IOException e) {
        	 Logger.error(e.getMessage());
         }
        return writer.toString();
    }
    
	/**
	 * Devuelve el json que contiene el fichero de strings del idioma del dispositivo a partir de un el nombre el fichero.
	 * @param context
	 * @param rawString
	 * @return
	 */
	public static JSONObject readJsonRawResource(Context context, String rawString) {
		JSONObject jsonFile = null;
		if (context != null) {
			// An id of 0 is taken as "resource not found" and gives null.
			int idString = SystemHelper.getIdCodeResource(rawString, "raw", context);
			if(idString != 0) {
				String stringsFile = JSONUtils.readJsonResource(context.getResources(), idString);
				if (stringsFile != null) {
					try {
						jsonFile = new JSONObject(stringsFile);
					} catch (JSONException e) {
						// Null on failure, so callers must handle a missing or malformed strings
						// file.
						jsonFile = null;
						Logger.error("readRawResource: Parsing Error - String file no found (" + rawString + ")");
					}
				}
			}
		}
		return jsonFile;
	}
	
	/**
	 * Devuelve el json que contiene el fichero de estilos
	 * @param context
	 * @return
	 */
	public static JSONObject readJsonStyleResource(Context context) {
		JSONObject jsonFile = null;
		if (context != null) {
			// The style file is looked up under the fixed raw name "style". A missing file or a
			// parse error gives null.
			int idString = SystemHelper.getIdCodeResource("style", "raw", context);
			if(idString != 0) {
				String stringsFile = JSONUtils.readJsonResource(context.getResources(), idString);
				if (stringsFile != null) {
					try {
						jsonFile = new JSONObject(stringsFile);
					} catch (JSONException e) {
						Logger.error("readJsonStyleResource: Parsing Error - String file no found");
					}
				}
			}
		}
		return jsonFile;
	}
	
	/**
	 * Devuelve la tabla hash con el contenido de los strings.
	 * @param jsonFile
	 * @return
	 */
	public static Hashtable<String, String> getStringsFromJsonObject(JSONObject jsonFile) {
		// Never null: a missing file or missing "Resources" array gives an empty table.
		Hashtable<String, String> result = new Hashtable<String, String>();
		if (jsonFile != null) {
			JSONArray jsonArray = jsonFile.optJSONArray("Resources");
			if (jsonArray != null) {
				result = JSONUtils.getStringMap(jsonArray);
			}
		}
		return result;
	}

	/**
	 * Devuelve la respuesta del JSON de la respuesta de una solicitud https.
	 * @param jsonString
	 * @return
	 */
	public static JSONObject getNodesFromResponse(String jsonString) {
		JSONObject result = null;
		try {
			// Obtengo los dos primeros niveles principales del JSON "status" y "answer".
			JSONObject jsonMessage = new JSONObject(jsonString);
			if (jsonMessage != null) {
				result = getNodesFromResponse(jsonMessage);
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		return result;
	}

	/**
	 * Devuelve la respuesta del JSON de la respuesta de una solicitud https.
	 * @param jsonMessage
	 * @return
	 */
	public static JSONObject getNodesFromResponse(JSONObject jsonMessage) {
		JSONObject result = null;
		if (jsonMessage != null) {
			try { 
				// Obtengo los dos primeros niveles principales del JSON "status" y "answer".
				JSONObject nodeStatus = jsonMessage.getJSONObject("status");
				JSONObject nodeAnswer = jsonMessage.getJSONObject("answer");
				// Respuesta correcta
				if (nodeStatus.getBoolean("ok")) {
					result = nodeAnswer;
				} else {
					Logger.error("El recurso no contiene una respuesta correcta");
				}
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Devuelve el nodo de las cabeceras a partir del id solicitado.
	 * @param jsonObjectParent
	 * @return
	 */
	private static JSONArray getNodesFromResponseHeaderHeaderCode(JSONObject jsonObjectParent) {
		JSONArray result = null;
		if (jsonObjectParent != null) {
			JSONArray jsonArrayParent;
			try {
				// "Group" must be an array. A single object here throws and the method returns
				// null. The columns of all groups are flattened in order, so groups with 3 and 2
				// columns give 5 entries.
				jsonArrayParent = jsonObjectParent.getJSONArray("Group");
				if (jsonArrayParent != null && jsonArrayParent.length()>0) {
					// The result is created before the loops. If a later group has no "Col" or
					// holds a non-object, the exception leaves the columns gathered so far in the
					// returned array rather than null.
					result = new JSONArray();
					int lengthParent = jsonArrayParent.length();
					for (int i=0; i<lengthParent; i++) {
						JSONObject object = (JSONObject) jsonArrayParent.get(i);
						if (object != null) {
							JSONArray jsonArrayChild = object.getJSONArray("Col");
							if (jsonArrayChild != null && jsonArrayChild.length()>0) {
								int lengthChild = jsonArrayChild.length();
								for (int j=0; j<lengthChild; j++) {
									JSONObject jsonObjectChild = (JSONObject) jsonArrayChild.get(j);
									if(jsonObjectChild != null) {
										result.put(jsonObjectChild);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Obtiene el nodo solicitado de las cabeceras.
	 * @param jsonString
	 * @param type
	 * @return
	 */
	public static JSONArray getNodesFromResponseHeader(String jsonString, String type) {
		JSONArray result = null;
		// Obtengo la respuesta.
		JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
		if (jsonAnswer != null) {
			try {
				JSONObject jsonObjectParent = jsonAnswer.optJSONObject("Header");
				// "0" flattens Group[].Col[], and "1" returns Header.Col as is. Any other value
				// returns null. A null type, or a missing Header with type "1", throws inside the
				// try and also returns null.
				if (type.equals("0")) {
					result = getNodesFromResponseHeaderHeaderCode(jsonObjectParent);
				} else if (type.equals("1")){
					// Se devuelve todo el node Col
					result = (JSONArray) jsonObjectParent.get("Col");
				}
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
		
	/**
	 * Obtiene un valor booleano con el valor del parametro enviado.
	 * @param json
	 * @param name
	 * @return
	 */
	private static boolean readBoolean(JSONObject json, String name) {
		boolean result = false;
		if (json != null) {
			String value = json.optString(name, "");
			// Hay que tener en cuenta que el booleando se recibe como un string con valores "1" o "true" y hay que pasarlo a boolean.
			if (value != null && !value.equals("")) {
				// Only "1" or "true" in any case count as true. "0", "yes", a missing key or an
				// empty value give false. Locale.ENGLISH keeps upper-casing from changing the
				// letter i under locales such as Turkish, which would break the "TRUE" match.
				if (value.equals("1") || value.toUpperCase(Locale.ENGLISH).equals("TRUE"))
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Devuelve para un lenguaje la etiqueta correspondiente.
	 * @param json
	 * @param language
	 * @return
	 */
	public static String getLoginLanguage(JSONObject json, String language) {
		String result = null;
		if (json != null && language != null) {
			try {
				// The value is stored under the language code as key and trimmed. A missing key
				// prints the stack trace and returns null.
				result = json.getString(language).trim();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Devuelve el objecto quote de un json de una solicitud WEB.
	 * @param json
	 * @param header
	 * @return
	 */
	public static Quote getQuote(JSONObject json, Header header) {
		Quote result = new Quote();
		String keyJson, keyHeaderDescriptor, keyQuoteDescriptor;
		Descriptor descriptor;
		String value;
		// json must be non-null because keys() is called before the try. A null header throws
		// inside the try and yields an empty Quote.
		Iterator<?> keysJson = json.keys();
		try {
			// "@MV" is read first. If it is missing, getString throws and no descriptor is added,
			// so an empty Quote is returned. An exception later in the loop keeps the descriptors
			// added so far.
			result.mv = json.getString("@MV").trim();
			while (keysJson.hasNext()) {
				keyJson = (String) keysJson.next();
				if (json.getString(keyJson) != null)
					value = json.getString(keyJson);
				else
					value = "";
				// Se elimina el prefijo @
				keyHeaderDescriptor = Formatter.deletePrefixDescriptor(keyJson);
				keyQuoteDescriptor = Formatter.deleteAtPrefixDescriptor(keyJson);
				descriptor = header.getDescriptor(keyHeaderDescriptor);
				if (descriptor != null) {
					result.addDescriptor(keyQuoteDescriptor, value, descriptor);
				}
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Devuelve el objecto descriptor (lo descriptores de la cuota de la cabecera) de un json de una solicitud WEB.
	 * @param descriptorJson
	 * @return
	 */
	public static Descriptor getDescriptor(JSONObject descriptorJson) {
		Descriptor result = new Descriptor();
		if (descriptorJson != null) {
			// Se recuperan los atributos de la descripción de los descriptores que forman la cuota.
			result.id = descriptorJson.optString("@ID", "");
			result.aggregation = readBoolean(descriptorJson, "@Aggregation");
			result.alignment = descriptorJson.optString("@Alignment", "");
			result.decimals = descriptorJson.optInt("@Decimals", 0);
			result.fixed = readBoolean(descriptorJson, "@Fixed");
			result.format = descriptorJson.optString("@Format", "");
			result.name = descriptorJson.optString("@Name", "");
			result.origin = descriptorJson.optString("@Origin", "");
			result.price = readBoolean(descriptorJson, "@Price");
			result.rt = readBoolean(descriptorJson, "@RT");
			result.type = descriptorJson.optString("@Type", "");
			result.visible = readBoolean(descriptorJson, "@Visible");
			// optLong without a fallback gives 0 for a missing or non-numeric width.
			result.width = descriptorJson.optLong("@Width");
		}
		return result;
	}
	
	/**
	 * Devuelve el JSONArray con los valores correspondientes al grupo de cuotas solicitado.
	 * @param jsonString
	 * @return
	 */
	public static JSONArray getNodesFromResponseLoadDataLV(String jsonString) {
		JSONArray result = null;
		// Obtengo la respuesta.
		JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
		if (jsonAnswer != null) {
			try {
				JSONObject jsonLV = jsonAnswer.optJSONObject("LV");
				if (jsonLV != null) {
					// get throws if "V" is missing, and the method then returns null. A single
					// quote arrives as an object and is wrapped, so callers always receive an
					// array.
					Object jsonV = jsonLV.get("V");
					// Si jsonLV es un JSONArray correspondiente a varias cuotas.
					if (jsonV instanceof JSONArray) {
						result = (JSONArray) jsonV;
					// Si jsonLV es un JSONObject, se crea el JSONArray y se añade el JSONObject.
					} else if (jsonV instanceof JSONObject) {
						result = new JSONArray();
						result.put(jsonV);
					}
				}
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Convierte una respuesta http en un objeto JSONObject.
	 * @param response
	 * @return
	 */
	public static JSONObject convertToJson(HttpResponse response) {
		JSONObject jsonObject = new JSONObject();
		// Only status 200 is parsed. Any other status, or a body that does not parse, gives an
		// empty JSONObject, never null. response itself must be non-null.
		if (response.getStatus() == 200) {
			try {
				jsonObject = new JSONObject(response.getBodyAsString());
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		return jsonObject;
	}
	
	/**
	 * Devuelve el nodo asociado a las noticias de una JSON recibido desde el servicio.
	 * @param jsonString
	 * @return
	 */
	public static JSONArray getNodesFromResponseSessionNews(String jsonString) {
		JSONArray result = null;
		// Obtengo la respuesta.
		JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
		if (jsonAnswer != null) {
			try {
				JSONObject jsonNews = jsonAnswer.optJSONObject("Noticias");
				if (jsonNews != null) {
					// get throws if "TN" is missing, and the method then returns null rather than
					// an empty array.
					Object jsonTN = jsonNews.get("TN");
					// Si jsonTN es un JSONArray correspondiente a varias noticias.
					if (jsonTN != null && jsonTN instanceof JSONArray) {
						result = (JSONArray) jsonTN;
					// Si jsonTN es un JSONObject, se crea el JSONArray y se añade el JSONObject
					// solo se debe dar cuando hay solo una noticia.
					} else if (jsonTN != null && jsonTN instanceof JSONObject) {
						result = new JSONArray();
						result.put(jsonTN);
					}
				}
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Devuelve el nodo modificado para solo incluir la noticia solicitada.
	 * @param jsonString
	 * @return
	 */
	public static JSONObject getNodesFromResponseSessionNewsDetail(String jsonString) {
		JSONObject result = null;
		// Obtengo la respuesta.
		JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
		if (jsonAnswer != null) {
			try {
				JSONObject jsonNews = jsonAnswer.optJSONObject("Noticia");
				if (jsonNews != null) {
					result = jsonNews;
				}
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Devuelve el objeto News de un JSONObject.
	 * @param newsJson
	 * @return
	 */
	public static News getNews(JSONObject newsJson) {
		News result = null;
		if (newsJson != null) {
			result = new News();
			// News attributes carry an "@" prefix, unlike the detail fields read below without
			// one.
			result.code = newsJson.optString("@Clave", "");
			result.date = newsJson.optString("@Fecha", "");
			result.format = newsJson.optString("@FD", "");
			result.priority = newsJson.optString("@Prioridad", "");
			result.source = newsJson.optString("@Fuente", "");
			result.time = newsJson.optString("@Hora", "");
			result.title = newsJson.optString("@Titular", "");
		}
		return result;
	}
	
	/**
	 * Devuelve el Objecto News de un String con formato JSON.
	 * @param content
	 * @return
	 */
	public static News getNews(String content) {
		News result = null;
		JSONObject newsJson;
		try {
			newsJson = new JSONObject(content);
			if (newsJson != null) {
				// Null when the content does not parse.
				result = getNews(newsJson);
			}
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Devuelve el detalle de una noticia estrateiga de inversión.
	 * @param jsonObject
	 * @return
	 */
	public static News getNewsDetailEstrategiaInversion(JSONObject jsonObject) {
		News result = new News();
		if (jsonObject != null) {
			result.imageUrl = jsonObject.optString("Imagen", "");
			result.copyright = jsonObject.optString("Copyright", "");
			result.detail = jsonObject.optString("Detalle", "");
			result.subtitle = jsonObject.optString("Subtitular", "");
			String headerData = jsonObject.optString("Encabezado", "");
			result.title = jsonObject.optString("Titular", "");
			result.time = jsonObject.optString("Hora", "");
			// Se tiene en cuenta cuando el resultado es el valor "null" 
			// y al ejecutar el test unitario, que aunque lo devuelva como null realmente recibe una dena vacia.
			if (headerData == null || headerData.equals("") || headerData.equals(DETAIL_NEWS_HEADER_EMPTY)) {
				result.header = "";
			} else {
				result.header = headerData;
			}
			// optString without a fallback returns "" for a missing key, so datetime is never null
			// here and a missing date becomes "". Every hyphen is removed, e.g. "12-34-56" becomes
			// "123456".
			String datetime = jsonObject.optString("Fecha");
			if (datetime != null) {
				result.date = datetime.replace("-", "");
			}
		}
		return result;
	}
	
	/**
	 * Obtiene atributo @TotalNum del nodo Noticias.
	 * @param jsonString
	 * @return
	 */
	public static int getNewsTotalNumber(String jsonString) {
		int result = 0;
		if (jsonString != null) {
			// Obtengo la respuesta.
			JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
			if (jsonAnswer != null) {
				try {
					// Obtengo el nodo "Noticias".
					JSONObject jsonNews = jsonAnswer.optJSONObject("Noticias");
					if (jsonNews != null) {
						// Obtiene el atributo "@TotalNum".
						result = jsonNews.optInt("@TotalNum", 0);
					}
				} catch (Exception e) {
					Logger.error(e.getMessage());
				}			
			}
		}
		return result;
	}

	/**
	 * Obtiene fecha de las noticias del nodo «Noticias».
	 * @param jsonString
	 * @return
	 */
	public static String getNewsDate(String jsonString) {
		String result = "";
		if (jsonString != null) {
			// Obtengo la respuesta.
			JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
			if (jsonAnswer != null) {
				try {
					// Obtengo el nodo "Noticias".
					JSONObject jsonNews = jsonAnswer.optJSONObject("Noticias");
					if (jsonNews != null) {
						// Obtiene el atributo "@Date".
						result = jsonNews.optString("@Date", "");
					}
				} catch (Exception e) {
					Logger.error(e.getMessage());
				}			
			}
		}
		return result;
	}

	/**
	 * Obtiene la hora de las noticias del nodo «Noticias».
	 * @param jsonString
	 * @return
	 */
	public static String getNewsTime(String jsonString) {
		String result = "";
		if (jsonString != null) {
			// Obtengo la respuesta.
			JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
			if (jsonAnswer != null) {
				try {
					// Obtengo el nodo "Noticias".
					JSONObject jsonNews = jsonAnswer.optJSONObject("Noticias");
					if (jsonNews != null) {
						// Obtiene el atributo "@Time".
						result = jsonNews.optString("@Time", "");
					}
				} catch (Exception e) {
					Logger.error(e.getMessage());
				}			
			}
		}
		return result;
	}
	
	/**
	 * Devuelve el contenido de un documento en HTML procedente de la API de Usuarios Externos.
	 * @param jsonString
	 * @return - "" si no hay contenido o hay un error
	 */
	public static String getContentFromExternalUsers(String jsonString) {
		String result = "";
		if (jsonString != null && jsonString.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null) {
					// The path is DOCUMENTOS.DOCUMENTO.CONTENT["#cdata-section"]. If DOCUMENTO is
					// an array, optJSONObject returns null and the result is "".
					jsonObject = jsonObject.optJSONObject("DOCUMENTOS");
					if (jsonObject != null) {
						jsonObject = jsonObject.optJSONObject("DOCUMENTO");
						if (jsonObject != null) {
							JSONObject jsonObjectContent = jsonObject.optJSONObject("CONTENT");
							if (jsonObjectContent != null) {
								result = jsonObjectContent.optString("#cdata-section", "");
							}
						}
					}
				}
			} catch (JSONException e) {
				Logger.error("getLoginHTML - Error during reading jsonString");
			}
		}
		return result;
	}
	
	/**
	 * Devuelve el label correspondiente dentro de un nodo del JSONObject que contiene el menú de la APP.
	 * @param itemJSON
	 * @return
	 */
	private static String getMenuItemLabel(JSONObject itemJSON) {
		String result = "";
		String filedName = "label";		
		String languageCode = SystemHelper.getLanguageCode();
		// The language code only gates the read and does not select the key. With no language
		// code, every label is "".
		if (itemJSON != null && languageCode != null && !languageCode.equals("")) {
			result = itemJSON.optString(filedName, "");
		}
		return result;
	}
	
	/**
	 * Devuelve un array con los parametros de un nodo del JSONObject que contiene el menú de la APP.
	 * @param itemJSON
	 * @return
	 */
	private static Object[] getMenuItemActionParams(JSONObject itemJSON) {
		Object[] result = null;
		if (itemJSON != null) {
			JSONArray itemArrayJSON = itemJSON.optJSONArray("params");
			// Returns null, not an empty array, when "params" is missing or empty. Each element is
			// turned into text, so 3 becomes "3".
			if (itemArrayJSON != null && itemArrayJSON.length() > 0) {
				result = new Object[itemArrayJSON.length()];
				for (int i=0; i<itemArrayJSON.length(); i++) {
					result[i] = itemArrayJSON.optString(i, "");
				}
			}
		}
		return result;
	}
	
	/**
	 * Devuelve un objeto correspondiente a un nodo del array del menú dentro de un JSONObject.
	 * @param itemJSON
	 * @return
	 */
	private static JSONArray getMenuItem(List<MenuItem> result, JSONObject itemJSON, int level) {
		JSONArray childrenJSON = null;
		if (itemJSON != null) {
			MenuItem menuItem = new MenuItem();
			menuItem.label = JSONUtils.getMenuItemLabel(itemJSON);
			menuItem.iconResourceName = itemJSON.optString("icon", "");
			menuItem.actionName = itemJSON.optString("action", "");
			menuItem.level = level;
			menuItem.actionParams = JSONUtils.getMenuItemActionParams(itemJSON);
			menuItem.selectable = itemJSON.optBoolean("selectable", false);
			menuItem.clickable = itemJSON.optBoolean("clickable", false);
			childrenJSON = itemJSON.optJSONArray("children");
			result.add(menuItem);
		}
		return childrenJSON;
	}
	
	/**
	 * Devuelve el contenido del menú en una lista de elementos del menú.
	 * @param itemsJSONArray
	 * @return
	 */
	private static void getMenuItems(List<MenuItem> result, JSONArray itemsJSONArray, int level) {
		int childrenLevel = level + 1;
		if (itemsJSONArray != null && itemsJSONArray.length() > 0) {
			for (int i=0; i<itemsJSONArray.length(); i++) {
				JSONArray childrenJSON;
				try {
					// getMenuItem appends the item before returning its children, and the
					// recursion runs right after. The list is therefore pre-order with levels. For
					// example, [A{children:[A1,A2]}, B] gives A(0), A1(1), A2(1), B(0).
					childrenJSON = getMenuItem(result, (JSONObject) itemsJSONArray.get(i), level);
					if (childrenJSON != null && childrenJSON.length() > 0) {
						getMenuItems(result, childrenJSON, childrenLevel);
					}
				} catch (JSONException e) {
					Logger.error(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Devuelve el contenido del menú en una lista de elementos del menú.
	 * @param jsonMenu
	 * @return
	 */
	public static List<MenuItem> getMenuMap(JSONObject jsonMenu) {
		List<MenuItem> result = new ArrayList<MenuItem>();
		int initialLevel = 0;
		
		if (jsonMenu != null) {
			JSONObject jsonAnswerText = getValueWindowText(jsonMenu);
			// A wrapped response takes precedence, and only when unwrapping fails is the top-level
			// "menu" read.
			if (jsonAnswerText == null) {
				getMenuItems(result, jsonMenu.optJSONArray("menu"), initialLevel);
			} else {
				getMenuItems(result, jsonAnswerText.optJSONArray("menu"), initialLevel);
			}
		}
		return result;
	}
	
	/**
	 * Devuelve el objeto ProductConfig con los datos estructurados correspondientes a la configuración del producto.
	 * @param jsonFile
	 * @return ProductConfig.
	 */	
	public static ProductConfig getProductConfig(JSONObject jsonFile) {
		ProductConfig result = new ProductConfig();
		JSONObject jsonInstrumentConfig;
		JSONObject jsonAdsConfig;
		
		if (jsonFile != null) {
			JSONObject jsonFileResponse = getValueWindowText(jsonFile);
			// Probar a obtener la parte de la respuesta, si no tiene respuesta se
			// utiliza el fichero directamente.
			if (jsonFileResponse == null) {
				jsonFileResponse = jsonFile;
			}
			if (jsonFileResponse != null) {
				jsonInstrumentConfig = jsonFileResponse.optJSONObject("instrumentConfig");
				jsonAdsConfig = jsonFileResponse.optJSONObject("adsConfig");
				if (jsonInstrumentConfig != null) {
					result.settingInstrumentsMap = getProductConfigInstrumentsMap(jsonInstrumentConfig);
				}
				if (jsonAdsConfig != null) {
					result.settingAds = getProductConfigAds(jsonAdsConfig);
				}
			}
		}
		return result;
	}
	
	/**
	 * Devuelve el objeto ProductConfigInstrumentsMap con los datos estructurados correspondientes a la configuración del producto InstrumentsMap.
	 * @param jsonInstrumentsMap
	 * @return ProductConfigInstrumentsMap.
	 */
	private static ProductConfigInstrumentsMap getProductConfigInstrumentsMap(JSONObject jsonInstrumentsMap) {
		ProductConfigInstrumentsMap result = new ProductConfigInstrumentsMap();
		JSONObject jsonDesktop;
		JSONObject jsonInstrumentDetail;
		JSONObject jsonInstrumentsList;
		JSONObject jsonAvailabilityInstrumentDetail;
		
		if (jsonInstrumentsMap != null) {
			jsonDesktop = jsonInstrumentsMap.optJSONObject("desktops");
			jsonInstrumentDetail = jsonInstrumentsMap.optJSONObject("componentsInstrumentDetail");
			jsonInstrumentsList = jsonInstrumentsMap.optJSONObject("componentsInstrumentsList");
			jsonAvailabilityInstrumentDetail = jsonInstrumentsMap.optJSONObject("availabilityInstrumentDetail");

			// All four nodes are required. If any is missing, none of the maps is filled and the
			// result keeps its initial fields.
			if (jsonDesktop != null && jsonInstrumentDetail != null && jsonInstrumentsList != null && jsonAvailabilityInstrumentDetail != null) {
				result.desktops = JSONUtils.getAllAttributes(jsonDesktop, "", false);
				result.componentsInstrumentDetail = JSONUtils.getAllAttributes(jsonInstrumentDetail, "", false);
				result.componentsInstrumentsList = JSONUtils.getAllInstrumentListMap(jsonInstrumentsList);
				// Availability values are read as integers, with 1 as the default for values that
				// are not numeric.
				result.availabilityInstrumentDetail = JSONUtils.getAllAttributes(jsonAvailabilityInstrumentDetail, 1);
			}
		}
		return result;
	}

	/**
	 * Devuelve el objeto ProductConfigAds con los datos estructurados correspondientes a la configuración de anuncios.
	 * @param jsonAdsConfig
	 * @return ProductConfigAds.
	 */
	private static ProductConfigAds getProductConfigAds(
			JSONObject jsonAdsConfig) {
		ProductConfigAds result = new ProductConfigAds();
		JSONObject networksJsonObject;
		JSONObject globalSettingsJsonObject;
		
		if (jsonAdsConfig != null) {
			// Recuperación de la configuración de las diferentes redes de anuncios.
			networksJsonObject = jsonAdsConfig.optJSONObject("networks");
			if (networksJsonObject != null) {
				result.networksMap = getProductConfigAdsMap(networksJsonObject);
			}
			globalSettingsJsonObject = jsonAdsConfig.optJSONObject("global");
			if (globalSettingsJsonObject != null) {
				result.globalSettings = getProductConfigAdsGlobalSettings(globalSettingsJsonObject);
			}
		}
		return result;
	}
	
	/**
	 * Generación de objeto con los datos de configuración GLOBALES de anuncios.
	 * @param globalSettingsJson
	 * @return ProductConfigAdsGlobalSettings.
	 */
	private static ProductConfigAdsGlobalSettings getProductConfigAdsGlobalSettings(
			JSONObject globalSettingsJson) {
		ProductConfigAdsGlobalSettings result = new ProductConfigAdsGlobalSettings();
		JSONObject interstitialJson;
		
		if (globalSettingsJson != null) {
			// Recuperación de la configuración de los interstitials.
			interstitialJson = globalSettingsJson.optJSONObject("interstitial");
			if (interstitialJson != null) {
				result.interstitial = getProductConfigAdsGlobalSettingsInterstitial(interstitialJson);
			}
		}
		return result;
	}

	/**
	 * Devuelve el objeto settingInterstitial con los datos estructurados correspondientes a la configuración GLOBAL DE ANUNCIOS - INTERSTITIALS.
	 * @param interstitialJson
	 * @return ProductConfigAdsGlobalSettingsInterstitial.
	 */
	private static ProductConfigAdsGlobalSettingsInterstitial getProductConfigAdsGlobalSettingsInterstitial(
			JSONObject interstitialJson) {
		int timesPerDay = 0;
		int steps = 0;
		int disableResetCounter = 0;
		
		// Lectura de datos si el objeto no es nulo.
		if (interstitialJson != null) {
			timesPerDay = interstitialJson.optInt("timesPerDay", 0);
			steps = interstitialJson.optInt("steps", 0);
			disableResetCounter = interstitialJson.optInt("disableResetCounter", 0);
		}
		
		// Generación del objeto para la configuración parcial global de anuncios.
		ProductConfigAdsGlobalSettingsInterstitial result = new ProductConfigAdsGlobalSettingsInterstitial(timesPerDay, steps, disableResetCounter);
		return result;
	}
	
	/**
	 * Devuelve el objeto settingAds-networksMap correspondiente a la configuración de anuncios por redes.
	 * @param jsonAdsConfig
	 * @return HashMap<String, ProductConfigAdsNetwork>.
	 */
	private static HashMap<String, ProductConfigAdsNetwork> getProductConfigAdsMap(
			JSONObject jsonAdsConfig) {
		HashMap<String, ProductConfigAdsNetwork> result = new HashMap<String, ProductConfigAdsNetwork>();
		Iterator<String> iter;
		String key;
		ProductConfigAdsNetwork itemValue;

		if (jsonAdsConfig != null) {
			iter = jsonAdsConfig.keys();
			while(iter.hasNext()){
		        key = iter.next();
				try {
					// optJSONObject gives null for a non-object value, but
					// getProductConfigAdsNetwork still returns an empty object. itemValue is never
					// null, so every key under "networks" is stored. The same holds one and two
					// levels down.
					itemValue = JSONUtils.getProductConfigAdsNetwork(jsonAdsConfig.optJSONObject(key));
					if (itemValue != null) {			
		                result.put(key, itemValue);
					}
				} 
				catch (Exception e) {
					Logger.error("getAllAttributes: Parsing Error in node");
				}
		    }
		}
		return result;
	}
	
	/**
	 * Devuelve el objeto correspondiente al nodo de configuración de anuncios por redes.
	 * @param jsonNetwork
	 * @return ProductConfigAdsNetwork.
	 */
	private static ProductConfigAdsNetwork getProductConfigAdsNetwork(JSONObject jsonNetwork) {
		ProductConfigAdsNetwork result = new ProductConfigAdsNetwork();
		Iterator<String> iter;
		String key;
		ProductConfigAdsInstrument itemValue;

		if (jsonNetwork != null) {
			iter = jsonNetwork.keys();
			while(iter.hasNext()){
		        key = iter.next();
				try {
					itemValue = JSONUtils.getProductConfigAdsInstrument(jsonNetwork.optJSONObject(key));
					if (itemValue != null) {			
		                result.instrumentsMap.put(key, itemValue);
					}
				} 
				catch (Exception e) {
					Logger.error("getAllAttributes: Parsing Error in node");
				}
		    }
		}
		return result;
	}

	/**
	 * Devuelve el objeto componentsMap correspondiente a la configuración de anuncios por redes e instrumentos..
	 * @param json
	 * @return ProductConfigAdsInstrument.
	 */
	private static ProductConfigAdsInstrument getProductConfigAdsInstrument(
			JSONObject json){
		ProductConfigAdsInstrument result = new ProductConfigAdsInstrument();
		Iterator<String> iter;
		String key;
		ProductConfigAdsComponent itemValue;

		if (json != null) {
			iter = json.keys();
			while(iter.hasNext()){
		        key = iter.next();
				try {
					itemValue = JSONUtils.getProductConfigAdsComponent(json.optJSONObject(key));
					if (itemValue != null) {			
		                result.componentsMap.put(key, itemValue);
					}
				} 
				catch (Exception e) {
					Logger.error("getAllAttributes: Parsing Error in node");
				}
		    }
		}
		return result;
	}
	
	/**
	 * Devuelve el objeto propertiesMap correspondiente a la configuración de anuncios por redes, instrumentos y componentes.
	 * @param json
	 * @return ProductConfigAdsComponent.
	 */
	private static ProductConfigAdsComponent getProductConfigAdsComponent(
			JSONObject json) {
		ProductConfigAdsComponent result = new ProductConfigAdsComponent();
		
		if (json != null) {
			// Property keys are trimmed here, unlike the instruments map.
			result.propertiesMap = getAllAttributes(json, "", true);
		}
		return result;
	}
	
	/**
	 * Obtiene un objeto HashMap de tipo HashMap<String, String> con los atributos de un objeto JSONObject.
	 * @param node
	 * @return
	 */
	private static HashMap<String, String> getAllAttributes(JSONObject node, String defaultValue, boolean needTrim) {
		HashMap<String, String> result = new HashMap<String, String>();
		Iterator<String> iter;
		String key;

		if (node != null) {
			iter = node.keys();
			while(iter.hasNext()){
		        key = iter.next();
				try {
					// Only keys are trimmed; values keep their spaces. Keys that trim to the same
					// text, such as " a" and "a", collide, and whichever JSONObject iterates last
					// wins.
					if (needTrim) {
						result.put(key.trim(), node.optString(key, defaultValue));
					} else {
						result.put(key, node.optString(key, defaultValue));
					}
				} 
				catch (Exception e) {
					Logger.error("getAllAttributes: Parsing Error in node");
				}
		    }
		}
		return result;
	}
	
	/**
	 * Obtiene un objeto HashMap de tipo HashMap<String, Integer> con los atributos de tipo integer de un objeto JSONObject.
	 * @param node
	 * @return
	 */
	public static HashMap<String, Integer> getAllAttributes(JSONObject node, int defaultValue) {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		Iterator<String> iter;
		String key;

		if (node != null) {
			iter = node.keys();
			while(iter.hasNext()){
		        key = iter.next();
				try {
					// optInt parses numeric strings and truncates decimals, so "25" gives 25 and
					// 2.9 gives 2. Anything else gives defaultValue.
					result.put(key, node.optInt(key, defaultValue));
				} 
				catch (Exception e) {
					Logger.error("getAllAttributes: Parsing Error in node");
				}
		    }
		}
		return result;
	}
	
	/**
	 * Obtiene A partir de un objeto JSONObject un items desordenados del mapa "ProductConfigInstrumentsMapInstrumentsList".
	 * @param jsonObject
	 * @return
	 */
	private static HashMap<String, ProductConfigInstrumentsMapInstrumentsList> getAllInstrumentListMap(
			JSONObject jsonObject) {
		HashMap<String, ProductConfigInstrumentsMapInstrumentsList> result = new HashMap<String, ProductConfigInstrumentsMapInstrumentsList>();
		Iterator<String> iter;
		String key;
		ProductConfigInstrumentsMapInstrumentsList itemMap;

		if (jsonObject != null) {
			iter = jsonObject.keys();
			while(iter.hasNext()){
		        key = iter.next();
				try {
					// getJSONObject throws for a key whose value is not an object, so that key is
					// logged and skipped. The ads maps, by contrast, keep such keys as empty
					// entries.
					itemMap = JSONUtils.getInstrumentList(jsonObject.getJSONObject(key));
					if (itemMap != null) {			
		                result.put(key.trim(), itemMap);
					}
				} 
				catch (Exception e) {
					Logger.error("getAllAttributes: Parsing Error in node");
				}
		    }
		}
		return result;
	}
	
	/**
	 * Obtiene del nodo componentsInstrumentsList el array correspondiente a ese nodo del mapa "ProductConfigInstrumentsMapInstrumentsList".
	 * @param node
	 * @return
	 */
	private static ProductConfigInstrumentsMapInstrumentsList getInstrumentList(
			JSONObject node) {
		ProductConfigInstrumentsMapInstrumentsList result = new ProductConfigInstrumentsMapInstrumentsList();
		Iterator<String> iter;
		String key;

		if (node != null) {
			iter = node.keys();
			while(iter.hasNext()){
		        key = iter.next();
				try {
					key = key.trim();
					// Keys are matched after trimming, and unknown keys are ignored. The JSON key
					// "default" fills defaultFile.
					if (key.equals("default")) {
						result.defaultFile = node.optString(key, "");
					} else if (key.equals("topGainers")) {
						result.topGainers = node.optString(key, "");
					} else if (key.equals("topLosers")) {
						result.topLosers = node.optString(key, "");
					} else if (key.equals("topTradedVolume")) {
						result.topTradedVolume = node.optString(key, "");
					} else if (key.equals("topTradedCash")) {
						result.topTradedCash = node.optString(key, "");
					}
				} 
				catch (Exception e) {
					Logger.error("getAllAttributes: Parsing Error in node");
				}
		    }
		}
		return result;
	}

	/**
	 * Obtiene la table hash con el contenido de todos los strings.
	 * @param jsonArray
	 * @return
	 */
	private static Hashtable<String, String> getStringMap(JSONArray jsonArray) {
		StringItem stringItem;
		JSONObject jsonObject;
		Hashtable<String, String> result = new Hashtable<String, String>();
		
		if (jsonArray != null) {
			int sizeMap = jsonArray.length();
			for (int i=0; i<sizeMap; i++) {
				try {
					jsonObject = (JSONObject) jsonArray.get(i);
					if (jsonObject != null) {
						stringItem = getStringItem(jsonObject);
						if (stringItem != null) {
							addStringMap(result, stringItem);
						}
					}
				} catch (JSONException e) {
					Logger.error("Parsing error");
				}
			}
		}
		return result;
	}
	
	/**
	 * Obtiene la tabla hash con el contenido de los elementos de configuración.
	 * @param jsonArray
	 * @return
	 */
	public static Hashtable<String, String> getConfigItemsMap(JSONArray jsonArray) {
		StringItem stringItem;
		JSONObject jsonObject;
		Hashtable<String, String> result = new Hashtable<String, String>();
		
		if (jsonArray != null) {
			int sizeMap = jsonArray.length();
			for (int i=0; i<sizeMap; i++) {
				try {
					jsonObject = (JSONObject) jsonArray.get(i);
					if (jsonObject != null) {
						stringItem = getStringItem(jsonObject);
						if (stringItem != null) {
							addStringMap(result, stringItem);
						}
					}
				} catch (JSONException e) {
					Logger.error("Parsing error");
				}
			}
		}
		return result;
	}
	
	/**
	 * Obtiene el objeto StringItem para la construcción de una tabla hash.
	 * @param json
	 * @return
	 */
	private static StringItem getStringItem(JSONObject json) {
		StringItem result = null;
		if (json != null) {
			result = new StringItem(json.optString("key", ""), json.optString("value", ""));
		}
		return result;
	}
	
	/**
	 * Añade un StringItem a un objeto Hashtable<String, String>.
	 * @param map
	 * @param item
	 */
	private static void addStringMap(Hashtable<String, String> map, StringItem item) {
		// Entries with an empty key or an empty value are skipped, and Hashtable could not hold
		// nulls anyway. With a repeated key, the later array element wins.
		if (item != null && item.name != null && !item.name.isEmpty() && item.value != null && !item.value.isEmpty()) {
			map.put(item.name, item.value);
		}
	}
	
	/**
	 * Recupera de un jsonObject el valor de tag respuesta.
	 * @param jsonResponse
	 * @return
	 */
	public static JSONObject getValueWindowText(JSONObject jsonResponse) {
		JSONObject jsonAnswerText = null;
		
		if (jsonResponse != null) {
			// Obtiene la respuesta
			JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonResponse);
			// Obtiene el tag de respuesta si existe
			if (jsonAnswer != null) {
				JSONObject jsonAnswerRespuesta = jsonAnswer.optJSONObject("Respuesta");
				if (jsonAnswerRespuesta != null) {
					JSONObject jsonAnswerDatos = jsonAnswerRespuesta.optJSONObject("Datos");
					if (jsonAnswerDatos != null) {
						String answerText=jsonAnswerDatos.optString("#text","");
						if (!answerText.isEmpty()) {
							try {
								jsonAnswerText = new JSONObject(answerText);
							} catch (Exception e) {
								Logger.error(e.getMessage() + " - Parsing #text tag");
							} 
						}
					}
				}
			}
		}
		return jsonAnswerText;
	}
	
	/**
	 * Obtiene el objeto Desktop que contiene las ventanas de la aplicación.
	 * @param jsonDesktop
	 * @param fragment
	 * @param context
	 * @return
	 */
	public static Desktop getDesktop(JSONObject jsonDesktop, FragmentBase fragment, Context context) {
		JSONArray jsonWindows = null;
		Desktop desktop = null;
		
		if (jsonDesktop != null) {
			JSONObject jsonAnswerText = getValueWindowText(jsonDesktop);
			// Si no exite al propiedad #text se usa el elemento jsonDesktop
			if (jsonAnswerText == null) {
				jsonWindows = jsonDesktop.optJSONArray("windows");
			// Si existe se usa la propiedad #text 
			} else {
				jsonWindows = jsonAnswerText.optJSONArray("windows");
			}			
			if (jsonWindows != null) {
				desktop = new Desktop();
				createChildrenWindows(jsonWindows, desktop, fragment, null, context);
			}
		}
		return desktop;
	}
	
	/**
	 * Crea todas las ventanas contenedoras o componentes.
	 * @param windowsJson
	 * @param desktop
	 * @param fragment
	 * @param parent
	 * @param context
	 */
	private static void createChildrenWindows(JSONArray windowsJson, Desktop desktop, FragmentBase fragment, WindowComponent parent, Context context) {
		JSONObject jsonObject;
		if (windowsJson != null && desktop != null) {
			int sizeMap = windowsJson.length();
			for (int i=0; i<sizeMap; i++) {
				try {
					jsonObject = (JSONObject) windowsJson.get(i);
					if (jsonObject != null) {
						createDesktopWindowsWindow(jsonObject, desktop, fragment, parent, context);
					}
				} catch (JSONException e) {
					Logger.error("Parsing error");
				}
			}
		}
	}
	
	/**
	 * Crear el objeto correspondiente a una ventana o componente.
	 * @param jsonObject
	 * @param desktop
	 * @param fragment
	 * @param parentComponent
	 * @param context
	 */
	private static void createDesktopWindowsWindow(JSONObject jsonObject, Desktop desktop, FragmentBase fragment, WindowComponent parentComponent, Context context) {
		JSONArray children;
		Frame frame;
		// Hashtable refuses null keys and values, so every entry put here must be non-null. This
		// is why containerData and componentData are added only behind null checks.
		Hashtable <String, Object> params = new Hashtable<String, Object>();
		ContainerData containerData;
		ComponentData componentData;
		if (jsonObject!= null) {
			String idsLinkedWindows = jsonObject.optString("idsLinkedWindows", "");
			int idWindow = jsonObject.optInt("id", 0);
			int[] idsLinkedWindowsArray = Formatter.convertToIntArray(idsLinkedWindows);
			String title = jsonObject.optString("title", "");
			frame = getFrame(jsonObject.optJSONObject("frame"));
			int windowType = jsonObject.optInt("windowType", 0);
			int componentType = jsonObject.optInt("componentType", 0);
			containerData = getContainerDataDesktopWindow(jsonObject.optJSONObject("containerData"));
			children = jsonObject.optJSONArray("children");
			componentData = getComponentDataDesktopWindow(componentType, jsonObject.optJSONObject("componentData"));
			params.put("IDWINDOW", idWindow);
			params.put("IDSLINKEDWINDOWS", idsLinkedWindowsArray);
			params.put("TITLE", title);
			// getFrame returns null unless the "frame" node has both "position" and "dimensions".
			// A window without them makes this put throw NullPointerException, which the caller
			// does not catch.
			params.put("FRAME", frame);
			params.put("WINDOW_TYPE", windowType);
			params.put("COMPONENT_TYPE", componentType);
			if (containerData != null) {
				params.put("CONTAINER_DATA", containerData);
			}
			if (componentData != null) {
				params.put("COMPONENTDATA", componentData);
			}
			WindowComponent windowComponent = new WindowComponent(fragment, context, params);
			if (windowComponent != null) {
				if (parentComponent != null) {
					// The window is attached and registered before its children are built.
					// windowsMap, componentWindowsList and each parent's children therefore end up
					// in depth-first pre-order. A later window with a repeated id replaces the
					// earlier one in both maps but stays in the lists.
					parentComponent.addChild(windowComponent);
				} else {
					desktop.parentWindowsList.add(windowComponent);
				}
				desktop.windowsMap.put(windowComponent.getIdWindow(), windowComponent);
				// Las ventanas de tipo 0 son ventanas de componente.
				if (windowType == WindowTypes.WINDOW_TYPE_COMPONENT) {
					desktop.componentWindowsMap.put(windowComponent.getIdWindow(), windowComponent);
					desktop.componentWindowsList.add(windowComponent);
				}
				if (children != null && children.length()>0) {
					createChildrenWindows(children, desktop, fragment, windowComponent, context);
				}
			}			
		}
	}

	/**
	 * Crea el objeto correspondiente a ComponentData.
	 * @param componentType
	 * @param jsonObject
	 * @return
	 */
	private static ComponentData getComponentDataDesktopWindow(int componentType, JSONObject jsonObject) {
		ComponentData result = new ComponentData();
		if (jsonObject != null) {
			// Realtime registration defaults to true when the key is missing.
			boolean realtimeRegister = jsonObject.optBoolean("realtimeRegister", true);
			String jsonFile = jsonObject.optString("jsonFile", "");
			result.addComponentData("COMPONENTDATA_REALTIMEREGISTER", realtimeRegister);
			result.addComponentData("COMPONENTDATA_JSONFILENAME", jsonFile);
			// Every component data node gets the realtime flag and JSON file name. Types not
			// listed below get only these two entries. The result is never null, so COMPONENTDATA
			// is always put.
			switch (componentType) {
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTSLIST:
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTDETAIL:
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_INSTRUMENTSLISTTOPFLOP:
					getComponentDataQuoteDesktopWindow(result, jsonObject);
					break;
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_AD:
					getComponentDataOtherAdmobDesktopWindow(result, jsonObject);
					break;
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_MENU:
					getComponentDataMenuDesktopWindow(result, jsonObject);
					break;
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_NEWSLIST:
					getComponentDataNewsListDesktopWindow(result, jsonObject);
					break;
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_LOGINFORM:
					getComponentDataLoginDesktopWindow(result, jsonObject);
					break;
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_SEARCHER:
					getComponentDataSearcherDesktopWindow(result, jsonObject);
					break;
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_CAROUSELIMAGES:
					getComponentDataCarouselImagesDesktopWindow(result, jsonObject);
					break;
				case WindowComponentTypes.WINDOW_COMPONENT_TYPE_CLICKON:
					getComponentDataClickOnDesktopWindow(result, jsonObject);
					break;
				default:
					break;
			}
		}
		return result;
	}

	/**
	 * Crea el objeto correspondiente a ComponentData para la carga de un componente tipo carrusel de imagenes.
	 * @param componentData
	 * @param jsonObject
	 */
	private static void getComponentDataCarouselImagesDesktopWindow(ComponentData  componentData, JSONObject jsonObject) {
		boolean useTitle;
		boolean multilanguageSupport;
		List<CarouselPanelItem> panels;
		JSONArray jsonArrayPanels;
		
		if (jsonObject != null && componentData != null) {
			useTitle = jsonObject.optBoolean("useTitle", false);
			componentData.addComponentData("COMPONENTDATA_OTHER_CAROUSELIMAGES_USETITLE", useTitle);
			jsonArrayPanels = jsonObject.optJSONArray("panels");
			panels = getCarouselPanelItem(jsonArrayPanels);
			componentData.addComponentData("COMPONENTDATA_OTHER_CAROUSELIMAGES_IMAGES", panels);
			multilanguageSupport = jsonObject.optBoolean("multilanguageSupport", false);
			componentData.addComponentData("COMPONENTDATA_OTHER_CAROUSELIMAGES_MULTILANGUAGESUPPORT",multilanguageSupport);
		}
	}
	
	/**
	 * Crea el objeto correspondiente a ComponentData para la carga de un componente tipo clickOn.
	 * @param componentData
	 * @param jsonObject
	 */
	private static void getComponentDataClickOnDesktopWindow(ComponentData  componentData, JSONObject jsonObject) {
		boolean multilanguageSupport;
		String clickonParameter;
		
		if (jsonObject != null && componentData != null) {
			clickonParameter = jsonObject.optString("clickonParameter", "");
			componentData.addComponentData("COMPONENTDATA_OTHER_CLICKON_FILE", clickonParameter);
			multilanguageSupport = jsonObject.optBoolean("multilanguageSupport", false);
			componentData.addComponentData("COMPONENTDATA_OTHER_CLICKON_MULTILANGUAGESUPPORT",multilanguageSupport);
		}
	}
	
	/**
	 * Crea el objeto correspondiente a ComponentData para la carga de un componente menú.
	 * @param componentData
	 * @param jsonObject
	 */
	private static void getComponentDataMenuDesktopWindow(ComponentData componentData, JSONObject jsonObject) {
		int initialMenuSelection;
		
		if (jsonObject != null && componentData != null) {
			// -1 marks that no initial position was configured.
			initialMenuSelection = jsonObject.optInt("initialPosition", -1);
			componentData.addComponentData("COMPONENTDATA_OTHER_MENU_INITIALPOSITION",initialMenuSelection);
		}
	}
	
	/**
	 * Crea el objeto correspondiente a ComponentData para la carga de un componente de tipo login.
	 * @param componentData
	 * @param jsonObject
	 */
	private static void getComponentDataLoginDesktopWindow(ComponentData componentData, JSONObject jsonObject) {
		boolean useFacebook;
		
		if (jsonObject != null && componentData != null) {
			useFacebook = jsonObject.optBoolean("useFacebook", false);
			componentData.addComponentData("COMPONENTDATA_OTHER_LOGIN_USEFACEBOOK",useFacebook);
		}
	}
	
	/**
	 * Crea el objeto correspondiente a ComponentData para la carga de un componente de tipo searcher.
	 * @param componentData
	 * @param jsonObject
	 */
	private static void getComponentDataSearcherDesktopWindow(ComponentData componentData, JSONObject jsonObject) {
		int minLength;
		String requestParam1 = "";
		String requestParam2 = "";
		String requestParam3 = "";
		String query;
		String groupType;
		String header;
		String headerType;
		boolean orderAsc;
		String orderByDescriptor;
		boolean sectionable;
		String sectionableAlgorithm;
		String sectionableParam1;
		
		if (jsonObject != null && componentData != null) {
			minLength = jsonObject.optInt("minLength", 0);
			requestParam1 = jsonObject.optString("requestParam1", ""); 
			requestParam2 = jsonObject.optString("requestParam2", ""); 
			requestParam3 = jsonObject.optString("requestParam3", "");
			query = jsonObject.optString("query", ""); 
			groupType = jsonObject.optString("groupType", "");
			header = jsonObject.optString("header", "");
			headerType = jsonObject.optString("headerType", "");
			orderByDescriptor = jsonObject.optString("orderByDescriptor", ""); 
			orderAsc = jsonObject.optBoolean("orderAsc", true);
			sectionable = jsonObject.optBoolean("sectionable", false);
			sectionableAlgorithm = jsonObject.optString("sectionableAlgorithm", ""); 
			sectionableParam1 = jsonObject.optString("sectionableParam1", "");
			componentData.addComponentData("COMPONENTDATA_OTHER_SEARCHER_MIN_LENGHT",minLength);
			componentData.addComponentData("COMPONENTDATA_OTHER_SEARCHER_REQUEST_PARAM_PART_1",requestParam1);
			componentData.addComponentData("COMPONENTDATA_OTHER_SEARCHER_REQUEST_PARAM_PART_2",requestParam2);
			componentData.addComponentData("COMPONENTDATA_OTHER_SEARCHER_REQUEST_PARAM_PART_3",requestParam3);
			componentData.addComponentData("COMPONENTDATA_OTHER_SEARCHER_QUERY",query);
			// The searcher writes the same COMPONENTDATAQUOTE_* keys with the same defaults as the
			// quote reader: orderAsc true and empty strings.
			componentData.addComponentData("COMPONENTDATAQUOTE_GROUPTYPE",groupType);
			componentData.addComponentData("COMPONENTDATAQUOTE_HEADER",header);
			componentData.addComponentData("COMPONENTDATAQUOTE_HEADERTYPE",headerType);
			componentData.addComponentData("COMPONENTDATAQUOTE_ORDERASC",orderAsc);
			componentData.addComponentData("COMPONENTDATAQUOTE_ORDERBYDESCRIPTOR",orderByDescriptor);
			componentData.addComponentData("COMPONENTDATAQUOTE_SECTIONABLE",sectionable);
			componentData.addComponentData("COMPONENTDATAQUOTE_SECTIONABLEALGORITHM",sectionableAlgorithm);
			componentData.addComponentData("COMPONENTDATAQUOTE_SECTIONABLEPARAM1",sectionableParam1);
		}
	}

	/**
	 * Crea el objeto correspondiente a ComponentData para la carga de un componente de tipo quote.
	 * @param componentData
	 * @param jsonObject
	 */
	private static void getComponentDataQuoteDesktopWindow(ComponentData componentData, JSONObject jsonObject) {
		String group;
		String groupType;
		String header;
		String headerType;
		boolean orderAsc;
		String orderByDescriptor;
		boolean sectionable;
		String sectionableAlgorithm;
		String sectionableParam1;
		int topFlopNumItems;
		int topFlopType;
		int topFlopInStrictMode;
		
		if (jsonObject != null && componentData != null) {
			group = jsonObject.optString("group", "");
			groupType = jsonObject.optString("groupType", "");
			header = jsonObject.optString("header", "");
			headerType = jsonObject.optString("headerType", "");
			orderAsc = jsonObject.optBoolean("orderAsc", true);
			orderByDescriptor = jsonObject.optString("orderByDescriptor", "");
			sectionable = jsonObject.optBoolean("sectionable", false);
			sectionableAlgorithm = jsonObject.optString("sectionableAlgorithm", "");
			sectionableParam1 = jsonObject.optString("sectionableParam1", "");
			topFlopNumItems = jsonObject.optInt("topFlopNumItems", 0);
			topFlopType = jsonObject.optInt("topFlopType", 0);
			topFlopInStrictMode = jsonObject.optInt("topFlopInStrictMode", 0);
			componentData.addComponentData("COMPONENTDATAQUOTE_GROUP",group);
			componentData.addComponentData("COMPONENTDATAQUOTE_GROUPTYPE",groupType);
			componentData.addComponentData("COMPONENTDATAQUOTE_HEADER",header);
			componentData.addComponentData("COMPONENTDATAQUOTE_HEADERTYPE",headerType);
			componentData.addComponentData("COMPONENTDATAQUOTE_ORDERASC",orderAsc);
			componentData.addComponentData("COMPONENTDATAQUOTE_ORDERBYDESCRIPTOR",orderByDescriptor);
			componentData.addComponentData("COMPONENTDATAQUOTE_SECTIONABLE",sectionable);
			componentData.addComponentData("COMPONENTDATAQUOTE_SECTIONABLEALGORITHM",sectionableAlgorithm);
			componentData.addComponentData("COMPONENTDATAQUOTE_SECTIONABLEPARAM1",sectionableParam1);
			componentData.addComponentData("COMPONENTDATA_QUOTE_TOPFLOP_NUMITEMS",topFlopNumItems);
			componentData.addComponentData("COMPONENTDATA_QUOTE_TOPFLOP_TYPE",topFlopType);
			componentData.addComponentData("COMPONENTDATA_QUOTE_TOPFLOP_INSTRICTMODE",topFlopInStrictMode);
		}
	}

	/**
	 * Crea el objeto correspondiente a ComponentData para la carga de un componente de tipo admob.
	 * @param componentData
	 * @param jsonObject
	 */
	private static void getComponentDataOtherAdmobDesktopWindow(ComponentData componentData, JSONObject jsonObject) {
		String adNetwork;
		String id;
		String page;
		String format;
		String type;
		String delayTimeToShow;
		String timerToShow;
		String timesToForceShow;
		boolean allowClose;
		boolean enabled;
		
		if (jsonObject != null && componentData != null) {
			adNetwork = jsonObject.optString("network", "");
			id = jsonObject.optString("id", "");
			page = jsonObject.optString("page", "");
			format = jsonObject.optString("format", "");
			type = jsonObject.optString("type", "");
			// The timing values are kept as strings. Numbers in the JSON are turned into text,
			// e.g. 5 becomes "5". Missing values give "0", "-1" and "0".
			delayTimeToShow = jsonObject.optString("delayTimeToShow", "0");
			timerToShow = jsonObject.optString("timerToShow", "-1");
			timesToForceShow = jsonObject.optString("timesToForceShow", "0");
			allowClose = jsonObject.optBoolean("allowClose", false);
			// Ads are enabled unless "enabled" is explicitly false.
			enabled = jsonObject.optBoolean("enabled", true);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_NETWORK",adNetwork);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_ID",id);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_PAGE",page);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_FORMAT",format);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_TYPE",type);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_DELAYTIMETOSHOW",delayTimeToShow);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_ALLOWCLOSE",allowClose);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_ENABLED",enabled);	
			// En la creación de las componentes se utilizará el mismo valor que la propiedad enabled para indicar si el ADMOB se muestra o no.
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_SHOULDBEWDISPLAYED", enabled);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_TIMERTOSHOW", timerToShow);
			componentData.addComponentData("COMPONENTDATA_OTHER_AD_TIMESTOFORCESHOW", timesToForceShow);			
		}	
	}

	/**
	 * Crea el objeto correspondiente a ComponentData para la carga de un componente de tipo news.
	 * @param componentData
	 * @param jsonObject
	 */
	private static void getComponentDataNewsListDesktopWindow(ComponentData componentData, JSONObject jsonObject) {
		int numItems;
		String sources;
		
		if (jsonObject != null && componentData != null) {
			numItems = jsonObject.optInt("numItems", 0);
			sources = jsonObject.optString("sources", "");
			componentData.addComponentData("COMPONENTDATA_NEWS_LIST_NUMITEMS",numItems);
			componentData.addComponentData("COMPONENTDATA_NEWS_SOURCES",sources);
		}
	}

	/**
	 * Crea el objeto correspondiente a ContainerData.
	 * @param jsonObject
	 * @return
	 */
	private static ContainerData getContainerDataDesktopWindow(JSONObject jsonObject) {
		// Null when "containerData" is absent, which is why the caller guards the put.
		ContainerData result = null;
		if (jsonObject != null) {
			result = new ContainerData();
			result.orientation = jsonObject.optString("orientation", "");
			result.weightSum = jsonObject.optInt("weightSum", 0);
			result.tabTags = getTabTags(jsonObject.optJSONArray("tabTags"));
		}
		return result;
	}
	
	/**
	 * Crea el objeto tabTags.
	 * @param jsonArray
	 * @return
	 */
	private static List<String> getTabTags(JSONArray jsonArray) {
		List<String> result = new ArrayList<String>();
		if (jsonArray != null && jsonArray.length()>0) {
			for (int i=0; i<jsonArray.length(); i++) {
				try {
					// A tab without a tag still adds "", which keeps positions in the list aligned
					// with the JSON array.
					result.add(getTabTag( (JSONObject) jsonArray.get(i)));
				} catch (JSONException e) {
					Logger.error("Parsing error");
				}
			}
		}
		return result;
	}
	
	/**
	 * Obtiene el atributo tag.
	 * @param jsonObject
	 * @return
	 */
	private static String getTabTag(JSONObject jsonObject) {
		String result = "";
		if (jsonObject != null) {
			result = jsonObject.optString("tag", "");
		}
		return result;
	}

	/**
	 * Crea el objeto Frame.
	 * @param jsonObject
	 * @return
	 */
	private static Frame getFrame(JSONObject jsonObject) {
		Frame result = null;
		if (jsonObject != null) {
			JSONObject positionJson = jsonObject.optJSONObject("position");
			JSONObject dimensionsJson = jsonObject.optJSONObject("dimensions");
			if (positionJson != null && dimensionsJson != null) {
				Position position = getPositionFrameDesktopWindow(positionJson);
				Dimensions dimensions = getDimensionsFrameDesktopWindow(dimensionsJson);
				// position and dimensions are never null at this point, because both helpers
				// return an object for a non-null input.
				if (position != null && dimensions != null) {
					result = new Frame(position, dimensions);
				}
			}
		}
		return result;
	}
	
	/**
	 * Crea el objeto Dimensions. Que hay que crear desde un objeto frame.
	 * @param dimensionsJson
	 * @return
	 */
	private static Dimensions getDimensionsFrameDesktopWindow(JSONObject dimensionsJson) {
		Dimensions result = null;
		if (dimensionsJson != null) {
			// Sizes stay as strings with "0" as the default; only weight is an integer.
			result = new Dimensions(dimensionsJson.optString("width", "0"), dimensionsJson.optString("height", "0"), 
											dimensionsJson.optInt("weight", 0), dimensionsJson.optString("minWidth", "0"), dimensionsJson.optString("maxWidth", "0"),  
											dimensionsJson.optString("minHeight", "0"), dimensionsJson.optString("maxHeight", "0"));
		}
		return result;
	}
	
	/**
	 * Obtiene el objeto Position de un objeto JSONObject recibido desde una respuesta https.
	 * @param positionJson
	 * @return
	 */
	private static Position getPositionFrameDesktopWindow(JSONObject positionJson) {
		Position result = new Position();
		if (positionJson != null) {
			result.coordinate = getCoordinatesPositionFrameDesktopWindow(positionJson.optJSONObject("coordinate"));
			result.rules = getRulesPositionFrameDesktopWindow(positionJson);
		}
		return result;
	}
	
	/**
	 * Obtiene el objeto Coordinates recibido desde una respuesta https.
	 * @param coordinateJObject
	 * @return
	 */
	private static Coordinate getCoordinatesPositionFrameDesktopWindow(JSONObject coordinateJObject) {
		Coordinate result = null;
		if (coordinateJObject != null) {
			// Coordinates are read as doubles and narrowed to float, so they may lose precision.
			// Missing axes give 0.
			result = new Coordinate((float) coordinateJObject.optDouble("x", 0), (float) coordinateJObject.optDouble("y", 0));
		}
		return result;
	}
	
	/**
	 * Obtiene el contenido de todas las reglas que hay en el JSONObject.
	 * @param positionInContainer
	 * @return
	 */
	private static List<RelativePositionRule> getRulesPositionFrameDesktopWindow(JSONObject positionInContainer) {
		List<RelativePositionRule> result = null;
		RelativePositionRule relativePositionRule;
		JSONObject jsonObject;
		if (positionInContainer != null) {
			JSONArray jsonArray = positionInContainer.optJSONArray("rules");
			// A missing "rules" array gives null, but an empty array gives an empty list. Callers
			// can tell the two apart.
			if (jsonArray != null) {
				result = new ArrayList<RelativePositionRule>();
				int sizeRules = jsonArray.length();
				for (int i=0; i<sizeRules; i++) {
					try {
						jsonObject = (JSONObject) jsonArray.get(i);
						if (jsonObject != null) {
							relativePositionRule = getRuleFrameDesktopWindow(jsonObject);
							if (relativePositionRule != null) {
								result.add(relativePositionRule);
							}
						}
					} catch (JSONException e) {
						Logger.error("Parsing error");
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Recupera el contenido de una regla.
	 * @param jsonObject
	 * @return
	 */
	private static RelativePositionRule getRuleFrameDesktopWindow(JSONObject jsonObject) {
		RelativePositionRule result = null;
		if (jsonObject != null) {
			result = new RelativePositionRule(jsonObject.optString("rule", ""), jsonObject.optString("param",""));
		}
		return result;
	}

	/**
	 * Obtiene el objeto ControlsFileComponent relleno a partir de un archivo en formato JSON.
	 * @param jsonObject
	 * @param context
	 * @return
	 */
	public static ControlsFileComponent getControlsFileFromJsonObject(JSONObject jsonObject, Context context) {
		ControlsFileComponent file = new ControlsFileComponent();
		if (jsonObject != null) {
			JSONObject controlParentJson = jsonObject.optJSONObject("parent");
			if (controlParentJson != null) {
				createFileParent(file, controlParentJson, context);
			}
			JSONArray controlsJson = jsonObject.optJSONArray("controls");
			// Controls are built only when the parent was built. Without a "parent" node, the
			// "controls" array is ignored. Top-level controls become children of controlParent.
			if (controlsJson != null && file != null && file.controlParent != null) {
				createFileControls(file, file.controlParent, controlsJson, context);
			}
		}
		return file;
	}
	
	/**
	 * Recupera todos los perfiles con su valor de un archivo JSON.
	 * @param jsonString
	 * @return
	 */
	public static Profiles getProfiles(String jsonString) {
		Profiles result = null;
		JSONObject jsonAnswer = JSONUtils.getNodesFromResponse(jsonString);
		if (jsonAnswer != null) {
			try {
				JSONObject jsonProfile = jsonAnswer.optJSONObject("PROFILE");
				if (jsonProfile != null) {
					JSONObject jsonCS = jsonProfile.optJSONObject("CS");
					if (jsonCS != null) {
						// The path is answer.PROFILE.CS. Each key is trimmed and its value read as
						// an integer, defaulting to 0.
						result = JSONUtils.getAllProfiles(jsonCS, 0);
					}
				}
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Obtiene todos los perfiles con su valor enfocado para la busqueda.
	 * @param node
	 * @param defaultValue
	 * @return
	 */
	private static Profiles getAllProfiles(JSONObject node, int defaultValue) {
		Profiles result = new Profiles();
		Iterator<String> iter;
		String key;

		if (node != null) {
			iter = node.keys();
			while(iter.hasNext()){
		        key = iter.next();
				try {
					result.addProfile(key.trim(), node.optInt(key, defaultValue));
				} 
				catch (Exception e) {
					Logger.error("getAllAttributes: Parsing Error in node");
				}
		    }
		}
		return result;
	}

	/**
	 * Crea el objeto correspondiente al los datos visuales del fichero de control.
	 * @param jsonObject
	 * @return
	 */
	private static ControlData getControlDataControlFile(JSONObject jsonObject) {
		ControlData result = null;
		if (jsonObject != null) {
			// Se rellena el objeto con el valor contenido.
			result = new ControlData();
			result.animation = jsonObject.optBoolean("animation", false);
			result.animationDescriptor = jsonObject.optString("animationDescriptor", "");
			result.animationType = jsonObject.optString("animationType", "");
			result.animationTextColor = jsonObject.optString("animationTextColor", "");
			result.associatedAction = jsonObject.optString("associatedAction", "");
			result.background = jsonObject.optBoolean("background", false);
			result.backgroundDescriptor = jsonObject.optString("backgroundDescriptor", "");
			result.backgroundRounded = jsonObject.optString("backgroundRounded", "");
			result.colorTextTrend = jsonObject.optBoolean("colorTextTrend", false);
			result.colorTextDescriptor = jsonObject.optString("colorTextDescriptor", "");
			result.formatAlgorithm = jsonObject.optString("formatAlgorithm", "");
			result.formatParam1 = jsonObject.optString("formatParam1", "");
			result.formatParam2 = jsonObject.optString("formatParam2", "");
			result.prefixSuffix = jsonObject.optBoolean("prefixSuffix", false);
			result.prefixSuffixParam1 = jsonObject.optString("prefixSuffixParam1", "");
			result.prefixSuffixParam2 = jsonObject.optString("prefixSuffixParam2", "");
			result.orientation = jsonObject.optString("orientation", "");
			result.srcAlgorithm = jsonObject.optString("srcAlgorithm", "");
			result.srcParam1 = jsonObject.optString("srcParam1", "");
			result.srcParam2 = jsonObject.optString("srcParam2", "");
			result.weightSum = jsonObject.optInt("weightSum", 0);
			result.height = (float) jsonObject.optDouble("height", 0);
			result.width = (float) jsonObject.optDouble("width", 0);
			result.useTitle = jsonObject.optBoolean("useTitle", false);
			result.frecuencies = jsonObject.optString("frecuencies", "");
			result.trendPositive = jsonObject.optString("trendPositive", "");
			result.trendNeutral = jsonObject.optString("trendNeutral", "");
			result.trendNegative = jsonObject.optString("trendNegative", "");
			// optString without a fallback gives "" when the key is missing, the same as the other
			// string fields.
			result.charType = jsonObject.optString("charType");
			result.activeNavigationColor =  jsonObject.optString("activeNavigationColor");
			result.nonActiveNavigationColor =  jsonObject.optString("nonActiveNavigationColor");
			// Se obtiene el contenido del nodo del carrslSwipe panels
			result.panels = getCarouselPanelItem(jsonObject.optJSONArray("panels"));
			// -1 marks that no load type was configured.
			result.loadType = jsonObject.optInt("loadType", -1);
			result.loadData = jsonObject.optString("loadData", "");
		}
		return result;
	}
	
	/**
	 * Crea el objeto para el contenido de los paneles
	 * @param jsonArray
	 * @return
	 */
	private static List<CarouselPanelItem> getCarouselPanelItem(JSONArray jsonArray) {
		List<CarouselPanelItem> result = new ArrayList<CarouselPanelItem>();
		
		if (jsonArray != null) {
			// Always returns a list; a missing "panels" array gives an empty one.
			int sizePanels = jsonArray.length();
			CarouselPanelItem panel;
			JSONObject jsonObject;
			
			for (int i=0; i<sizePanels; i++) {
				try {
					jsonObject = (JSONObject) jsonArray.get(i);
					if (jsonObject != null) {
						panel = getDescriptorsPanel(jsonObject);
						if (panel != null) {
							result.add(panel);
						}
					}
				} catch (JSONException e) {
					Logger.error("Parsing error");
				}
			}
		}
		return result;
	}
	
	/**
	 * Crea el objeto para el contenido del panel del CarruselSwipe
	 * @param jsonObject
	 * @return
	 */
	private static CarouselPanelItem getDescriptorsPanel(JSONObject jsonObject) {
		CarouselPanelItem result = null;
		if (jsonObject != null) {
			result = new CarouselPanelItem(jsonObject.optString("title", ""), jsonObject.optString("resource", ""));
		}
		return result;
	}
	
	/**
	 * Crea el objeto correspondiente a la información de parent o padre del formulario en el archivo json.
	 * @param file
	 * @param jsonObject
	 * @param context
	 */
	private static void createFileParent(ControlsFileComponent file, JSONObject jsonObject, Context context) {
		JSONObject frameJson;
		JSONObject controlDataJson;
		int idControl;
		String controlType;
		Frame frame;
		ControlData controldata;
		List<Style> styles;
		Hashtable <String, Object> params = new Hashtable<String, Object>();
		if (file != null && jsonObject != null) {
			idControl = jsonObject.optInt("id", 0);
			controlType = jsonObject.optString("controlType", "");
			frameJson = jsonObject.optJSONObject("frame");
			frame = getFrame(frameJson);
			controlDataJson = jsonObject.optJSONObject("controlData");
			controldata = getControlDataControlFile(controlDataJson);
			styles = getStyles(jsonObject);
			params.put("IDCONTROL", idControl);
			params.put("CONTROLTYPE", controlType);
			params.put("FRAME", frame);
			// getControlDataControlFile returns null when "controlData" is absent. Since Hashtable
			// rejects null values, every control node needs a "frame" (with position and
			// dimensions) and a "controlData" object.
			params.put("CONTROLDATA", controldata);
			params.put("STYLE", styles);
			file.controlParent = new ControlParentComponent(context, params, file);			

		}
	}
	
	/**
	 * Crea el objeto correspondiente al nodo de control hijo del padre del control en el archivo json.
	 * @param file
	 * @param parent
	 * @param jsonObject
	 * @param context
	 */
	private static void createFileControlsControl(ControlsFileComponent file, ControlComponent parent, JSONObject jsonObject,  Context context) {
		JSONArray controlChildren;
		JSONObject frameJson;
		JSONObject controlDataJson;
		int idControl;
		String controlType;
		Frame frame;
		List<Style> styles;
		ControlData controlData;
		Hashtable <String, Object> params = new Hashtable<String, Object>();
		ControlComponent control;
		if (file != null && jsonObject!= null) {
			idControl = jsonObject.optInt("id", 0);
			controlType = jsonObject.optString("controlType", "");
			frameJson = jsonObject.optJSONObject("frame");
			frame = getFrame(frameJson);
			controlChildren = jsonObject.optJSONArray("children");
			controlDataJson = jsonObject.optJSONObject("controlData");
			controlData = getControlDataControlFile(controlDataJson);
			styles = getStyles(jsonObject);
			params.put("IDCONTROL", idControl);
			params.put("CONTROLTYPE", controlType);
			// Same rule as for the parent: a null frame or control data cannot go into the
			// Hashtable and throws here.
			params.put("FRAME", frame);
			params.put("CONTROLDATA", controlData);
			params.put("STYLE", styles);
			control = new ControlComponent(context, params, file);
			if (control != null) {
				// Each control goes into the file's flat list before its children are built, so
				// the list is in depth-first pre-order. It is also attached to its parent, which
				// is null-checked.
				file.addControl(control);
				if (parent != null) {
					parent.addChild(control);
				}
				if (controlChildren != null) {
					createFileControls(file, control, controlChildren, context);
				}
			}			
		}
	}
	
	/**
	 * Obtiene todos los estilos aplicados a un fichero de controles.
	 * @param stylesJson
	 * @return
	 */
	private static List<Style> getStyles(JSONObject stylesJson) {
		List<Style> result = new ArrayList<Style>();
		Style style;
		JSONObject jsonObject;
		
		if (stylesJson != null) {
			// The "style" array is read from the control node itself. A node without it gets an
			// empty list, never null, so the STYLE entry is always safe to put.
			JSONArray jsonArray = stylesJson.optJSONArray("style");
			if (jsonArray != null) {
				int sizeRules = jsonArray.length();
				for (int i=0; i<sizeRules; i++) {
					try {
						jsonObject = (JSONObject) jsonArray.get(i);
						if (jsonObject != null) {
							style = getStyle(jsonObject);
							if (style != null) {
								result.add(style);
							}
						}
					} catch (JSONException e) {
						Logger.error("Parsing error");
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Obtiene el estilo a aplicar a un control o panel.
	 * @param jsonObject
	 * @return
	 */
	private static Style getStyle(JSONObject jsonObject) {
		Style result = null;
		if (jsonObject != null) {
			result = new Style(jsonObject.optString("name", ""), jsonObject.optString("value", ""));
		}
		return result;
	}
	
	/**
	 * Crea todos los controles y los asigna a su padre en función del nodo "Children".
	 * @param file
	 * @param parent
	 * @param controlsJson
	 * @param context
	 */
	private static void createFileControls(ControlsFileComponent file, ControlComponent parent, JSONArray controlsJson, Context context) {
		JSONObject jsonObject;
		if (controlsJson != null) {
			int sizeMap = controlsJson.length();
			for (int i=0; i<sizeMap; i++) {
				try {
					jsonObject = (JSONObject) controlsJson.get(i);
					if (jsonObject != null) {
						createFileControlsControl(file, parent, jsonObject, context);
					}
				} catch (JSONException e) {
					Logger.error("Parsing error");
				}
			}
		}
	}

	/**
	 * Coge la información de un objeto JSONObject y la parsea para devolver un objeto Color.
	 * @param jsonBackground
	 * @return
	 */
	public static Color getBackground(JSONObject jsonBackground) {
		Color result = new Color();
		if (jsonBackground != null) {
			String colorCode = jsonBackground.optString("colorCode", "");
			// The gradient is always an object, even when the "gradient" node is absent, so
			// callers never get a null gradient from a non-null input.
			Gradient gradient = getGradient(jsonBackground.optJSONObject("gradient"));
			result.colorCode = colorCode;
			result.gradient = gradient;
		}
		return result;
	}
	
	/**
	 * Coge la información de un objeto JSONObject y la parsea para devolver un objeto Gradient.
	 * @param jsonGradient
	 * @return
	 */
	private static Gradient getGradient(JSONObject jsonGradient) {
		Gradient result = new Gradient();
		if (jsonGradient != null) {
			result.endColor = jsonGradient.optString("endColor", "");
			result.startColor = jsonGradient.optString("startColor", "");
			result.orientation = jsonGradient.optString("orientation", "");
		}
		return result;
	}
	
	/**
	 * Obtiene el objeto JSONObject con el objeto General de styles.json a partir del archivo cargado.
	 * @param style
	 * @return
	 */
	private static JSONObject getGeneralStyle(JSONObject style) {
		JSONObject result = null;
		if (style != null) {
			result = style.optJSONObject("General");
		}
		return result;
	}
	
	/**
	 * Obtiene el color correspondiente al fondo de los controle en función si está en tendencia y si sube o baja.
	 * @param style
	 * @param trend
	 * @param up
	 * @return
	 */
	public static String getGeneralStyleTrendBackgroundColor(JSONObject style, int trend, boolean up) {
		String result = "";
		if (style != null) {
			JSONObject generalStyle = getGeneralStyle(style);
			if (generalStyle != null) {
				JSONObject trendBackgroundColor = generalStyle.optJSONObject("trendBackgroundColor");
				if (trendBackgroundColor != null) {
					result = getStyleGeneralTrendBackgroundColor(trendBackgroundColor, trend, up);					
				}
			}
		}
		return result;
	}
	
	/**
	 * Obtiene la información de un dato JSONObject y se obtiene solo el Color por tendencia (si sube o baja).
	 * Tendencia: 0 neutral, 1 positiva, 2 negativa.
	 * @param trendBackgroundColor
	 * @param trend
	 * @param up
	 * @return
	 */
	private static String getStyleGeneralTrendBackgroundColor(JSONObject trendBackgroundColor, int trend, boolean up) {
		String result = "";
		if (trendBackgroundColor != null) {
			// Trend 0 is neutral, 1 positive and 2 negative. Any other value gives "". The key is
			// the trend plus the direction, e.g. trend 2 with up false reads "negative_down".
			switch (trend) {
				case 0:
					if (up) {
						result = trendBackgroundColor.optString("neutral_up", "");
					} else {
						result = trendBackgroundColor.optString("neutral_down", "");
					}
					break;
				case 1:
					if (up) {
						result = trendBackgroundColor.optString("positive_up", "");
					} else {
						result = trendBackgroundColor.optString("positive_down", "");
					}
					break;
				case 2:
					if (up) {
						result = trendBackgroundColor.optString("negative_up", "");
					} else {
						result = trendBackgroundColor.optString("negative_down", "");
					}
					break;
			}
		}
		return result;
	}

	/**
	 * Obtiene el color de fondo para la animación en función de la información contenida en styles.json e información en calculada del componente.
	 * @param style
	 * @param trend
	 * @return
	 */
	public static String getGeneralStyleTrendAnimationBackgroundColor(JSONObject style, int trend) {
		String result = "";
		if (style != null) {
			JSONObject generalStyle = getGeneralStyle(style);
			if (generalStyle != null) {
				JSONObject trendAnimationBackgroundColor = generalStyle.optJSONObject("trendAnimationBackgroundColor");
				if (trendAnimationBackgroundColor != null) {
					result = JSONUtils.getTrendColorColor(trendAnimationBackgroundColor, trend);					
				}
			}
		}
		return result;
	}
	
	/**
	 * Obtiene el color correspondiente al color del texto en función de la tendencia.
	 * @param style
	 * @param trend
	 * @return
	 */
	public static String getGeneralStyleTrendTextColor(JSONObject style, int trend) {
		String result = "";
		if (style != null) {
			JSONObject generalStyle = getGeneralStyle(style);
			if (generalStyle != null) {
				JSONObject trendAnimationBackgroundColor = generalStyle.optJSONObject("trendTextColor");
				if (trendAnimationBackgroundColor != null) {
					result = JSONUtils.getTrendColorColor(trendAnimationBackgroundColor, trend);					
				}
			}
		}
		return result;
	}

	/**
	 * Coge la información de un dato JSONObject y devuelve el dato del color (String) del atributo solicitado.
	 * Tendencia: 0 neutral, 1 positiva, 2 negativa.
	 * @param trendJson
	 * @param trend
	 * @return
	 */
	public static String getTrendColorColor(JSONObject trendJson, int trend) {
		String result = "";
		if (trendJson != null) {
			// Trends outside 0 to 2 give "", the same as a missing key.
			switch (trend) {
				case 0:
					result = trendJson.optString("neutral", "");
					break;
				case 1:
					result = trendJson.optString("positive", "");
					break;
				case 2:
					result = trendJson.optString("negative", "");
					break;
			}
		}
		return result;
	}

}
