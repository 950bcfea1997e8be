package org.elnenor.upi.security.pinactivitycomponent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is to parse the key list xml text<br>
 * For that class parse is refrained as DefaultHandler
 * <p><B>the class implements parsing logic with following
 * <br> Element + Text Data as pair</B>
 * <li> Capturing start element
 * <li> Updating the buffer
 * <li> Updating key and value one by other based on ending element
 * <li> Collecting the parsed keys and params into lists
 * <p>
 *
 */
public class KeyParser extends DefaultHandler {

    public KeyInfo2 currentKey = null;
    public TransactionData currentParam = null;
    public String textBuffer = null;
    public String signatureValue = null;
    public KeyListSignature keyListSignature = null;
    public KeyListSignature paramListSignature = null;
    public List keys = new ArrayList<>();
    public List params = new ArrayList<>();

    public KeyParser(String input) throws PinException {
    // create the parser to parse xml string
        SAXParserFactory factory = SAXParserFactory.newInstance();
        try {
        // get actual parser and parse it
            factory.newSAXParser().parse(new InputSource(new StringReader(input)), this);
        } catch (Exception e) {
            // Any failure, including malformed XML, is reported with this one code, and the cause
            // is not kept.
            throw new PinException(ErrorCode.PARSER_MIS_CONFIG);
        }
    }


    public String getKeyListCode() {
        // Requires a keyListSignature element in the input; otherwise this field is still null.
        return keyListSignature.getSignature();
    }

    public List getKeys() {
        return keys;
    }

    public List getParams() {
        return params;
    }

    public String getParamListCode() {
        // Requires a paramListSignature element in the input; otherwise this field is still null.
        return paramListSignature.getSignature();
    }

    /*
     * External entities are never loaded; an empty source is supplied instead.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // External entities resolve to empty text instead of being fetched.
        return new InputSource(new StringReader(""));
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may split one text node across several calls, so the chunks are appended.
        textBuffer += String.copyValueOf(ch, start, length).trim();
    }

    /*
     * Stores the collected text or the finished element depending on the
     * element that ends, then clears the text buffer.
     */
    @Override
    public void endElement(String uri, String localName, String qName) {

        switch (qName) {

            case "key":
                // A key is stored only when it closes, after its nested keyValue has set the
                // value.
                keys.add(currentKey);
                break;
            case "keyValue":
                currentKey.setValue(textBuffer);
                break;
            case "param":
                params.add(currentParam);
                break;
            case "paramValue":
                currentParam.setSignature(textBuffer);
                break;
            case "keyListSignature":
                keyListSignature.setSignature(signatureValue);
                // Cleared so a later signature block without its own signatureValue does not reuse
                // this one.
                signatureValue = "";
                break;
            case "paramListSignature":
                paramListSignature.setSignature(signatureValue);
                signatureValue = "";
                break;
            case "signatureValue":
                // signatureValue closes before its parent signature element, which reads the value
                // when it ends.
                signatureValue = textBuffer;
                break;
            default:
                break;
        }
        // Cleared on every end tag so text from one element never carries into the next.
        textBuffer = "";
    }

    @Override
    public void finalize(){
        Logger.logMessage("KeyParser Destroyed");
    }

    /*
     * Creates the object for the starting element from its attributes
     * and clears the text buffer.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {


        switch (qName) {
            case "key":
                currentKey = new KeyInfo2();
                currentKey.setKeyIdentifier(attrs.getValue("ki"));
                currentKey.setCode(attrs.getValue("code"));

                break;
            case "param":
                currentParam = new TransactionData();
                currentParam.setRefId(attrs.getValue("code"));
                currentParam.setPayload(attrs.getValue("owner"));
                break;
            case "keyListSignature":
                keyListSignature = new KeyListSignature();
                keyListSignature.setCode(attrs.getValue("code"));
                keyListSignature.setOwner(attrs.getValue("owner"));
                keyListSignature.setType(attrs.getValue("type"));
                break;
            case "paramListSignature":
                paramListSignature = new KeyListSignature();
                paramListSignature.setCode(attrs.getValue("code"));
                paramListSignature.setOwner(attrs.getValue("owner"));
                paramListSignature.setType(attrs.getValue("type"));
                break;
            default:
                break;
        }

        textBuffer = "";
    }
}
