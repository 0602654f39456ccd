/*
 * Wraps one XML element as a list entry and reads its name and thumb_image child values once, at
 * construction. The two-argument constructor keeps the element itself as node. The three-argument
 * constructor keeps the first descendant with the given tag instead, while the name and thumbnail
 * still come from the outer element. Either way, the node passed in must be an Element.
 */
package com.bratetia.bodybuilding;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ContentItem {

    public Node node;
    private Context context;
    private String name;
    private String thumbImage;

    ContentItem(Node node, Context context) {
        this.node = node;
        Element e = (Element) node;
        this.name = XmlParser.getChildValue("name", e);
        this.thumbImage = XmlParser.getChildValue("thumb_image", e);
        this.context = context;
    }

    ContentItem(Node node, Context context, String id) {
        Element e = (Element) node;
        this.node = e.getElementsByTagName(id).item(0);
        this.name = XmlParser.getChildValue("name", e);
        this.thumbImage = XmlParser.getChildValue("thumb_image", e);
        this.context = context;
    }

    String getName() {
        return name;
    }

    String getThumbImage() {
        return thumbImage;
    }
}
