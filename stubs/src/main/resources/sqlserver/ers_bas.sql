-- BAS database of the SQL Server stand-in (see SqlServerDriver), read by Bas503Hints and
-- Bas504Hints: the login, the T-SQL functions H2 lacks, the columns the queries read and sample
-- rows. Times are relative to the moment the database is made.
-- UserConfig 6 has PIN '0' and UserConfig 7 no model name, so most reports leave them out;
-- UserConfig 5 has no activation time and was last seen a day ago (in no contact period).
CREATE USER ers_bas_reader PASSWORD 'Rep0rts!Bas' ADMIN;
CREATE ALIAS STR FOR "com.brarovia.platform.mdm.ers.stubs.sqlserver.TransactSqlFunctions.str";

CREATE TABLE UserConfig (Id INT PRIMARY KEY, PIN VARCHAR(16), DisplayName VARCHAR(64),
    MailboxSMTPAddr VARCHAR(64), ActivationTime DATETIME);
INSERT INTO UserConfig VALUES
    (1, '2A0B0001', 'Alice Archer', 'alice.archer@example.com', DATEADD(DAY, -2, GETDATE())),
    (2, '2A0B0002', 'Bob Baker', 'bob.baker@example.com', DATEADD(DAY, -40, GETDATE())),
    (3, '2A0B0003', 'Carol Cole', 'carol.cole@example.com', DATEADD(DAY, -100, GETDATE())),
    (4, '2A0B0004', 'Dave Dunn', 'dave.dunn@example.com', DATEADD(DAY, -200, GETDATE())),
    (5, '2A0B0005', 'Erin Ellis', 'erin.ellis@example.com', NULL),
    (6, '0', 'Frank Ford', 'frank.ford@example.com', DATEADD(DAY, -10, GETDATE())),
    (7, '2A0B0007', 'Grace Gray', 'grace.gray@example.com', DATEADD(DAY, -400, GETDATE()));

CREATE TABLE SyncDeviceMgmtSummary (Id INT PRIMARY KEY, UserConfigId INT, ModelName VARCHAR(64),
    JavaPlatformVer VARCHAR(32), PhoneNumber VARCHAR(32), HomeNetwork VARCHAR(32),
    ActiveCarrier VARCHAR(32), NetworkType VARCHAR(16));
INSERT INTO SyncDeviceMgmtSummary VALUES
    (11, 1, 'Model K1', '7.1.0.267', '4165550101', 'Rogers', 'Rogers', '3G'),
    (12, 2, 'Model K1', '7.1.0.267', '4165550102', 'Bell', 'Rogers', '3G'),
    (13, 3, 'Model K2', '7.0.0.296', '4165550103', 'Rogers', 'Rogers', 'EDGE'),
    (14, 4, 'Model K3', '7.0.0.261', '4165550104', NULL, NULL, '3G'),
    (15, 5, 'Model K1', '7.1.0.342', '4165550105', 'Telus', 'Telus', 'LTE'),
    (16, 6, 'Model K1', '7.1.0.267', '4165550106', 'Rogers', 'Rogers', '3G'),
    (17, 7, '', '7.1.0.267', '4165550107', 'Bell', 'Bell', '3G');

CREATE TABLE BASUsers (UserId INT PRIMARY KEY, UserConfigId INT);
INSERT INTO BASUsers VALUES (101, 1), (102, 2), (103, 3), (104, 4), (105, 5), (106, 6), (107, 7);

-- Last contact: 4, 10, 20 and 45 days ago (one device per contact period), 1 day ago, 30 days ago.
CREATE TABLE UserStats (Id INT PRIMARY KEY, UserConfigId INT, LastContactTime DATETIME,
    LastFwdTime DATETIME, LastSentTime DATETIME);
INSERT INTO UserStats VALUES
    (21, 1, DATEADD(DAY, -4, GETDATE()), NULL, NULL),
    (22, 2, NULL, DATEADD(DAY, -10, GETDATE()), DATEADD(DAY, -12, GETDATE())),
    (23, 3, NULL, NULL, DATEADD(DAY, -20, GETDATE())),
    (24, 4, DATEADD(DAY, -45, GETDATE()), DATEADD(DAY, -50, GETDATE()), NULL),
    (25, 5, DATEADD(DAY, -1, GETDATE()), NULL, NULL),
    (26, 6, DATEADD(DAY, -30, GETDATE()), NULL, NULL),
    (27, 7, DATEADD(DAY, -30, GETDATE()), NULL, NULL);

CREATE TABLE BASLocaleNamesAndDescriptions (NameAndDescriptionInstanceId INT, PluginId INT,
    NameAndDescriptionTypeId INT, Name VARCHAR(64), Locale VARCHAR(16));
INSERT INTO BASLocaleNamesAndDescriptions VALUES
    (1, 0, 18, 'Maps', 'DEFAULT'),
    (1, 0, 18, 'Cartes', 'fr'),
    (1, 0, 19, 'Maps and directions', 'DEFAULT'),
    (2, 0, 18, 'Social Feeds', 'DEFAULT'),
    (3, 0, 18, 'Blocked Game', 'DEFAULT');

-- Disposition 1 (disallowed) is not counted.
CREATE TABLE BASUserApplicationReconciliations (UserId INT, ApplicationRootId INT,
    Disposition INT, ApplicationVersion VARCHAR(16));
INSERT INTO BASUserApplicationReconciliations VALUES
    (101, 1, 0, '1.0'), (102, 1, 0, '1.0'), (103, 1, 2, '1.1'),
    (101, 2, 0, '2.3'), (102, 2, 2, '2.3'), (104, 3, 1, '0.9');
