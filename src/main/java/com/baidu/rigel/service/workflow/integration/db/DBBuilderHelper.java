/*
 * Static helpers for setting up the integration database. They read a classpath resource as text
 * or as non-blank lines, turn a class's package into a resource folder path, check for a table
 * through the current command's SQL session, and run one SQL string on a connection the caller
 * owns. getResourceLines builds on getResourceContent, and getCurrentResourcePath supplies the
 * folder that script paths are built from.
 */
package com.baidu.rigel.service.workflow.integration.db;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.util.IoUtil;
import org.activiti.engine.impl.util.ReflectUtil;
import org.apache.commons.lang.StringUtils;

public class DBBuilderHelper {

	private static Logger log = Logger.getLogger(DBBuilderHelper.class
			.getName());

	/**
	 * Can only be used within a command context.
	 */
	public static boolean isTablePresent(String tableName,
			CommandContext commandContext) {
		// Delegates to the command context's DB session, which is why this works only inside a
		// running command.
		return commandContext.getDbSqlSession().isTablePresent(tableName);
	}

	public static String getResourceContent(String resourcePath)
			throws Exception {
		InputStream inputStream = null;
		String content = null;
		try {
			inputStream = ReflectUtil.getResourceAsStream(resourcePath);
			byte[] bytes = IoUtil.readInputStream(inputStream, resourcePath);
			// The bytes are decoded with the platform default charset, so non-ASCII script text
			// depends on the JVM's settings.
			content = new String(bytes);
		} catch (Exception ex) {
			log.log(Level.SEVERE, "getResourceContent", ex);
			// The failure is logged and rethrown unchanged, and the finally block still closes the
			// stream.
			throw ex;
		} finally {
			IoUtil.closeSilently(inputStream);
		}

		return content;

	}

	public static List<String> getResourceLines(String resourcePath,
			boolean trim) throws Exception {

		List<String> lineList = new ArrayList<String>();
		String ddlStatements = getResourceContent(resourcePath);
		// now read the createStatements string and split it into single lines
		BufferedReader reader = new BufferedReader(new StringReader(
				ddlStatements));
		String line = reader.readLine();
		while (line != null) {
			// With trim false, lines keep their indentation, but whitespace-only lines are still
			// dropped because isNotBlank ignores whitespace.
			String lineText = trim ? line.trim() : line;
			if (StringUtils.isNotBlank(lineText)) {
				lineList.add(lineText);
			}
			line = reader.readLine();
		}

		return lineList;

	}

	public static String getCurrentResourcePath(Class<?> clz) {
		String name = clz.getName().replace(".", "/");
		// For example, com.baidu.rigel.service.workflow.integration.db.WorkflowLocalDBBuilder
		// becomes com/baidu/rigel/service/workflow/integration/db. A class in the default package
		// has no slash, so lastIndexOf gives -1 and substring throws.
		name = name.substring(0, name.lastIndexOf("/"));
		return name;
	}

	public static void executeDBScriptNotCloseConnction(Connection connection,
			String script) throws SQLException {
		PreparedStatement pst = null;
		try {
			pst = connection.prepareStatement(script);
			pst.execute();
		} finally {
			if (pst != null) {
				pst.close();
				pst = null;
			}
		}
	}
	
}
