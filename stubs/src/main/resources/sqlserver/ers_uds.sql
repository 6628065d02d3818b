-- UDS database of the SQL Server stand-in (see SqlServerDriver): the login, the T-SQL functions
-- H2 lacks, the tables the UdsHints queries read and their sample rows.
CREATE USER ers_reader PASSWORD 'Rep0rts!Uds' ADMIN;
CREATE ALIAS STR FOR "com.brarovia.platform.mdm.ers.stubs.sqlserver.TransactSqlFunctions.str";
CREATE ALIAS ISDATE FOR "com.brarovia.platform.mdm.ers.stubs.sqlserver.TransactSqlFunctions.isdate";
