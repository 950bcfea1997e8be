/*
 * Static hashing and character-set helpers: a raw SHA-1 digest, a SHA-512 digest rendered as
 * lowercase hex through toHex, a code alphabet, digit codes and a bit set of safe characters. Each
 * hash method gets a new MessageDigest per call, so no digest state is shared between calls.
 */
package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.BitSet;

public abstract class HashUtil {

	
	 

	/*
	 * Code alphabet without the easily confused I, O, 0 and 1.
	 */
	public static char[] CODE_CHARS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
			'W', 'X', 'Y', 'Z', '2', '3', '4', '5', '6', '7', '8', '9', };

	/**
	 * Character codes 48 to 57 of the digits '0' to '9', stored as ints.
	 */
	public static int[] DIGIT_CODES = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', };

	/**
	 * Marks 64 allowed characters (ASCII letters of both cases, digits, '_' and '-') in a set
	 * sized for any 8-bit value.
	 */
	public static BitSet SAFE_CHARS = new BitSet(256);
	static
	{
		for (int i = 'a'; i <= 'z'; i++) {
			SAFE_CHARS.set(i);
		}
		for (int i = 'A'; i <= 'Z'; i++) {
			SAFE_CHARS.set(i);
		}
		for (int i = '0'; i <= '9'; i++) {
			SAFE_CHARS.set(i);
		}
		
		SAFE_CHARS.set('_');
		SAFE_CHARS.set('-');
	
	}


	public static String	prefix="";
	

	
	public static byte[] sha1Bytes(String str) {
		MessageDigest md;
		
		try {
			// The standard providers resolve the name "SHA" to SHA-1.
			md = MessageDigest.getInstance("SHA");
			
		} catch (NoSuchAlgorithmException e) {
			if(AppConstants2.debugLogging)
				AppLog.log("Exception No Such Algorithm"+e.toString());
			md=null;
			
		}
		
		catch( Exception e)
		{
			md=null;
		}
		byte[] sha1hash = null;
			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently across platforms, unlike the UTF-8 bytes in sha512Hex.
			sha1hash = md.digest(str.getBytes());
					
		
			return sha1hash;
	}
	
	
	public static String sha512Hex(String str) {
	    MessageDigest md;

	    byte[] sha512hash = null;

	    try 
	    {
	        md = MessageDigest.getInstance("SHA-512");
	        sha512hash = md.digest(str.getBytes("UTF-8"));
	    } 
	    catch (NoSuchAlgorithmException e) 
	    {
	        if(AppConstants2.debugLogging)
	            AppLog.log("Exception No Such Algorithm" + e.toString());
	    }

	    catch (Exception e) {
	        if(AppConstants2.debugLogging)
	            AppLog.log("Unknown " + e.toString());
	    }
	    return toHex(sha512hash);
	}

	/**
	 * Writes two lowercase hex digits per byte, high nibble first, after shifting each signed byte
	 * into 0..255. Example: byte -1 becomes 255, giving nibbles 15 and 15, so "ff"; byte 10 gives
	 * "0a".
	 */
	public static String toHex(byte[] hash) {
	    StringBuffer hexString = new StringBuffer();

	    for (int i = 0; i < hash.length; i++) {
	        int value = hash[i];
	        if (value < 0) value += 256;
	        
	        int d10 = value / 16;
	        int d20 = value % 16;
	        
	        if (d10 > 9) d10 += ('a' - 10); 
	        else d10 += '0';
	        
	        if (d20 > 9) d20 += ('a' - 10);
	        else d20 += '0';

	        hexString.append((char) d10);
	        hexString.append((char) d20);
	    }

	    return new String(hexString);
	  }

	
	
}
