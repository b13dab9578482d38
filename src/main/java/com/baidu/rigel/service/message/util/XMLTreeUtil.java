/*
 * Wraps a JDOM Document for reading and editing XML by path. Each constructor, and setXmlString,
 * parses text, a file, a stream or an existing Document into xmlDoc. The constructors then cache
 * its root element and root name, which the path methods use as the default start whenever no
 * element is given. Reads go through JDOM XPath and return the first match's text or attribute;
 * writes create elements level by level, or set text and attributes on an element found by XPath.
 * Parse failures are logged and leave xmlDoc null, which isNull reports, and the encoding lives in
 * a static field shared by all instances.
 */
package com.baidu.rigel.service.message.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * <h3>XML树处理类</h3>com.baidu.rigel.service.message.util，基于JDOM处理XML文件的<b>通用类</b> <br>
 * <li>加载XML文件、读取XML文件内容转换为String <li>将XMLString转换成Document对象 <li>从Document对象中获取Element对象
 * <li>将XML对象转换为文本字符串给客户端
 */
public class XMLTreeUtil implements Serializable {
	private static final Logger log = Logger.getLogger(XMLTreeUtil.class);

	/**
	 * 声明XML文档所用的字符集，默认为 UTF-8
	 */
	protected static String ENCODE = "UTF-8";

	/**
	 * 默认的XML空对象
	 */
	protected static final String DEFBUF = "<?xml version=\"1.0\" encoding=\"" + ENCODE + "\"?><data />";

	/**
	 * 当前的XML绑定的内部结构Doc对象
	 */
	protected Document xmlDoc = null;

	/**
	 * 内部的XML帮助(包装)类
	 */
	protected transient SAXBuilder sb = null;

	/**
	 * XML的根节点
	 */
	protected Element rootElement = null;

	/**
	 * XML根节点名称
	 */
	protected String rootname = null;

	private static final long serialVersionUID = -2270294075300981530L;

	/**
	 * 创建不加载外部实体和外部DTD的SAXBuilder
	 */
	private static SAXBuilder newSafeBuilder() {
		// Every parser in this class comes from here, so no parse reads external general or
		// parameter entities or loads an external DTD.
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	/**
	 * 默认构造方式,生成空Doc树. .
	 */
	public XMLTreeUtil() {
		// DEFBUF was built from ENCODE when the class loaded, so a later setEncoding call does not
		// change the declaration in this default document, whose root is <data/>.
		setXmlString(DEFBUF);
		if (xmlDoc != null) {
			// Get the xml's root.
			this.rootElement = xmlDoc.getRootElement();
			this.rootname = rootElement.getName();
		}
	}

	/**
	 * 从文件里面转换为好的xmlTree.* @param file 文件.* @param encode 字符集.*/
	public XMLTreeUtil(File file, String encode) {
		// A null file, a read failure or empty content below all make the constructor return
		// early, leaving xmlDoc, rootElement and rootname null, so isNull() is true.
		if (file == null) {
			log.fatal("File inputted : " + file + " is null,can't transform xml tree !");
			return;
		}

		String xmlString = "";
		BufferedReader reader = null;
		StringBuffer bStr = new StringBuffer();
		try {
			String s = null;
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),encode));
			// 读取出文件信息
			while ((s = reader.readLine()) != null) {
				// readLine drops line terminators, so each line is rejoined with a newline; files
				// with CR LF line endings come back with plain LF.
				bStr = bStr.append(s).append('\n');
			}

		} catch (FileNotFoundException e) {
			log.fatal("File inputted : " + file + " not found!,can't transform xml tree ! ",e);
			return;
		} catch (IOException e) {
			log.fatal("File inputted : " + file + " error!,can't transform xml tree !",e);
			return;
		} finally {
			// release the reader's resources
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		xmlString = bStr.toString();

		if ("".equals(xmlString.trim())) {
			log.warn("File inputted : " + file + "  is empty!,can't transform xml tree !");
			return;
		}

		// 将文件中的信息变成xml tree
		setXmlString(xmlString);

		// Get the xml's root.
		if (xmlDoc != null) {
			this.rootElement = xmlDoc.getRootElement();
			this.rootname = rootElement.getName();
		}
	}

	/**
	 * 根据xmlString生成Doc树.
	 * @param xmlString
	 */
	public XMLTreeUtil(String xmlString) {
		// Null or blank text falls back to the empty default document instead of causing a parse
		// error.
		if (xmlString == null || "".equals(xmlString.trim())) {
			xmlString = DEFBUF;
		}
		setXmlString(xmlString);
		// Get the xml's root.
		if (xmlDoc != null) {
			this.rootElement = xmlDoc.getRootElement();
			this.rootname = rootElement.getName();
		}
	}

	/**
	 * 根据指定的doc生成Doc树
	 * @param document
	 */
	public XMLTreeUtil(Document document) {
		// The given Document is held by reference, so edits made through this object change the
		// caller's tree; a null document leaves the root fields null.
		this.xmlDoc = document;
		// Get the xml's root.
		if (xmlDoc != null) {
			this.rootElement = xmlDoc.getRootElement();
			this.rootname = rootElement.getName();
		}
	}

	/**
	 * .根据XMLInputStream生成Doc树.
	 */
	public XMLTreeUtil(InputStream inputStream) {
		try {
			this.sb = newSafeBuilder();
			// Decodes with the static ENCODE current at call time, which is UTF-8 unless
			// setEncoding changed it.
			this.xmlDoc = this.sb.build(new InputStreamReader(inputStream,ENCODE));
		} catch (JDOMException e) {
			this.xmlDoc = null;
			log.error("occur JDOMException when building XML Document.",e);
		} catch (IOException e) {
			this.xmlDoc = null;
			log.error("occur IOException when building XML Document.",e);
		} catch (Exception e) {
			this.xmlDoc = null;
			log.error("occur Exception when building XML Document.",e);
		}

		// Get the xml's root.
		if (xmlDoc != null) {
			this.rootElement = xmlDoc.getRootElement();
			this.rootname = rootElement.getName();
		}
	}

	/**
	 * .根据XMLInputStream生成Doc树.
	 */
	public XMLTreeUtil(InputStream inputStream, String encoding) {
		try {
			this.sb = newSafeBuilder();
			this.xmlDoc = this.sb.build(new InputStreamReader(inputStream,encoding));
		} catch (JDOMException e) {
			this.xmlDoc = null;
			log.error("occur JDOMException when building XML Document.",e);
		} catch (IOException e) {
			this.xmlDoc = null;
			log.error("occur IOException when building XML Document.",e);
		} catch (Exception e) {
			this.xmlDoc = null;
			log.error("occur Exception when building XML Document.",e);
		}

		// Get the xml's root.
		if (xmlDoc != null) {
			this.rootElement = xmlDoc.getRootElement();
			this.rootname = rootElement.getName();
		}
	}

	/**
	 * 设置XML文件的内容、即关联起XML文件和XMLTreeUtil对象
	 * @param xmlString
	 */
	public void setXmlString(String xmlString) {

		// Replaces xmlDoc only; rootElement and rootname keep pointing at the previous tree, so
		// after a later call the path methods still default to the old root.
		try {
			this.sb = newSafeBuilder();
			this.xmlDoc = this.sb.build(new StringReader(xmlString));
		} catch (JDOMException e) {
			this.xmlDoc = null;
			log.error("occur JDOMException when building XML Document.",e);
		} catch (IOException e) {
			this.xmlDoc = null;
			log.error("occur IOException when building XML Document.",e);
		} catch (Exception e) {
			this.xmlDoc = null;
			log.error("occur Exception when building XML Document.",e);
		}
	}

	/**
	 * 根据节点名在文档中取得指定路径的节点列表<br>
	 * @param el
	 * @param nodePath
	 */
	public List getNodeList(Element el, String nodePath) {
		// If both arguments are empty, the result is an empty list. Otherwise a missing element
		// defaults to the root, and a missing path defaults to '*', meaning all child elements of
		// el. A bare '/' is refused, and XPath errors are logged and give an empty list.
		if (el == null && (nodePath == null || "".equals(nodePath.trim()))) {
			return new ArrayList();
		}

		if (el == null) {
			el = this.rootElement;
		}
		if (nodePath == null || "".equals(nodePath.trim())) {
			nodePath = "*";
		}

		if (nodePath != null && "/".equals(nodePath.trim())) {
			return new ArrayList();
		}

		try {
			List list = XPath.selectNodes(el, nodePath);
			return list;
		} catch (JDOMException e) {
			log.error("occur JDOMException when getNodeList(<"+ el.getName() + ">, " + nodePath + ").",e);
			return new ArrayList();
		}
	}

	/**
	 * Unlike the two-argument form, an empty path here returns an empty list instead of the root's
	 * children.
	 */
	public List getNodeList(String nodePath) {
		if (nodePath == null || "".equals(nodePath.trim())) {
			return new ArrayList();
		}
		return getNodeList(null, nodePath);
	}

	/**
	 * 根据规范的节点路径返回一个节点对象<br>
	 * @param el
	 * @param nodePath
	 * @return
	 */
	public Element getElement(Element el, String nodePath) {
		// An empty path returns el unchanged, even when el is null, while '/' and '//' give null.
		// Only an Element match is returned, so a path selecting text or an attribute also gives
		// null.
		if (nodePath == null || "".equals(nodePath.trim())) {
			return el;
		}

		if (el == null) {
			el = this.rootElement;
		}

		if ("/".equals(nodePath.trim()) || "//".equals(nodePath.trim())) {
			return null;
		}

		try {
			Object o = XPath.selectSingleNode(el, nodePath);
			if (o == null || !(o instanceof Element)) {
				return null;
			}
			return (Element) o;
		} catch (JDOMException e) {
			log.error("occur JDOMException when getElement(<"+ el.getName() + ">, " + nodePath + ").",e);
		}
		return null;
	}

	public Element getElement(String nodePath) {
		if (nodePath == null || "".equals(nodePath.trim())) {
			return null;
		}
		return getElement(null, nodePath);
	}

	/**
	 * 根据规范的节点路径返回节点中的文本值(功能类似于XSL文件中的xsl:value-of).
	 */
	public String getText(Element el, String nodePath) {
		// With no path, the element's own trimmed text is returned. Otherwise only the first XPath
		// match counts: a text or element node gives its trimmed text, and any other node, or no
		// match, gives null.
		if (nodePath == null || "".equals(nodePath.trim())) {
			if (el == null) {
				return null;
			}
			return el.getTextTrim();
		}

		if (el == null) {
			el = this.rootElement;
		}

		if ("/".equals(nodePath.trim()) || "//".equals(nodePath.trim())) {
			return null;
		}

		List content = getNodeList(el, nodePath);
		if (content.size() > 0) {
			Object o = content.get(0);
			if (o instanceof Text) {
				return ((Text) o).getTextTrim();
			} else if (o instanceof Element) {
				return ((Element) o).getTextTrim();
			} else {
				return null;
			}
		}

		return null;
	}

	public String getText(Element el) {
		return getText(el, null);
	}

	public String getText(String nodePath) {
		if (nodePath == null || "".equals(nodePath.trim())) {
			return null;
		}
		return getText(null, nodePath);
	}

	/**
	 * 根据规范的节点路径返回节点中的属性值(功能类似于XSL文件中的xsl:value-of).
	 */
	public String getAttribute(Element el, String nodePath) {
		if (nodePath == null || "".equals(nodePath.trim())) {
			return null;
		}
		if (el == null) {
			el = this.rootElement;
		}
		// An '@' marks an XPath such as item/@id, whose first match must be an Attribute. Any
		// other string, such as id, is read directly as an attribute name on el, giving null when
		// absent.
		if (nodePath.indexOf("@") >= 0) {
			List content = getNodeList(el, nodePath);
			if (content.size() > 0) {
				Object o = content.get(0);
				if (o instanceof Attribute) {
					return ((Attribute) o).getValue();
				}
				return null;
			}
			return null;
		} else {
			return el.getAttributeValue(nodePath);
		}
	}

	/**
	 * 根据节点名在文档中取得指定节点属性集合.
	 */
	public List getAttributes(Element el) {
		if (el == null) {
			return new ArrayList();
		}
		return el.getAttributes();
	}

	public String getAttribute(String nodePath) {
		if (nodePath == null || "".equals(nodePath.trim())) {
			return null;
		}
		return getAttribute(null, nodePath);
	}

	/**
	 * 取得节点名称.
	 */
	public String getElementName(Element el) {
		if (el == null) {
			return null;
		}
		return el.getName();
	}

	/**
	 * 取得属性名称.
	 */
	public String getAttributeName(Attribute attr) {
		if (attr == null) {
			return null;
		}
		return attr.getName();
	}

	/**
	 * 根据规范的节点路径增加一个节点并返回该节点.
	 */
	public Element addElement(Element el, String nodePath) {
		Element retEl = null;

		if (el == null) {
			el = this.rootElement;
		}
		// Empty or '/' paths return null, so addElementText needs a path naming at least one
		// element.
		if (nodePath == null || "".equals(nodePath.trim())
				|| "/".equals(nodePath.trim())) {
			return retEl;
		}

		// For a relative path, each segment reuses the first existing child of that name, but the
		// last segment always appends a new element, which is returned. With el holding <a/> and
		// path a/b, a is reused and a new <b/> is appended to it. An empty segment, as in a//b,
		// stops early and returns the element reached so far.
		if (!nodePath.startsWith("/")) {
			// 相对路径，从el开始逐级添加
			String[] names = nodePath.split("/");
			Element parent = el;
			Element child = null;
			for (int i = 0; i < names.length; i++) {
				String name = names[i].trim();
				if ("".equals(name)) {
					return child;
				} else {
					child = parent.getChild(name);
					if (child == null || i == names.length - 1) {
						child = new Element(name);
						parent.addContent(child);
					}
					// Moves down through the first child of that name; for the final segment this
					// may be an older sibling rather than the element just added, and only child
					// is returned.
					parent = parent.getChild(name);
				}
			}
			retEl = child;
			return retEl;
		} else {
			// 绝对路径，从根节点开始逐级添加
			nodePath = fixNodePath(nodePath);
			// fixNodePath turns /x/y into /data/x/y for a root named data. The split then gives
			// '', data, x, y, and starting at index 2 skips the leading empty string and the root
			// name. A path of just the root name adds nothing and returns null.
			String[] names = nodePath.split("/");
			Element parent = this.rootElement;
			Element child = null;
			for (int i = 2; i < names.length; i++) {
				String name = names[i].trim();
				if ("".equals(name)) {
					break;
				} else {
					child = parent.getChild(name);
					if (child == null || i == names.length - 1) {
						child = new Element(name);
						parent.addContent(child);
					}
					parent = parent.getChild(name);
				}
			}
			retEl = child;
			return retEl;
		}
	}

	/**
	 * 根据节点路径增加一个节点并设置其文本.
	 * @param el
	 * @param nodePath
	 * @param text
	 */
	public void addElementText(Element el, String nodePath, String text) {
		Element addelement = addElement(el, nodePath);
		addelement.setText(text);
	}

	public void addElementText(String nodePath, String text) {
		addElementText(this.rootElement, nodePath, text);
	}

	/**
	 * add the root element to nodePath if it not exist nodePath的格式： /xxx /xxx/xxx
	 * @param nodePath
	 * @return
	 */
	private String fixNodePath(String nodePath) {
		// Paths starting with // are left as they are. The root-name check is a plain prefix test,
		// so with a root named data, a path /database/x is left unchanged.
		if (nodePath.startsWith("//")) {
			return nodePath;
		}
		if (nodePath.startsWith("/")
				&& !nodePath.startsWith("/" + this.rootname)) {
			nodePath = "/" + this.rootname + nodePath;
		}
		return nodePath;
	}

	public Element addElement(String nodePath) {
		return addElement(this.rootElement, nodePath);
	}

	/**
	 * 根据规范的节点路径增加一个属性，若存在则覆盖.
	 */
	public void addAttribute(Element el, String nodePath, String attrName,
			String attrValue) {
		// Null or blank names and null values are ignored; an existing attribute of the same name
		// is overwritten.
		if (attrName == null || "".equals(attrName.trim()) || attrValue == null) {
			return;
		}
		// An element with no path is set directly. Otherwise getElement resolves the path from el
		// or the root, and a path matching no element changes nothing.
		if (el != null && (nodePath == null || "".equals(nodePath.trim()))) {
			el.setAttribute(attrName, attrValue);
			return;
		}

		Element e = getElement(el, nodePath);
		if (e != null) {
			e.setAttribute(attrName, attrValue);
		}
	}

	public void addAttribute(String nodePath, String attrName, String attrValue) {
		addAttribute(this.rootElement, nodePath, attrName, attrValue);
	}

	public void addAttribute(Element el, String attrName, String attrValue) {
		addAttribute(el, null, attrName, attrValue);
	}

	/**
	 * 根据规范的节点路径为指定的节点设置文本 <br>
	 * @param el
	 * @param nodePath
	 * @param text
	 */
	public void addText(Element el, String nodePath, String text) {
		// Resolves the target the same way as addAttribute: el itself when there is no path,
		// nothing when both are missing, and otherwise the first element the path matches, if any.
		if (el != null && (nodePath == null || "".equals(nodePath.trim()))) {
			el.setText(text);
			return;
		}

		if (el == null && (nodePath == null || "".equals(nodePath.trim()))) {
			return;
		}

		Element e = getElement(el, nodePath);
		if (e != null) {
			e.setText(text);
		}

	}

	public void addText(String nodePath, String text) {
		addText(this.rootElement, nodePath, text);
	}

	public void addText(Element el, String text) {
		addText(el, null, text);
	}

	public List getChildren(Element el) {
		return el.getChildren();
	}

	/**
	 * XML文档树形式转化为底层的序列化形式.
	 */
	public String toXmlString() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Pretty-prints with ENCODE in the XML declaration and decodes the bytes with the same
		// charset, so the declaration and the returned text agree. Either failure is logged and
		// gives null.
		Format format = Format.getPrettyFormat();
		format.setEncoding(ENCODE);
		XMLOutputter xmlOutter = new XMLOutputter(format);

		String result = null;
		try {
			xmlOutter.output(this.xmlDoc, out);
		} catch (IOException e) {
			log.error("occur IOException when output xmlDoc in the method toXmlString().",e);
			return null;
		}

		try {
			result = out.toString(ENCODE);
		} catch (UnsupportedEncodingException e) {
			log.error("occur UnsupportedEncodingException when output xmlDoc in the method toXmlString().",e);
			return null;
		}
		return result;
	}

	/**
	 * 判断当前Doc对象或其根节点是否为空.
	 */
	public boolean isNull() {
		if (this.xmlDoc == null) {
			return true;
		}

		if (this.rootElement == null) {
			return true;
		}

		return false;
	}

	public Document getXmlDoc() {
		return xmlDoc;
	}

	public void setXmlDoc(Document xmlDoc) {
		this.xmlDoc = xmlDoc;
		// Routing the new root through setRootElement refreshes the cached rootElement and
		// rootname that the path methods default to.
		setRootElement(this.xmlDoc.getRootElement());
	}

	public Element getRootElement() {
		return rootElement;
	}

	public void setRootElement(Element root) {
		if (root == null) {
			return;
		}
		this.xmlDoc.setRootElement(root);
		this.rootElement = root;
		this.rootname = rootElement.getName();
	}

	public void setRootElement(String name) {
		if (name == null || "".equals(name.trim())) {
			return;
		}
		Element root = new Element(name);
		// Replaces the document's root with a new empty element of that name, which drops the
		// previous tree's content from the document; xmlDoc must be non-null.
		this.xmlDoc.setRootElement(root);
		this.rootElement = root;
		this.rootname = rootElement.getName();
	}

	public void setEncoding(String encode) {
		setEncodingStatis(encode);
	}

	private static void setEncodingStatis(String encode) {
		// Static, so a change affects later stream parsing and toXmlString output in every
		// instance, though not DEFBUF.
		ENCODE = encode;
	}

	public String getEncoding() {
		return ENCODE;
	}

	public static void printNode(Element Node) {
		XMLOutputter xmlout = new XMLOutputter();
		System.out.println(xmlout.outputString(Node));
	}

	/**
	 * 解析xml文件，返回Document对象
	 */
	public static Document readXmlFile2Document(String pathname) {
		Document doc = null;
		SAXBuilder saxbuilder = newSafeBuilder();
		FileInputStream in = null;
		try {
			// Null or empty paths return null before any file is opened; parse or IO failures are
			// printed and also give null.
			if (pathname == null || pathname.length() <= 0) {
				return null;
			}
			in = new FileInputStream(pathname);
			doc = saxbuilder.build(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return doc;
	}

	/**
	 * 解析xml文件，返回Document对象
	 */
	public static Document readXmlFile2Document(File file) {
		Document doc = null;
		SAXBuilder saxbuilder = newSafeBuilder();
		try {
			if (file == null) {
				return null;
			}
			doc = saxbuilder.build(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * Unlike the other two overloads, this one lets parse errors propagate to the caller instead
	 * of returning null.
	 */
	public static Document readXmlFile2Document(InputStream is)
			throws Exception {
		SAXBuilder saxbuilder = newSafeBuilder();
		Document document = saxbuilder.build(is);
		return document;
	}

}
