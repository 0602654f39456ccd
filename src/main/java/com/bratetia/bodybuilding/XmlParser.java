/*
 * Static DOM helpers. They parse a string into a Document, serialize a node back to text, and read
 * the trimmed text of a node or of an element's first matching descendant. Parsing and
 * serialization create a new factory on every call, and they wrap any failure in an unchecked
 * exception, so callers need no try blocks.
 */
package com.bratetia.bodybuilding;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public abstract class XmlParser {

    public static Document parseDocument(String xml) {
        try {
            // A null string also fails inside this try, as the StringReader is built here, so null
            // and malformed input both come out as the IllegalArgumentException below.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an XML document", e);
        }
    }

    /** The node and everything under it as XML text, without a declaration. */
    public static String nodeToString(Node node) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The default transformer copies the node unchanged. Leaving out the declaration lets
            // the text be put inside other XML or compared directly.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the first element of that tag under the element. */
    public static String getChildValue(String tag, Element element) {
        // item(0) is null when the element has no such descendant, and getNodeValue then throws
        // NullPointerException. The match may be nested at any depth, not only a direct child.
        return getNodeValue(element.getElementsByTagName(tag).item(0));
    }

    public static String getNodeValue(Node node) {
        // getTextContent joins the text of every descendant. For example, "<name>\n
        // Chest\n</name>" gives "Chest" after trim.
        return node.getTextContent().trim();
    }
}
