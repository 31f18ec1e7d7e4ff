package com.weldero.hybris.otmmconnector.service.impl.metadata;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.keyvalue.MultiKey;

/**
 * Builds a MultiKey from the values of the key fields, placed in the order the key fields are
 * listed. For example, fields {"a","b"} with only a=1 notified give the key ("1","").
 */
public class BusinessKeyGenerator
{
	private Map<String, Integer> businessKeyIndeces;
	private String[] businessKeyFields;
	private String[] businessKey;
	
	public BusinessKeyGenerator(String[] businessKeyFields)
	{
		this.businessKeyFields = businessKeyFields;
		
		// storage for businessKey field ids
		businessKeyIndeces = new HashMap<String, Integer>();
		for(int i = 0; i < businessKeyFields.length; i++)
		{
			// If a field name is listed twice, the later index wins and the earlier slot stays "".
			businessKeyIndeces.put(businessKeyFields[i], new Integer(i));
		}
		
		// store all values for unique key
		if (noBusinessKey())
		{
			// no business key fields: a random UUID makes every row unique
			String randomUUID = UUID.randomUUID().toString();
			businessKey = new String[] { randomUUID };
		}
		else
		{
			// businessKey storage.
			businessKey = new String[businessKeyFields.length];
			
			// fill with empty strings (note that null may have a different meaning)
			Arrays.fill(businessKey, "");
		}
	}
	
	public void notifyValue(String id, String value)
	{
		if (noBusinessKey())
		{
			return; // businessKey already set
		}
		
		// search businesskey 
		Integer index = businessKeyIndeces.get(id);
		// Ids that are not key fields are ignored. A key field notified twice keeps the last
		// value, and a null value is stored as null.
		if (index != null)
		{
			// is the businessKey
			businessKey[index.intValue()] = value;
		}
	}
	
	public MultiKey toKey()
	{
		return new MultiKey(businessKey);
	}
	
	private boolean noBusinessKey()
	{
		return businessKeyFields.length == 0;
	}
	
}
