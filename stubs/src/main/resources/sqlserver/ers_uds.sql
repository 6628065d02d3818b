-- UDS database of the SQL Server stand-in (see SqlServerDriver): the login, the T-SQL functions
-- H2 lacks, the tables the UdsHints queries read and their sample rows.
CREATE USER ers_reader PASSWORD 'Rep0rts!Uds' ADMIN;
CREATE ALIAS STR FOR "com.brarovia.platform.mdm.ers.stubs.sqlserver.TransactSqlFunctions.str";
CREATE ALIAS ISDATE FOR "com.brarovia.platform.mdm.ers.stubs.sqlserver.TransactSqlFunctions.isdate";

-- Only the columns the queries read.
CREATE TABLE obj_user (id INT PRIMARY KEY, [generic.name] VARCHAR(100), [company.email] VARCHAR(100), orphaned BIT NOT NULL);
CREATE TABLE obj_device (id INT PRIMARY KEY, id_devicehw INT, id_deviceos INT, id_tenant INT, [generic.udid] VARCHAR(100), orphaned BIT NOT NULL);
CREATE TABLE n2n_user_device (id_user INT, id_device INT, orphaned BIT NOT NULL);
CREATE TABLE def_devicehw (id INT PRIMARY KEY, [generic.name] VARCHAR(100));
CREATE TABLE def_deviceos (id INT PRIMARY KEY, id_deviceosfamily INT);
CREATE TABLE def_deviceosfamily (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE key_virtualentity (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE key_definition (id INT PRIMARY KEY, name VARCHAR(100), id_virtualentity INT);
CREATE TABLE kvp_device (id_device INT, id_key INT, value VARCHAR);
CREATE TABLE kvp_devicehw (id_devicehw INT, id_key INT, value VARCHAR);
CREATE TABLE kvp_deviceos (id_deviceos INT, id_key INT, value VARCHAR);
CREATE TABLE kvp_deviceosfamily (id_deviceosfamily INT, id_key INT, value VARCHAR);
CREATE TABLE kvp_tenant (id_tenant INT, id_key INT, value VARCHAR);
CREATE TABLE vw_user_extended (device_id INT, containerized BIT);

-- dbo is SQL Server's default schema: some queries name the tables with it.
CREATE SCHEMA dbo;
CREATE SYNONYM dbo.def_deviceosfamily FOR PUBLIC.def_deviceosfamily;
CREATE SYNONYM dbo.kvp_deviceosfamily FOR PUBLIC.kvp_deviceosfamily;
CREATE SYNONYM dbo.key_definition FOR PUBLIC.key_definition;

INSERT INTO key_virtualentity VALUES (1, 'obj.device'), (2, 'def.deviceos'), (3, 'def.deviceosfamily'), (4, 'def.devicehw'), (5, 'obj.tenant');

INSERT INTO key_definition VALUES
 (1, 'activation.state', 1),
 (2, 'activation.timestamp', 1),
 (3, 'communication.timestamp', 1),
 (4, 'connectivity.mobile.carrier', 1),
 (5, 'connectivity.mobile.phonenumber', 1),
 (6, 'generic.type', 1),
 (7, 'application.list', 1),
 (8, 'metadata.enforcement.compromised', 1),
 (9, 'metadata.enforcement.application.mandatory.missing', 1),
 (10, 'metadata.enforcement.application.mandatory.obsolete', 1),
 (11, 'metadata.enforcement.application.optional.obsolete', 1),
 (12, 'generic.name', 2),
 (13, 'mobile.fusion.client.hosted.app.identifier', 3),
 (14, 'connectivity.mobile.type', 4),
 (15, 'user.device.generic.type', 5);

INSERT INTO def_deviceosfamily VALUES (1, 'android'), (2, 'ios'), (3, 'windows');
INSERT INTO kvp_deviceosfamily VALUES (1, 13, 'com.example.client');

INSERT INTO def_deviceos VALUES (1, 1), (2, 1), (3, 2), (4, 3);
INSERT INTO kvp_deviceos VALUES (1, 12, 'Android 14'), (2, 12, 'Android 13'), (3, 12, 'iOS 17.5'), (4, 12, 'Windows 10 Mobile');

INSERT INTO def_devicehw VALUES (1, 'Phone A'), (2, 'Phone B'), (3, 'Tablet C'), (4, 'Phone D');
INSERT INTO kvp_devicehw VALUES (1, 14, 'LTE'), (2, 14, '5G'), (3, 14, 'LTE'), (4, 14, '3G');

INSERT INTO kvp_tenant VALUES (1, 15, 'Corporate');

INSERT INTO obj_user VALUES
 (1, 'Alice Adams', 'alice@example.com', 0),
 (2, 'Bob Brown', 'bob@example.com', 0),
 (3, 'Carol Clark', 'carol@example.com', 0),
 (4, 'Dan Dale', 'dan@example.com', 0);

-- Devices 1 to 5, 8 and 9 count. Device 6 is deactivated; device 7 has only an orphaned link.
INSERT INTO obj_device VALUES
 (1, 1, 1, 1, 'UDID-0001', 0),
 (2, 1, 2, 1, 'UDID-0002', 0),
 (3, 2, 3, 1, 'UDID-0003', 0),
 (4, 2, 3, 1, 'UDID-0004', 0),
 (5, 3, 4, 1, 'UDID-0005', 0),
 (6, 1, 1, 1, 'UDID-0006', 0),
 (7, 2, 1, 1, 'UDID-0007', 0),
 (8, 4, 2, 1, 'UDID-0008', 0),
 (9, 1, 1, 1, 'UDID-0009', 0);

INSERT INTO n2n_user_device VALUES
 (1, 1, 0), (1, 2, 0), (2, 3, 0), (3, 4, 0), (3, 5, 0), (4, 6, 0), (2, 7, 1), (4, 8, 0), (3, 9, 0);

INSERT INTO vw_user_extended VALUES (1, 1), (2, 0), (3, 1);

-- activation.state
INSERT INTO kvp_device VALUES
 (1, 1, 'activated'), (2, 1, 'untrusted'), (3, 1, 'activated'), (4, 1, 'reactivatepending'), (5, 1, 'activated'),
 (6, 1, 'deactivated'), (7, 1, 'activated'), (8, 1, 'activated'), (9, 1, 'activated');

-- activation.timestamp, months before the day the database is made (device 8: before the last twelve months)
INSERT INTO kvp_device SELECT d, 2, FORMATDATETIME(DATEADD(MONTH, -m, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss')
 FROM (VALUES (1, 0), (2, 2), (3, 5), (4, 8), (5, 11), (6, 1), (7, 3), (8, 14), (9, 6)) AS t(d, m);

-- communication.timestamp, days before the day the database is made
INSERT INTO kvp_device SELECT d, 3, FORMATDATETIME(DATEADD(DAY, -n, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss')
 FROM (VALUES (1, 1), (2, 4), (3, 10), (4, 20), (5, 45), (6, 5), (7, 8), (8, 200), (9, 25)) AS t(d, n);

-- connectivity.mobile.carrier (device 4 has none), connectivity.mobile.phonenumber, generic.type
INSERT INTO kvp_device VALUES
 (1, 4, 'Carrier One'), (2, 4, 'Carrier Two'), (3, 4, 'Carrier One'), (5, 4, 'Carrier Three'),
 (6, 4, 'Carrier One'), (7, 4, 'Carrier Two'), (8, 4, 'Carrier Two'), (9, 4, 'Carrier One'),
 (1, 5, '+15550100001'), (2, 5, '+15550100002'), (3, 5, '+15550100003'), (4, 5, '+15550100004'), (5, 5, '+15550100005'),
 (6, 5, '+15550100006'), (7, 5, '+15550100007'), (8, 5, '+15550100008'), (9, 5, '+15550100009'),
 (1, 6, 'corporate'), (2, 6, 'personal'), (3, 6, 'corporate'), (4, 6, 'personal'), (5, 6, 'corporate'),
 (6, 6, 'corporate'), (7, 6, 'personal'), (8, 6, 'corporate'), (9, 6, 'corporate');

-- compliance flags
INSERT INTO kvp_device VALUES
 (1, 8, 'false'), (2, 8, 'true'), (2, 11, 'true'), (3, 9, 'true'), (4, 10, 'true'), (5, 11, 'true'), (6, 8, 'true');

-- application.list
INSERT INTO kvp_device VALUES
 (1, 7, '[{"name":"Mail","identifier":"com.example.mail","version":"5.1","managed":"true"},{"name":"Client","identifier":"com.example.client","version":"2.1","managed":"true"},{"name":"Game","identifier":"com.example.game","version":"1.0","managed":"false"}]'),
 (2, 7, '[{"name":"Mail","identifier":"com.example.mail","version":"5.0","managed":"true"},{"name":"Maps","identifier":"com.example.maps","version":"3.2","managed":"false"}]'),
 (3, 7, '[{"name":"Mail","identifier":"com.example.mail","version":"5.1","managed":"true"},{"name":"Notes","identifier":"com.example.notes","version":"1.4","managed":"true"}]'),
 (6, 7, '[{"name":"Mail","identifier":"com.example.mail","version":"5.1","managed":"true"}]'),
 (7, 7, '[{"name":"Notes","identifier":"com.example.notes","version":"1.4","managed":"true"}]'),
 (9, 7, '[{"name":"Mail","identifier":"com.example.mail","version":"5.1","managed":"true"},{"name":"Client","identifier":"com.example.client","version":"2.0","managed":"true"}]');
