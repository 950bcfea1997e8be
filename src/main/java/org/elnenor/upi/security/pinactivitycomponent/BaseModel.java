/*
 * Each subclass supplies its table's column names and its create and drop SQL.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public abstract class BaseModel {
    public abstract String[] getColumnNames();

    public abstract String getCreateTableSql();

    public abstract String getDropTableSql();
}
