package com.pelrevia.stockweather.utils;

import com.pelrevia.stockweather.view.stick.KLineEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads a stock price XML file into KLineEntry objects. Each content element gives one entry from
 * its d, h, o, l, c and v attributes plus the caller's stock code. The list is then reversed, so
 * the last element in the file comes first.
 */
public class StockXmlParser {

	public static List<KLineEntry> parseStockXml(String path, String stockCode) {
		List<KLineEntry> entries = new ArrayList<KLineEntry>();
        try {
        	
        	File xmlFile = new File(path);
            DocumentBuilderFactory factory =
            		  DocumentBuilderFactory.newInstance();
            try {
            	// Set before the builder is created, so entity declarations in the file are not
            	// fetched from outside.
            	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
            	// Not every parser supports these features; it then resolves no external entities anyway
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(xmlFile);
            // Matches content elements at any depth, in document order.
            NodeList nodes = doc.getElementsByTagName("content");

            for (int i = 0; i < nodes.getLength(); i++) {
            	KLineEntry entry = new KLineEntry();
            	
            	// A missing attribute makes getNamedItem return null and the chained call throw. A
            	// non-numeric value throws in the parse calls; both end the loop through the outer
            	// catch.
            	String date = nodes.item(i).getAttributes()
            			.getNamedItem("d").getNodeValue();
            	double high = Double.parseDouble(nodes.item(i).getAttributes()
            			.getNamedItem("h").getNodeValue());
            	double open = Double.parseDouble(nodes.item(i).getAttributes()
            			.getNamedItem("o").getNodeValue());
            	double low = Double.parseDouble(nodes.item(i).getAttributes()
            			.getNamedItem("l").getNodeValue());
            	double close = Double.parseDouble(nodes.item(i).getAttributes()
            			.getNamedItem("c").getNodeValue());
            	// The volume must be an integer string: "1.5" throws and stops parsing.
            	long volume = Long.parseLong(nodes.item(i).getAttributes()
            			.getNamedItem("v").getNodeValue());
            	
            	entry.setDate(date);
            	entry.setHigh(high);
            	entry.setOpen(open);
            	entry.setLow(low);
            	entry.setClose(close);
            	entry.setVolume(volume);
            	entry.setCode(stockCode);
            	
            	entries.add(entry);
            }
            
            // Example: elements in file order d=1, d=2, d=3 come out as 3, 2, 1.
            if (entries.size() > 0) {
				Collections.reverse(entries);
			}
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
        // After an exception, the entries parsed before it are returned in file order, not
        // reversed.
        return entries;
	}
	
}
