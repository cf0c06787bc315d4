package es.velvirex.android.framework.helper;

import es.velvirex.android.framework.model.RealtimeMessage;

/**
 * Process-wide singleton that holds one flag: whether the "Connected()" greeting has been seen.
 * The parsing itself is static, and only this flag lives in the instance.
 */
public class RealtimeParser
{
	
	// Singleton
		private static RealtimeParser INSTANCE = null;

		private boolean connectionedRead = false;

		private static final String STRING_CONNECTED_SCRIPT = "<script>Connected()</script>";
		
		private static final String STRING_END_SCRIPT = "</script>";
		
		private static final String STRING_CONNECTED = "Connected()";

		
		private RealtimeParser()
		{}

		// Synchronized for secure multithreading
		synchronized private static void createInstance()
		{
			if (INSTANCE == null) {
				INSTANCE = new RealtimeParser();
				 		
			}
		}
		

		public static RealtimeParser getInstance()
		{
			RealtimeParser.createInstance();
			return INSTANCE;
		}

		// Raise execption for the singleton class
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			throw new CloneNotSupportedException();
		}
		

		/**
		 * Both accessors lock this instance, and getInstance() returns that same object, so reads
		 * and writes of the flag go through one lock.
		 */
		synchronized public void setConnectionedRead(boolean connectionState) 
		{
			RealtimeParser.getInstance().connectionedRead = connectionState;
			
		}


		synchronized public boolean getConnectionedRead()
		{
			return RealtimeParser.getInstance().connectionedRead;
			
		}
		

	
	public static RealtimeMessage parse(String rawString)
	{

		// Hasta que no se lee la cadena "Connected()" los mensajes son desechados.
		// Cuando esta cadena es leida cada uno de los mensajes posteriores es analizado intentando
		// conseguir un tipo de mensaje concreto, pero no se puede dar por hecho que empiezan por 
		// script y acaban por "/script", por lo que las etiquetas se eliminan antes de analizarlo.
		
		RealtimeMessage realtimeMessage = null ;
		
		// Once the flag is set, every string is stripped of script tags and dispatched on its
		// first character. The flag stays set until initialize() or setConnectionedRead(false).
		if (RealtimeParser.getInstance().getConnectionedRead())
		{
			 // Main function only read validate messages
			realtimeMessage = RealtimeParser.getMessageType(RealtimeParser.deleteStartEndScriptTag(rawString));
		}
			else
		{
			// Before the greeting, any string without "Connected()" returns null and is dropped.
			// The greeting itself yields a type 8 event with empty content, the same as a later
			// "c..." message.
			if ((RealtimeParser.existsString(rawString,RealtimeParser.STRING_CONNECTED))||(RealtimeParser.existsString(rawString,RealtimeParser.STRING_CONNECTED_SCRIPT)))					
			{ 
				RealtimeParser.getInstance().setConnectionedRead(true);
				
				// Generate dummy connection event
				realtimeMessage= new RealtimeMessage(8, "");
	}
			
		}

	
		
		return realtimeMessage;
		
	}
	
	public static String[] splitMessage(String msgs) {

		String[] separatedMessages = null;
		
		
		if  ((msgs != null))
		{
			
			if (msgs.length() > 0)
			{
	
				// The argument is a regex, but "</script>" holds no metacharacters. Split drops
				// trailing empty pieces, so "<script>A</script><script>B</script>" gives two
				// pieces.
				separatedMessages = msgs.split(STRING_END_SCRIPT);
	
				// Restore the string deleted by split
				int i=0;
				int length = separatedMessages.length;
				// Every piece gets the closing tag back, including a last piece that never had
				// one. Null or empty input returns null, not an empty array.
				for (i=0;i<length;i++)
				separatedMessages[i] =  separatedMessages[i] + STRING_END_SCRIPT;
				
			}

		}
		
		return separatedMessages;

	} // splitMessage


	/**
	 * Initializes variable internal variables
	 */
	public void initialize() {
		
		RealtimeParser.getInstance().connectionedRead = false;
		
	}


	/**
	 * It reads a cleannedRawString and check what kind of message it is
	 * @param cleanString
	 */
	private  static RealtimeMessage getMessageType(String cleanString) {

		RealtimeMessage realtimeMessage = null;
		
		if ((cleanString != null) && (cleanString.length() > 0))
		{
	 // The first character picks the message type. An unknown character is logged and yields null.
	 switch (cleanString.charAt(0)) {
		case 'R': // RT
			realtimeMessage = RealtimeParser.messageRT(cleanString);
			break;

		case 'I' : // IL
			realtimeMessage = RealtimeParser.messageIL(cleanString);
			break;
			
		case 'H': // HB
			realtimeMessage = RealtimeParser.messageHB(cleanString);
			break;

		case 'N': // NT - Notificacion

			// The second character tells "NT" apart from "No..." (Notificacion). Any other second
			// character leaves the result null.
			if (cleanString.charAt(1) == 'T')
			{
				realtimeMessage = RealtimeParser.messageNT(cleanString);
			}
				else
			{
				if (cleanString.charAt(1) == 'o')
				{
					realtimeMessage = RealtimeParser.messageNotificacion(cleanString);
				}
				
			}
			break;


		case 'c':

			// Dummy message
			
			realtimeMessage =RealtimeParser.messageConnected();
			
			break;

		case 'L':

			realtimeMessage = RealtimeParser.messageLogout(cleanString);
			
			break;

			
		default:
			Logger.info("New message received, what do i have to do? " + cleanString);
			
			
		} //switch

		} // if ((cleanString != null) && (cleanString.length() > 0))
	
		
		return realtimeMessage;

	}
	
	
	private static RealtimeMessage messageConnected() {
		
		return new RealtimeMessage(8, "");
	}

	private static RealtimeMessage messageRT(String cleanString) {
		
		String jsonString;

		RealtimeMessage realtimeMessage = new RealtimeMessage(0,"");
		
		// Drops the three-character prefix and the last character: "RT:abc;" gives "abc". A
		// four-character string gives content "". Shorter strings still return type 0 with empty
		// content.
		if ((cleanString != null) && (cleanString.length() > 3))
		{
			// Skip the "RT:" prefix and cut the last character
			jsonString = RealtimeParser.fixJsonString(cleanString.substring(3,cleanString.length() - 1) );


			realtimeMessage.content = jsonString;
	     }
		
		return realtimeMessage;
	}
	
	
	
	private static RealtimeMessage messageIL(String cleanString) {
		
		String jsonString;
		
		RealtimeMessage realtimeMessage = new RealtimeMessage(6, "");
		
		if ((cleanString != null) && (cleanString.length() > 3))
		{
			// Skip the "IL:" prefix and cut the last character
			jsonString = RealtimeParser.fixJsonString(cleanString.substring(3,cleanString.length() - 1) );

			realtimeMessage.content = jsonString;
	     }
		
		return realtimeMessage;
	}



	private static RealtimeMessage messageHB(String cleanString)
	{
		RealtimeMessage realtimeMessage = null;

		// Shorter strings give null, so no heartbeat event is raised.
		if (cleanString != null && cleanString.length() >= 4)
		{
			// HB should arrive empty, so cleanString.length == 4
			// The test serves for future changes

			realtimeMessage = new RealtimeMessage(2, "");

		}

		return realtimeMessage;

	}

	private static RealtimeMessage messageNT(String cleanString)
	{
		String jsonString;

		RealtimeMessage realtimeMessage = new RealtimeMessage(1, "");

		if (cleanString != null && cleanString.length() > 9)
		{
			// Skip the 9-character prefix and cut the last character
			jsonString = RealtimeParser.fixJsonString(cleanString.substring(9,cleanString.length() - 1));

			realtimeMessage.content = jsonString;
		}

		return realtimeMessage;

	}

	private static RealtimeMessage messageNotificacion(String cleanString)
	{
		RealtimeMessage realtimeMessage = null;

		// The string needs more than the 12 characters of "Notificacion". Otherwise the result is
		// null and no event is raised.
		if (cleanString != null && cleanString.length() > 12)
		{
			// The event only can advise generating an event to the main control but not has any content
			// "Notificacion"

			realtimeMessage = new RealtimeMessage(7, "");
		}

		return realtimeMessage;
	}

	private static RealtimeMessage messageLogout(String cleanString)
	{
		RealtimeMessage realtimeMessage = null;
		//"Logonuuser1"
		if (cleanString != null && cleanString.length() > 6)
		{
			realtimeMessage = new RealtimeMessage(4, "");
		}

		return realtimeMessage;
	}
	
	// *******************************************************
	// Auxiliar function
	// *******************************************************

	/**
	 * Quotes the field names so the string can be read as JSON
	 * @param jsonString
	 * @return
	 */
	private static String fixJsonString (String jsonString) {

		// Keys are matched anywhere in the text, not only in key position, so a "D:" or "T:"
		// inside a value is quoted too. Example: {MV:12,C:3,FC:1} becomes {"MV":12,"C":3,"FC":1}.
		if ((jsonString != null) && (jsonString.length() >0 ))
		{

			// Field names arrive unquoted, hence MV:, C:... are fixed through "MV":...

			jsonString = jsonString.replaceAll("MV:", "\"MV\":");

			// "FC:" is left for its own replacement below
			jsonString = jsonString.replaceAll("(?<!F)C:", "\"C\":");

			jsonString = jsonString.replaceAll("D:", "\"D\":");

			// "MV:" must be quoted before this step, or its "V:" would become M"V":. Keys that are
			// already quoted no longer match, because a quote now sits before the colon.
			jsonString = jsonString.replaceAll("V:", "\"V\":");

			jsonString = jsonString.replaceAll("T:", "\"T\":");

			jsonString = jsonString.replaceAll("W:", "\"W\":");

			jsonString = jsonString.replaceAll("FC:", "\"FC\":");

		}
		
		return jsonString;

	}

	/**
	 * Delete before and after string markers 
	 * @param rawString
	 * @return
	 */
	private static String deleteStartEndScriptTag(String rawString)
	{

		String cleanString = "";

		if (rawString != null)
		{
			if (rawString.length() > 0)
			{
				// Removes every tag, including any inside the body. Null or empty input gives "".
				cleanString = rawString.replaceAll("<script>", "");
				cleanString = cleanString.replaceAll("</script>", "");
			}

		}

		return cleanString;

	}


	/**
	 * Asume cadena no existe si es null
	 * @param rawString
	 * @param searchedString
	 * @return
	 */
	private static boolean existsString(String rawString, String searchedString) {

		boolean encontrado = false;

		// A null string counts as not containing the searched text.
		if (rawString != null)
		{
			if (rawString.contains(searchedString))
				encontrado= true;
		}

		return encontrado;
	} 

}
