/*
 * Serves an HTML page listing the RMI servers and clients known to the process, plus per-interface
 * method tables. init gathers everything once: client entries from three sources, and server URLs
 * mapped to their service interfaces, including URLs rebuilt from each RmiServiceExporter's
 * private fields. service reads the c parameter: when absent it prints both summary tables, each
 * server linking back here with c set to its interface name; when c names a known interface it
 * prints that interface's public methods.
 */
package com.baidu.rigel.service.monitor.web;

import com.baidu.rigel.platform.util.StringUtilsForFE;
import com.baidu.rigel.service.lb.annotation.RmiProxyLBAnnotationParser;
import com.baidu.rigel.service.monitor.rmi.RmiServiceMonitor;
import com.baidu.rigel.service.remote.rmi.annotation.RemoteServiceAnnotationResolver;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.remoting.rmi.RmiServiceExporter;
import org.springframework.util.ReflectionUtils;

public class RmiServiceMonitorViewServlet extends GenericServlet {

	/**
	 * A List, so an entry reported by two sources appears twice.
	 */
	private List<String> rmiClients;

	/**
	 * Server URL to service interface.
	 */
	private Map<String, Class> rmiServers;

	/**
	 * Interface name to class, used to look up the c parameter; servers sharing an interface
	 * collapse into one entry.
	 */
	private Map<String, Class> rmiServerInterfaces;

	private final static Logger LOGGER = Logger.getLogger(RmiServiceMonitorViewServlet.class);

	private static final long serialVersionUID = 2286103741679376566L;
	
	private static final String LOCAL_HOST = "localhost";
	
	@Override
	public void service(ServletRequest request, ServletResponse response)
			throws ServletException, IOException {
		HttpServletRequest httprequest = (HttpServletRequest) request;
		HttpServletResponse httpresponse = (HttpServletResponse) response;
		httpresponse.setContentType("text/html");
		PrintWriter out = httpresponse.getWriter();
		String url = httprequest.getRequestURI();

		String c = httprequest.getParameter("c");

		// A c that names no known interface matches neither branch and leaves the page empty.
		if (c == null) {
			out.println("<h1>RMI Service Summary</h1>");
			String head = "Here lists all RMI servers (" + rmiServers.size()
					+ ")";
			printTable(out, head, rmiServers, url);
			head = "Here lists all RMI clients (" + rmiClients.size() + ")";
			printTable(out, head, rmiClients);
		} else if (rmiServerInterfaces.containsKey(c)) {
			out.println("<h1>RMI Service Interface Summary</h1>");
			out.println("This list all functions in <a href=\""
					+ httprequest.getContextPath() + httprequest.getServletPath()
					+ "\"/>rmi service </a>" + c);
			Class cls = rmiServerInterfaces.get(c);

			try {
				out.println("<TABLE border=1 cellspacing=0  width=100% bordercolorlight=#333333 bordercolordark=#efefef><tr bgcolor=#cccccc><th>Method</th><th>Signature</th></tr>");
				for (Method m : cls.getMethods()) {
					// Shortens the generic signature by cutting its first 16 characters and
					// stripping java.lang., java.util. and the interface's own qualified name
					// before HTML-escaping it.
					String methodDesc = m.toGenericString().substring(16).replaceAll("java\\.lang\\.", "").
							replaceAll("java\\.util\\.", "").replace(c + ".", "");
					methodDesc = StringUtilsForFE.escapeInH(methodDesc);
					out.println(new StringBuilder()
							.append("<tr><td>").append(m.getName()).append("</td>")
							.append("<td>").append(methodDesc).append("</td>")
							.append("</tr>")
							.toString());
				}

				out.println("</table>");
			} catch (Exception e) {
				LOGGER.info(e.getMessage(),e);
			}

		}
	}

	/**
	 * Rows follow HashMap order. The URL is HTML-escaped with single quotes turned into &#39;
	 * because the href is single-quoted.
	 */
	private void printTable(PrintWriter out, String head,
			Map<String, Class> statusList, String url) {
		out.println("<FONT style='BACKGROUND-COLOR: #ffff00'>");
		out.println(head);
		out.println("</FONT>");
		out.println(getTableHead("URL", "Interface"));
		String contentTemplate = "<TR><TD>%s</TD><TD>%s</TD></TR>";

		for (String status : statusList.keySet()) {
			String name = statusList.get(status).getName();
			String ref = "<a href='" + StringUtilsForFE.escapeInH(url).replace("'", "&#39;") + "?c=" + name + "'>" + name+ "</a>";
			out.print(String.format(contentTemplate, status, ref));
		}
		out.println(getTableTail());
	}

	/**
	 * One-column variant for the client list.
	 */
	private void printTable(PrintWriter out, String head, List<String> statusList) {
		out.println("<FONT style='BACKGROUND-COLOR: #ffff00'>");
		out.println(head);
		out.println("</FONT>");
		out.println(getTableHead("URL"));
		String contentTemplate = "<TR><TD>%s</TD></TR>";

		for (String status : statusList) {
			out.print(String.format(contentTemplate, status));
		}
		out.println(getTableTail());
	}

	private String getTableTail() {
		return "</TABLE><br>";
	}

	/**
	 * Opens the table and writes the header row; getTableTail closes it after the body rows.
	 */
	private String getTableHead(String... names) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<TABLE border=1 cellspacing=0  width=100% bordercolorlight=#333333 bordercolordark=#efefef>");

		buffer.append("<THEAD>");
		buffer.append("   <TR bgcolor=#cccccc>");
		for (String name : names) {
			buffer.append("     <TH>").append(name).append("</TH>");
		}

		buffer.append("   </TR>");
		buffer.append(" </THEAD> ");
		return buffer.toString();
	}

	@Override
	public void init() throws ServletException {
		super.init();
		Map<String, String> clients = RmiServiceMonitor.getRmiClients();
		Map<String, Class> servers = RmiServiceMonitor.getRmiServers();
		Set<String> lbClients = RmiProxyLBAnnotationParser.getRmiurls();

		Vector<RmiServiceExporter> exporters = RemoteServiceAnnotationResolver.getExporters();

		Map<String, Object> proxyBeans = RemoteServiceAnnotationResolver.getProxybeans();
		rmiClients = new ArrayList<String>(clients.size() + proxyBeans.size());

		Set<String> urls = clients.keySet();
		rmiClients.addAll(urls);

		rmiClients.addAll(proxyBeans.keySet());
		rmiClients.addAll(lbClients);

		rmiServers = new HashMap<String, Class>(servers.size() + exporters.size());
		rmiServers.putAll(servers);
		// Exporter URLs are added after RmiServiceMonitor's servers, so for an equal URL the
		// exporter's interface wins.
		rmiServers.putAll(getExportersUrls(exporters));

		rmiServerInterfaces = new HashMap<String, Class>(rmiServers.size());
		Collection<Class> classes = rmiServers.values();

		for (Class c : classes) {
			rmiServerInterfaces.put(c.getName(), c);
		}
	}

	/**
	 * findField searches RmiServiceExporter and its superclasses; a missing field yields null, and
	 * the resulting NullPointerException is caught in getExportersUrls.
	 */
	private Object getFieldValue(RmiServiceExporter target, String name) {
		Class<RmiServiceExporter> c = RmiServiceExporter.class;
		Field field = ReflectionUtils.findField(c, name);
		field.setAccessible(true);
		Object value = ReflectionUtils.getField(field, target);

		return value;
	}

	/**
	 * Builds host:port/name for each exporter, defaulting a null host to localhost: no host, port
	 * 1099 and name orders give localhost:1099/orders. An exporter whose fields can't be read is
	 * logged and skipped.
	 */
	private Map<String, Class> getExportersUrls( Vector<RmiServiceExporter> exporters) {
		Map<String, Class> urls = new HashMap<String, Class>(exporters.size());

		for (RmiServiceExporter rmiServiceExporter : exporters) {
			try {
				final String name = (String) getFieldValue(rmiServiceExporter, "serviceName");
				String host = (String) getFieldValue(rmiServiceExporter, "registryHost");
				if (host == null) {
					host = LOCAL_HOST;
				}
				final int port = (Integer) getFieldValue(rmiServiceExporter, "registryPort");
				urls.put(host + ":" + port + "/" + name,
						rmiServiceExporter.getServiceInterface());
			} catch (Exception e) {
				LOGGER.info(e.getMessage(),e);
			}
		}
		return urls;
	}

}
