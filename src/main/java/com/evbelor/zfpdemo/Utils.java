/*
 * Copies bytes between a primitive array and a Vector of boxed Bytes, keeping their order. An
 * empty input gives an empty result in both directions.
 */
package com.evbelor.zfpdemo;

import java.util.Vector;

public class Utils {
	
	public static Vector<Byte> convertBytesToVectorBytes(byte[] b) 
	{
		Vector<Byte> vb = new Vector<Byte>();
		
		for(int i = 0; i< b.length; i++)
		{
			vb.add(b[i]);
		}
		
		return vb;		
	}
	
	public static byte[] convertVectorByteTobytes(Vector<Byte> vb)
	{
	   byte[] b = new byte[vb.size()];
	   if(vb.size()>0)
	   {
	      for(int i = 0;i<vb.size();i++)
	      {
		 b[i]=vb.get(i);
	      }
	   }
	   return b;
	}



}
