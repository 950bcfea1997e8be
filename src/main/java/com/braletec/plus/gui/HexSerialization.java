/*
 * Turns Serializable objects into text and back. Java serialization bytes are written as two
 * letters per byte, a through p, standing for nibble values 0 through 15, and parsing reverses
 * that. serialize maps null to an empty string, and deserialize maps null or empty text back to
 * null.
 */
package com.braletec.plus.gui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class HexSerialization {


    /**
     * Expects text of even length made only of a through p. Each pair forms one byte: for example,
     * "bc" gives (1 << 4) + 2 = 0x12. With odd-length text, charAt(i+1) runs past the end on the
     * last pair and throws.
     */
    public static byte[] hexToBytes(String s){
        byte[] res = new byte[s.length() / 2];
        for(int i=0; i<s.length(); i+=2){
                res[i/2] = (byte) (((s.charAt(i)-'a') << 4) + (s.charAt(i+1)-'a'));
        }

        return res;
    }

    public static String bytesToHex(byte[] bytes){
        StringBuffer bSer  = new StringBuffer();
        for(int i=0; i<bytes.length; i++){
            // Masking after the shift stops the sign extension of negative bytes from leaking into
            // the high letter. For example, the byte -1 (0xff) becomes "pp".
            bSer.append( (char) ( ((bytes[i]>>4)&0xf) + 'a' ));
            bSer.append( (char) ( (bytes[i]&0xf) + 'a'));
        }
        return bSer.toString();
    }

    public static String serialize(Serializable obj){
        if( obj == null ){
            return "";
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(byteStream);
            oos.writeObject(obj);
            oos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Failures while serializing or reading back are rethrown unchecked, wrapped in
        // RuntimeException.
        return bytesToHex(byteStream.toByteArray());
    }


    public static Object deserialize(String ser){
        if( ser == null || ser.length() == 0 ){
            return null;
        }
        ByteArrayInputStream byteStream = new ByteArrayInputStream(hexToBytes(ser));
        Object obj;
        try {
            ObjectInputStream ois = new ObjectInputStream(byteStream);
            obj = ois.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return obj;
    }

}
