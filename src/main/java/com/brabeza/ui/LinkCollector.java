package com.brabeza.ui;

import java.util.Vector;

import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

// Lists the links (anchors with an href) of an HTML document in document order.
public class LinkCollector {

    public static Vector collectLinks(HTMLDocument doc) {
        Vector<LinkItem> links = new Vector<LinkItem>();
        for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
            Object href = it.getAttributes().getAttribute(HTML.Attribute.HREF);
            if (null != href) {
                links.add(new LinkItem(it.getStartOffset(), it.getEndOffset(), href.toString()));
            }
        }
        return links;
    }
}
