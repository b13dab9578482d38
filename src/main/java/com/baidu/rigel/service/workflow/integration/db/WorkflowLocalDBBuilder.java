/*
 * An Activiti command that creates the integration tables, drops them, or drops and then recreates
 * them by running SQL scripts stored beside the command's class. It can then run one extra script.
 * It runs inside a command context whose DB session executes each script in turn.
 */
package com.baidu.rigel.service.workflow.integration.db;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;

public class WorkflowLocalDBBuilder implements Command<Object> {

	protected static Logger log = Logger.getLogger(WorkflowLocalDBBuilder.class
			.getName());

	/**
	 * getClass() returns the runtime class, so a subclass in another package looks for its script
	 * folder under its own package.
	 */
	protected final String TABLE_LIST_RESOURCE = DBBuilderHelper
			.getCurrentResourcePath(this.getClass())
			+ "/script/integration_tablelist.sql";
	protected final String CREATE_RESOURCE = DBBuilderHelper
			.getCurrentResourcePath(this.getClass())
			+ "/script/integration_create.sql";
	protected final String DROP_RESOURCE = DBBuilderHelper
			.getCurrentResourcePath(this.getClass())
			+ "/script/integration_drop.sql";

	protected String extResource = null;
	protected List<String> tableList = new ArrayList<String>();

	public static enum IntegrationDbOperation {
		create, drop, dropThenCreate;
	}

	private IntegrationDbOperation operation = IntegrationDbOperation.create;

	public WorkflowLocalDBBuilder(IntegrationDbOperation operation) {
		this.operation = operation;
	}

	public WorkflowLocalDBBuilder(IntegrationDbOperation operation,
			String customizedResource) {
		this.operation = operation;
		this.extResource = customizedResource;
	}

	public Object execute(CommandContext commandContext) {

		// A null operation matches no branch, so only the extra script runs, if one was given.
		if (operation == IntegrationDbOperation.create) {
			// create the integration tables, fails on error
			commandContext.getDbSqlSession().executeSchemaResource("create",
					"integration", CREATE_RESOURCE, false);

		} else if (operation == IntegrationDbOperation.drop) {
			commandContext.getDbSqlSession().executeSchemaResource("drop",
					"integration", DROP_RESOURCE, false);

		} else if (operation == IntegrationDbOperation.dropThenCreate) {
			// Drop runs before create, so the create script meets no existing integration tables.
			commandContext.getDbSqlSession().executeSchemaResource("drop",
					"integration", DROP_RESOURCE, false);
			commandContext.getDbSqlSession().executeSchemaResource("create",
					"integration", CREATE_RESOURCE, false);
		}

		// The extra script runs after whichever schema operation ran, so it can rely on the tables
		// that step left in place.
		if (extResource != null) {
			commandContext.getDbSqlSession().executeSchemaResource("ext",
					"integration", extResource, false);
		}

		return null;
	}

	public String getCREATE_RESOURCE() {
		return CREATE_RESOURCE;
	}

}
