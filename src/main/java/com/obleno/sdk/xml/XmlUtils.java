package com.obleno.sdk.xml;

import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;

import java.io.IOException;
import java.io.StringWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Class that provides some basic functions for xml parsing
 * It uses DOM model to parse
 */
public class XmlUtils {

    public static final String defaultValue = null;
    private static final String TAG = "e";

    /**
     * Parses a String to int or to 0.
     *
     * @param str String to parse
     * @return int parsed number
     */
    public static int parseIntOrZero(String str) {
        // Null and whitespace-only input give 0. Anything else goes to Integer.parseInt untrimmed,
        // so " 5", "abc" or a value outside int range throws NumberFormatException; "42" gives 42.
        if (str == null) {
            return 0;
        }
        if (str.trim().equals("")) {
            return 0;
        } else {
            return Integer.parseInt(str);
        }
    }

    /**
     * Gets an Element this functions returns the text
     * with all character data
     *  */
    public static String getText(Element node) {
        // Joins text, CDATA and comment children in document order. Child elements are not
        // recursed into but reported on stderr, so "<a>x<b>y</b>z</a>" gives "xz". A null element
        // gives "" rather than null.
        StringBuffer result = new StringBuffer();
        if (node == null) {
            return "";
        }
        NodeList list = node.getChildNodes();

        for (int i = 0; i < list.getLength(); i++) {
            Node subnode = list.item(i);
            if (subnode.getNodeType() == Node.TEXT_NODE) {
                result.append(subnode.getNodeValue());
            } else if (subnode.getNodeType() == Node.CDATA_SECTION_NODE) {
                result.append(subnode.getNodeValue());
            } else if (subnode.getNodeType() == Node.COMMENT_NODE) {
                result.append(subnode.getNodeValue());
            } else {
                System.err.println("Mixed content! Skipping child element " + subnode.getNodeName());
            }
        }
        return result.toString();
    }

    /**
     * Gets the text of a child Xml element from an element
     */
    public static String getChildText(Element xml, String tagName) {
        return getChildText(xml, tagName, false);
    }

    /**
     * Returns the text inside a specified Element if the Element is valid and contains at
     * least one non empty value.
     * @param xml is a valid xml Element
     * @param tagName is the tag that we search to get the value from
     * @param required not used
     * If more tagName exists under the parent element the first non empty string will be returned
     * @return the not empty value
     */
    public static String getChildText(Element xml, String tagName, boolean required) {

        // getElementsByTagName matches all descendants, not only direct children, in document
        // order. The first match whose trimmed text is non-empty wins, but its text is returned
        // untrimmed. Returns null for null xml, no match, or only blank matches; required is
        // ignored.
        if (xml != null) {
            for (int i = 0; i < xml.getElementsByTagName(tagName).getLength(); i++) {
                if (xml.getElementsByTagName(tagName).item(i).getNodeType() != Node.ELEMENT_NODE) {
                    break;
                }

                Node node = xml.getElementsByTagName(tagName).item(i);

                if (node != null) {
                    Element element = (Element) node;
                    if (!getText(element).trim().equals("")) {
                        return getText(element);
                    }
                }
            }
        } else {
            Logger.log(LoggingBehavior.ERRORS, TAG, "xml should exist");
        }
        return null;
    }

    /*
     *  Gets the tag name of the last child Element under an Element. If required, the tag name
     *  has to be one of the given names
     */

    public static String getChildTagName(Element xml, boolean required, String name1, String name2) {
        String[] tagNames = new String[2];
        tagNames[0] = name1;
        tagNames[1] = name2;

        return getChildTagName(xml, required, tagNames);
    }

    public static String getChildTagName(Element xml, boolean required, String name1, String name2, String name3) {
        String[] tagNames = new String[3];
        tagNames[0] = name1;
        tagNames[1] = name2;
        tagNames[2] = name3;

        return getChildTagName(xml, required, tagNames);
    }

    public static String getChildTagName(Element xml, boolean required, String[] tagNames) {

        // The loop keeps overwriting node, so it ends on the last element child among the direct
        // children; text and comment children are ignored.
        if (xml != null) { // If the input parameter is null, output null
            // find one child that is an actual xml element
            Element node = null;
            for (int i = 0; i < xml.getChildNodes().getLength(); i++) {
                if (xml.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) {
                    node = (Element) xml.getChildNodes().item(i);
                }
            }

            if (node != null) {
                if (required) {
                    boolean tagNameFound = false;

                    // Matching ignores case, but the tag name is returned as written in the
                    // document. Every entry of tagNames must be non-null here, or equalsIgnoreCase
                    // is called on null.
                    for (int i = 0; i < tagNames.length; i++) {
                        if (tagNames[i].equalsIgnoreCase(node.getTagName())) {
                            tagNameFound = true;
                            break;
                        }
                    }

                    if (tagNameFound) {
                        return node.getTagName();
                    } else {
                        Logger.log(LoggingBehavior.ERRORS, TAG, "node should be one of the following" + Arrays.toString(tagNames));
                    }
                } else {
                    return node.getTagName();
                }
            } else {
                Logger.log(LoggingBehavior.ERRORS, TAG, xml.getTagName() + " : node should exist");
            }

        } else {
            Logger.log(LoggingBehavior.ERRORS, TAG, "xml is null");
        }

        return null;
    }

    /**
     * Gets the XmlAsString from a NodeList
     *
     * @param nodes The Node list
     * @return String that represent the xml
     */
    public static String nodeListToString(NodeList nodes) {

        // One transformer and one writer serve every node, so the serializations are appended in
        // order. The XML declaration is omitted so it is not repeated between nodes. On failure,
        // including a null list, the text written so far is returned, possibly "".
        Source source = new DOMSource();
        StringWriter stringWriter = new StringWriter();
        Result result = new StreamResult(stringWriter);
        try {
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            for (int i = 0; i < nodes.getLength(); i++) {
                ((DOMSource) source).setNode(nodes.item(i));
                transformer.transform(source, result);
            }

        } catch (Exception e) {
            Logger.log(LoggingBehavior.ERRORS, TAG, "ParserException:" + e.toString());
        }

        return stringWriter.toString();
    }

    /**
     * The string is read as characters, so no charset conversion applies. normalize merges adjacent text
     * nodes and drops empty ones, so getText sees each run of text as one node.
     */
    private static Document parseDocument(DocumentBuilder builder, String xmlString) throws IOException, SAXException {
        Document doc = builder.parse(new InputSource(new StringReader(xmlString)));
        Element topNode = doc.getDocumentElement();
        topNode.normalize();
        return doc;
    }

    /**
     * Parses with the caller's builder as configured; its exceptions propagate to the caller.
     */
    public static Element parseElement(DocumentBuilder builder, String xmlString) throws IOException, SAXException {
        Document doc = parseDocument(builder, xmlString);
        return doc.getDocumentElement();
    }

    /**
     * Returns the document's top-level children (the root element plus any top-level comments or
     * processing instructions), not the root's children. Any failure, including parser
     * configuration, is logged and gives null.
     */
    public static NodeList parseNodes(String xmlString) {
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            try {
                // External entity declarations in the string are then not fetched. If the parser
                // does not accept these feature names, parsing goes on with its defaults.
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the parser does not support these features
            }
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document doc = parseDocument(builder, xmlString);
            return doc.getChildNodes();
        } catch (Exception e) {
            Logger.log(LoggingBehavior.ERRORS, TAG, "ParserException:" + e.toString());
            return null;
        }
    }

    /**
     * Gets the text value of a cdata under a node.
     * Don't throws errors if the tag is not found
     */
    public static String getCDataText(Element node) {
        // Only CDATA children count. Plain text, including whitespace around the section, is
        // skipped and reported on stderr, so "<a> <![CDATA[x]]></a>" gives "x" plus one stderr
        // line.
        StringBuffer result = new StringBuffer();
        if (node == null) {
            return "";
        }
        NodeList list = node.getChildNodes();

        for (int i = 0; i < list.getLength(); i++) {
            Node subnode = list.item(i);
            if (subnode.getNodeType() == Node.CDATA_SECTION_NODE) {
                result.append(subnode.getNodeValue());
            } else {
                System.err.println("Mixed content! Skipping child element " + subnode.getNodeName());
            }
        }
        return result.toString();
    }

    /**
     * Gets a specific Element from DOM tree.
     *
     */
    public static Element getElement(Element xml, String tagName) {
        return getElementWithChild(xml, tagName, false);
    }

    /**
     * Gets a specific Element from DOM tree that contains at least one child
     */
    public static Element getElementWithChild(Element xml, String tagName, boolean required) {

        // Only the first matching descendant element is considered. It is returned if it has any
        // child node, text included. Otherwise null comes back without looking at later matches.
        if (xml != null) {
            for (int i = 0; i < xml.getElementsByTagName(tagName).getLength(); i++) {
                if (xml.getElementsByTagName(tagName).item(i).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                Element node = (Element) xml.getElementsByTagName(tagName).item(i);

                if (node != null && node.getFirstChild() != null) {
                    return node;
                } else {
                    if (node == null && required) {
                        Logger.log(LoggingBehavior.ERRORS, TAG, "xml null");
                        return null;
                    } else if (required && node.getFirstChild() == null) {
                        Logger.log(LoggingBehavior.ERRORS, TAG, "xml should have nodes");
                        return null;
                    } else {
                        return null;
                    }
                }
            }
        }
        // Logged whenever the loop returns nothing, including for a non-null xml with no element
        // of that tag.
        Logger.log(LoggingBehavior.ERRORS, TAG, "xml must exist");
        return null;
    }

    /**
     * Gets the value of the attribute with the given name of the specified node
     *
     */
    public static String getAttributeValue(Element xml, String name) {

        return getAttributeValue(xml, name, false);
    }

    /**
     * Gets the value of the attribute with the given name of the specified node
     */
    public static String getAttributeValue(Element xml, String name, boolean required) {

        // DOM getAttribute returns "" for a missing attribute, so a missing attribute and an empty
        // one both give null.
        if (xml != null) { // If the input parameter is null, output null

            String attributeValue = xml.getAttribute(name);

            if (attributeValue != null && !attributeValue.equals("")) {
                return attributeValue;
            } else if (required) {
                Logger.log(LoggingBehavior.ERRORS, TAG, "NodeName " + xml.getNodeName() + " should contain attribute: " + name);
            } else {
                return null;
            }

        } else if (required) {
            Logger.log(LoggingBehavior.ERRORS, TAG, "null xml");
        } else {
            Logger.log(LoggingBehavior.ERRORS, TAG, "null xml");
        }

        return null;
    }

    /**
     * Gets the child node list.
     */
    public static NodeList getNodeList(Element xml, String nodeName) {

        return getNodeList(xml, nodeName, false);
    }

    /**
     * Gets the child node list. If required is true and there aren't children nodes for the tag that are looking for it will log errors
     */
    public static NodeList getNodeList(Element xml, String tagName, boolean required) {
        // For non-null xml this returns the live list of matching descendants; when there are none
        // it is a list of length 0, not null. Only a null xml gives null.
        NodeList nodeList = null;

        if (xml != null) {
            nodeList = xml.getElementsByTagName(tagName);
            if (nodeList != null) {
                return nodeList;
            } else if (required && (nodeList == null || nodeList.getLength() == 0)) {
                Logger.log(LoggingBehavior.ERRORS, TAG, "error " + tagName + " should have nodes inside");
                return null;
            }
        } else {
            Logger.log(LoggingBehavior.ERRORS, TAG, "null xml" + "-no " + tagName + " found!");
            return null;
        }
        return null;
    }

    /**
     * Gets a specific nodes list. Those nodes are under <Extension>
     */
    public static ArrayList<Node> getExtensions(Element xml, String tagName) {
        // Never returns null; a null xml or no Extension elements give an empty list. An Extension
        // contributes one entry when tagName occurs inside it or when its type attribute equals
        // tagName ignoring case; other Extensions are skipped.
        ArrayList<Node> nodes = new ArrayList<Node>();
        NodeList allChildNodes = null;

        if (xml != null) {
            allChildNodes = getNodeList(xml, "Extension", true);
        } else {
            Logger.log(LoggingBehavior.ERRORS, TAG, "There is no Extension tag was provided");
            return nodes;
        }

        if (allChildNodes == null) {
            Logger.log(LoggingBehavior.ERRORS, TAG, "No Extenstion tags were found!");
            return nodes;
        } else {
            for (int i = 0; i < allChildNodes.getLength(); i++) {
                Element node = (Element) allChildNodes.item(i);

                // check if it is one of the new extensions
                Node extensionNode = node;
                if (extensionNode != null && node.getElementsByTagName(tagName).getLength() > 0) {
                    Logger.log(LoggingBehavior.ERRORS, TAG, "new extension found:" + tagName);
                    extensionNode = node.getElementsByTagName(tagName).item(0);
                } else if (extensionNode != null && node.getAttribute("type").equalsIgnoreCase(tagName)) {
                    Logger.log(LoggingBehavior.ERRORS, TAG, "new extension found::" + tagName);
                } else {
                    continue;
                }
                nodes.add(extensionNode);
            }
        }

        return nodes;
    }

    /**
     * Gets a list of all node of a xml element
     */
    public static ArrayList getTextList(Element xml, String tag, boolean required) {

        // Returns the untrimmed text of every matching descendant whose text is not blank. It is
        // null when there is none, whatever required is; required only controls which errors are
        // logged.
        ArrayList<String> texts = null;

        if (xml != null) {
            NodeList allNodes = xml.getElementsByTagName(tag);

            if (allNodes.getLength() > 0 || !required) {
                if (allNodes != null) {
                    texts = collectNonEmptyTexts(allNodes);
                    if (texts.size() == 0 && required) {
                        Logger.log(LoggingBehavior.ERRORS, TAG, "should have at least one" + "[" + tag + "]");
                        return null;
                    } else {
                        if (texts.size() > 0) {
                            return texts;
                        }
                    }
                }
            } else {
                Logger.log(LoggingBehavior.ERRORS, TAG, "node should exist" + "[" + tag + "]");
            }

        } else {
            Logger.log(LoggingBehavior.ERRORS, TAG, "xml is null");
        }

        return null;
    }

    /**
     * The cast to Element holds because the list comes from getElementsByTagName.
     */
    private static ArrayList<String> collectNonEmptyTexts(NodeList list) {
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getLength(); i++) {
            Element node = (Element) list.item(i);

            if (!getText(node).trim().equals("") && !getText(node).trim().equals("")) {
                texts.add(getText(node));
            }
        }

        return texts;
    }
}
