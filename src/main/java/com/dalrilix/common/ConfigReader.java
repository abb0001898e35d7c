/*
 * Reads an XML file into its DOM root once, in the constructor, and answers lookups by a dotted
 * path of element names walked down from that root. Each lookup returns the trimmed text of the
 * element it reaches, or null when the walk stops early.
 */
package com.dalrilix.common;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an XML file such as config/file.xml. A missing or broken file throws from the
 * constructor.
 */
public class ConfigReader {
	/**
	 * The root element of the parsed document; set once and only read after that.
	 */
	private Element root;

	public ConfigReader(File file) throws Exception {
		root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
	}

	/**
	 * The text of the element at a dotted path that starts at the root, e.g. "CONFIG.FILE_SERVER_PORT"
	 * for the FILE_SERVER_PORT child of the root CONFIG; null when there is no such element.
	 */
	public String getValue(String path) {
		String[] names = path.split("\\.");
		// The first name must equal the root's tag; otherwise the whole lookup is null, e.g.
		// "OTHER.PORT" against a root named CONFIG.
		Node node = root.getTagName().equals(names[0]) ? root : null;
		for (int i = 1; i < names.length && node != null; i++) {
			Node child = node.getFirstChild();
			// Only direct children are searched and the first one with the name wins; text nodes
			// never match a plain name, since DOM names them "#text".
			while (child != null && !names[i].equals(child.getNodeName())) {
				child = child.getNextSibling();
			}
			node = child;
		}
		// getTextContent joins the text of all descendants, so an element with children yields
		// their text together.
		return node == null ? null : node.getTextContent().trim();
	}
}
