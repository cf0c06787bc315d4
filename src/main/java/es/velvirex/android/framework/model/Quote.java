/*
 * Holds one instrument's quote: its code mv and a table of StockData keyed by descriptor code.
 * initWithJson fills the table by taking mv and the table from the Quote built by
 * JSONUtils.getQuote. addDescriptor fills it one descriptor at a time. updateStockData then
 * changes the stored values in place.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.helper.JSONUtils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONObject;

public class Quote implements Serializable {

	private static final long serialVersionUID = 6270280230105044840L;
	private Hashtable<String, StockData> data = new Hashtable<String, StockData>();
	public String mv;

	/**
	 * @return the data
	 */
	public Hashtable<String, StockData> getData() {
		// Recreates the table when setData left it null, so this getter never returns null.
		if(data == null)
		{
			data = new Hashtable<String, StockData>();
		}
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(Hashtable<String, StockData> data) {
		this.data = data;
	}

	public StockData getDescriptor(String key)
	{
		return data.get(key);
	}

	public void addDescriptor(String codeDescriptor,String descriptorType,Descriptor descriptorData)
	{
		// Descriptores con codigo vacio se ignoran
		if (codeDescriptor != null && codeDescriptor.compareTo("") != 0) {
			StockData stockDataObject = new StockData(codeDescriptor, descriptorType, descriptorData);

			data.put(codeDescriptor, stockDataObject);	
		}
		
	}

	/**
	 * Unlike the other overload, this one does not check the code; only a null StockData is
	 * ignored.
	 */
	public void addDescriptor(String codeDescriptor,StockData stockDataObject)
	{
		if(stockDataObject!= null)
		{					
			data.put(codeDescriptor, stockDataObject);	
		}
	}

	/**
	 * Joins the keys with commas in the table's enumeration order, which need not match insertion
	 * order. For keys A and B it builds "A,B," and then cuts the last comma to give "A,B". An
	 * empty table gives "".
	 */
	public String getDescriptorCodes()
	{
		String codes = "";
		Enumeration<String> keys = data.keys();
		if (keys != null && keys.hasMoreElements()) {

			while (keys.hasMoreElements()) {
				codes+=keys.nextElement()+",";

			}
			codes = codes.substring(0, codes.length()-1);
		}

		return codes;

	}

	public void initWithJson(JSONObject json,Header header) {
		Quote objectQuote = JSONUtils.getQuote(json, header);
		// A null result from the parser leaves mv and data as they were. Otherwise this quote
		// holds the parsed quote's own table.
		if (objectQuote != null) {
			this.mv=objectQuote.mv;
			this.setData(objectQuote.getData());
		}
		
	}

	/**
	 * Only descriptors already in the table are updated; unknown names are ignored.
	 */
	public void updateStockData(String descriptorName, String descriptorValue) {
		StockData stockDataObject = this.data.get(descriptorName);

		if (stockDataObject != null) {
			stockDataObject.updateData(descriptorName,descriptorValue);
		}
	}


}
