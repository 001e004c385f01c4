/*
 * Parses an asset with the platform DOM parser and turns every dhikr element, at any depth, into a
 * DhikrItem in document order. Any failure becomes an IllegalStateException naming the file,
 * including a missing asset, malformed XML or an entry that lacks one of the four child tags. A
 * missing tag makes item(0) null, and the resulting exception is caught and wrapped like the
 * others.
 */
package com.lansalor.dhikr.asmahusna.dhikr;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a dhikr file from the app's assets. Each &lt;dhikr&gt; element holds &lt;arabic&gt;,
 * &lt;english&gt;, &lt;meaning&gt; and &lt;description&gt;; the entries come back in file order.
 */
public class DhikrLoader
{
    public List<DhikrItem> load(Context context, String fileName)
    {
        List<DhikrItem> items = new ArrayList<DhikrItem>();
        try {
            InputStream input = context.getAssets().open(fileName);
            try {
                NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(input).getElementsByTagName("dhikr");
                for (int i = 0; i < entries.getLength(); i++) {
                    Element entry = (Element) entries.item(i);
                    items.add(new DhikrItem(text(entry, "arabic"), text(entry, "english"),
                            text(entry, "meaning"), text(entry, "description")));
                }
            } finally {
                // Closed in finally so the asset stream is released even when parsing throws.
                input.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the dhikr file " + fileName, e);
        }
        return items;
    }

    private static String text(Element entry, String tag)
    {
        // Takes the first matching descendant only and trims the surrounding whitespace, so text
        // indented across lines in the XML comes back as just the words.
        return entry.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
